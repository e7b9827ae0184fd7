/*
 * Holds the text views of one vehicle row and fills them from a vehicle; a tap reports the
 * holder's current adapter position to the listener.
 */
package com.ixralin.ui.service_request_tracking.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;
import com.ixralin.pojos.VehicleTreeVehicle;
import com.ixralin.utils.FTAdapterClickListener;

public class ServiceRequestTrackingDetailViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvStatus;
    private final TextView tvFleet;
    private final TextView tvGroup;
    private final TextView tvPlate;
    private final TextView tvNetworkId;
    private final TextView tvBrand;
    private final TextView tvModel;
    private final TextView tvGsmNo;

    ServiceRequestTrackingDetailViewHolder(@NonNull View v, FTAdapterClickListener clickListener) {
        super(v);
        this.tvStatus = v.findViewById(R.id.tvStatusValue);
        this.tvFleet = v.findViewById(R.id.tvFleetValue);
        this.tvGroup = v.findViewById(R.id.tvGroupValue);
        this.tvPlate = v.findViewById(R.id.tvPlateValue);
        this.tvNetworkId = v.findViewById(R.id.tvNetworkIdValue);
        this.tvBrand = v.findViewById(R.id.tvBrandValue);
        this.tvModel = v.findViewById(R.id.tvModelValue);
        this.tvGsmNo = v.findViewById(R.id.tvGsmNoValue);

        // With a null listener, no click handler is attached. The position is read at click time,
        // so it can be NO_POSITION, which the activity ignores.
        if (clickListener != null)
            v.setOnClickListener(view -> clickListener.onClick(view, getAdapterPosition()));
    }

    /**
     * Every field is rewritten on each bind, so a recycled row never keeps the previous vehicle's
     * text.
     */
    void bind(VehicleTreeVehicle vehicle){
        this.tvStatus.setText(vehicle.getStatus());
        this.tvFleet.setText(vehicle.getFleet());
        this.tvGroup.setText(vehicle.getGroup());
        this.tvPlate.setText(vehicle.getPlate());
        this.tvNetworkId.setText(vehicle.getNetworkId());
        this.tvBrand.setText(vehicle.getBrand());
        this.tvModel.setText(vehicle.getModel());
        this.tvGsmNo.setText(vehicle.getGsmNo());
    }
}
