/*
 * Lists per-vehicle activity summary details and filters them by plate. setmItems sets both the
 * full list and the filtered list. getCount, getItem and getView read the filtered list, which the
 * Filter rebuilds from the full list. After each filter result is published, an optional
 * IAfterFilter callback runs. Each row fills many text views through getValue overloads, and these
 * overloads turn missing strings into a placeholder and numbers into text. Views are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleActivitySummary;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleActivitySummaryAdapter extends ArrayAdapter<ReportVehicleActivitySummary.Detail> implements Filterable {

    /**
     * Callback run after a filter result has been installed and the list notified, so a caller can
     * act on the new filtered contents.
     */
    public interface IAfterFilter{
        void onFinishedAction();
    }

    private Context mContext;
    private List<ReportVehicleActivitySummary.Detail> mItems,mFilteredItems;

    /**
     * The callback may be left null, and publishResults checks for null before calling it.
     */
    private IAfterFilter afterFilter;

    public IAfterFilter getAfterFilter() {
        return afterFilter;
    }

    public void setAfterFilter(IAfterFilter afterFilter) {
        this.afterFilter = afterFilter;
    }

    public ReportVehicleActivitySummaryAdapter(Context context, int resource) {
        super(context, resource);
        mContext=context;
    }

    @Override
    public int getCount() {
        // A null filtered list means zero rows, which is the state until setmItems runs.
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    @Override
    public ReportVehicleActivitySummary.Detail getItem(int position) {
        // The position indexes the filtered list, not the full list.
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView =  LayoutInflater.from(mContext)
                    .inflate(R.layout.item_report_vehicle_activity_summaryl, parent, false);
            holder = new ViewHolder();
            holder.tvStartWorkTime = (TextView) convertView.findViewById(R.id.tvStartWorkTime);
            holder.tvEndWorkTime = (TextView) convertView.findViewById(R.id.tvEndWorkTime);
            holder.tvMovingTime = (TextView) convertView.findViewById(R.id.tvMovingTime);
            holder.tvDriver = (TextView) convertView.findViewById(R.id.tvDriver);
            holder.tvIdleTime = (TextView) convertView.findViewById(R.id.tvIdleTime);
            holder.tvWorkingTime = (TextView) convertView.findViewById(R.id.tvWorkingTime);
            holder.tvStayTime = (TextView) convertView.findViewById(R.id.tvStayTime);
            holder.tvTotalDistance = (TextView) convertView.findViewById(R.id.tvTotalDistance);
            holder.tvAverageFuelConsumption = (TextView) convertView.findViewById(R.id.tvAverageFuelConsumption);
            holder.tvKmBased = (TextView) convertView.findViewById(R.id.tvKmBased);
            holder.tvIdleBased = (TextView) convertView.findViewById(R.id.tvIdleBased);
            holder.tvDriverCount = (TextView) convertView.findViewById(R.id.tvDriverCount);
            holder.tvViolatationCount = (TextView) convertView.findViewById(R.id.tvViolatationCount);
            holder.tvStayTimeOnWorkout = (TextView) convertView.findViewById(R.id.tvStayTimeOnWorkout);
            holder.tvDriver = (TextView) convertView.findViewById(R.id.tvDriver);
            holder.tvPlate = (TextView) convertView.findViewById(R.id.tvPlate);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);
            holder.tvFleet = (TextView) convertView.findViewById(R.id.tvFleet);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportVehicleActivitySummary.Detail item = getItem(position);

        // Which getValue overload runs is fixed at compile time by each field's declared type.
        // String fields can fall back to the placeholder, while int and double fields are always
        // printed as numbers.
        holder.tvStartWorkTime.setText(getValue(item.workStartTime));
        holder.tvEndWorkTime.setText(getValue(item.workEndTime));
        holder.tvMovingTime.setText(getValue(item.runDuration));
        holder.tvIdleTime.setText(getValue(item.idleDuration));
        holder.tvWorkingTime.setText(getValue(item.workDuration));
        holder.tvStayTime.setText(getValue(item.stopDuration));

        holder.tvTotalDistance.setText(getValue(item.dailyDistance));
        // The average fuel consumption view is always cleared, and the separate per-km and
        // idle-based averages are shown below it.
        holder.tvAverageFuelConsumption.setText("");
        holder.tvKmBased.setText(getValue(item.avgKmConsumption));
        holder.tvIdleBased.setText(getValue(item.avgIdleConsumption));
        holder.tvDriverCount.setText(getValue(item.driverCount));
        holder.tvViolatationCount.setText(getValue(item.violationCount));
        holder.tvStayTimeOnWorkout.setText(getValue(item.stopTimeOutOfWork));
        holder.tvDriver.setText(getValue(item.driverName));
        holder.tvPlate.setText(getValue(item.plate));
        holder.tvDate.setText(getValue(item.date));
        holder.tvGroup.setText(getValue(item.group));
        holder.tvFleet.setText(getValue(item.fleet));

        return convertView;
    }

    public class ViewHolder {
        TextView tvStartWorkTime;
        TextView tvEndWorkTime;
        TextView tvMovingTime;
        TextView tvDriver;
        TextView tvIdleTime;
        TextView tvWorkingTime;
        TextView tvStayTime;

        TextView tvTotalDistance;
        TextView tvAverageFuelConsumption;
        TextView tvKmBased;
        TextView tvIdleBased;
        TextView tvDriverCount;
        TextView tvViolatationCount;
        TextView tvStayTimeOnWorkout;

        TextView tvPlate;
        TextView tvDate;
        TextView tvGroup;
        TextView tvFleet;
    }

    public List<ReportVehicleActivitySummary.Detail> getmItems() {
        return mItems;
    }

    public void setmItems(List<ReportVehicleActivitySummary.Detail> mItems) {
        // Both references point at one list. A filter later assigns a new list only to
        // mFilteredItems, so every query still searches the full list.
        this.mItems = mItems;
        this.mFilteredItems = mItems;
    }

    /**
     * Empty, null and literal "null" strings all become the " --- " placeholder; for example
     * "null" gives " --- " and "34 AB 123" stays as it is.
     */
    public String getValue(String value){
        return TextUtils.isEmpty(value) || value.equals("null") ? " --- " : value;
    }

    /**
     * The %s pattern prints the number the same way as String.valueOf would, so 3 becomes "3".
     */
    public String getValue(int value){
        return String.format("%s",value);
    }

    /**
     * A double is printed in Java's default form, so 2.5 becomes "2.5" and 12.0 becomes "12.0".
     */
    public String getValue(double value){
        return String.format("%s",value);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mFilteredItems = (List<ReportVehicleActivitySummary.Detail>) results.values;
                // The list is notified before the callback runs, so the callback sees the new
                // count from getCount.
                notifyDataSetChanged();
                if(afterFilter != null)
                    afterFilter.onFinishedAction();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final List<ReportVehicleActivitySummary.Detail> results = new ArrayList<ReportVehicleActivitySummary.Detail>();
                // Matching is a case-insensitive substring test on the plate; for example the
                // query "ab" keeps a detail whose plate is "34 AB 123".
                String query = constraint.toString().toLowerCase();
                for(int i = 0;i < mItems.size();i++)
                {
                    ReportVehicleActivitySummary.Detail item = mItems.get(i);
                    // A detail whose plate is null is matched as an empty plate.
                    String plate = item.plate == null ? "" : item.plate;
                    if(plate.toLowerCase().contains(query.toString()))
                        results.add(item);
                }
                // The count and values come from the same list of matches, and publishResults
                // installs that list.
                oReturn.count = results.size();
                oReturn.values = results;
                return oReturn;
            }
        };
    }
}
