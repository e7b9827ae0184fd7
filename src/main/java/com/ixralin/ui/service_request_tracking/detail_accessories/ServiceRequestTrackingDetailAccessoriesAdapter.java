/*
 * Feeds a list of accessory strings into a RecyclerView, one row per string. Each new holder gets
 * its own inflated row layout, each position's string goes to the holder's bind method, and the
 * row count is read from the same list, so it always matches the list's length.
 */
package com.ixralin.ui.service_request_tracking.detail_accessories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;

import java.util.List;

public class ServiceRequestTrackingDetailAccessoriesAdapter extends RecyclerView.Adapter<ServiceRequestTrackingDetailAccessoriesViewHolder> {

    private final List<String> accessories;

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show up only once
     * the adapter is notified.
     */
    public ServiceRequestTrackingDetailAccessoriesAdapter(List<String> accessories) {
        this.accessories = accessories;
    }

    @Override
    public ServiceRequestTrackingDetailAccessoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_service_request_tracking_detail_accessories, parent, false);
        return new ServiceRequestTrackingDetailAccessoriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceRequestTrackingDetailAccessoriesViewHolder holder, int position) {
        holder.bind(accessories.get(position));
    }

    @Override
    public int getItemCount() {
        return accessories.size();
    }
}
