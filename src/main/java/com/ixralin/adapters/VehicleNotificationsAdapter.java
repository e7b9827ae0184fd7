/*
 * Feeds a list view with vehicle notifications. Each row is a VehicleNotificationItemView, built
 * through VehicleNotificationItemView_.build or reused when recycled, and bound to its position
 * and item. setNotifications stores the caller's list itself and triggers a redraw.
 */
package com.ixralin.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixralin.pojos.VehicleNotification;
import com.ixralin.views.VehicleNotificationItemView;
import com.ixralin.views.VehicleNotificationItemView_;

import java.util.ArrayList;
import java.util.List;

public class VehicleNotificationsAdapter extends BaseAdapter {
    /**
     * Starts empty, so the list shows no rows before setNotifications is called.
     */
    private List<VehicleNotification> mNotifications = new ArrayList<>();

    @Override
    public int getCount() {
        return mNotifications.size();
    }

    @Override
    public VehicleNotification getItem(int position) {
        return mNotifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleNotificationItemView itemView;

        if (convertView == null) {
            itemView = VehicleNotificationItemView_.build(parent.getContext());
        } else {
            itemView = (VehicleNotificationItemView) convertView;
        }

        itemView.bind(position, getItem(position));

        return itemView;
    }

    public void setNotifications(List<VehicleNotification> notifications) {
        // A null list would make getCount throw on the next redraw.
        mNotifications = notifications;
        notifyDataSetChanged();
    }
}
