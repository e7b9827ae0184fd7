/*
 * Shows cruise computer summary rows of date, km, GPS km, work time and fuel, and filters them by
 * date text. setmItems stores the full list and points the displayed list at it. getCount, getItem
 * and getView read the displayed list only. The Filter from getFilter scans the full list and
 * returns the matches. publishResults replaces the displayed list with them and calls
 * notifyDataSetChanged. mItems is never changed by filtering, so each query is matched against
 * every record.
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
import com.ixralin.pojos.ReportVehicleCruiseComputerSummaryItem;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleCruiseComputerSummaryAdapter extends ArrayAdapter<ReportVehicleCruiseComputerSummaryItem> implements Filterable {
    private Context mContext;
    /**
     * Full list from setmItems. The filter always reads from this list.
     */
    private List<ReportVehicleCruiseComputerSummaryItem> mItems;
    /**
     * Displayed list. It is null before setmItems, and after filtering it is the match list.
     */
    private List<ReportVehicleCruiseComputerSummaryItem> mFilteredItems;


    public ReportVehicleCruiseComputerSummaryAdapter(Context ctx, int resource) {
        super(ctx, resource);
        mContext = ctx;
    }

    @Override
    public int getCount() {
        // Zero rows until setmItems has been called.
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    @Override
    public ReportVehicleCruiseComputerSummaryItem getItem(int position) {
        // Position indexes the displayed list, which may be a filtered subset of mItems.
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated. Recycled rows reuse the
        // ViewHolder stored in their tag.
        if(convertView == null){
            convertView = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.item_report_cruise_computer_summary, parent, false);

            holder = new ViewHolder();
            holder.llContent = convertView.findViewById(R.id.llContent);
            holder.tvDate = convertView.findViewById(R.id.tvDate);
            holder.tvKm = convertView.findViewById(R.id.tvKm);
            holder.tvGpsKm = convertView.findViewById(R.id.tvGpsKm);
            holder.tvWorkTimeHour = convertView.findViewById(R.id.tvWorkTimeHour);
            holder.tvFuelLiter = convertView.findViewById(R.id.tvFuelLiter);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportVehicleCruiseComputerSummaryItem item = getItem(position);

        // An empty value or the literal text "null" is shown as an empty cell. Every value is set
        // on each bind, so a recycled row keeps nothing from its last record.
        holder.tvDate.setText(
                (!TextUtils.isEmpty(item.date) && !"null".equals(item.date)) ? item.date : ""
        );
        holder.tvKm.setText(
                (!TextUtils.isEmpty(item.km) && !"null".equals(item.km)) ? item.km : ""
        );
        holder.tvGpsKm.setText(
                (!TextUtils.isEmpty(item.gpsKm) && !"null".equals(item.gpsKm)) ? item.gpsKm : ""
        );
        // The work-time cell shows totalWorkTimeOfMu as given, with the same empty and "null"
        // handling.
        holder.tvWorkTimeHour.setText(
                (!TextUtils.isEmpty(item.totalWorkTimeOfMu) && !"null".equals(item.totalWorkTimeOfMu)) ? item.totalWorkTimeOfMu : ""
        );
        holder.tvFuelLiter.setText(
                (!TextUtils.isEmpty(item.fuelUsed) && !"null".equals(item.fuelUsed)) ? item.fuelUsed : ""
        );

        // Stripes follow the displayed position: even rows get #e6e5eb and odd rows white. Both
        // branches set a color so that recycled rows are repainted.
        if(position % 2 == 0){
            holder.llContent.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            holder.llContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    public List<ReportVehicleCruiseComputerSummaryItem> getmItems() {
        return mItems;
    }
    /**
     * Clears any active filter, because both fields now refer to the same list object. The caller
     * must notify the list view if it is already showing.
     */
    public void setmItems(List<ReportVehicleCruiseComputerSummaryItem> mItems) {
        this.mItems = mItems;
        this.mFilteredItems = mItems;
    }

    public class ViewHolder {
        LinearLayout llContent;
        TextView tvDate;
        TextView tvKm;
        TextView tvGpsKm;
        TextView tvWorkTimeHour;
        TextView tvFuelLiter;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread. The match list replaces the displayed list, and the
                // list view then rebinds its rows.
                mFilteredItems = (List) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                List<ReportVehicleCruiseComputerSummaryItem> resultList = new ArrayList<>();
                // Both the query and each date are lower-cased, so case is ignored. An empty query
                // keeps every row. For example, "MAR" becomes "mar" and matches any date text
                // containing "mar" in any case.
                String queryStr = charSequence.toString().toLowerCase();
                for(int i = 0; i < mItems.size(); i++){
                    ReportVehicleCruiseComputerSummaryItem item = mItems.get(i);
                    // The date is read without a null check, so every item in mItems needs a
                    // non-null date here.
                    if(item.date.toLowerCase().contains(queryStr.toString())){
                        resultList.add(item);
                    }
                }
                results.count = resultList.size();
                results.values = resultList;

                return results;
            }
        };
    }
}
