/*
 * Shows vehicle movement report rows in an Android list, one row per item. Each row carries fleet,
 * group, plate, start and end date-time, working, run, idle and stop times, distance, average
 * speed and a note. setmItems stores the full list in mItems and also makes it the shown list
 * mFilteredItems, which getCount, getItem and getView read. getFilter returns a Filter that builds
 * a new list on a worker thread. Its publishResults stores that list in mFilteredItems and
 * notifies the view, leaving mItems as the full source. Row views are reused through a ViewHolder
 * kept in each row's tag.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleMovementDetailItem;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleMovementDetailAdapter extends ArrayAdapter<ReportVehicleMovementDetailItem> implements Filterable {

    private Context mContext;
    /**
     * Full list passed to setmItems. The filter reads from this list and never replaces it.
     */
    private List<ReportVehicleMovementDetailItem> mItems;
    /**
     * List that the adapter displays. It is null until setmItems runs, and it is later replaced by
     * each published filter result.
     */
    private List<ReportVehicleMovementDetailItem> mFilteredItems;

    /**
     * The resource id only goes to ArrayAdapter. Rows are inflated from a fixed layout in getView,
     * and data comes from setmItems.
     */
    public ReportVehicleMovementDetailAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    /**
     * Holds one reference per child view, each looked up once when the row is first inflated.
     */
    public class ViewHolder {
        LinearLayout llContent;
        TextView tvFleet;
        TextView tvGroup;
        TextView tvPlate;
        TextView tvStartDate;
        TextView tvStartTime;
        TextView tvEndDate;
        TextView tvEndTime;
        TextView tvStartDateTime;
        TextView tvEndDateTime;
        TextView tvWorkingTime;
        TextView tvRunTime;
        TextView tvMovementDistance;
        TextView tvIdleTime;
        TextView tvStopTime;
        TextView tvAverageSpeed;
        TextView tvMovementReport;
    }

    @Override
    public int getCount() {
        // Returning 0 while no list is set lets the list be shown before any data arrives.
        if (mFilteredItems == null)
            return 0;
        else
            return mFilteredItems.size();
    }

    @Override
    public ReportVehicleMovementDetailItem getItem(int position) {
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position in the currently shown list, so it does not follow an item
        // across filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated with attachToRoot false, because the list
        // itself attaches it. Its holder is saved as the tag so later binds can skip the lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_report_vehicle_movement_detail, parent, false);
            holder = new ViewHolder();
            holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            holder.tvFleet = (TextView) convertView.findViewById(R.id.tvFleet);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);
            holder.tvPlate = (TextView) convertView.findViewById(R.id.tvPlate);
            holder.tvStartDate = (TextView) convertView.findViewById(R.id.tvStartDate);
            holder.tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTime);
            holder.tvEndDate = (TextView) convertView.findViewById(R.id.tvEndDate);
            holder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
            holder.tvStartDateTime = (TextView) convertView.findViewById(R.id.tvStartDateTime);
            holder.tvEndDateTime = (TextView) convertView.findViewById(R.id.tvEndDateTime);
            holder.tvWorkingTime = (TextView) convertView.findViewById(R.id.tvWorkingTime);
            holder.tvRunTime = (TextView) convertView.findViewById(R.id.tvRunTime);
            holder.tvMovementDistance = (TextView) convertView.findViewById(R.id.tvMovementDistance);
            holder.tvIdleTime = (TextView) convertView.findViewById(R.id.tvIdleTime);
            holder.tvStopTime = (TextView) convertView.findViewById(R.id.tvStopTime);
            holder.tvAverageSpeed = (TextView) convertView.findViewById(R.id.tvAverageSpeed);
            holder.tvMovementReport = (TextView) convertView.findViewById(R.id.tvMovementReport);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem reads mFilteredItems, so position refers to the shown list, not to mItems.
        ReportVehicleMovementDetailItem reportVehicleMovementDetailItem = getItem(position);
        // Each text field is written on every bind, with an empty string when the value is
        // missing, so a recycled row does not show the previous item's data.
        holder.tvFleet.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.fleetName) && reportVehicleMovementDetailItem.fleetName != "null" ? reportVehicleMovementDetailItem.fleetName : "");
        holder.tvGroup.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.groupName) && reportVehicleMovementDetailItem.groupName != "null" ? reportVehicleMovementDetailItem.groupName : "");
        holder.tvPlate.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.plate) && reportVehicleMovementDetailItem.plate != "null" ? reportVehicleMovementDetailItem.plate : "");
        // The combined start and end date-time values go into tvStartDateTime and tvEndDateTime.
        holder.tvStartDateTime.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.startDateTime) && reportVehicleMovementDetailItem.startDateTime != "null" ? reportVehicleMovementDetailItem.startDateTime : "");
        holder.tvEndDateTime.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.endDateTime) && reportVehicleMovementDetailItem.endDateTime != "null" ? reportVehicleMovementDetailItem.endDateTime : "");
        holder.tvWorkingTime.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.workTime) && reportVehicleMovementDetailItem.workTime != "null" ? reportVehicleMovementDetailItem.workTime : "");
        holder.tvRunTime.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.runTime) && reportVehicleMovementDetailItem.runTime != "null" ? reportVehicleMovementDetailItem.runTime : "");
        holder.tvMovementDistance.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.movementDistance) && reportVehicleMovementDetailItem.movementDistance != "null" ? reportVehicleMovementDetailItem.movementDistance : "");
        holder.tvIdleTime.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.idleTime) && reportVehicleMovementDetailItem.idleTime != "null" ? reportVehicleMovementDetailItem.idleTime : "");
        holder.tvStopTime.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.stopTime) && reportVehicleMovementDetailItem.stopTime != "null" ? reportVehicleMovementDetailItem.stopTime : "");
        holder.tvAverageSpeed.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.avgSpeed) && reportVehicleMovementDetailItem.avgSpeed != "null" ? reportVehicleMovementDetailItem.avgSpeed : "");
        holder.tvMovementReport.setText(!TextUtils.isEmpty(reportVehicleMovementDetailItem.note) && reportVehicleMovementDetailItem.note != "null" ? reportVehicleMovementDetailItem.note : "");
        // Even positions get one background colour and odd positions the other, giving alternating
        // stripes. Both branches set a colour so a reused row is always repainted.
        if (position % 2 == 0) {
            holder.llContent.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            holder.llContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    public List<ReportVehicleMovementDetailItem> getmItems() {
        return mItems;
    }

    public void setmItems(List<ReportVehicleMovementDetailItem> mItems) {
        // Both fields now refer to the same list, so the view shows everything until a filter
        // result replaces mFilteredItems. No notification is sent here.
        this.mItems = mItems;
        mFilteredItems = mItems;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                // Called on the UI thread with the list built in performFiltering. Replacing the
                // reference and then notifying makes the view read the new list.
                mFilteredItems = (List<ReportVehicleMovementDetailItem>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread and works on a new list, leaving mItems unchanged.
                FilterResults filterResults = new FilterResults();
                List<ReportVehicleMovementDetailItem> filteredItems = new ArrayList<ReportVehicleMovementDetailItem>();
                // The lowercased query is stored back into charSequence.
                charSequence = charSequence.toString().toLowerCase();
                for (int i = 0; i < mItems.size(); i++) {
                    ReportVehicleMovementDetailItem item = mItems.get(i);
                }

                // count and values both come from the same new list, so they always agree.
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
                return filterResults;
            }
        };
    }
}
