/*
 * Builds the second level of the side menu for a single top-level index. Group rows come from
 * LeftMenuContentsContainer.group at that index, and each group's child rows are vehicle names
 * from LeftMenuContentsContainer.vehicleNames at the same index, so the two outer lists must line
 * up by index. Tapping a group row posts a NewLeftMenuItemSelectedEvent, saves the group id under
 * the GROUP selection type, broadcasts the group name using the top level's action, and toggles
 * expansion. Tapping a vehicle row opens VehicleDetailsActivity_ with that vehicle's id and name.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixralin.R;
import com.ixralin.activities.VehicleDetailsActivity_;
import com.ixralin.common.util.Group;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.common.util.VehicleName;
import com.ixralin.enums.SideMenuSelectionType;
import com.ixralin.eventbus.event.Events;
import com.ixralin.utils.Prefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SideMenuSecondLevelAdapter extends BaseExpandableListAdapter {

    private final Context mContext;

    private LayoutInflater mInflater;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Index into both static outer lists. It is fixed for the life of this adapter.
     */
    int parentGroupIndex = -1;
    /**
     * Position of the last tapped group row. The starting value of -1 means none is tapped yet.
     */
    int latestSelectedGroupPosition = -1;

    /**
     * Holds one vehicle-name list per group. This reference is read once in the constructor,
     * whereas getGroupCount and getGroupView read the container again on every call.
     */
    ArrayList<Object> groups = null;

    /**
     * Hold the last tapped vehicle. Both are overwritten on each tap just before the details
     * screen starts.
     */
    private int mVehicleId = -1;
    private String mVehicleName = "";

    public SideMenuSecondLevelAdapter(Context context, int parentGroupIndex) {
        mContext = context;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mInflater = LayoutInflater.from(context);

        this.parentGroupIndex = parentGroupIndex;

        // The raw cast defers type checks. Each element is cast to ArrayList<VehicleName> only
        // when it is used.
        groups = (ArrayList) LeftMenuContentsContainer.vehicleNames.get(this.parentGroupIndex);
    }

    @Override
    public boolean isChildSelectable(int parentGroupIndex, int groupPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {

        // Gets the vehicle by its child position within the group's list. The unchecked cast
        // throws ClassCastException if an element is not an ArrayList of VehicleName.
        final VehicleName vehicleName = ((ArrayList<VehicleName>) groups.get(groupPosition))
                .get(childPosition);

        View view = convertView;

        if (null == view) {
            view = mInflater.inflate(R.layout.leftmenuvehiclename, parent, false);
        }

        ((TextView) view.findViewById(R.id.textView1)).setText(vehicleName.getName());

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The vehicle's name is passed to the activity as mVehiclePlate.
                mVehicleId = vehicleName.getId();
                mVehicleName = vehicleName.getName();

                VehicleDetailsActivity_.intent(mContext)
                        .mVehicleId(mVehicleId)
                        .mVehiclePlate(mVehicleName)
                        .start();
            }
        });

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList<VehicleName>) groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // Counts groups from the container at this adapter's index, not from the groups field.
        return ((ArrayList) LeftMenuContentsContainer.group.get(parentGroupIndex)).size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is simply its position.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, final ViewGroup parent) {

        View view = convertView;

        if (null == view) {
            view = mInflater.inflate(R.layout.leftmenugroup, parent, false);
        }

        final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        final Group group = (Group) ((ArrayList) LeftMenuContentsContainer.group.get(parentGroupIndex)).get(groupPosition);
        textView1.setText(group.getName());
        final ImageView imgPlus = (ImageView) view.findViewById(R.id.image);
        final ImageView imgMinus = (ImageView) view.findViewById(R.id.image1);
        final RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.linearLayout1);

        // This color is always replaced just below. Expansion state alone decides the background,
        // so an expanded group shows the selected color even if it was not the last one tapped.
        if (latestSelectedGroupPosition == groupPosition) {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.groupselectedcolor));
        } else {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.groupunselectedcolor));
        }

        if (isExpanded) {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.groupselectedcolor));
            imgPlus.setVisibility(View.GONE);
            imgMinus.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.groupunselectedcolor));
            imgPlus.setVisibility(View.VISIBLE);
            imgMinus.setVisibility(View.GONE);
        }

        // A group with no vehicles shows neither the plus nor the minus icon.
        final int childrenCount = getChildrenCount(groupPosition);
        if (childrenCount == 0) {
            imgPlus.setVisibility(View.GONE);
            imgMinus.setVisibility(View.GONE);
        }

        // click listener
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(
                        new Events.NewLeftMenuItemSelectedEvent());

                // Save to prefs
                Prefs.saveSelectedItem(parent.getContext(), SideMenuSelectionType.GROUP.getValue(), group.getId());

                // send selected item changed event
                sendSelectedItemChangedBroadcast(group.getName());

                // The parent here is this adapter's own nested list, so only second-level groups
                // are toggled.
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
                }

                // highlight selected item
                latestSelectedGroupPosition = groupPosition;
            }
        });

        return view;
    }

    /**
     * Reuses the top level's action and extra key, so receivers treat group selections the same
     * way as top-level ones.
     */
    private void sendSelectedItemChangedBroadcast(String selectedFleetOrGroup) {
        Intent intent = new Intent(SideMenuParentLevel.ACTION_SELECTED_ITEM_CHANGED);
        intent.putExtra(SideMenuParentLevel.EXTRA_SELECTED_ITEM, selectedFleetOrGroup);
        intent.putExtra("CHANGE_ZOOM_POSITON", false);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ArrayList<VehicleName>) groups
                .get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the vehicles' own ids, matching hasStableIds returning true.
        return ((ArrayList<VehicleName>) groups
                .get(groupPosition)).get(childPosition).getId();
    }
}
