/*
 * Top level of an expandable vehicle picker: row 0 is an "All" entry and each later row is a fleet
 * from LeftMenuContentsContainer.filoList, so a fleet's index is its row minus one. Each fleet row
 * has one child, a nested CustExpListview driven by a SelectVehicleSecondLevelAdapter for that
 * fleet, which shows its groups and vehicles. Check state lives in the ReportCallback: rows read
 * it when drawn and clicks change it and then call notifyDataSetChanged. The callback must be set
 * through setReportCallback before the list draws, because getGroupView calls it without a null
 * check, and it is passed on to each nested adapter.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixralin.R;
import com.ixralin.common.util.Filo;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.views.CustExpListview;

import java.util.ArrayList;

public class SelectVehicleParentLevelAdapter extends BaseExpandableListAdapter {
	private static final int VIEW_TYPE_ALL = 0;
	private static final int VIEW_TYPE_REST = 1;
	/**
	 * Two group view types keep recycled views of the All row and fleet rows apart.
	 */
	private static final int VIEW_TYPE_COUNT = VIEW_TYPE_REST + 1;

	private final Context mContext;
	private LocalBroadcastManager mLocalBroadcastManager;
	private LayoutInflater mInflater;
	private SelectVehicleSecondLevelAdapter.ReportCallback mReportCallback;

	public SelectVehicleParentLevelAdapter(Context context) {
		super();
		mContext = context;
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children carry no data object; the child index itself is returned.
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Adds getChildrenCount(groupPosition) once per group, then childPosition; for example
		// with 3 fleets (groupCount 4) group 2 child 0 gives 4 * 1 + 0 = 4.
		int groupCount = getGroupCount();
		int count = 0;
		for (int i = 0; i < groupCount; i++) {
			count += getChildrenCount(groupPosition);
		}
		return count + childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// A new nested list is built on every call, ignoring convertView, so each bind gets a
		// fresh second-level adapter carrying the current callback.
		CustExpListview finalConvertView = new CustExpListview(parent.getContext());
		finalConvertView.setDivider(null);
		finalConvertView.setChildDivider(null);
		finalConvertView.setGroupIndicator(null);
		finalConvertView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			// Remembers the last expanded inner group so expanding a different one collapses it,
			// keeping at most one open; -1 means none was expanded yet.
			int pGroup = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				if (groupPosition != pGroup) {
					finalConvertView.collapseGroup(pGroup);
				}
				pGroup = groupPosition;
			}
		});
		// groupPosition - 1 turns the row into a fleet index because row 0 is the All entry; for
		// example row 3 shows fleet 2.
		SelectVehicleSecondLevelAdapter companyLevelExpandableListAdapter = new SelectVehicleSecondLevelAdapter(mContext, groupPosition - 1);
		companyLevelExpandableListAdapter.setReportCallback(mReportCallback);
		finalConvertView.setAdapter(companyLevelExpandableListAdapter);
		return finalConvertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The All row has no children and each fleet row has exactly one, the nested list.
		return getGroupType(groupPosition) == VIEW_TYPE_ALL ? 0 : 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		// One extra row for the All entry; with an empty fleet list only the All row remains.
		return LeftMenuContentsContainer.filoList.size() + 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The All row uses id -1 and fleet rows use the fleet id; with stable ids declared, fleet
		// ids need to be unique.
		return getGroupType(groupPosition) == VIEW_TYPE_ALL ? -1 : LeftMenuContentsContainer.filoList.get(groupPosition - 1).getId();
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (getGroupType(groupPosition) == VIEW_TYPE_ALL) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.view_fleet_report, parent, false);
			}
			((TextView) convertView.findViewById(R.id.filoname)).setText(R.string.label_all);
			convertView.findViewById(R.id.linearLayout1).setBackgroundResource(R.color.white);
			// The check state is captured when the row is drawn; a click sets the opposite value
			// and the redraw reads the new state from the callback.
			final boolean allChecked = mReportCallback.isAllChecked();
			if (allChecked) {
				convertView.findViewById(R.id.ivChecked).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.ivChecked).setVisibility(View.GONE);
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mReportCallback.checkAll(!allChecked);
					notifyDataSetChanged();
				}
			});
			
		} else {
			final ArrayList<Filo> filoList = LeftMenuContentsContainer.filoList;
			final Filo Filo = filoList.get(groupPosition - 1);
			if(convertView == null)
				convertView = mInflater.inflate( R.layout.view_fleet_report, parent, false );
			((TextView)convertView.findViewById(R.id.filoname)).setText(Filo.getName());
			ImageView ivCollapsed = (ImageView)convertView.findViewById(R.id.image);
	        ImageView ivExpanded = (ImageView)convertView.findViewById(R.id.image1);
	        final ImageView ivChecked = (ImageView)convertView.findViewById(R.id.ivChecked);
	        // A fully checked fleet shows only the check mark, hiding both arrows whatever its
	        // expansion state; its background is left as it was.
	        if(mReportCallback.isFleetChecked(groupPosition - 1)) {
	        	ivCollapsed.setVisibility(View.GONE);
	        	ivExpanded.setVisibility(View.GONE);
	        	ivChecked.setVisibility(View.VISIBLE);
	        } else {
	        	// Unchecked fleets show the expanded arrow on a grey background or the collapsed
	        	// arrow on white.
	        	if(isExpanded){
		        	convertView.findViewById(R.id.linearLayout1).setBackgroundResource(R.color.lighter_grey);
		        	ivCollapsed.setVisibility(View.GONE);
		        	ivExpanded.setVisibility(View.VISIBLE);
		        	if (ivChecked != null) ivChecked.setVisibility(View.GONE);
		        }else{
		        	convertView.findViewById(R.id.linearLayout1).setBackgroundResource(R.color.white);
		         	ivCollapsed.setVisibility(View.VISIBLE); 	
					ivExpanded.setVisibility(View.GONE);
					if (ivChecked != null) ivChecked.setVisibility(View.GONE);
		        }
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
		// Ids come from getGroupId and getChildId, which the list view trusts to identify rows
		// across data changes.
		return true;
	}

	public void setReportCallback(SelectVehicleSecondLevelAdapter.ReportCallback reportCallback) {
		this.mReportCallback = reportCallback;
	}

	private void sendSelectedItemChangedBroadcast() {}

	@Override
	public int getGroupType(int groupPosition) {
		// The first row is the "All" entry; fleets start at position 1.
		if (groupPosition == 0) return VIEW_TYPE_ALL;
		return VIEW_TYPE_REST;
	}

	@Override
	public int getGroupTypeCount() {
		return VIEW_TYPE_COUNT;
	}
}
