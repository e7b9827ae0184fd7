/*
 * Shows cruise computer detail records, one row per record, and filters them by plate text.
 * setmItems stores the full list and points the displayed list at that same list object. getCount,
 * getItem and getView read only the displayed list, so nothing shows until setmItems has run. The
 * Filter from getFilter scans the full list and returns the matches. publishResults then replaces
 * the displayed list with them and calls notifyDataSetChanged, so the list view binds its rows
 * again. Filtering never replaces mItems, so each new query is matched against every record again.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.ReportCruiseComputerDetailItem;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleCruiseComputerAdapter extends ArrayAdapter<ReportCruiseComputerDetailItem> implements Filterable {
    private Context mContext;
    /**
     * Full record list as last passed to setmItems. The filter reads it but never changes it.
     */
    private List<ReportCruiseComputerDetailItem> mItems;
    /**
     * Records currently shown. This is either the same list object as mItems or the match list
     * from the last filter run. It is null until setmItems is called.
     */
    private List<ReportCruiseComputerDetailItem> mFilteredItems;


    public ReportVehicleCruiseComputerAdapter(Context ctx, int resource) {
        super(ctx, resource);
        mContext = ctx;
    }

    @Override
    public int getCount() {
        // A null displayed list counts as zero rows, so the list view shows nothing before
        // setmItems.
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    @Override
    public ReportCruiseComputerDetailItem getItem(int position) {
        // Position indexes the displayed list. After a filter, position 0 is the first match, not
        // the first record of mItems.
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so the same record gets a different id when filtering
        // changes which records come before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder as its tag, so the inflate and lookups
        // below run only when a row is created for the first time.
        if(convertView == null){
            // attachToRoot is false because the list view attaches the returned row itself. The
            // parent is still passed so the layout params of the row root are applied.
            convertView = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.item_report_cruise_computer_detail, parent, false);

            holder = new ViewHolder();
            holder.llContent = convertView.findViewById(R.id.llContent);

            holder.rlContent1 = convertView.findViewById(R.id.rlContent1);
            holder.rlContent2 = convertView.findViewById(R.id.rlContent2);
            holder.rlContent3 = convertView.findViewById(R.id.rlContent3);
            holder.rlContent4 = convertView.findViewById(R.id.rlContent4);
            holder.rlContent5 = convertView.findViewById(R.id.rlContent5);

            holder.tvMessageIncomingDate = convertView.findViewById(R.id.tvMessageIncomingDate);
            holder.tvMessageIncomingTime = convertView.findViewById(R.id.tvMessageIncomingTime);
            holder.tvFleet = convertView.findViewById(R.id.tvFleet);
            holder.tvGroup = convertView.findViewById(R.id.tvGroup);
            holder.tvPlate = convertView.findViewById(R.id.tvPlate);
            holder.tvDriver = convertView.findViewById(R.id.tvDriver);
            holder.tvSensorName1 = convertView.findViewById(R.id.tvSensorName1);
            holder.tvSensorValue1 = convertView.findViewById(R.id.tvSensorValue1);
            holder.tvSensorName2 = convertView.findViewById(R.id.tvSensorName2);
            holder.tvSensorValue2 = convertView.findViewById(R.id.tvSensorValue2);
            holder.tvSensorName3 = convertView.findViewById(R.id.tvSensorName3);
            holder.tvSensorValue3 = convertView.findViewById(R.id.tvSensorValue3);
            holder.tvSensorName4 = convertView.findViewById(R.id.tvSensorName4);
            holder.tvSensorValue4 = convertView.findViewById(R.id.tvSensorValue4);
            holder.tvSensorName5 = convertView.findViewById(R.id.tvSensorName5);
            holder.tvSensorValue5 = convertView.findViewById(R.id.tvSensorValue5);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportCruiseComputerDetailItem item = getItem(position);

        // Each text field shows an empty cell when its value is empty or is the literal text
        // "null". For example, a plate of "null" shows blank rather than that word.
        holder.tvMessageIncomingDate.setText(
                (!TextUtils.isEmpty(item.messageIncomingDate) && !"null".equals(item.messageIncomingDate)) ? item.messageIncomingDate : ""
        );
        holder.tvMessageIncomingTime.setText(
                (!TextUtils.isEmpty(item.messageIncomingTime) && !"null".equals(item.messageIncomingTime)) ? item.messageIncomingTime : ""
        );
        holder.tvFleet.setText(
                (!TextUtils.isEmpty(item.fleet) && !"null".equals(item.fleet)) ? item.fleet : ""
        );
        holder.tvGroup.setText(
                (!TextUtils.isEmpty(item.group) && !"null".equals(item.group)) ? item.group : ""
        );
        holder.tvPlate.setText(
                (!TextUtils.isEmpty(item.plate) && !"null".equals(item.plate)) ? item.plate : ""
        );
        holder.tvDriver.setText(
                (!TextUtils.isEmpty(item.driverName) && !"null".equals(item.driverName)) ? item.driverName : ""
        );

        // A sensor slot is hidden when its name is null. The VISIBLE call in the else branch is
        // needed because a recycled row may have hidden this slot for an earlier record.
        if(item.getSensorName1() == null){
            holder.rlContent1.setVisibility(View.GONE);
        } else {
            holder.rlContent1.setVisibility(View.VISIBLE);
            holder.tvSensorName1.setText(item.getSensorName1());
            holder.tvSensorValue1.setText(item.getSensorValue1());
        }

        if(item.getSensorName2() == null){
            holder.rlContent2.setVisibility(View.GONE);
        } else {
            holder.rlContent2.setVisibility(View.VISIBLE);
            holder.tvSensorName2.setText(item.getSensorName2());
            holder.tvSensorValue2.setText(item.getSensorValue2());
        }

        if(item.getSensorName3() == null){
            holder.rlContent3.setVisibility(View.GONE);
        } else {
            holder.rlContent3.setVisibility(View.VISIBLE);
            holder.tvSensorName3.setText(item.getSensorName3());
            holder.tvSensorValue3.setText(item.getSensorValue3());
        }

        if(item.getSensorName4() == null){
            holder.rlContent4.setVisibility(View.GONE);
        } else {
            holder.rlContent4.setVisibility(View.VISIBLE);
            holder.tvSensorName4.setText(item.getSensorName4());
            holder.tvSensorValue4.setText(item.getSensorValue4());
        }
        if(item.getSensorName5() == null){
            holder.rlContent5.setVisibility(View.GONE);
        } else {
            holder.rlContent5.setVisibility(View.VISIBLE);
            holder.tvSensorName5.setText(item.getSensorName5());
            holder.tvSensorValue5.setText(item.getSensorValue5());
        }

        // Stripes follow the position in the displayed list: position 0 gets #e6e5eb, position 1
        // white, position 2 #e6e5eb again. Both branches set a color because a recycled row keeps
        // the color from its last use.
        if(position % 2 == 0){
            holder.llContent.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            holder.llContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    /**
     * Returns the full list, not the filtered one.
     */
    public List<ReportCruiseComputerDetailItem> getmItems() {
        return mItems;
    }
    /**
     * Clears any active filter, because both fields now refer to the caller's list object. This
     * method does not call notifyDataSetChanged itself.
     */
    public void setmItems(List<ReportCruiseComputerDetailItem> mItems) {
        this.mItems = mItems;
        this.mFilteredItems = mItems;
    }

    /**
     * Holds the row's child views so a recycled row can be rebound without any findViewById calls.
     * It is stored as the row view's tag.
     */
    public class ViewHolder {
        LinearLayout llContent;
        RelativeLayout rlContent1;
        RelativeLayout rlContent2;
        RelativeLayout rlContent3;
        RelativeLayout rlContent4;
        RelativeLayout rlContent5;

        TextView tvMessageIncomingDate;
        TextView tvMessageIncomingTime;
        TextView tvFleet;
        TextView tvGroup;
        TextView tvPlate;
        TextView tvDriver;

        TextView tvSensorName1;
        TextView tvSensorValue1;
        TextView tvSensorName2;
        TextView tvSensorValue2;
        TextView tvSensorName3;
        TextView tvSensorValue3;
        TextView tvSensorName4;
        TextView tvSensorValue4;
        TextView tvSensorName5;
        TextView tvSensorValue5;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mFilteredItems = (List) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                List<ReportCruiseComputerDetailItem> resultList = new ArrayList<>();
                // The query is lower-cased once and each plate is lower-cased before the contains
                // check, so matching ignores case. An empty query is contained in every string, so
                // it keeps every record.
                String query = charSequence.toString().toLowerCase();
                // Runs on the Filter's worker thread and reads mItems directly. It needs setmItems
                // to have been called first; a null plate is treated as empty.
                for(int i = 0; i < mItems.size(); i++){
                    ReportCruiseComputerDetailItem item = mItems.get(i);
                    // Example: for the query "AB", the query becomes "ab" and a plate "34 AB 12"
                    // becomes "34 ab 12", so the record is kept. A null plate becomes "" and only
                    // matches an empty query.
                    if((item.plate == null ? "" : item.plate).toLowerCase().contains(query.toString())){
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
