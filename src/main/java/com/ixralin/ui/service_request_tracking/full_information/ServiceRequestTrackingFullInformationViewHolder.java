/*
 * Holds one key and value row: the two text views are looked up once when the holder is created,
 * and bind refills them whenever RecyclerView reuses the row for another position.
 */
package com.ixralin.ui.service_request_tracking.full_information;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;

public class ServiceRequestTrackingFullInformationViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvKey;
    private final TextView tvValue;

    public ServiceRequestTrackingFullInformationViewHolder(View itemView) {
        super(itemView);
        tvKey = itemView.findViewById(R.id.textViewKey);
        tvValue = itemView.findViewById(R.id.textViewValue);
    }

    void bind(String key, String value) {
        tvKey.setText(key);
        tvValue.setText(value);
    }
}
