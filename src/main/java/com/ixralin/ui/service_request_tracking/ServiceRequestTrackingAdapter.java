/*
 * Feeds service request records to a RecyclerView, diffing each submitted list and creating view
 * holders that carry the click listener.
 */
package com.ixralin.ui.service_request_tracking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.ixralin.R;
import com.ixralin.pojos.sm.SRVRecord;
import com.ixralin.utils.FTAdapterClickListener;

public class ServiceRequestTrackingAdapter extends ListAdapter<SRVRecord, ServiceRequestTrackingViewHolder> {
    private FTAdapterClickListener clickListener;

    protected ServiceRequestTrackingAdapter() {
        // Items count as the same only when they are the same object, and their contents are then
        // compared by id. A new list of new objects therefore shows up as removals and insertions,
        // even when the ids match.
        super(new DiffUtil.ItemCallback<SRVRecord>() {
            @Override
            public boolean areItemsTheSame(@NonNull SRVRecord oldItem, @NonNull SRVRecord newItem) {
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull SRVRecord oldItem, @NonNull SRVRecord newItem) {
                return oldItem.getId().equals(newItem.getId());
            }
        });
    }

    @NonNull
    @Override
    public ServiceRequestTrackingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_service_request_tracking, viewGroup, false);
        // The listener is handed over when a holder is created, so it must be set before the first
        // holders exist; holders made earlier keep no listener.
        return new ServiceRequestTrackingViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceRequestTrackingViewHolder serviceRequestTrackingViewHolder, int i) {
        final SRVRecord srvRecord = getCurrentList().get(i);
        serviceRequestTrackingViewHolder.bind(srvRecord);
    }

    public void setClickListener(FTAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
