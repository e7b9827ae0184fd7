/*
 * Holds the two text views of a key/value row and fills them from one output object's label and
 * value.
 */
package com.ixralin.ui.report.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvKey;
    private final TextView tvValue;

    public ReportDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        tvKey = itemView.findViewById(R.id.textViewKey);
        tvValue = itemView.findViewById(R.id.textViewValue);
    }

    void bind(JSONObject jsonObject) {
        try {
            // If label is missing neither view changes; if only value is missing, the key updates
            // and the old value remains.
            tvKey.setText(jsonObject.getString("label"));
            tvValue.setText(jsonObject.getString("value"));
        } catch (JSONException e) {

        }
    }
}
