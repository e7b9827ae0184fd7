/*
 * A list row view for one vehicle notification. bind() stripes the background by row position,
 * shortens the violation time from hours, minutes and seconds to hours and minutes, and fills the
 * type and driver-name labels. The four view fields are never assigned here, so they must be set
 * before bind() is called.
 */
package com.ixralin.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.VehicleNotification;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class VehicleNotificationItemView extends LinearLayout {
    private static final SimpleDateFormat sDateFormatIn = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat sDateFormatOut = new SimpleDateFormat("HH:mm");

    View root;
    TextView tvTime;
    TextView tvViolationType;
    TextView tvDriverName;

    public VehicleNotificationItemView(Context context) {
        super(context);
    }

    public void bind(int position, VehicleNotification vehicleNotification) {
        // Even positions get the list background colour and odd positions get white, so adjacent
        // rows alternate.
        root.setBackgroundResource(position % 2 == 0 ? R.color.listviewbackground : R.color.white);
        try {
            // For example, "14:05:33" is shown as "14:05". If parsing fails, the time label keeps
            // whatever text it already had.
            tvTime.setText(sDateFormatOut.format(sDateFormatIn.parse(vehicleNotification.getViolationTime())));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        tvViolationType.setText(vehicleNotification.getViolationType());
        tvDriverName.setText(vehicleNotification.getDriverName());
    }
}
