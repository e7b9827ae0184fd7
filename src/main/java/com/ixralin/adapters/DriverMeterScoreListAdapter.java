/*
 * Lists drivers with one score each, eco or safe depending on the type given at construction, and
 * colours the score cell by band. Items live in this class's own list set through setmItems, not
 * in ArrayAdapter's storage, and getCount, getItem and getView read only that list. setmItems
 * sends no change notification, so callers refresh the list themselves after replacing items.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.DriverMeter;

import java.util.List;

public class DriverMeterScoreListAdapter extends ArrayAdapter<DriverMeter> implements Filterable {

    private Context mContext;
    /**
     * Null until setmItems is called; getCount then reports 0.
     */
    private List<DriverMeter> mItems;
    /**
     * Stays null with the two-argument constructor, in which case neither score branch runs and
     * only the name is written.
     */
    private DriverMeter.DriverScoreType mScoreType;


    public DriverMeterScoreListAdapter(Context context, int resource) {
        super(context, resource);

        this.mContext = context;
    }

    public DriverMeterScoreListAdapter(Context context, int resource, DriverMeter.DriverScoreType scoreType) {
        super(context, resource);

        this.mContext = context;
        this.mScoreType = scoreType;
    }

    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public DriverMeter getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        // Ids are simply row positions.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_driver_meter_score_list, parent, false);
            holder = new ViewHolder();
            holder.tvDriverName = (TextView) convertView.findViewById(R.id.tvDriverName);
            holder.tvDriverMeterScore = (TextView) convertView.findViewById(R.id.tvDriverMeterScore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DriverMeter driverMeter = getItem(position);

        // The shown name is the name, a space, then the surname.
        holder.tvDriverName.setText(TextUtils.isEmpty(driverMeter.name + " " + driverMeter.surname) || driverMeter.name + " " + driverMeter.surname == "null" ? "" : driverMeter.name + " " + driverMeter.surname);
        if (mScoreType == DriverMeter.DriverScoreType.ECO) {
            holder.tvDriverMeterScore.setText(TextUtils.isEmpty(String.valueOf(driverMeter.eco.getPoint())) || String.valueOf(driverMeter.eco.getPoint()) == "null" ? "" : String.valueOf(driverMeter.eco.getPoint()));
            // Score bands: 80 to 100 green, 40 to 79 yellow, 0 to 39 red; a score of 65 gets
            // yellow. A score outside 0 to 100 leaves the background unchanged.
            if (driverMeter.eco.getPoint() >= 80 && driverMeter.eco.getPoint() <= 100) {
                holder.tvDriverMeterScore.setBackgroundColor(Color.GREEN);
            } else if (driverMeter.eco.getPoint() >= 40 && driverMeter.eco.getPoint() < 80) {
                holder.tvDriverMeterScore.setBackgroundColor(Color.YELLOW);
            } else if (driverMeter.eco.getPoint() >= 0 && driverMeter.eco.getPoint() < 40) {
                holder.tvDriverMeterScore.setBackgroundColor(Color.RED);
            }
        } else if (mScoreType == DriverMeter.DriverScoreType.SAFE) {
            // Same bands as the eco branch, read from the safe score.
            holder.tvDriverMeterScore.setText(TextUtils.isEmpty(String.valueOf(driverMeter.safe.getPoint())) || String.valueOf(driverMeter.safe.getPoint()) == "null" ? "" : String.valueOf(driverMeter.safe.getPoint()));
            if (driverMeter.safe.getPoint() >= 80 && driverMeter.safe.getPoint() <= 100) {
                holder.tvDriverMeterScore.setBackgroundColor(Color.GREEN);
            } else if (driverMeter.safe.getPoint() >= 40 && driverMeter.safe.getPoint() < 80) {
                holder.tvDriverMeterScore.setBackgroundColor(Color.YELLOW);
            } else if (driverMeter.safe.getPoint() >= 0 && driverMeter.safe.getPoint() < 40) {
                holder.tvDriverMeterScore.setBackgroundColor(Color.RED);
            }
        }

        return convertView;

    }

    public List<DriverMeter> getmItems() {
        return mItems;
    }

    /**
     * Keeps the given list by reference and does not notify the list view.
     */
    public void setmItems(List<DriverMeter> mItems) {
        this.mItems = mItems;

    }

    public class ViewHolder {
        TextView tvDriverName;
        TextView tvDriverMeterScore;
    }
}
