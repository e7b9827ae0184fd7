/*
 * Binds a fixed list of vehicles to rows of the detail screen and passes the click listener to
 * each view holder it creates.
 */
package com.ixralin.ui.service_request_tracking.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;
import com.ixralin.pojos.VehicleTreeVehicle;
import com.ixralin.utils.FTAdapterClickListener;

import java.util.List;

public class ServiceRequestTrackingDetailAdapter extends RecyclerView.Adapter<ServiceRequestTrackingDetailViewHolder>{
    /**
     * Stored by reference; the activity's click handler looks up tapped positions in this same
     * list.
     */
    private final List<VehicleTreeVehicle> vehicleList;
    private FTAdapterClickListener clickListener;

    public ServiceRequestTrackingDetailAdapter(List<VehicleTreeVehicle> vehicleList) {
        this.vehicleList = vehicleList;
    }

    @NonNull
    @Override
    public ServiceRequestTrackingDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service_request_tracking_detail, parent, false);
        return new ServiceRequestTrackingDetailViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceRequestTrackingDetailViewHolder holder, int position) {
        holder.bind(vehicleList.get(position));
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

    public List<VehicleTreeVehicle> getVehicleList() {
        return vehicleList;
    }

    /**
     * Must be set before rows are created: each holder captures the listener when it is built, so
     * a later change reaches only holders built afterward.
     */
    public void setClickListener(FTAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
