/*
 * Builds the top level of a three-level side menu out of nested expandable lists. Each top row is
 * one entry of the static LeftMenuContentsContainer.filoList. Its single child is a new nested
 * CustExpListview whose adapter is a SideMenuSecondLevelAdapter for the same position. Tapping a
 * top row does four things in order: it posts a NewLeftMenuItemSelectedEvent on the EventBus,
 * saves the entry's id in Prefs under the FLEET selection type, sends a local broadcast carrying
 * the entry's name, and toggles that row's expansion. Group count, ids and row contents are all
 * read from the shared static list on each call, so positions are always indexes into that list as
 * it is at that moment.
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
import com.ixralin.common.util.Filo;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.enums.SideMenuSelectionType;
import com.ixralin.eventbus.event.Events;
import com.ixralin.utils.Prefs;
import com.ixralin.views.CustExpListview;

import org.greenrobot.eventbus.EventBus;

// filo list
public class SideMenuParentLevel extends BaseExpandableListAdapter {
    private final Context mContext;

    /**
     * This action string is also used by SideMenuSecondLevelAdapter, so one receiver gets
     * selections from both menu levels.
     */
    public static final String ACTION_SELECTED_ITEM_CHANGED = "com.filoturk.action.selected_item_changed";
    /**
     * The extra key under which the broadcast carries the selected entry's name.
     */
    public static final String EXTRA_SELECTED_ITEM = "selected_fleet_or_group";

    private LayoutInflater mInflater;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Holds the position of the last tapped top row. The starting value of -1 matches no position,
     * so no row is highlighted until the first tap.
     */
    int latestSelectedGroupPosition = -1;

    public SideMenuParentLevel(Context context) {
        mContext = context;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean areAllItemsEnabled() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The ids reported here are the entries' own ids from getGroupId, not their positions.
     */
    @Override
    public boolean hasStableIds() {

        return true;
    }

    /**
     * Creates a new nested list and adapter on every call and ignores convertView. Each expanded
     * top row therefore gets its own second-level list built for its groupPosition.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
        final View finalConvertView = new CustExpListview(parent.getContext());

        ((CustExpListview) finalConvertView).setDivider(null);
        ((CustExpListview) finalConvertView).setChildDivider(null);
        ((CustExpListview) finalConvertView).setGroupIndicator(null);

        // keep only one second-level group expanded at a time
        ((CustExpListview) finalConvertView).setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Remembers the last expanded second-level group for this nested list only. It starts
            // at -1 before anything has been expanded.
            int pGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // When a different group opens, the previously open one is collapsed. Re-expanding
                // the same group leaves it alone.
                if (groupPosition != pGroup) {
                    ((CustExpListview) finalConvertView).collapseGroup(pGroup);
                }
                pGroup = groupPosition;
            }
        });
        ((CustExpListview) finalConvertView)
                .setAdapter(new SideMenuSecondLevelAdapter(mContext,
                        groupPosition));

        return ((CustExpListview) finalConvertView);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every top row has exactly one child, which is the nested list that holds all of its
        // groups.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is just its position. Row data is fetched from filoList by that
        // position in getGroupView.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {

        return LeftMenuContentsContainer.filoList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Uses the entry's own id; for example, an entry whose getId() returns 42 at position 0
        // reports 42.
        return LeftMenuContentsContainer.filoList.get(groupPosition).getId();
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, final ViewGroup parent) {

        final Filo filo = LeftMenuContentsContainer.filoList.get(groupPosition);

        View view = convertView;

        // A recycled row is reused, and a new one is inflated only when none is passed in.
        if (null == view) {
            view = mInflater.inflate(R.layout.leftmenufilo, parent, false);
        }

        ((TextView) view.findViewById(R.id.filoname)).setText(filo.getName());
        final ImageView imgPlus = (ImageView) view.findViewById(R.id.image);
        final ImageView imgMinus = (ImageView) view.findViewById(R.id.image1);
        final ImageView check = (ImageView) view.findViewById(R.id.ivChecked);

        final RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.linearLayout1);

        // The selected color goes only to the row whose position matches the last tap.
        if (latestSelectedGroupPosition == groupPosition) {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.groupselectedcolor));
        } else {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.groupunselectedcolor));
        }

        // The plus and minus icons swap according to expansion state. The check icon is hidden in
        // both cases, and it is null-checked because findViewById returns null when the layout has
        // no such view.
        if (isExpanded) {
            imgPlus.setVisibility(View.GONE);
            imgMinus.setVisibility(View.VISIBLE);

            if (null != check) {
                check.setVisibility(View.GONE);
            }
        } else {

            imgPlus.setVisibility(View.VISIBLE);
            imgMinus.setVisibility(View.GONE);

            if (null != check) {
                check.setVisibility(View.GONE);
            }
        }

        final int childrenCount = getChildrenCount(groupPosition);
        if (childrenCount == 0) {
            imgPlus.setVisibility(View.GONE);
            imgMinus.setVisibility(View.GONE);
        }

        // click listener
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event, the saved preference and the broadcast all happen before the
                // expansion toggles.
                EventBus.getDefault().post(
                        new Events.NewLeftMenuItemSelectedEvent());

                // save to prefs
                Prefs.saveSelectedItem(parent.getContext(), SideMenuSelectionType.FLEET.getValue(), filo.getId());

                // send selected item changed event
                sendSelectedItemChangedBroadcast(filo.getName());

                // expand or collapse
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
     * Sent through LocalBroadcastManager, so only receivers registered in this app get it.
     * CHANGE_ZOOM_POSITON is always false here.
     */
    private void sendSelectedItemChangedBroadcast(String selectedFleetOrGroup) {
        Intent intent = new Intent(ACTION_SELECTED_ITEM_CHANGED);
        intent.putExtra("CHANGE_ZOOM_POSITON", false);
        intent.putExtra(EXTRA_SELECTED_ITEM, selectedFleetOrGroup);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Adds getChildrenCount(groupPosition) once per group, then adds childPosition. With 3 entries
     * and childPosition 0, this gives 3 + 0 = 3.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        int count = 0;
        for (int index = 0; index < getGroupCount(); index++) {
            count += getChildrenCount(groupPosition);
        }
        return count + childPosition;
    }
}
