/*
 * Shows vehicle violation report rows in an Android list, each with time, violation type and
 * address. A query narrows the rows by violation type, ignoring case. setmItems stores the full
 * list in mItems and makes mFilteredItems refer to it; getCount, getItem and getView read
 * mFilteredItems. The Filter from getFilter scans mItems into a new list, which publishResults
 * swaps into mFilteredItems before notifying the view. Row views are reused through a ViewHolder
 * in each row's tag.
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
import com.ixralin.pojos.ReportVehicleViolationDetailItem;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleViolationDetailAdapter extends ArrayAdapter<ReportVehicleViolationDetailItem> implements Filterable {

    private Context mContext;
    /**
     * Full source list. The filter always searches this one, not the current subset.
     */
    private List<ReportVehicleViolationDetailItem> mItems;
    /**
     * Shown list. It is null until setmItems runs, and getCount then reports 0.
     */
    private List<ReportVehicleViolationDetailItem> mFilteredItems;

    public ReportVehicleViolationDetailAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    public class ViewHolder {
        RelativeLayout rlContent;
        TextView tvDate;
        TextView tvDesc;
        TextView tvAddress;
    }

    @Override
    public int getCount() {
        if (mFilteredItems == null)
            return 0;
        else
            return mFilteredItems.size();
    }

    @Override
    public ReportVehicleViolationDetailItem getItem(int position) {
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the shown list, so it changes when filtering changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // A row is inflated only when none is available to recycle. Its holder goes into the
            // tag so later binds skip the lookups.
            convertView = inflater.inflate(R.layout.item_report_vehicle_activity_detail, parent, false);
            holder = new ViewHolder();
            holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rlContent);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportVehicleViolationDetailItem reportVehicleViolationDetailItem = getItem(position);
        // The raw time is passed through DateUtils.getDateStrInLocalTimeZone only when it is
        // present. A missing time shows as empty text.
        holder.tvDate.setText(!TextUtils.isEmpty(reportVehicleViolationDetailItem.time) && reportVehicleViolationDetailItem.time != "null" ? DateUtils.getDateStrInLocalTimeZone(reportVehicleViolationDetailItem.time) : "");
        holder.tvDesc.setText(!TextUtils.isEmpty(reportVehicleViolationDetailItem.violationType) && reportVehicleViolationDetailItem.violationType != "null" ? reportVehicleViolationDetailItem.violationType : "");
        holder.tvAddress.setText(!TextUtils.isEmpty(reportVehicleViolationDetailItem.address) && reportVehicleViolationDetailItem.address != "null" ? reportVehicleViolationDetailItem.address : "");
        // Alternating background colours by even or odd position. Both branches set a colour so
        // recycled rows are repainted.
        if (position % 2 == 0) {
            holder.rlContent.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            holder.rlContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    public List<ReportVehicleViolationDetailItem> getmItems() {
        return mItems;
    }

    public void setmItems(List<ReportVehicleViolationDetailItem> mItems) {
        // Both fields share one list until a filter result replaces mFilteredItems. No
        // notification is sent here.
        this.mItems = mItems;
        mFilteredItems = mItems;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                // Runs on the UI thread and makes getCount and getView read the filtered list.
                mFilteredItems = (List<ReportVehicleViolationDetailItem>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                List<ReportVehicleViolationDetailItem> filteredItems = new ArrayList<>();
                // The query and the violation type are both lowercased. For example, query "Speed"
                // becomes "speed" and matches the type "Over Speed". An empty query keeps every
                // item.
                charSequence = charSequence.toString().toLowerCase();
                for (int i = 0; i < mItems.size(); i++) {
                    ReportVehicleViolationDetailItem item = mItems.get(i);
                    if (item.violationType.toLowerCase().contains(charSequence.toString())) {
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
