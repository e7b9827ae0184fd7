/*
 * Shows vehicle violation summaries, one row per item with plate, fleet, group and driver text
 * plus a nested list of that item's violations built by a ViolationAdapter. setmItems supplies the
 * full list and makes it the visible list. The filter builds a new visible list from the full list
 * by case-insensitive plate substring and swaps it in when results are published. getCount and
 * getItem read only the visible list, while filtering reads the full list, so setmItems must run
 * before a filter is applied.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleViolationSummary;

import java.util.ArrayList;
import java.util.List;

public class ReportVehicleViolationSummaryAdapter extends ArrayAdapter<ReportVehicleViolationSummary.Detail> implements Filterable {
    private Context mContext;
    private List<ReportVehicleViolationSummary.Detail> mItems;
    /**
     * The list actually displayed: either the same object as mItems or the last published filter
     * result.
     */
    private List<ReportVehicleViolationSummary.Detail> mFilteredItems;
    public ReportVehicleViolationSummaryAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Reports zero rows until setmItems has supplied a list, so the list view renders empty
        // instead of failing.
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public ReportVehicleViolationSummary.Detail getItem(int i) {
        return mFilteredItems.get(i);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; recycled rows get them
        // back from the tag.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_report_vehicle_violation_summaryl, parent, false);
            holder = new ViewHolder();
            holder.tvPlate = (TextView) v.findViewById(R.id.tvPlate);
            holder.tvFilo = (TextView) v.findViewById(R.id.tvFilo);
            holder.tvGroup = (TextView) v.findViewById(R.id.tvGroup);
            holder.tvDriver = (TextView) v.findViewById(R.id.tvDriver);
            holder.lvViolations = (ListView) v.findViewById(R.id.lvViolations);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        ReportVehicleViolationSummary.Detail item = getItem(position);
        // A null, empty, or literal "null" plate is shown as " -- "; the same rule applies to
        // fleet, group and driver below.
        holder.tvPlate.setText(!TextUtils.isEmpty(item.plate) && !"null".equals(item.plate) ? item.plate: " -- ");
        holder.tvFilo.setText(!TextUtils.isEmpty(item.fleet) && !"null".equals(item.fleet) ? item.fleet: " -- ");
        holder.tvGroup.setText(!TextUtils.isEmpty(item.group) && !"null".equals(item.group) ? item.group: " -- ");
        holder.tvDriver.setText(!TextUtils.isEmpty(item.driver) && !"null".equals(item.driver) ? item.driver: " -- ");
        // A new ViolationAdapter is set on every bind, so a recycled row shows the violations of
        // its current item.
        holder.lvViolations.setAdapter(new ViolationAdapter(mContext, R.layout.item_violation, item.violationList));
        return v;
    }

    public List<ReportVehicleViolationSummary.Detail> getmItems() {
        return mItems;
    }

    public void setmItems(List<ReportVehicleViolationSummary.Detail> mItems) {
        this.mItems = mItems;
        // Both fields point to one list, so the unfiltered view is the full list; no refresh is
        // triggered here, so callers must notify the adapter themselves.
        mFilteredItems = mItems;
    }

    public Filter getFilter() {
        return new Filter() {
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread after performFiltering, replacing the visible list and
                // redrawing.
                mFilteredItems = (List<ReportVehicleViolationSummary.Detail>) results.values;
                notifyDataSetChanged();
            }

            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                List<ReportVehicleViolationSummary.Detail> tempList = new ArrayList<ReportVehicleViolationSummary.Detail>();
                // Both the constraint and each plate are lowercased, so matching ignores case; for
                // example "ab" matches plate "34AB12".
                CharSequence filterSeq = constraint.toString().toLowerCase();

                for (int y = 0; y < mItems.size(); y++) {
                    ReportVehicleViolationSummary.Detail item = mItems.get(y);
                    // A null plate is compared as "", which contains only an empty constraint; an
                    // empty constraint matches every item and yields a new list holding all of
                    // them.
                    if ((item.plate == null ? "" : item.plate).toLowerCase().contains(filterSeq.toString())) {
                        tempList.add(item);
                    }
                }

                oReturn.count = tempList.size();
                oReturn.values = tempList;

                return oReturn;
            }
        };
    }

    /**
     * Caches the child views of one row so getView avoids repeated findViewById calls.
     */
    public class ViewHolder {
        TextView tvPlate;
        TextView tvFilo;
        TextView tvGroup;
        TextView tvDriver;
        ListView lvViolations;
    }
}
