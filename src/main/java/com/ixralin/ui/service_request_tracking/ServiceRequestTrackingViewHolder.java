/*
 * Holds the text views of one service request row and fills them from a record in bind. If a click
 * listener is given, each tap reports the holder's current adapter position to it.
 */
package com.ixralin.ui.service_request_tracking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;
import com.ixralin.pojos.sm.SRVRecord;
import com.ixralin.utils.FTAdapterClickListener;

public class ServiceRequestTrackingViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvSRVNo;
    private final TextView tvStatus;
    private final TextView tvTopic;
    private final TextView tvTargetDate;
    private final TextView tvVehicleStatus;

    ServiceRequestTrackingViewHolder(View itemView, FTAdapterClickListener clickListener) {
        super(itemView);

        tvSRVNo = itemView.findViewById(R.id.tvSRVNoValue);
        tvStatus = itemView.findViewById(R.id.tvStatusValue);
        tvTopic = itemView.findViewById(R.id.tvTopicValue);
        tvTargetDate = itemView.findViewById(R.id.tvTargetDateValue);
        tvVehicleStatus = itemView.findViewById(R.id.tvVehicleStatusValue);

        // With no listener, the row gets no click handler at all.
        if (clickListener != null) {
            // The position is read at tap time, so it can be NO_POSITION, which the activity's
            // listener checks for.
            itemView.setOnClickListener(view -> clickListener.onClick(view, getAdapterPosition()));
        }
    }

    void bind(SRVRecord srvRecord) {
        tvSRVNo.setText(srvRecord.getSrvNo());
        // Status arrives as a string code: "1" to "4" map to active, resolved, canceled and all,
        // and any other value shows as unknown.
        switch (srvRecord.getStatus()) {
            case "1":
                tvStatus.setText(R.string.active);
                break;
            case "2":
                tvStatus.setText(R.string.resolved);
                break;
            case "3":
                tvStatus.setText(R.string.canceled);
                break;
            case "4":
                tvStatus.setText(R.string.all);
                break;
            default:
                tvStatus.setText(R.string.unknown);
        }
        tvTopic.setText(srvRecord.getTopic());
        tvTargetDate.setText(srvRecord.getTargetDate());
        // Only a null list counts as having no vehicles; an empty list still shows as containing
        // them.
        tvVehicleStatus.setText(srvRecord.getVehicleList() == null ? R.string.does_not_contain : R.string.contains);
    }
}
