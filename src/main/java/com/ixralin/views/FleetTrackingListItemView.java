/*
 * List row that renders one VehicleModel: plate, driver, label, address, speed, daily distance,
 * last signal time, a state icon and notification icons. The row's views and colours are assigned
 * by FleetTrackingListItemView_ before bind is called. bind shows, hides or fills each view from
 * the model's fields, and it tints the row for emergency mode.
 */
package com.ixralin.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.data.VehicleModel;
import com.ixralin.utils.DateUtils;

public class FleetTrackingListItemView extends RelativeLayout {

    private static final String TAG = "FTrackListItemView";

    /**
     * Indexed by vehicle.state + 1, so a state of -1 maps to state_undefined and 3 to
     * state_with_violation. For example, state 2 gives index 3, which is state_moving. Only states
     * from -1 to 3 fall inside the array.
     */
    private static final int[] STATE_DRAWABLES = {
            R.drawable.state_undefined, R.drawable.state_stopped, R.drawable.state_idle,
            R.drawable.state_moving, R.drawable.state_with_violation};

    View root;

    ImageView ivState;

    TextView tvPlate;

    TextView tvDriverName;

    TextView tvLabel;

    FlowLayout flLabel;

    FlowLayout flDriver;

    TextView tvAddress;

    TextView tvSpeed;

    TextView tvDailyDistance;

    TextView tvLastSignalTime;

    ImageView ivMailNotification;

    ImageView ivViolationsNotification;

    ImageView ivGpsNotification;

    ImageView ivGsmNotification;

    /**
     * Both colours are resolved in the subclass's init_ at construction, before bind can use them.
     */
    int colorWhite;

    int colorLightGrey;

    public FleetTrackingListItemView(Context context) {
        super(context);
    }

    public FleetTrackingListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FleetTrackingListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(boolean isFirst, VehicleModel vehicle) {

        // Alternates the row background; the emergency tint set further down overrides this when
        // it applies.
        root.setBackgroundColor(isFirst ? colorWhite : colorLightGrey);

        tvPlate.setText(vehicle.plate);

        if (TextUtils.isEmpty(vehicle.driverName)) {
            // GONE lets the driver block give up its space, while the address and label below use
            // INVISIBLE, which keeps their space so the row layout does not shift.
            flDriver.setVisibility(View.GONE);
        } else {
            flDriver.setVisibility(View.VISIBLE);
            tvDriverName.setText(vehicle.driverName);
        }

        if (TextUtils.isEmpty(vehicle.addressString)) {
            tvAddress.setVisibility(View.INVISIBLE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(vehicle.addressString);
        }

        if (TextUtils.isEmpty(vehicle.vehicleLabel)) {
            flLabel.setVisibility(View.INVISIBLE);
        } else {
            flLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(vehicle.vehicleLabel);
        }

        // The unit string is appended straight after the number; for example, 42 plus the km_hour
        // text.
        tvSpeed.setText(vehicle.lastSpeed + getContext().getString(R.string.km_hour));

        tvDailyDistance.setText(vehicle.dailyTotalDistance + getContext().getString(R.string.total_km));

        ivState.setImageResource(STATE_DRAWABLES[vehicle.state + 1]);

        // This value and rawLastSignalTime are only used by the debug log lines below. The string
        // "null" counts as absent, like an empty value.
        String lastSignalTimeString = (TextUtils.isEmpty(vehicle.lastSignalTime)
                || vehicle.lastSignalTime == null
                || vehicle.lastSignalTime.equals("null"))
                ? "-" : DateUtils.getZonedDateTimeStrInLocalTimeZone(vehicle.lastSignalTime);


        String rawLastSignalTime = (!TextUtils.isEmpty(vehicle.lastSignalTime)
                && vehicle.lastSignalTime != null
                && !vehicle.lastSignalTime.equals("null")) ? vehicle.lastSignalTime : "-";

        // Applied after the alternating colour so an emergency always wins; #33ff0000 is red with
        // 0x33 alpha, so the row is only lightly tinted.
        if (vehicle.emergencyModeOn) root.setBackgroundColor(Color.parseColor("#33ff0000"));

        Log.d(TAG, "lastSignalTime 1: "+lastSignalTimeString);
        Log.d(TAG, "lastSignalTime 2: "+rawLastSignalTime);

        // A missing, empty or "null" time shows "-"; otherwise the zoned timestamp is converted to
        // the device's local time zone for display.
        final String lastSignalTime = (!TextUtils.isEmpty(vehicle.lastSignalTime)
                && vehicle.lastSignalTime != null
                && !vehicle.lastSignalTime.equals("null"))
                ? DateUtils.getZonedDateTimeStrInLocalTimeZone(vehicle.lastSignalTime) : "-";

        tvLastSignalTime.setText(lastSignalTime);
        ivMailNotification.setVisibility(vehicle.hasTextMessage ? View.VISIBLE : View.GONE);

        // The icon appears for any positive violation count, and it stays hidden for zero or a
        // negative count.
        ivViolationsNotification.setVisibility(vehicle.violationCount > 0 ? View.VISIBLE : View.GONE);

        ivGpsNotification.setVisibility(vehicle.gpsDisconnected ? View.VISIBLE : View.GONE);

        ivGsmNotification.setVisibility(vehicle.gsmDisconnected ? View.VISIBLE : View.GONE);
    }
}
