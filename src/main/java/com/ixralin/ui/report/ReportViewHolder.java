/*
 * Fills one report row from a Report: a date line chosen by dateText and a block of "label: value"
 * lines built from the report's JSON column list. join drops parts that are empty or "-" so no
 * stray separators appear, and bind hides the date line when nothing is left. When a click
 * listener is given, it receives the row view and the holder's adapter position.
 */
package com.ixralin.ui.report;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;
import com.ixralin.pojos.rs.Report;
import com.ixralin.utils.FTAdapterClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report row: its date (or start/end dates) on top and the picked columns of the report type as
 * "label: value" lines below.
 */
public class ReportViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvDate;
    private final TextView tvMajorOutputs;

    /**
     * The click lambda reads getAdapterPosition at click time, not at creation, so it reports the
     * right row after this holder has been rebound to another report.
     */
    ReportViewHolder(@NonNull View v, FTAdapterClickListener clickListener) {
        super(v);
        tvDate = (TextView) v.findViewById(R.id.tvReportDate);
        tvMajorOutputs = (TextView) v.findViewById(R.id.tvReportMajorOutputs);

        // Rows stay unclickable when no listener was set.
        if (clickListener != null)
            v.setOnClickListener(view -> clickListener.onClick(view, getAdapterPosition()));
    }

    void bind(Report report) {
        tvDate.setText(dateText(report));
        // Hides the date line when dateText yields an empty string, for example when every date
        // field is null, empty or "-".
        tvDate.setVisibility(tvDate.getText().length() > 0 ? View.VISIBLE : View.GONE);

        StringBuilder builder = new StringBuilder();
        JSONArray majorOutputList = report.getMajorOutputList();
        // Each entry is an object with "field", "value" and an optional "label"; for example
        // {"field":"speed","value":"80"} shows as "speed: 80", and adding "label":"Speed" shows
        // "Speed: 80".
        for (int i = 0; i < majorOutputList.length(); i++) {
            try {
                JSONObject item = majorOutputList.getJSONObject(i);
                // The newline goes only between lines, so the text has no leading newline.
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                // A column without a label shows its field name instead.
                builder.append(item.optString("label", item.getString("field")))
                        .append(": ")
                        .append(item.getString("value"));
            } catch (JSONException e) {
                // A malformed column is left out of the row.
            }
        }
        tvMajorOutputs.setText(builder.toString());
    }

    /**
     * The combined date-time wins, then a start/end range, then a single date and time.
     */
    private static String dateText(Report report) {
        if (!TextUtils.isEmpty(report.getDateTime())) {
            return report.getDateTime();
        }
        // Either end alone is enough to pick the range form; start date S with time "-" and end
        // date E with time T give "S - E T", and a missing end gives just "S".
        if (!TextUtils.isEmpty(report.getStartDate()) || !TextUtils.isEmpty(report.getEndDate())) {
            return join(join(report.getStartDate(), report.getStartTime(), " "),
                    join(report.getEndDate(), report.getEndTime(), " "), " - ");
        }
        return join(report.getDate(), report.getTime(), " ");
    }

    private static String join(String first, String second, String separator) {
        // Null, empty and the placeholder "-" all count as absent.
        boolean hasFirst = !TextUtils.isEmpty(first) && !first.equals("-");
        boolean hasSecond = !TextUtils.isEmpty(second) && !second.equals("-");
        if (hasFirst && hasSecond) {
            return first + separator + second;
        }
        // With one part present it is returned without the separator, and with neither the result
        // is an empty string.
        return hasFirst ? first : (hasSecond ? second : "");
    }
}
