/*
 * Supplies a list widget with fuel-load detail rows, one per item, showing date, driver, amount,
 * station and fuel company. It keeps two lists: the full list handed in through setmItems, and a
 * filtered list that getCount, getItem and getView read. Until setmItems is called the filtered
 * list is null and the adapter reports zero rows. The filter from getFilter builds a new list of
 * the full-list items whose driver contains the query, ignoring case. It then swaps that list in
 * as the filtered list and refreshes the widget.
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
import com.ixralin.pojos.ReportFuelLoadDetailItem;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleFuelLoadDetailAdapter extends ArrayAdapter<ReportFuelLoadDetailItem> implements Filterable {

    /**
     * Kept so getView can build a LayoutInflater for new rows.
     */
    private Context mContext;
    /**
     * Full source list; filtering reads it but never changes it, so every query starts from all
     * items.
     */
    private List<ReportFuelLoadDetailItem> mItems;
    /**
     * Rows currently shown; starts as the same list object as mItems and is replaced by each
     * filter result.
     */
    private List<ReportFuelLoadDetailItem> mFilteredItems;

    /**
     * The resource id only reaches ArrayAdapter; getView inflates its own fixed row layout
     * instead.
     */
    public ReportVehicleFuelLoadDetailAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    @Override
    public ReportFuelLoadDetailItem getItem(int position) {
        // Indexes the filtered list, so after a search position 0 is the first match rather than
        // the first item overall.
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so an item's id changes when the
        // filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A new row is inflated and its child views are looked up once, then cached in the tag;
        // recycled rows reuse the holder and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report_fuel_load_detail, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.tvDriver = (TextView) convertView.findViewById(R.id.tvDriver);
            viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
            viewHolder.tvStation = (TextView) convertView.findViewById(R.id.tvStation);
            viewHolder.tvFuelCompany = (TextView) convertView.findViewById(R.id.tvFuelCompany);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReportFuelLoadDetailItem item = getItem(position);

        // Each field shows blank when it is null, empty or the literal text "null"; for example, a
        // driver of "null" displays as "".
        viewHolder.tvDate.setText(!TextUtils.isEmpty(item.date) && !"null".equals(item.date) ? item.date : "");
        viewHolder.tvDriver.setText(!TextUtils.isEmpty(item.driver) && !"null".equals(item.driver) ? item.driver : "");
        viewHolder.tvAmount.setText(!TextUtils.isEmpty(item.amount) && !"null".equals(item.amount) ? item.amount : "");
        viewHolder.tvStation.setText(!TextUtils.isEmpty(item.station) && !"null".equals(item.station) ? item.station : "");
        viewHolder.tvFuelCompany.setText(!TextUtils.isEmpty(item.fuelCompany) && !"null".equals(item.fuelCompany) ? item.fuelCompany : "");

        // Even positions are grey and odd positions are white, counted in the filtered list, so
        // stripes still alternate after a search.
        if (position % 2 == 0) {
            viewHolder.llContent.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            viewHolder.llContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    public class ViewHolder {
        LinearLayout llContent;
        TextView tvDate;
        TextView tvDriver;
        TextView tvAmount;
        TextView tvStation;
        TextView tvFuelCompany;
    }

    public List<ReportFuelLoadDetailItem> getmItems() {
        return mItems;
    }

    /**
     * Points both lists at the same object, which discards any earlier filter result; no refresh
     * is triggered here, so the caller must notify the adapter.
     */
    public void setmItems(List<ReportFuelLoadDetailItem> mItems) {
        this.mItems = mItems;
        mFilteredItems = mItems;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The Filter class calls this on the UI thread, so replacing the list and
                // notifying the widget here is in step with drawing.
                mFilteredItems = (List<ReportFuelLoadDetailItem>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                List<ReportFuelLoadDetailItem> filteredItems = new ArrayList<>();
                // An empty query matches every item, because contains("") is true, so clearing the
                // search shows all rows again as a fresh list.
                String filterString = charSequence.toString().toLowerCase();

                for (int i = 0; i < mItems.size(); i++) {

                    ReportFuelLoadDetailItem item = mItems.get(i);

                    // Substring match on the lowercased driver; for example, drivers "ab" and "cd"
                    // with query "B" keep only "ab".
                    if (item.driver.toLowerCase().contains(filterString.toString())) {
                        filteredItems.add(item);
                    }
                }

                results.count = filteredItems.size();
                results.values = filteredItems;

                return results;
            }
        };
    }
}
