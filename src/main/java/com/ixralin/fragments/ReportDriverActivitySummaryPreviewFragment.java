/*
 * Read-only detail screen for one driver activity summary item. afterViews sets up a back-arrow
 * toolbar and then, for each field of itemInfo, fills its TextView and shows its row only when the
 * string is non-empty. Rows for empty fields keep the visibility their layout gives them. Values
 * pass through getValue, which turns the literal "null" into a dash placeholder.
 */
package com.ixralin.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportDriverActivitySummaryItemInfo;

public class ReportDriverActivitySummaryPreviewFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "RepFuelLoadDetPreFrag";

    Toolbar toolbar;

    /**
     * Must be assigned before afterViews runs; each string field it reads must be non-null,
     * because length() is called on it directly.
     */
    ReportDriverActivitySummaryItemInfo itemInfo;

    TextView tvDriverName;
    TextView tvCode;
    TextView tvStartDate;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvMoveDuration;
    TextView tvIdleDuration;
    TextView tvWorkDuration;
    TextView tvStopDuration;
    TextView tvWorkTimeStopTime;
    TextView tvPauseDuration;
    TextView tvDistance;
    TextView tvPlate;
    TextView tvFleetName;
    TextView tvGroupName;

    /**
     * Each container holds the matching TextView above and is made visible only when that value is
     * present.
     */
    LinearLayout llDriverName;
    LinearLayout llCode;
    LinearLayout llStartDate;
    LinearLayout llStartTime;
    LinearLayout llEndTime;
    LinearLayout llMoveDuration;
    LinearLayout llIdleDuration;
    LinearLayout llWorkDuration;
    LinearLayout llStopDuration;
    LinearLayout llWorkTimeStopTime;
    LinearLayout llPauseDuration;
    LinearLayout llDistance;
    LinearLayout llPlate;
    LinearLayout llFleetName;
    LinearLayout llGroupName;

    protected void afterViews() {
        setupToolbar(toolbar);

        Log.d(TAG , "itemInfo List coming:");
        Log.d(TAG , itemInfo.toString());

        // The same pattern repeats for every field: a non-empty value sets the text and shows the
        // row, and an empty value leaves the row as it is.
        if(itemInfo.driverName.length() > 0 ) {
            tvDriverName.setText(getValue(itemInfo.driverName));
            llDriverName.setVisibility(View.VISIBLE);
        }

        if(itemInfo.code.length() > 0 ) {
            tvCode.setText(getValue(itemInfo.code));
            llCode.setVisibility(View.VISIBLE);
        }

        if(itemInfo.fleetName.length() > 0 ) {
            tvFleetName.setText(getValue(itemInfo.fleetName));
            llFleetName.setVisibility(View.VISIBLE);
        }

        if(itemInfo.groupName.length() > 0 ) {
            tvGroupName.setText(getValue(itemInfo.groupName));
            llGroupName.setVisibility(View.VISIBLE);
        }

        if(itemInfo.plate.length() > 0 ) {
            tvPlate.setText(getValue(itemInfo.plate));
            llPlate.setVisibility(View.VISIBLE);
        }

        if(itemInfo.startDate.length() > 0 ) {
            tvStartDate.setText(getValue(itemInfo.startDate));
            llStartDate.setVisibility(View.VISIBLE);
        }

        if(itemInfo.startTime.length() > 0 ) {
            tvStartTime.setText(getValue(itemInfo.startTime));
            llStartTime.setVisibility(View.VISIBLE);
        }


        if(itemInfo.endTime.length() > 0 ) {
            tvEndTime.setText(getValue(itemInfo.endTime));
            llEndTime.setVisibility(View.VISIBLE);
        }

        if(itemInfo.moveDuration.length() > 0 ) {
            tvMoveDuration.setText(getValue(itemInfo.moveDuration));
            llMoveDuration.setVisibility(View.VISIBLE);
        }

        if(itemInfo.idleDuration.length() > 0 ) {
            tvIdleDuration.setText(getValue(itemInfo.idleDuration));
            llIdleDuration.setVisibility(View.VISIBLE);
        }

        if(itemInfo.workDuration.length() > 0 ) {
            tvWorkDuration.setText(getValue(itemInfo.workDuration));
            llWorkDuration.setVisibility(View.VISIBLE);
        }

        if(itemInfo.stopDuration.length() > 0 ) {
            tvStopDuration.setText(getValue(itemInfo.stopDuration));
            llStopDuration.setVisibility(View.VISIBLE);
        }

        if(itemInfo.workTimeStopTime.length() > 0 ) {
            tvWorkTimeStopTime.setText(getValue(itemInfo.workTimeStopTime));
            llWorkTimeStopTime.setVisibility(View.VISIBLE);
        }


        if(itemInfo.pauseDuration.length() > 0 ) {
            tvPauseDuration.setText(getValue(itemInfo.pauseDuration));
            llPauseDuration.setVisibility(View.VISIBLE);
        }

        if(itemInfo.distance.length() > 0 ) {
            tvDistance.setText(getValue(itemInfo.distance));
            llDistance.setVisibility(View.VISIBLE);
        }


    }

    protected void setupToolbar(Toolbar toolbar) {
        // setSupportActionBar must come first; otherwise getSupportActionBar would not return this
        // toolbar's action bar.
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Wired only as the toolbar's navigation listener here, so a tap on the back arrow acts
        // like the system back key.
        mActivity.onBackPressed();
    }

    private String getValue(String value) {
        // Example: null or "" gives " -- ", the four-letter text "null" gives " -- ", and "12.5
        // km" is returned unchanged.
        return (TextUtils.isEmpty(value)) ? " -- " : ( value.equals("null") ? " -- " : value );
    }

}
