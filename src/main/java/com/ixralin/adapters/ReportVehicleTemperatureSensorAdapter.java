/*
 * Shows temperature sensor report rows in an Android list, each with time, temperature, address
 * and plate, and lets a query narrow them by plate. setmItems stores the full list in mItems and
 * makes mFilteredItems refer to it. getCount, getItem and getView all read mFilteredItems. The
 * Filter from getFilter scans mItems into a new list, and publishResults swaps that list into
 * mFilteredItems and notifies the view. Row views are reused through a ViewHolder stored in each
 * row's tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.ReportIITemperatureSensorDetailItem;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleTemperatureSensorAdapter extends ArrayAdapter<ReportIITemperatureSensorDetailItem> implements Filterable {

    private Context mContext;
    /**
     * Full source list. The filter always searches it, so clearing the query brings back every
     * row.
     */
    private List<ReportIITemperatureSensorDetailItem> mItems;
    /**
     * Shown list, null until setmItems runs.
     */
    private List<ReportIITemperatureSensorDetailItem> mFilteredItems;

    public ReportVehicleTemperatureSensorAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    /**
     * The row's root is a RelativeLayout, whose background carries the stripe colour.
     */
    public class ViewHolder {
        RelativeLayout rlContent;
        TextView tvDate;
        TextView tvVehicleTemperature;
        TextView tvAddress;
        TextView tvPlate;
    }

    @Override
    public int getCount() {
        // No list set yet counts as an empty list.
        if (mFilteredItems == null)
            return 0;
        else
            return mFilteredItems.size();
    }

    @Override
    public ReportIITemperatureSensorDetailItem getItem(int position) {
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // A row is inflated only when there is none to recycle. Its holder is stored as the
            // tag, and later binds read that tag back.
            convertView = inflater.inflate(R.layout.item_report_temperature_sensor_detail, parent, false);
            holder = new ViewHolder();
            holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rlContent);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvVehicleTemperature = (TextView) convertView.findViewById(R.id.tvVehicleTemperature);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvPlate = (TextView) convertView.findViewById(R.id.tvPlate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportIITemperatureSensorDetailItem reportIITemperatureSensorDetailItem = getItem(position);
        // The item's time value fills the tvDate field, and empty text replaces a missing value.
        holder.tvDate.setText(!TextUtils.isEmpty(reportIITemperatureSensorDetailItem.time) && reportIITemperatureSensorDetailItem.time != "null" ? reportIITemperatureSensorDetailItem.time : "");
        // A null temperature is shown as 0 through the temperaturevalue format string.
        holder.tvVehicleTemperature.setText(mContext.getString(R.string.temperaturevalue, reportIITemperatureSensorDetailItem.temperature == null ? 0 : reportIITemperatureSensorDetailItem.temperature));
        holder.tvAddress.setText(!TextUtils.isEmpty(reportIITemperatureSensorDetailItem.address) && reportIITemperatureSensorDetailItem.address != "null" ? reportIITemperatureSensorDetailItem.address : "");
        holder.tvPlate.setText(!TextUtils.isEmpty(reportIITemperatureSensorDetailItem.plate) && reportIITemperatureSensorDetailItem.plate != "null" ? reportIITemperatureSensorDetailItem.plate : "");
        // Even and odd positions get different background colours. Both branches set a colour so a
        // reused row is always repainted.
        if (position % 2 == 0) {
            holder.rlContent.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            holder.rlContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    public List<ReportIITemperatureSensorDetailItem> getmItems() {
        return mItems;
    }

    public void setmItems(List<ReportIITemperatureSensorDetailItem> mItems) {
        // Both fields share one list, so all rows show until a filter result arrives. This method
        // does not notify the view.
        this.mItems = mItems;
        mFilteredItems = mItems;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                // Runs on the UI thread after performFiltering and makes the view read the new
                // subset.
                mFilteredItems = (List<ReportIITemperatureSensorDetailItem>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                List<ReportIITemperatureSensorDetailItem> filteredItems = new ArrayList<>();
                // The query and the plate are lowercased, so "ab" and "AB" both match plate "34 Ab
                // 12". An empty query keeps every item.
                charSequence = charSequence.toString().toLowerCase();
                for (int i = 0; i < mItems.size(); i++) {
                    ReportIITemperatureSensorDetailItem item = mItems.get(i);
                    // A null plate counts as empty text and matches only an empty query.
                    if ((item.plate == null ? "" : item.plate).toLowerCase().contains(charSequence.toString())) {
                        filteredItems.add(item);
                    }
                }
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
                return filterResults;
            }
        };
    }
}
