/*
 * Second level for one fleet, picked by parentGroupIndex. Group 0 is an "All" entry for the whole
 * fleet; later groups come from LeftMenuContentsContainer.group for that fleet. Inside a group,
 * child 0 is an "All" entry for the group and later children are VehicleName entries from
 * LeftMenuContentsContainer.vehicleNames. Both levels shift by one for the All rows, so data index
 * = row - 1. Check state lives behind ReportCallback: rows query it when drawn, clicks call its
 * check methods, then the adapter redraws. groups holds the list fetched in the constructor, while
 * group count and group names are read from the container on each call.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixralin.R;
import com.ixralin.common.util.Group;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.common.util.VehicleName;

import java.util.ArrayList;

public class SelectVehicleSecondLevelAdapter extends BaseExpandableListAdapter {
	private static final int VIEW_TYPE_ALL = 0;
	private static final int VIEW_TYPE_REST = 1;
	private static final int VIEW_TYPE_COUNT = VIEW_TYPE_REST + 1;
	/**
	 * Fleet index into the container lists; set from the constructor argument.
	 */
	int parentGroupIndex = -1;
	/**
	 * One list of vehicles per group of this fleet, indexed by group row minus one.
	 */
	ArrayList<Object> groups = null;
	private final Context mContext;
	private LocalBroadcastManager mLocalBroadcastManager;
	private LayoutInflater mInflater;
	private ReportCallback mReportCallback;

	public SelectVehicleSecondLevelAdapter(Context context, int parentGroupIndex) {
		super();
		mContext = context;
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		mInflater = LayoutInflater.from(mContext);
		this.parentGroupIndex = parentGroupIndex;
		groups = (ArrayList<Object>)LeftMenuContentsContainer.vehicleNames.get(this.parentGroupIndex);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Both positions are shifted past the All rows; for example group 1 child 2 reads
		// groups[0][1].
		return ((ArrayList<Object>)groups.get(groupPosition-1)).get(childPosition-1);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The All child uses id -1; vehicle rows use the vehicle id.
		return getChildType(groupPosition, childPosition) == VIEW_TYPE_ALL ? -1 : ((VehicleName)((ArrayList<Object>)groups.get(groupPosition-1)).get(childPosition-1)).getId();
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// The first child of each group is the "All" entry.
		if (childPosition == 0) return VIEW_TYPE_ALL;
		return VIEW_TYPE_REST;
	}

	@Override
	public int getChildTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		int childType = getChildType(groupPosition, childPosition);
		if (childType == VIEW_TYPE_ALL) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.view_vehicle_report, parent, false);
			}
			((TextView) convertView.findViewById(R.id.textView1)).setText(R.string.label_all);
			// groupPosition - 1 is the group index within the fleet; the state captured here is
			// inverted on click before the list redraws.
			final boolean checked = mReportCallback.isGroupChecked(parentGroupIndex, groupPosition - 1);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mReportCallback.checkGroup(parentGroupIndex, groupPosition - 1, !checked);
					notifyDataSetChanged();
				}
			});
			if (checked) {
				convertView.findViewById(R.id.ivChecked).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.ivChecked).setVisibility(View.GONE);
			}
		} else {
			// The vehicle at groups[groupPosition - 1][childPosition - 1], the same lookup
			// getChild uses.
			final VehicleName name = ((ArrayList<VehicleName>)groups.get(groupPosition - 1)).get(childPosition-1);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.view_vehicle_report, parent, false);
			}
			((TextView) convertView.findViewById(R.id.textView1)).setText(name.getName());
			View viewChecked = convertView.findViewById( R.id.ivChecked );
			// Vehicle rows check for a missing callback before querying it, so the check mark
			// keeps its recycled visibility when none is set.
			if (mReportCallback != null) viewChecked.setVisibility(mReportCallback.isChecked(name.getId()) ? View.VISIBLE : View.GONE);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mReportCallback != null) {
						int id = name.getId();
						// A failure from check is printed and swallowed, and the list is still
						// refreshed so the row reflects whatever state the callback now holds.
						try
						{
							mReportCallback.check( id );
						}
						catch ( Exception e )
						{
							e.printStackTrace();
						}
						notifyDataSetChanged();
					}
				}
			});
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group row 0 (the fleet All entry) has no children; a group with n vehicles has n + 1
		// children counting its All row, so 3 vehicles give 4.
		return groupPosition==0?0:((ArrayList<Object>)groups.get(groupPosition-1)).size()+1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		// One extra row for the fleet-wide All entry ahead of the fleet's groups.
		return ((ArrayList<Object>)LeftMenuContentsContainer.group.get(parentGroupIndex)).size()+1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The id is the position itself, which stays stable only while the group list keeps its
		// order.
		return groupPosition;
	}

	@Override
	public int getGroupType(int groupPosition) {
		if (groupPosition == 0) return VIEW_TYPE_ALL;
		return VIEW_TYPE_REST;
	}

	@Override
	public int getGroupTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (getGroupType(groupPosition) == VIEW_TYPE_ALL) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.view_group_report, parent, false);
			}
			((TextView) convertView.findViewById(R.id.textView1)).setText(R.string.label_all);
			// Fleet-wide state, the same value the parent adapter uses for the fleet row's check
			// mark.
			final boolean checked = mReportCallback.isFleetChecked(parentGroupIndex);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mReportCallback.checkFleet(parentGroupIndex, !checked);
					notifyDataSetChanged();
				}
			});
			if (checked) {
				convertView.findViewById(R.id.ivChecked).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.ivChecked).setVisibility(View.GONE);
			}
		} else {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.view_group_report, parent, false);
			}
			((TextView) convertView.findViewById(R.id.textView1)).setText(((Group)((ArrayList<Object>) LeftMenuContentsContainer.group.get(parentGroupIndex)).get(groupPosition-1)).getName());
			final ImageView ivCollapsed = (ImageView) convertView.findViewById(R.id.image);
			final ImageView ivExpanded = (ImageView) convertView.findViewById(R.id.image1);
			final RelativeLayout mlayout = (RelativeLayout)convertView.findViewById(R.id.linearLayout1);
			// The arrow images swap with the expansion state; unlike the parent, no background is
			// set here.
			if (isExpanded) {
				ivCollapsed.setVisibility(View.GONE);
	        	ivExpanded.setVisibility(View.VISIBLE);
			} else {
				ivCollapsed.setVisibility(View.VISIBLE);
	        	ivExpanded.setVisibility(View.GONE);
			}
	        if (getChildrenCount(groupPosition) == 0) {
	        	ivCollapsed.setVisibility(View.GONE);
	        	ivExpanded.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public void setReportCallback(ReportCallback reportCallback) {
		this.mReportCallback = reportCallback;
	}

	private void sendSelectedItemChangedBroadcast() {}

	/**
	 * Owner of all check state, at four levels: everything, one fleet by index, one group by fleet
	 * index and group index within it, and one vehicle by id. These adapters read each level and
	 * change vehicles only through check(int id), which may throw.
	 */
	public interface ReportCallback {
		public boolean isAllChecked();
		public void checkAll(boolean check);
		public boolean isFleetChecked(int groupIndex);
		public void checkFleet(int groupIndex, boolean check);
		public boolean isGroupChecked(int groupIndex, int groupIndex2);
		public void checkGroup(int groupIndex, int groupIndex2, boolean check);
		public boolean isChecked(int id);
		public void check(int id, boolean check);
		public void check(int id) throws Exception;
	}
}
