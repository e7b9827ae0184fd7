/*
 * Holds one accessory row: the text view is looked up once when the holder is created, and bind
 * writes a new string into it each time the row is reused for another position.
 */
package com.ixralin.ui.service_request_tracking.detail_accessories;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;

public class ServiceRequestTrackingDetailAccessoriesViewHolder extends RecyclerView.ViewHolder {

    private final TextView textView;

    public ServiceRequestTrackingDetailAccessoriesViewHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.textView);
    }

    void bind(String accessory) {
        textView.setText(accessory);
    }
}
