/*
 * Feeds a list view with dynamic sensor readings. Each row is a VehicleDynamicSensorItemView,
 * created through VehicleDynamicSensorItemView_.build or reused when recycled, and then filled by
 * bind with its position and data item. setDynamicSensorDataList replaces the list reference and
 * asks the view to redraw.
 */
package com.ixralin.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixralin.pojos.MapEventPopupDynamicSensorData;
import com.ixralin.views.VehicleDynamicSensorItemView;
import com.ixralin.views.VehicleDynamicSensorItemView_;

import java.util.ArrayList;
import java.util.List;

public class VehicleDynamicSensorAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until data is set.
     */
    private List<MapEventPopupDynamicSensorData> mDynamicSensorDataList = new ArrayList<>();

    @Override
    public int getCount() {
        return mDynamicSensorDataList.size();
    }

    @Override
    public MapEventPopupDynamicSensorData getItem(int position) {
        return mDynamicSensorDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleDynamicSensorItemView itemView;

        if (convertView == null) {
            itemView = VehicleDynamicSensorItemView_.build(parent.getContext());
        } else {
            // A recycled row is assumed to be an item view built by this adapter, which is why it
            // is cast directly.
            itemView = (VehicleDynamicSensorItemView) convertView;
        }

        itemView.bind(position, getItem(position));

        return itemView;
    }

    public void setDynamicSensorDataList(List<MapEventPopupDynamicSensorData> dynamicSensorDataList) {
        // The caller's list is stored, not copied, so later changes to it show through. A null
        // list would make getCount throw.
        mDynamicSensorDataList = dynamicSensorDataList;
        notifyDataSetChanged();
    }
}
