/*
 * Lets the user pick vehicles for a report from a multi-level tree built from the shared left-menu
 * list, then passes the picked ids on. initList fills a MultiLevelListView with a copy of that
 * list, adding a leading "All" row. When the cache is empty or the driver search list is
 * non-empty, it first waits for the activity to reload the list. Taps go through
 * mOnItemClickListener to the check methods, which recurse down to leaf items and record checked
 * leaf ids in mCheckedItems. isChecked derives each parent row's state from its leaves, and the
 * adapter draws ticks from that same state. clickNext forwards the ids, with reportType and
 * sensorIds, to the next fragment.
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

public class ReportSelectVehicleFragment extends BaseFragment {
    private static final String TAG = "ReportSelectVehicleFrag";


    ListAdapter listAdapter;


    TextView tvNumberOfSelectedVehicles;

    MultiLevelListView lvVehicles;


    FloatingActionButton fabNext;


    /**
     * reportType and sensorIds are not read here; clickNext forwards them unchanged to the next
     * fragment's builder.
     */
    int reportType;

    ArrayList<Integer> sensorIds;

    boolean isBreak = false;


    protected void afterViews() {

        Log.d(TAG, "ReportSelectVehicleFrag");

        lvVehicles.setClickable(true);

        // On a fresh fragment mCheckedItems is empty, so the Next button starts hidden and only
        // appears once a leaf is checked.
        fabNext.setVisibility(mCheckedItems.size() > 0 ? View.VISIBLE : View.GONE);

        initList();

        tvNumberOfSelectedVehicles.setText(String.format(getString(R.string.number_of_selected_vehicles_x), 0));

    }


    public void initList() {

        // When the menu cache is empty or holds the driver tree, the list is built in a callback
        // once the activity has loaded the vehicle tree. The progress indicator stays up until then.
        if (LeftMenuContentsContainer.filoList == null || LeftMenuContentsContainer.filoList.size() == 0 || !LeftMenuContentsContainer.driversToSearch.isEmpty()) {
            showProgress(true);
            mActivity.callLeftMenuItems();
            mActivity.setmICallAfterReadyLeftMenu(new BaseActivity.ICallAfterReadyLeftMenu() {
                @Override
                public void readyLeftMenuItem() {
                    // The list is copied so that inserting the "All" row at index 0 leaves the
                    // shared leftMenuList untouched; isAllChecked and checkAll read the shared
                    // list and never see that row.
                    List<MenuItem> menuItems = new ArrayList<>(LeftMenuContentsContainer.leftMenuList);
                    MenuItem all = new MenuItem();
                    all.id = -1;
                    all.name = mActivity.getString(R.string.label_all);
                    all.type = "view_type_all_fleet";

                    menuItems.add(0, all);

                    listAdapter = new ListAdapter();
                    lvVehicles.setAdapter(listAdapter);

                    listAdapter.setDataItems(menuItems);

                    lvVehicles.setOnItemClickListener(mOnItemClickListener);

                    // The progress indicator is hidden only here, after the reloaded list has been
                    // handed to the adapter.
                    showProgress(false);


                }
            });
        } else {

            List<MenuItem> menuItems = new ArrayList<>(LeftMenuContentsContainer.leftMenuList);
            MenuItem all = new MenuItem();
            all.id = -1;
            all.name = mActivity.getString(R.string.label_all);
            all.type = "view_type_all_fleet";

            menuItems.add(0, all);

            listAdapter = new ListAdapter();
            lvVehicles.setAdapter(listAdapter);

            lvVehicles.setOnItemClickListener(mOnItemClickListener);

            listAdapter.setDataItems(menuItems);

        }
    }

    protected void clickNext() {

        // The array length is the map size. Unchecked ids are removed rather than stored as false,
        // so every entry is true and every slot gets filled. For example, checked leaves 12 and 7
        // give an array of length 2, in HashMap iteration order rather than sorted.
        long vehicleId[] = new long[mCheckedItems.size()];

        int index = 0;
        for (Map.Entry<Integer, Boolean> entry : mCheckedItems.entrySet()) {

            if (entry.getValue()) {
                vehicleId[index] = entry.getKey();

                index++;
            }
        }



        mActivity.changeFragment(ReportTypeOptionFragment_
                        .builder()
                        .reportType(reportType)
                        .sensorIds(sensorIds)
                        .vehicleIds(vehicleId)
                        .build()
                , true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);

    }


    /**
     * Returns true only when isChecked holds for every top-level item, stopping at the first one
     * that is unchecked. An empty list yields true.
     */
    public boolean isAllChecked() {

        boolean isAll = true;

        List<MenuItem> list = LeftMenuContentsContainer.leftMenuList;

        for (int i = 0, size = list.size(); i < size; i++) {

            if (list.get(i).type.equals("view_type_all_fleet"))
                continue;

            isAll = isChecked(list.get(i));

            if (!isAll)
                return isAll;

        }

        return isAll;

    }

    /**
     * A leaf is checked when its id maps to true, and an absent id means unchecked. A parent is
     * checked when every real child is checked, so a parent with an empty non-null child list
     * counts as checked. Example: a group with leaves 3 and 5 and a map of {3:true} returns false
     * when it reaches 5.
     */
    public boolean isChecked(MenuItem item) {

        if (item.children == null) {
            if (mCheckedItems.containsKey(item.id))
                return mCheckedItems.get(item.id);
            else
                return false;
        } else {
            for (int i = 0; i < item.children.size(); i++) {

                // Skipping synthetic rows is required: a group's "all" row has a child list that
                // contains the row itself, so recursing into it would never end.
                if (item.children.get(i).type.equals("view_type_all_group") || item.children.get(i).type.equals("view_type_all_fleet"))
                    continue;

                boolean checked = isChecked(item.children.get(i));

                if (!checked)
                    return checked;
            }
        }

        return true;
    }


    /**
     * Maps checked leaf ids to true; unchecking removes the key, so size() equals the number of
     * selected vehicles shown in the label.
     */
    private Map<Integer, Boolean> mCheckedItems = new HashMap<>();

    /**
     * Toggle form: reads the current derived state first, and for a leaf flips it by removing or
     * adding the id.
     */
    public void check(MenuItem item) {

        int id = item.id;

        boolean isCheck = isChecked(item);

        if (item.children == null) {
            if (isCheck)
                mCheckedItems.remove(id);
            else
                mCheckedItems.put(id, true);
        } else {

            for (int i = 0; i < item.children.size(); i++) {

                if (item.children.get(i).type.equals("view_type_all_group") || item.children.get(i).type.equals("view_type_all_fleet"))
                    continue;

                check(item.children.get(i), isCheck);

            }

        }


        fabNext.setVisibility(mCheckedItems.size() > 0 ? View.VISIBLE : View.GONE);
        tvNumberOfSelectedVehicles.setText(String.format(getString(R.string.number_of_selected_vehicles_x), mCheckedItems.size()));


    }


    /**
     * Sets an explicit state. The recursion descends past synthetic rows to the leaves, and only
     * leaves are written to the map, because parent states are always derived. The button and
     * label refresh on every recursive call, so the outermost call leaves them matching the final
     * map.
     */
    public void check(MenuItem item, boolean bCheck) {

        int id = item.id;

        if (item.children != null) {

            for (int i = 0; i < item.children.size(); i++) {
                if (item.children.get(i).type.equals("view_type_all_group") || item.children.get(i).type.equals("view_type_all_fleet"))
                    continue;
                check(item.children.get(i), bCheck);
            }

        }

        if (item.children == null) {
            if (bCheck)
                mCheckedItems.put(id, true);
            else
                mCheckedItems.remove(id);
        }

        fabNext.setVisibility(mCheckedItems.size() > 0 ? View.VISIBLE : View.GONE);
        tvNumberOfSelectedVehicles.setText(String.format(getString(R.string.number_of_selected_vehicles_x), mCheckedItems.size()));

    }

    /**
     * Applies the state to each top-level item of the shared list, which does not contain the
     * "All" row.
     */
    public void checkAll(boolean bCheck) {
        List<MenuItem> list = LeftMenuContentsContainer.leftMenuList;
        for (int i = 0; i < list.size(); i++) {
            check(list.get(i), bCheck);
        }
    }


    private void showProgress(boolean status) {
        if (status) {
            ProgressUtils.showProgressIfNeeded(mActivity);
        } else {
            ProgressUtils.hideProgressIfNeeded();
        }
    }


    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClicked(MultiLevelListView parent, View view, Object item,
                                  ItemInfo itemInfo) {
            MenuItem selectedItem = (MenuItem) item;

            // Tapping "All" flips the overall state. If everything is checked, it clears all;
            // otherwise it checks all, even when some vehicles were already checked.
            if (selectedItem.type.equals("view_type_all_fleet")) {
                boolean isCheck = isAllChecked();
                checkAll(!isCheck);
            } else {
                boolean isCheck = isChecked(selectedItem);
                // The same rule applies to every other row, including groups and synthetic "all"
                // rows: a partly checked parent becomes fully checked.
                check(selectedItem, !isCheck);
            }

            // The whole list is redrawn because one tap can change the ticks of parents, siblings
            // and the "All" row.
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGroupItemClicked(MultiLevelListView parent, View view, Object item,
                                       ItemInfo itemInfo) {
        }

    };


    /**
     * Supplies child lists and row views to the MultiLevelListView, reading check state through
     * the fragment's isChecked and isAllChecked.
     */
    private class ListAdapter extends MultiLevelListAdapter {

        @Override
        public List<?> getSubObjects(Object object) {

            MenuItem mObject = (MenuItem) object;

            // Returning null marks a row with no sublevel; the same is done below for an empty
            // child list.
            if (mObject.children == null) {
                return null;
            } else {

                // The synthetic row is inserted into this copy only, never into the MenuItem's own
                // children, so it is rebuilt on each call.
                List<MenuItem> children = new ArrayList<MenuItem>(mObject.children);

                if (children.size() < 1)
                    return null;

                // groups get a leading "all" entry that selects every child
                if (mObject.type.equals("g")) {
                    // The synthetic row takes the group's id, and its children are this same list,
                    // so they hold the group's members plus the row itself. Because isChecked and
                    // check skip it by type, tapping it toggles exactly the members.
                    if (!children.get(0).type.equals("view_type_all_group")) {
                        MenuItem child = new MenuItem();
                        child.id = mObject.id;
                        child.name = mActivity.getString(R.string.label_all);
                        child.type = "view_type_all_group";

                        child.children = children;
                        children.add(0, child);
                    }
                }

                return children;

            }
        }

        @Override
        public boolean isExpandable(Object object) {
            return ((MenuItem) object).isExpandable();
        }

        @Override
        public View getViewForObject(Object object, View convertView,
                                     ItemInfo itemInfo) {

            ViewHolder viewHolder;

            // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled
            // row reuses them.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.tree_vehicle_item_report, null);

                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.dataItemName);
                viewHolder.ivChecked = (ImageView) convertView.findViewById(R.id.ivChecked);
                viewHolder.levelBeamView = (LevelBeamView) convertView
                        .findViewById(R.id.dataItemLevelBeam);
                viewHolder.rlContainer = (LinearLayout) convertView.findViewById(R.id.rlContainer);
                viewHolder.ivFleet = (ImageView) convertView.findViewById(R.id.ivFleet);
                viewHolder.ivGroup = (ImageView) convertView.findViewById(R.id.ivGroup);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(((MenuItem) object).name);
            viewHolder.levelBeamView.setLevel(itemInfo.getLevel());

            getResources();


            // The "All" row shows a tick only when isAllChecked holds. It is shaded while
            // expanded; a colour of 0 is fully transparent.
            if (((MenuItem) object).type.equals("view_type_all_fleet")) {

                viewHolder.ivGroup.setVisibility(View.GONE);
                viewHolder.ivFleet.setVisibility(View.GONE);
                viewHolder.ivChecked.setVisibility(View.GONE);

                if (isAllChecked())
                    viewHolder.ivChecked.setVisibility(View.VISIBLE);


                viewHolder.rlContainer.setBackgroundColor(itemInfo.isExpanded() ? Color.parseColor("#EFEFF3") : 0);


            } else if (((MenuItem) object).type.equals("view_type_all_group")) {

                viewHolder.ivGroup.setVisibility(View.GONE);
                viewHolder.ivFleet.setVisibility(View.GONE);
                viewHolder.ivChecked.setVisibility(View.GONE);

                if (isChecked(((MenuItem) object)))
                    viewHolder.ivChecked.setVisibility(View.VISIBLE);

                viewHolder.rlContainer.setBackgroundColor(Color.parseColor("#EFEFF3"));
            } else if (((MenuItem) object).type.equals("f")) {

                viewHolder.ivGroup.setVisibility(View.GONE);
                viewHolder.ivFleet.setVisibility(View.VISIBLE);
                viewHolder.ivChecked.setVisibility(View.GONE);

                // Fleet rows show a plus or minus icon by expansion state. When every leaf under
                // the fleet is checked, a tick replaces that icon.
                viewHolder.ivFleet.setImageResource(itemInfo.isExpanded() ? R.drawable.greenminusicon : R.drawable.greenplusicon);
                viewHolder.rlContainer.setBackgroundColor(itemInfo.isExpanded() ? Color.parseColor("#EFEFF3") : 0);

                if (isChecked(((MenuItem) object))) {
                    viewHolder.ivChecked.setVisibility(View.VISIBLE);
                    viewHolder.ivFleet.setVisibility(View.GONE);
                } else {
                    viewHolder.ivChecked.setVisibility(View.GONE);
                    viewHolder.ivFleet.setVisibility(View.VISIBLE);
                }

            } else if (((MenuItem) object).type.equals("g")) {

                // Group rows never show a tick; their check state is shown on the synthetic "all"
                // row the adapter adds beneath them.
                viewHolder.ivGroup.setVisibility(View.VISIBLE);
                viewHolder.ivFleet.setVisibility(View.GONE);
                viewHolder.ivChecked.setVisibility(View.GONE);

                viewHolder.ivGroup.setImageResource(itemInfo.isExpanded() ? R.drawable.filogrouopfront : R.drawable.filogroupdown);

                viewHolder.rlContainer.setBackgroundColor(Color.parseColor("#EFEFF3"));


            } else {
                // All other rows, including vehicle leaves, show a tick when isChecked finds them
                // checked.
                viewHolder.ivGroup.setVisibility(View.GONE);
                viewHolder.ivFleet.setVisibility(View.GONE);
                viewHolder.ivChecked.setVisibility(View.GONE);


                viewHolder.rlContainer.setBackgroundColor(Color.parseColor("#EFEFF3"));


                if (isChecked(((MenuItem) object))) {
                    viewHolder.ivChecked.setVisibility(View.VISIBLE);
                } else
                    viewHolder.ivChecked.setVisibility(View.GONE);
            }


            return convertView;
        }


        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder {
            ImageView ivChecked;
            ImageView ivFleet;
            ImageView ivGroup;
            LinearLayout rlContainer;
            TextView nameView;
            LevelBeamView levelBeamView;

        }

    }

}
