/*
 * Supplies a list widget with fuel-load summary rows, binding driver, amount, total km and fuel
 * company into recycled row views with alternating backgrounds. Rows come from a filtered list
 * that starts as the full list passed to setmItems; before that call the count is zero. The filter
 * from getFilter checks each item of the full list for a driver containing the query, ignoring
 * case. It then publishes the matches as the new filtered list and asks the widget to redraw.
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
import com.ixralin.pojos.ReportFuelLoadSummaryItem;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleFuelLoadSummaryAdapter extends ArrayAdapter<ReportFuelLoadSummaryItem> implements Filterable {

    /**
     * Used only to obtain a LayoutInflater when a row has to be created.
     */
    private Context mContext;
    /**
     * Complete list; searches always scan this, never the previous result.
     */
    private List<ReportFuelLoadSummaryItem> mItems;
    /**
     * List the widget actually displays; it is replaced by filter results and reset by setmItems.
     */
    private List<ReportFuelLoadSummaryItem> mFilteredItems;

    /**
     * The superclass receives the resource id, but rows come from the summary row layout inflated
     * in getView.
     */
    public ReportVehicleFuelLoadSummaryAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    @Override
    public int getCount() {
        // Zero rows are reported while no list has been set.
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    @Override
    public ReportFuelLoadSummaryItem getItem(int position) {
        // Position refers to the filtered list, not the full one.
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions in the shown list, so they are not stable across searches.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Inflates and caches child views only for brand-new rows; recycled rows take their holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report_fuel_load_summary, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            viewHolder.tvDriver = (TextView) convertView.findViewById(R.id.tvDriver);
            viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
            viewHolder.tvTotalKm = (TextView) convertView.findViewById(R.id.tvTotalKm);
            viewHolder.tvFuelCompany = (TextView) convertView.findViewById(R.id.tvFuelCompany);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReportFuelLoadSummaryItem item = getItem(position);

        // Null, empty or "null" text is shown as an empty field; any other value is shown as it
        // is.
        viewHolder.tvDriver.setText(!TextUtils.isEmpty(item.driver) && !"null".equals(item.driver) ? item.driver : "");
        viewHolder.tvAmount.setText(!TextUtils.isEmpty(item.amount) && !"null".equals(item.amount) ? item.amount : "");
        viewHolder.tvTotalKm.setText(!TextUtils.isEmpty(item.totalKm) && !"null".equals(item.totalKm) ? item.totalKm : "");
        viewHolder.tvFuelCompany.setText(!TextUtils.isEmpty(item.fuelCompany) && !"null".equals(item.fuelCompany) ? item.fuelCompany : "");

        // Stripes are based on position in the shown list: position 0 is grey and position 1 is
        // white.
        if (position % 2 == 0) {
            viewHolder.llContent.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            viewHolder.llContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    public class ViewHolder {
        LinearLayout llContent;
        TextView tvDriver;
        TextView tvAmount;
        TextView tvTotalKm;
        TextView tvFuelCompany;
    }

    public List<ReportFuelLoadSummaryItem> getmItems() {
        return mItems;
    }

    /**
     * Makes the shown list the same object as the full list, dropping any active search; the
     * caller must call notifyDataSetChanged to see the change.
     */
    public void setmItems(List<ReportFuelLoadSummaryItem> mItems) {
        this.mItems = mItems;
        mFilteredItems = mItems;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after filtering and replaces the shown list with the new
                // match list.
                mFilteredItems = (List<ReportFuelLoadSummaryItem>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                List<ReportFuelLoadSummaryItem> filteredItems = new ArrayList<>();
                // With an empty query every item matches, so clearing the search box restores all
                // rows.
                String filterString = charSequence.toString().toLowerCase();

                // For example, drivers "xy" and "zz" with query "Y" yield a one-item list holding
                // "xy".
                for (int i = 0; i < mItems.size(); i++) {

                    ReportFuelLoadSummaryItem item = mItems.get(i);

                    if (item.driver.toLowerCase().contains(filterString.toString())) {
                        filteredItems.add(item);
                    }
                }

                // The count mirrors the match list size; publishResults itself only uses values.
                results.count = filteredItems.size();
                results.values = filteredItems;

                return results;
            }
        };
    }
}
