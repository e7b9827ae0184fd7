/*
 * Lists vehicle activity detail rows, showing date, description and address, and filters them by
 * message type. setmItems makes one list both the full list and the filtered list. getCount,
 * getItem and getView read only the filtered list, and the Filter builds a new filtered list from
 * the full list. Rows reuse recycled views through a ViewHolder in the view tag, and they
 * alternate background colours by position. Before setmItems is called the count is zero.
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
import com.ixralin.pojos.ReportVehicleActivityDetailItem;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleActivityDetailAdapter extends ArrayAdapter<ReportVehicleActivityDetailItem> implements Filterable {

    private Context mContext;
    private List<ReportVehicleActivityDetailItem> mItems,mFilteredItems;

    public ReportVehicleActivityDetailAdapter(Context context, int resource) {
        super(context, resource);
        mContext=context;
    }

    @Override
    public int getCount() {
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    @Override
    public ReportVehicleActivityDetailItem getItem(int position) {
        // The position refers to the filtered list, so it shifts whenever a filter narrows the
        // rows.
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView =  LayoutInflater.from(mContext)
                    .inflate(R.layout.item_report_vehicle_activity_detail, parent, false);
            holder = new ViewHolder();
            holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rlContent);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportVehicleActivityDetailItem item = getItem(position);
        // Empty, null and literal "null" values all show as empty text. The date view shows the
        // item's time field and the description view shows its messageType.
        holder.tvDate.setText(!TextUtils.isEmpty(item.time) && !item.time.equals("null") ? item.time : "");
        holder.tvDesc.setText(!TextUtils.isEmpty(item.messageType) && !item.messageType.equals("null") ? item.messageType : "");
        holder.tvAddress.setText(!TextUtils.isEmpty(item.address) && !item.address.equals("null") ? item.address : "");

        // The colour is reset on each bind so that recycled rows take the colour of their new
        // position: grey for even positions and white for odd ones.
        if (position % 2 == 0) {
            holder.rlContent.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            holder.rlContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    public class ViewHolder {
        RelativeLayout rlContent;
        TextView tvDate;
        TextView tvDesc;
        TextView tvAddress;
    }

    public List<ReportVehicleActivityDetailItem> getmItems() {
        return mItems;
    }

    public void setmItems(List<ReportVehicleActivityDetailItem> mItems) {
        this.mItems = mItems;
        // The filtered list starts as the same object as the full list. Filtering replaces only
        // the filtered reference, so the full list stays available for the next query.
        this.mFilteredItems = mItems;
    }

    @Override
    public Filter getFilter() {
        return new Filter(){

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The new matches are installed and the list view is told to redraw them.
                mFilteredItems = (List<ReportVehicleActivityDetailItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final List<ReportVehicleActivityDetailItem> results = new ArrayList<ReportVehicleActivityDetailItem>();
                // Matching is a case-insensitive substring test on messageType; for example the
                // query "stop" keeps an item whose messageType is "Vehicle Stopped".
                String query = constraint.toString().toLowerCase();
                for(int i = 0;i < mItems.size();i++)
                {
                    ReportVehicleActivityDetailItem item = mItems.get(i);
                    if(item.messageType.toLowerCase().contains(query.toString()))
                        results.add(item);
                }
                // The count and values come from the same new list of matches.
                oReturn.count = results.size();
                oReturn.values = results;
                return oReturn;
            }
        };
    }
}
