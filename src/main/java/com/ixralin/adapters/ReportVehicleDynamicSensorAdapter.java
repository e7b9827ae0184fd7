/*
 * Shows dynamic sensor report records and filters them by plate. Each record has a fixed block of
 * known fields and a variable list of extra fields. setmItems stores the full list and points the
 * displayed list at it. getView rebuilds each row's content from the record's field map on every
 * bind. Known keys fill the static block, and each other key adds one row to the dynamic block.
 * The Filter from getFilter scans the full list. publishResults swaps in the matches and calls
 * notifyDataSetChanged, leaving mItems untouched so the next query starts again from every record.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.ReportDynamicSensorDetailItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReportVehicleDynamicSensorAdapter extends ArrayAdapter<ReportDynamicSensorDetailItem> implements Filterable {
    private Context mContext;
    /**
     * Full list from setmItems. The filter reads this list and never changes it.
     */
    private List<ReportDynamicSensorDetailItem> mItems;
    /**
     * Displayed list, either mItems itself or the last filter's matches. It is null before
     * setmItems, which getCount reports as zero rows.
     */
    private List<ReportDynamicSensorDetailItem> mFilteredItems;


    public ReportVehicleDynamicSensorAdapter(Context ctx, int resource) {
        super(ctx, resource);
        mContext = ctx;
    }

    @Override
    public int getCount() {
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    @Override
    public ReportDynamicSensorDetailItem getItem(int position) {
        // Position indexes the displayed list, not mItems.
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only the two containers are held in the ViewHolder. Their children are rebuilt on every
        // bind.
        if(convertView == null){
            convertView = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.item_report_dynamic_sensor_detail, parent, false);

            holder = new ViewHolder();
            holder.llContentStatic = convertView.findViewById(R.id.llContentStatic);
            holder.llContentDynamic = convertView.findViewById(R.id.llContentDynamic);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row still holds the children added for its previous record. Clearing both
            // containers first keeps a new bind from stacking a second static block and extra
            // field rows on top of the old ones.
            holder.llContentStatic.removeAllViews();
            holder.llContentDynamic.removeAllViews();
        }

            // This item is read through getItem, which indexes the filtered list.
            final ReportDynamicSensorDetailItem item = getItem(position);

            // This inflater comes from the application context, not the adapter's context.
            LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // One static block is inflated per bind. It has no parent, so layout params are
            // supplied when it is added after the loop.
            View staticItemView = inflater.inflate(R.layout.static_item_report_for_dynamic_sensor, null);

            // Each map value is cast to LabelValue, so every entry must hold one. The switch on
            // the key below also needs non-null keys.
            Iterator iter = item.getFieldNameValueMap().entrySet().iterator();
            while (iter.hasNext()){
                ReportDynamicSensorDetailItem.LabelValue labelValue;
                Map.Entry entry =(Map.Entry)iter.next();
                // A dynamic row is inflated for every entry, but it is attached only in the
                // default branch. Rows for known keys are simply dropped.
                View dynamicViewItem = inflater.inflate(R.layout.dynamic_item_report_for_dynamic_sensor, null);

                // These lookups repeat for each entry, but they always find the same views in the
                // single static block inflated above.
                TextView tvDate = staticItemView.findViewById(R.id.tvDate);
                TextView tvDateValue = staticItemView.findViewById(R.id.tvDateValue);
                TextView tvFleet = staticItemView.findViewById(R.id.tvFleet);
                TextView tvFleetValue = staticItemView.findViewById(R.id.tvFleetValue);
                TextView tvGroup = staticItemView.findViewById(R.id.tvGroup);
                TextView tvGroupValue = staticItemView.findViewById(R.id.tvGroupValue);
                TextView tvPlate = staticItemView.findViewById(R.id.tvPlate);
                TextView tvPlateValue = staticItemView.findViewById(R.id.tvPlateValue);
                TextView tvAddress = staticItemView.findViewById(R.id.tvAddress);
                TextView tvAddressValue = staticItemView.findViewById(R.id.tvAddressValue);
                TextView tvLatitude = staticItemView.findViewById(R.id.tvLatitude);
                TextView tvLatitudeValue = staticItemView.findViewById(R.id.tvLatitudeValue);
                TextView tvLongitude = staticItemView.findViewById(R.id.tvLongitude);
                TextView tvLongitudeValue = staticItemView.findViewById(R.id.tvLongitudeValue);

                TextView tvFieldName = dynamicViewItem.findViewById(R.id.tvFieldName);
                TextView tvFieldValue = dynamicViewItem.findViewById(R.id.tvFieldValue);

                // Known fields fill the static layout; any other field gets its own dynamic row
                switch ((String) entry.getKey())
                {
                    case "date" :
                        labelValue = (ReportDynamicSensorDetailItem.LabelValue) entry.getValue();
                        tvDate.setText(labelValue.getLabel());
                        tvDateValue.setText(labelValue.getValue());
                        break;
                    case "group" :
                        labelValue = (ReportDynamicSensorDetailItem.LabelValue) entry.getValue();
                        tvGroup.setText(labelValue.getLabel());
                        tvGroupValue.setText(labelValue.getValue());
                        break;
                    case "address" :
                        labelValue = (ReportDynamicSensorDetailItem.LabelValue) entry.getValue();
                        tvAddress.setText(labelValue.getLabel());
                        tvAddressValue.setText(labelValue.getValue());
                        break;
                    case "plate" :
                        labelValue = (ReportDynamicSensorDetailItem.LabelValue) entry.getValue();
                        tvPlate.setText(labelValue.getLabel());
                        tvPlateValue.setText(labelValue.getValue());
                        break;
                    case "longitude" :
                        labelValue = (ReportDynamicSensorDetailItem.LabelValue) entry.getValue();
                        tvLongitude.setText(labelValue.getLabel());
                        tvLongitudeValue.setText(labelValue.getValue());
                        break;
                    case "latitude" :
                        labelValue = (ReportDynamicSensorDetailItem.LabelValue) entry.getValue();
                        tvLatitude.setText(labelValue.getLabel());
                        tvLatitudeValue.setText(labelValue.getValue());
                        break;
                    case "fleet" :
                        labelValue = (ReportDynamicSensorDetailItem.LabelValue) entry.getValue();
                        tvFleet.setText(labelValue.getLabel());
                        tvFleetValue.setText(labelValue.getValue());
                        break;
                    // Every other key gets its own row, inserted at index 0. The dynamic rows
                    // therefore appear in reverse of the map's iteration order: for extra entries
                    // A then B, B ends up above A.
                    default:
                        labelValue = (ReportDynamicSensorDetailItem.LabelValue) entry.getValue();
                        tvFieldName.setText(labelValue.getLabel());
                        tvFieldValue.setText(labelValue.getValue());
                        holder.llContentDynamic.addView(dynamicViewItem, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

            // The static block is attached only after all known fields are filled. Because the
            // container was emptied or newly inflated, the block becomes its only child.
            holder.llContentStatic.addView(staticItemView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Stripes use the position in the displayed list and are applied to the static container
        // only: even positions get #e6e5eb and odd positions white.
        if(position % 2 == 0){
            holder.llContentStatic.setBackgroundColor(Color.parseColor("#e6e5eb"));
        } else {
            holder.llContentStatic.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    public List<ReportDynamicSensorDetailItem> getmItems() {
        // Returns the full list, not the filtered one.
        return mItems;
    }
    public void setmItems(List<ReportDynamicSensorDetailItem> mItems) {
        // Clears any active filter, because both fields now refer to the caller's list object.
        // This method does not notify the list view itself.
        this.mItems = mItems;
        this.mFilteredItems = mItems;
    }

    /**
     * Holds the two containers that getView empties and refills. It is stored as the row view's
     * tag.
     */
    public class ViewHolder {
        LinearLayout llContentStatic;
        LinearLayout llContentDynamic;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread. The match list becomes the displayed list, and the list
                // view then rebinds its rows.
                mFilteredItems = (List) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                List<ReportDynamicSensorDetailItem> resultList = new ArrayList<>();
                // The query and each plate are lower-cased before the contains check, so case is
                // ignored. An empty query keeps every record.
                String query = charSequence.toString().toLowerCase();
                for (int i = 0; i < mItems.size(); i++) {
                    ReportDynamicSensorDetailItem item = mItems.get(i);
                    // A null plate is treated as "" and therefore matches only an empty query. For
                    // example, the query "ab" keeps a plate "06 AB 99".
                    if ((item.getPlate() == null ? "" : item.getPlate()).toLowerCase().contains(query.toString())) {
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
