/*
 * Lists driver activity summary rows and filters them by text. setmItems stores one list as both
 * the full list and the filtered list. getCount, getItem and getView read only the filtered list,
 * and the Filter rebuilds that list from the full one by matching startTime. Rows reuse recycled
 * views through a ViewHolder kept in the view tag. They blank out empty strings and the literal
 * string "null", and they alternate background colours. Before setmItems is called the adapter
 * reports zero rows.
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
import com.ixralin.pojos.ReportDriverActivitySummaryItem;

import java.util.ArrayList;
import java.util.List;

public class ReportDriverActivitySummaryAdapter extends ArrayAdapter<ReportDriverActivitySummaryItem> implements Filterable {

    private Context mContext;
    private List<ReportDriverActivitySummaryItem> mItems,mFilteredItems;

    public ReportDriverActivitySummaryAdapter(Context context, int resource) {
        super(context, resource);
        mContext=context;
    }

    @Override
    public int getCount() {
        // A null filtered list counts as zero rows, so the list is simply empty until setmItems
        // runs.
        return mFilteredItems == null ? 0 :mFilteredItems.size();
    }

    @Override
    public ReportDriverActivitySummaryItem getItem(int position) {
        // The position indexes the filtered list, not the full one; after a filter, position 0 is
        // the first item that matched.
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating the row and looking up its views happen only for a new row; a recycled view
        // returns its cached holder from its tag.
        if (convertView == null) {
            convertView =  LayoutInflater.from(mContext)
                    .inflate(R.layout.item_report_driver_activity_summary, parent, false);
            holder = new ViewHolder();
            holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            holder.tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTime);
            holder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
            holder.tvCode= (TextView) convertView.findViewById(R.id.tvCode);
            holder.tvWorkDuration = (TextView) convertView.findViewById(R.id.tvWorkDuration);
            holder.tvStopDuration = (TextView) convertView.findViewById(R.id.tvStopDuration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportDriverActivitySummaryItem item = getItem(position);
        // Each field is shown as it is unless it is empty, null or the literal string "null",
        // which all show as empty text; for example "null" becomes "" and "08:15" stays "08:15".
        holder.tvStartTime.setText(!TextUtils.isEmpty(item.startTime) && !item.startTime.equals("null") ? item.startTime : "");
        holder.tvEndTime.setText(!TextUtils.isEmpty(item.endTime) && !item.endTime.equals("null") ? item.endTime : "");
        holder.tvDistance.setText(!TextUtils.isEmpty(item.distance) && !item.distance.equals("null") ? item.distance : "");
        holder.tvCode.setText(!TextUtils.isEmpty(item.code) && !item.code.equals("null") ? item.code : "");
        holder.tvWorkDuration.setText(!TextUtils.isEmpty(item.workDuration) && !item.workDuration.equals("null") ? item.workDuration : "");
        holder.tvStopDuration.setText(!TextUtils.isEmpty(item.stopDuration) && !item.stopDuration.equals("null") ? item.stopDuration : "");

        // The colour is set on every bind because a recycled view may still carry the other
        // colour. Even positions are grey and odd positions are white, so positions 0, 1 and 2
        // show grey, white and grey.
        if (position % 2 == 0) {
            holder.llContent.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            holder.llContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    public class ViewHolder {
        LinearLayout llContent;
        TextView tvStartTime;
        TextView tvEndTime;
        TextView tvDistance;
        TextView tvCode;
        TextView tvWorkDuration;
        TextView tvStopDuration;
    }

    public List<ReportDriverActivitySummaryItem> getmItems() {
        return mItems;
    }

    public void setmItems(List<ReportDriverActivitySummaryItem> mItems) {
        this.mItems = mItems;
        // Both fields point at the same list, and filtering later assigns a new list only to
        // mFilteredItems. Each filter therefore runs against the full list that was set here.
        this.mFilteredItems = mItems;
    }

    @Override
    public Filter getFilter() {
        return  new Filter(){

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This step swaps in the matched list and then notifies the list view, so it
                // redraws with the new count and items.
                mFilteredItems = (List<ReportDriverActivitySummaryItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final List<ReportDriverActivitySummaryItem> results = new ArrayList<ReportDriverActivitySummaryItem>();
                // Matching is a case-insensitive substring test on startTime; for example the
                // query "08" keeps an item with startTime "08:15" and drops one with "14:20".
                String query = constraint.toString().toLowerCase();
                for(int i = 0;i < mItems.size();i++)
                {
                    ReportDriverActivitySummaryItem item = mItems.get(i);
                    if(item.startTime.toLowerCase().contains(query.toString()))
                        results.add(item);
                }
                // The count and values describe the same new list, which publishResults then
                // installs as the filtered list.
                oReturn.count = results.size();
                oReturn.values = results;
                return oReturn;
            }
        };
    }
}
