/*
 * Binds each element of the report's output array to one key/value row, with the array's length as
 * the item count.
 */
package com.ixralin.ui.report.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ReportDetailAdapter extends RecyclerView.Adapter<ReportDetailViewHolder> {

    /**
     * Kept by reference, so rows show the array's contents at the moment they are bound.
     */
    private final JSONArray outputList;

    public ReportDetailAdapter(JSONArray outputList) {
        this.outputList = outputList;
    }

    @NonNull
    @Override
    public ReportDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_key_value, parent, false);
        return new ReportDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportDetailViewHolder holder, int position) {
        // A non-object element throws and is skipped, leaving the recycled row showing whatever it
        // held before.
        try {
            holder.bind(outputList.getJSONObject(position));
        } catch (JSONException e) {

        }
    }

    @Override
    public int getItemCount() {
        return outputList.length();
    }
}
