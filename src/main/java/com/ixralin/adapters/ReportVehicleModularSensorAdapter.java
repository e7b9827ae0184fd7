/*
 * Shows modular sensor report rows in an Android list, one row per item, and lets a text query
 * narrow them by plate. Rows come from setmItems, which stores the full list in mItems and makes
 * mFilteredItems refer to that same list. getCount, getItem and getView all read mFilteredItems.
 * The Filter from getFilter scans mItems and builds a new list, which publishResults puts into
 * mFilteredItems before notifying the list, so the full list stays available for the next query.
 * Row views are reused through a ViewHolder kept in each row's tag.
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
import com.ixralin.pojos.ReportModularSensorDetailItem;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleModularSensorAdapter extends ArrayAdapter<ReportModularSensorDetailItem> implements Filterable {

    private Context mContext;
    /**
     * Full source list given to setmItems. The filter searches this list, not the shown subset, so
     * a wider query brings hidden rows back.
     */
    private List<ReportModularSensorDetailItem> mItems;
    /**
     * Rows actually shown. It is null until setmItems runs, and getCount then reports 0.
     */
    private List<ReportModularSensorDetailItem> mFilteredItems;

    /**
     * The resource id only goes to ArrayAdapter. getView inflates its own fixed layout, and items
     * come from setmItems rather than from the superclass's list.
     */
    public ReportVehicleModularSensorAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        LinearLayout llContent;
        TextView tvPlate;
        TextView tvDate;
        TextView tvMinCalculatedValue;
        TextView tvMaxCalculatedValue;
        TextView tvAddress;
        TextView tvDT4924DigitalTempSensor;
    }

    @Override
    public int getCount() {
        if (mFilteredItems == null)
            return 0;
        else
            return mFilteredItems.size();
    }

    @Override
    public ReportModularSensorDetailItem getItem(int position) {
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so the same item can get a
        // different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated with
        // attachToRoot false and its holder is stored as the tag. Otherwise the tag stored here
        // earlier is read back.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_report_modular_sensor_detail, parent, false);
            holder = new ViewHolder();
            holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            holder.tvPlate = (TextView) convertView.findViewById(R.id.tvPlate);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvMinCalculatedValue = (TextView) convertView.findViewById(R.id.tvMinCalculatedValue);
            holder.tvMaxCalculatedValue = (TextView) convertView.findViewById(R.id.tvMaxCalculatedValue);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvDT4924DigitalTempSensor = (TextView) convertView.findViewById(R.id.tvDT4924DigitalTempSensor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportModularSensorDetailItem reportModularSensorDetailItem = getItem(position);
        // Every text field is set on each bind, falling back to an empty string when the value is
        // missing, so a recycled row never keeps the previous item's text.
        holder.tvDate.setText(!TextUtils.isEmpty(reportModularSensorDetailItem.date) && reportModularSensorDetailItem.date != "null" ? reportModularSensorDetailItem.date : "");
        holder.tvPlate.setText(!TextUtils.isEmpty(reportModularSensorDetailItem.plate) && reportModularSensorDetailItem.plate != "null" ? reportModularSensorDetailItem.plate : "");
        // A null min or max value is shown as 0. The (Object) cast keeps both branches as objects,
        // so a non-null value reaches the format string as it is.
        holder.tvMinCalculatedValue.setText(mContext.getString(R.string.temperaturevalue, reportModularSensorDetailItem.minCalculatedValue == null ? (Object) 0 : reportModularSensorDetailItem.minCalculatedValue));
        holder.tvMaxCalculatedValue.setText(mContext.getString(R.string.temperaturevalue, reportModularSensorDetailItem.maxCalculatedValue == null ? (Object) 0 : reportModularSensorDetailItem.maxCalculatedValue));
        holder.tvAddress.setText(!TextUtils.isEmpty(reportModularSensorDetailItem.address) && reportModularSensorDetailItem.address != "null" ? reportModularSensorDetailItem.address : "");
        holder.tvDT4924DigitalTempSensor.setText(!TextUtils.isEmpty(reportModularSensorDetailItem.dt4924TemperatureSensor) && reportModularSensorDetailItem.dt4924TemperatureSensor != "null" ? reportModularSensorDetailItem.dt4924TemperatureSensor : "");
        // Even positions get one background colour and odd positions the other, which gives
        // alternating stripes. Both branches set a colour, so a recycled row never keeps its old
        // one.
        if (position % 2 == 0) {
            holder.llContent.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            holder.llContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    public List<ReportModularSensorDetailItem> getmItems() {
        return mItems;
    }

    public void setmItems(List<ReportModularSensorDetailItem> mItems) {
        // Both fields now refer to the same list object, so every item shows until a filter result
        // arrives. No notifyDataSetChanged is called here.
        this.mItems = mItems;
        mFilteredItems = mItems;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                // Runs on the UI thread after performFiltering. Swapping the reference and then
                // notifying makes getCount and getView read the new subset.
                mFilteredItems = (List<ReportModularSensorDetailItem>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread and builds a fresh list, leaving mItems unchanged.
                FilterResults filterResults = new FilterResults();
                List<ReportModularSensorDetailItem> filteredItems = new ArrayList<ReportModularSensorDetailItem>();
                // The query and the plate are both lowercased, so matching ignores case. For
                // example, query "AB" becomes "ab" and matches plate "34 Ab 12". An empty query
                // keeps every item, because any string contains the empty string.
                charSequence = charSequence.toString().toLowerCase();
                for (int i = 0; i < mItems.size(); i++) {
                    ReportModularSensorDetailItem item = mItems.get(i);
                    // A null plate is treated as empty text, so it matches only an empty query.
                    if ((item.plate == null ? "" : item.plate).toLowerCase().contains(
                            charSequence.toString())) {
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
