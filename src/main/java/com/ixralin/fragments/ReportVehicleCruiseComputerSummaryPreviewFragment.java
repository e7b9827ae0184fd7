/*
 * Shows one cruise-computer summary record as a read-only detail screen. Once the views are bound,
 * afterViews turns the toolbar into the action bar with a back arrow and then walks the record's
 * string fields in a fixed order. For each non-empty field it writes the text into the matching
 * TextView and makes that row's LinearLayout visible. Rows for empty fields keep whatever
 * visibility the layout gives them. getValue turns the literal text "null" into a placeholder.
 * itemInfo must already be set from the fragment arguments before afterViews runs, because every
 * branch reads from it.
 */
package com.ixralin.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleCruiseComputerSummaryItemInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is bound by the annotation. Instances are created through the underscore subclass's
 * builder, which also sets the arguments.
 */
@EFragment(R.layout.fragment_report_vehicle_cruise_computer_summary_info)
public class ReportVehicleCruiseComputerSummaryPreviewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag used by the Log.d calls in afterViews.
     */
    private static final String TAG = "RepCrsSumPreFrag";

    /**
     * Every view field is looked up by id before afterViews runs. Each tv field shows a value, and
     * the ll field of the same name is the row that holds it.
     */
    @ViewById(R.id.tvFleet)
    TextView tvFleet;
    @ViewById(R.id.tvGroup)
    TextView tvGroup;
    @ViewById(R.id.tvPlate)
    TextView tvPlate;
    @ViewById(R.id.tvVehicleLabel)
    TextView tvVehicleLabel;
    @ViewById(R.id.tvDate)
    TextView tvDate;
    @ViewById(R.id.tvStartKm)
    TextView tvStartKm;
    @ViewById(R.id.tvEndKm)
    TextView tvEndKm;
    @ViewById(R.id.tvDistanceCoveredKm)
    TextView tvDistanceCoveredKm;
    @ViewById(R.id.tvGpsStartKm)
    TextView tvGpsStartKm;
    @ViewById(R.id.tvGpsEndKm)
    TextView tvGpsEndKm;
    @ViewById(R.id.tvGpsKm)
    TextView tvGpsKm;
    @ViewById(R.id.tvTotalWorkTimeHour)
    TextView tvTotalWorkTimeHour;
    @ViewById(R.id.tvTotalEngineWorkTimeHour)
    TextView tvTotalEngineWorkTimeHour;
    @ViewById(R.id.tvTotalFuelUsed)
    TextView tvTotalFuelUsed;
    @ViewById(R.id.tvAvgFuelUsed)
    TextView tvAvgFuelUsed;
    @ViewById(R.id.tvAvgGpsFuelUsed)
    TextView tvAvgGpsFuelUsed;
    @ViewById(R.id.tvTotalIdleTimeHour)
    TextView tvTotalIdleTimeHour;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Row containers. This class only ever makes them VISIBLE and never hides them, so any hiding
     * must come from the layout.
     */
    @ViewById(R.id.llFleet)
    LinearLayout llFleet;
    @ViewById(R.id.llGroup)
    LinearLayout llGroup;
    @ViewById(R.id.llPlate)
    LinearLayout llPlate;
    @ViewById(R.id.llVehicleLabel)
    LinearLayout llVehicleLabel;
    @ViewById(R.id.llDate)
    LinearLayout llDate;
    @ViewById(R.id.llStartKm)
    LinearLayout llStartKm;
    @ViewById(R.id.llEndKm)
    LinearLayout llEndKm;
    @ViewById(R.id.llDistanceCoveredKm)
    LinearLayout llDistanceCoveredKm;
    @ViewById(R.id.llGpsStartKm)
    LinearLayout llGpsStartKm;
    @ViewById(R.id.llGpsEndKm)
    LinearLayout llGpsEndKm;
    @ViewById(R.id.llGpsKm)
    LinearLayout llGpsKm;
    @ViewById(R.id.llTotalWorkTimeHour)
    LinearLayout llTotalWorkTimeHour;
    @ViewById(R.id.llTotalEngineWorkTimeHour)
    LinearLayout llTotalEngineWorkTimeHour;
    @ViewById(R.id.llTotalFuelUsed)
    LinearLayout llTotalFuelUsed;
    @ViewById(R.id.llAvgFuelUsed)
    LinearLayout llAvgFuelUsed;
    @ViewById(R.id.llAvgGpsFuelUsed)
    LinearLayout llAvgGpsFuelUsed;
    @ViewById(R.id.llTotalIdleTimeHour)
    LinearLayout llTotalIdleTimeHour;

    /**
     * Read from the arguments Bundle under the key "itemInfo" when the fragment is created.
     */
    @FragmentArg
    ReportVehicleCruiseComputerSummaryItemInfo itemInfo;


    /**
     * Runs once the views are bound. Each field goes through the same two steps: the text is set,
     * then the row is shown.
     */
    @AfterViews
    protected void afterViews() {
        setupToolbar(toolbar);
        Log.d(TAG, "itemInfo List coming:");
        // Relies on itemInfo's own toString to print the whole record in one log line.
        Log.d(TAG, itemInfo.toString());
        // An empty string fails this length check and leaves the row untouched. So getValue's
        // empty-string branch is never reached from here, but the literal "null" passes: fleet =
        // "null" has length 4, the row is shown, and it reads " -- ".
        if (itemInfo.fleet.length() > 0) {
            tvFleet.setText(getValue(itemInfo.fleet));
            llFleet.setVisibility(View.VISIBLE);
        }
        if (itemInfo.group.length() > 0) {
            tvGroup.setText(getValue(itemInfo.group));
            llGroup.setVisibility(View.VISIBLE);
        }
        if (itemInfo.plate.length() > 0) {
            tvPlate.setText(getValue(itemInfo.plate));
            llPlate.setVisibility(View.VISIBLE);
        }
        if (itemInfo.vehicleLabel.length() > 0) {
            tvVehicleLabel.setText(getValue(itemInfo.vehicleLabel));
            llVehicleLabel.setVisibility(View.VISIBLE);
        }
        //Date
        if (itemInfo.date.length() > 0) {
            // The date is shown exactly as the record stores it; no parsing or time zone
            // conversion happens here.
            tvDate.setText(getValue(itemInfo.date));
            llDate.setVisibility(View.VISIBLE);
        }
        //Start Km
        if (itemInfo.startKm.length() > 0) {
            tvStartKm.setText(getValue(itemInfo.startKm));
            llStartKm.setVisibility(View.VISIBLE);
        }
        //End km
        if (itemInfo.endKm.length() > 0) {
            tvEndKm.setText(getValue(itemInfo.endKm));
            llEndKm.setVisibility(View.VISIBLE);
        }
        //Distance Covered KM
        if (itemInfo.km.length() > 0) {
            // The km field feeds the distance-covered row, not a start or end reading.
            tvDistanceCoveredKm.setText(getValue(itemInfo.km));
            llDistanceCoveredKm.setVisibility(View.VISIBLE);
        }
        //GPS Start
        if (itemInfo.gpsStartKm.length() > 0) {
            // The GPS readings fill their own rows, separate from the odometer-style start and end
            // km rows above.
            tvGpsStartKm.setText(getValue(itemInfo.gpsStartKm));
            llGpsStartKm.setVisibility(View.VISIBLE);
        }
        //Gps end
        if (itemInfo.gpsEndKm.length() > 0) {
            tvGpsEndKm.setText(getValue(itemInfo.gpsEndKm));
            llGpsEndKm.setVisibility(View.VISIBLE);
        }
        //Gps KM
        if (itemInfo.gpsKm.length() > 0) {
            tvGpsKm.setText(getValue(itemInfo.gpsKm));
            llGpsKm.setVisibility(View.VISIBLE);
        }
        //Total work Time
        if (itemInfo.totalWorkTimeOfMu.length() > 0) {
            // totalWorkTimeOfMu is shown in the total-work-time-hour row as-is, with no unit
            // conversion.
            tvTotalWorkTimeHour.setText(getValue(itemInfo.totalWorkTimeOfMu));
            llTotalWorkTimeHour.setVisibility(View.VISIBLE);
        }
        //Total Engine Work Time
        if (itemInfo.totalEngineWorkTime.length() > 0) {
            tvTotalEngineWorkTimeHour.setText(getValue(itemInfo.totalEngineWorkTime));
            llTotalEngineWorkTimeHour.setVisibility(View.VISIBLE);
        }
        //Total Fuel Used
        if (itemInfo.fuelUsed.length() > 0) {
            tvTotalFuelUsed.setText(getValue(itemInfo.fuelUsed));
            llTotalFuelUsed.setVisibility(View.VISIBLE);
        }
        //AVG FUEL Used
        if (itemInfo.avgFuelConsumption.length() > 0) {
            // The average-consumption rows display the record's strings; nothing is computed or
            // rounded here.
            tvAvgFuelUsed.setText(getValue(itemInfo.avgFuelConsumption));
            llAvgFuelUsed.setVisibility(View.VISIBLE);
        }
        //AVG GPS Fuel Used
        if (itemInfo.avgGpsFuelConsumption.length() > 0) {
            tvAvgGpsFuelUsed.setText(getValue(itemInfo.avgGpsFuelConsumption));
            llAvgGpsFuelUsed.setVisibility(View.VISIBLE);
        }

        //Total Idle Time
        if (itemInfo.totalIdleTime.length() > 0) {
            // Last row. After this, every row whose field is non-empty is visible.
            tvTotalIdleTimeHour.setText(getValue(itemInfo.totalIdleTime));
            llTotalIdleTimeHour.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the toolbar the activity's support action bar, so getSupportActionBar() is non-null on
     * the next line. Tapping the navigation arrow calls this fragment's onClick.
     */
    protected void setupToolbar(Toolbar toolbar) {
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(this);
    }


    /**
     * The toolbar navigation is the only view that gets this listener, so any call means "go
     * back".
     */
    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }

    /**
     * Returns " -- " for null, for "" (TextUtils.isEmpty covers both) and for the four-letter text
     * "null"; any other string, for example "12.5", comes back unchanged.
     */
    private String getValue(String value) {
        if (TextUtils.isEmpty(value) || value.equals("null")) {
            return " -- ";
        }
        return value;
    }

}
