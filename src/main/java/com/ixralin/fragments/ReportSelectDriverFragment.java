/*
 * Lets the user tick drivers in a multi-level tree and then opens ReportTypeOptionFragment with
 * the chosen ids and the report type. The tree is LeftMenuContentsContainer.leftMenuList shown
 * through a copy that has an extra "all" row at the top, and getSubObjects gives each "g" group a
 * leading "all group" row. Ticks live in mCheckedItems, keyed by leaf id. A parent counts as
 * ticked only when each of its real children does, so row check marks are recomputed from the map
 * on every redraw. fabNext is visible only while at least one leaf is ticked.
 */
package com.ixralin.fragments;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.ixralin.R;
import com.ixralin.activities.BaseActivity;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.MenuItem;
import com.ixralin.utils.ProgressUtils;
import com.ixralin.views.LevelBeamView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.melraro.multilevellistview.ItemInfo;
import pl.melraro.multilevellistview.MultiLevelListAdapter;
import pl.melraro.multilevellistview.MultiLevelListView;
import pl.melraro.multilevellistview.OnItemClickListener;

public class ReportSelectDriverFragment extends BaseFragment {

	private static final String TAG = "ReportSelectDriverFrag";
	int reportType;

	MultiLevelListView lvDrivers;

	FloatingActionButton fabNext;

	/**
	 * Needs lvDrivers and fabNext already bound. mCheckedItems is an instance field that outlives
	 * the view, so when the view is recreated the button reappears if leaves are still ticked.
	 */
	protected void afterViews() {
		Log.d(TAG, "ReportSelectDriverFrag");
		lvDrivers.setClickable(true);
		fabNext.setVisibility(mCheckedItems.size() > 0 ? View.VISIBLE : View.GONE);

		initList();
	}

	/**
	 * Replaced on each initList call; the click listener redraws whichever adapter is current.
	 */
	ListAdapter listAdapter;
	public void initList(){
		// Unless the shared menu holds the driver tree (only parsing it fills driversToSearch), the
		// driver tree is fetched first and the adapter is built in the callback; otherwise it is
		// built right away. Both paths read leftMenuList.
		if (LeftMenuContentsContainer.driversToSearch.isEmpty()) {
			showProgress(true);
			mActivity.callLeftMenuDriverItems();
			mActivity.setmICallAfterReadyLeftMenu(new BaseActivity.ICallAfterReadyLeftMenu() {
				@Override
				public void readyLeftMenuItem() {
					// Works on a copy so that adding the synthetic "all" row does not change the
					// shared leftMenuList, which isAllChecked and checkAll walk without that row.
					List<MenuItem> tmpList = new ArrayList<>(LeftMenuContentsContainer.leftMenuList);
					MenuItem menuItem = new MenuItem();
					// Row clicks and rendering spot this synthetic row by its type, not by id -1.
					menuItem.id = -1;
					menuItem.name = mActivity.getString(R.string.label_all);
					menuItem.type = "view_type_all_fleet";
					tmpList.add(0, menuItem);

					listAdapter = new ListAdapter();
					lvDrivers.setAdapter(listAdapter);
					listAdapter.setDataItems(tmpList);
					lvDrivers.setOnItemClickListener(mOnItemClickListener);
					// The progress shown before the request is hidden only once the driver tree is
					// ready and the adapter is set.
					showProgress(false);
				}
			});
		} else {
			List<MenuItem> tmpList = new ArrayList<>(LeftMenuContentsContainer.leftMenuList);
			MenuItem menuItem = new MenuItem();
			menuItem.id = -1;
			menuItem.name = mActivity.getString(R.string.label_all);
			menuItem.type = "view_type_all_fleet";
			tmpList.add(0, menuItem);
			listAdapter = new ListAdapter();
			lvDrivers.setAdapter(listAdapter);
			lvDrivers.setOnItemClickListener(mOnItemClickListener);
			listAdapter.setDataItems(tmpList);
		}
	}

	protected void clickNext(){
		// Sized to the map; since entries are only ever put as true and are removed when unticked,
		// every entry passes the test and the array is filled to the end. Example: ticked leaves 7
		// and 12 give {7, 12}, in HashMap iteration order rather than sorted order.
		long[] selectedDrivers = new long[mCheckedItems.size()];
		int counter = 0;
		for (Map.Entry<Integer,Boolean> entry: mCheckedItems.entrySet()){
			if (entry.getValue()){
				selectedDrivers[counter] = entry.getKey();
				counter++;
			}
		}

		ReportTypeOptionFragment report = ReportTypeOptionFragment_.builder()
				.reportType(reportType)
				.driverIds(selectedDrivers)
				.build();

		mActivity.changeFragment(report, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
	}

	/**
	 * Leaf id to true for each ticked leaf (items whose children is null). Unticking removes the
	 * entry, so size() equals the number of ticked leaves, and that count drives fabNext.
	 */
	private Map<Integer,Boolean> mCheckedItems = new HashMap<>();
	boolean isBreak = false;

	///////////////////////////////////////////////////////////////////////////
	// OnItemClickListener
	///////////////////////////////////////////////////////////////////////////

	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClicked(MultiLevelListView parent, View view, Object item, ItemInfo itemInfo) {
			MenuItem selectedItem = (MenuItem) item;

			// The top "all" row toggles everything: if every top-level item is ticked,
			// checkAll(false) clears them all; otherwise checkAll(true) ticks every leaf.
			if (selectedItem.type.equals("view_type_all_fleet")) {
				boolean all = isAllChecked();
				checkAll(!all);
			} else {
				boolean checked = isChecked(selectedItem);
				// Any other row, including a group's "all group" row, sets its whole subtree to
				// the opposite of its current computed state.
				check(selectedItem, !checked);
			}

			// Redraw so each row's check mark is recomputed from mCheckedItems.
			listAdapter.notifyDataSetChanged();
		}

		@Override
		public void onGroupItemClicked(MultiLevelListView parent, View view, Object item, ItemInfo itemInfo) {
		}
	};

	///////////////////////////////////////////////////////////////////////////
	// Functions
	///////////////////////////////////////////////////////////////////////////
	public boolean isAllChecked(){
		// Starts true, so an empty leftMenuList counts as all ticked and a click on the "all" row
		// then calls checkAll(false).
		boolean allChecked = true;
		List<MenuItem> items = LeftMenuContentsContainer.leftMenuList;
		for (int i = 0, count = items.size(); i < count; i++){
			if (!items.get(i).type.equals("view_type_all_fleet")) {
				if (!isChecked(items.get(i))) {
					allChecked = false;
					break;
				}
			}
		}
		return allChecked;
	}

	/**
	 * A leaf is ticked when the map holds its id. A parent is ticked only when every child except
	 * "all" rows is ticked, checked recursively; a parent with an empty children list counts as
	 * ticked.
	 */
	public boolean isChecked(MenuItem item){
		boolean checked = true;

		if (item.children == null){
			if (mCheckedItems.containsKey(item.id)){
				return mCheckedItems.get(item.id);
			} else {
				return false;
			}
		} else {
			for (int i = 0; i < item.children.size(); i++) {
				if (!item.children.get(i).type.equals("view_type_all_group") &&
						!item.children.get(i).type.equals("view_type_all_fleet")) {
					if (!isChecked(item.children.get(i))) {
						checked = false;
						break;
					}
				}
			}
			return checked;
		}
	}

	/**
	 * For a leaf this flips its own entry: it is removed when ticked and put as true when not.
	 */
	public void check(MenuItem item){
		int id = item.id;
		boolean checked = isChecked(item);

		if (item.children == null){
			if (checked){
				mCheckedItems.remove(id);
			} else {
				mCheckedItems.put(id, true);
			}
		} else {
			for (int i = 0; i < item.children.size(); i++){
				if (!item.children.get(i).type.equals("view_type_all_group") &&
						!item.children.get(i).type.equals("view_type_all_fleet")) {
					check(item.children.get(i), checked);
				}
			}
		}

		fabNext.setVisibility(mCheckedItems.size() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets a whole subtree to the given state. It recurses into the children, and only leaves
	 * touch the map. Example: check(group with leaves 3 and 4, true) leaves the map holding {3:
	 * true, 4: true}.
	 */
	public void check(MenuItem item, boolean checked){

		int id = item.id;
		if (item.children != null) {
			for (int i = 0; i < item.children.size(); i++) {
				// Skipping the "all" rows matters: an "all group" row's children list contains
				// that row itself, so recursing into it would never end.
				if (!item.children.get(i).type.equals("view_type_all_group") &&
						!item.children.get(i).type.equals("view_type_all_fleet")) {
					check(item.children.get(i), checked);
				}
			}
		}
		if (item.children == null) {
			if (checked) {
				mCheckedItems.put(id, true);
			} else {
				mCheckedItems.remove(id);
			}
		}
		// Refreshed on every call, including each recursive one, so the button follows the final
		// map size.
		fabNext.setVisibility(mCheckedItems.size() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Walks the original list, which has no synthetic "all" row, and applies the same state to
	 * each top-level item.
	 */
	public void checkAll(boolean checked){
		List<MenuItem> items = LeftMenuContentsContainer.leftMenuList;
		for (int i = 0, count = items.size(); i < count; i++){
			check(items.get(i), checked);
		}
	}

	/**
	 * Caches a row's subviews and is stored as the row's tag, so recycled rows skip the
	 * findViewById calls.
	 */
	private class ViewHolder {
		TextView nameView;
		ImageView ivChecked;
		ImageView ivGroup;
		ImageView ivFleet;
		LevelBeamView levelBeamView;
		LinearLayout rlContainer;
	}

	private class ListAdapter extends MultiLevelListAdapter {
		@Override
		public List<?> getSubObjects(Object object) {
			MenuItem obj = (MenuItem) object;
			if (obj.children == null) {
				// null tells the list view that a leaf has no sub-level.
				return null;
			} else {
				// A fresh copy on each call, so adding the "all group" row never changes
				// obj.children.
				List<MenuItem> copyList = new ArrayList<MenuItem>(obj.children);

				// groups get a leading "all" entry that toggles every child at once
				if (obj.type.equals("g")) {
					if(copyList.size() != 0) {
						// Insertion is skipped when the first child is already an "all group" row,
						// and an empty group gets no such row.
						if (!copyList.get(0).type.equals("view_type_all_group")) {
							MenuItem menuItem = new MenuItem();
							// The row reuses the group's id and takes the copied list as its
							// children, so isChecked and check on it act on the group's real
							// children; its own entry in that list is skipped by the type filters.
							menuItem.id = obj.id;
							menuItem.name = mActivity.getString(R.string.label_all);
							menuItem.type = "view_type_all_group";
							menuItem.children = copyList;
							copyList.add(0, menuItem);
						}
					}
				}
				return copyList;
			}
		}

		@Override
		public boolean isExpandable(Object object) {
			MenuItem obj = (MenuItem) object;
			return obj.isExpandable();
		}

		@Override
		public View getViewForObject(Object object, View convertView, ItemInfo itemInfo) {
			ViewHolder viewHolder;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.tree_vehicle_item_report, null);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.dataItemName);
				viewHolder.ivChecked = (ImageView) convertView.findViewById(R.id.ivChecked);
				viewHolder.levelBeamView = (LevelBeamView) convertView.findViewById(R.id.dataItemLevelBeam);
				viewHolder.rlContainer = (LinearLayout) convertView.findViewById(R.id.rlContainer);
				viewHolder.ivFleet = (ImageView) convertView.findViewById(R.id.ivFleet);
				viewHolder.ivGroup = (ImageView) convertView.findViewById(R.id.ivGroup);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			MenuItem obj = (MenuItem) object;

			viewHolder.nameView.setText(obj.name);
			viewHolder.levelBeamView.setLevel(itemInfo.getLevel());

			getResources();

			// Row look depends on type: the "all" row, an "all group" row, "f", "g", or anything
			// else treated as a plain row.
			if (obj.type.equals("view_type_all_fleet")) {
				viewHolder.ivGroup.setVisibility(View.GONE);
				viewHolder.ivFleet.setVisibility(View.GONE);
				viewHolder.ivChecked.setVisibility(View.GONE);
				// The "all" row's check mark shows only when isAllChecked holds for the whole
				// tree.
				if (isAllChecked()){
					viewHolder.ivChecked.setVisibility(View.VISIBLE);
				}
				viewHolder.rlContainer.setBackgroundColor(itemInfo.isExpanded() ?
						Color.parseColor("#EFEFF3") : Color.TRANSPARENT);

			} else if (obj.type.equals("view_type_all_group")) {
				viewHolder.ivGroup.setVisibility(View.GONE);
				viewHolder.ivFleet.setVisibility(View.GONE);
				viewHolder.ivChecked.setVisibility(View.GONE);
				if (isChecked(obj)){
					viewHolder.ivChecked.setVisibility(View.VISIBLE);
				}

				viewHolder.rlContainer.setBackgroundColor(Color.parseColor("#EFEFF3"));

			} else if (obj.type.equals("f")) {
				viewHolder.ivGroup.setVisibility(View.GONE);
				viewHolder.ivFleet.setVisibility(View.VISIBLE);
				viewHolder.ivChecked.setVisibility(View.GONE);
				viewHolder.ivFleet.setImageResource(itemInfo.isExpanded() ? R.drawable.greenminusicon :
						R.drawable.greenplusicon);
				viewHolder.rlContainer.setBackgroundColor(itemInfo.isExpanded() ?
						Color.parseColor("#EFEFF3") : Color.TRANSPARENT);
				// An "f" row shows its expand icon, or a check mark in its place once its whole
				// subtree is ticked.
				if (isChecked(obj)){
					viewHolder.ivChecked.setVisibility(View.VISIBLE);
					viewHolder.ivFleet.setVisibility(View.GONE);
				} else {
					viewHolder.ivChecked.setVisibility(View.GONE);
					viewHolder.ivFleet.setVisibility(View.VISIBLE);
				}

			} else if (obj.type.equals("g")) {
				// A "g" row never shows a check mark itself; its state is shown on its "all group"
				// child.
				viewHolder.ivGroup.setVisibility(View.VISIBLE);
				viewHolder.ivFleet.setVisibility(View.GONE);
				viewHolder.ivChecked.setVisibility(View.GONE);
				viewHolder.ivGroup.setImageResource(itemInfo.isExpanded() ? R.drawable.filogrouopfront : R.drawable.filogroupdown);
				viewHolder.rlContainer.setBackgroundColor(Color.parseColor("#EFEFF3"));

			} else {
				viewHolder.ivGroup.setVisibility(View.GONE);
				viewHolder.ivFleet.setVisibility(View.GONE);
				viewHolder.ivChecked.setVisibility(View.GONE);
				viewHolder.rlContainer.setBackgroundColor(Color.parseColor("#EFEFF3"));

				// Remaining rows take their check mark straight from isChecked, which for a leaf
				// is a map lookup.
				if (isChecked(obj)){
					viewHolder.ivChecked.setVisibility(View.VISIBLE);
				}else{
					viewHolder.ivChecked.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

	}

	///////////////////////////////////////////////////////////////////////////
	// PROGRESS
	///////////////////////////////////////////////////////////////////////////

	private void showProgress(boolean active) {
		// Progress is shown and hidden through ProgressUtils, with the activity as context for
		// showing.
		if (active) {
			ProgressUtils.showProgressIfNeeded(mActivity);
		} else {
			ProgressUtils.hideProgressIfNeeded();
		}
	}
}
