/*
 * Binds parallel key and value lists to two-column rows in a RecyclerView. Position i pairs
 * keys[i] with values[i], and the row count comes from keys alone, so values must be at least as
 * long; three keys with two values fails when the third row is bound.
 */
package com.ixralin.ui.service_request_tracking.full_information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;

import java.util.List;

public class ServiceRequestTrackingFullInformationAdapter extends RecyclerView.Adapter<ServiceRequestTrackingFullInformationViewHolder> {

    private final List<String> keys;
    private final List<String> values;


    /**
     * Stores both list references as given; they are neither copied nor checked against each
     * other.
     */
    public ServiceRequestTrackingFullInformationAdapter(List<String> keys, List<String> values) {
        this.keys = keys;
        this.values = values;
    }

    @Override
    public ServiceRequestTrackingFullInformationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_key_value, parent, false);
        return new ServiceRequestTrackingFullInformationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceRequestTrackingFullInformationViewHolder holder, int position) {
        holder.bind(keys.get(position), values.get(position));
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }
}
