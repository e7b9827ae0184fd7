/*
 * Shows a single movement item passed in by the report list, writing its text fields through
 * getValue so that blank values display as " -- ". The add-note button reveals the note row. The
 * send button asks the presenter to store a trip note; the presenter reads the event log id and
 * note text back through the getters. It reports back through onSuccess, which goes back, or
 * through onAddTripNoteFailure, onEmptyMessage or onFailure. The map preview opens a map fragment
 * with the item's start and end coordinates.
 */
package com.ixralin.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportVehicleMovementDetailItem;
import com.ixralin.presenters.AddTripNoteContract;
import com.ixralin.presenters.impls.ReportVehicleMovementDetailPreviewPresenterImpl;

public class ReportVehicleMovementDetailPreviewFragment extends BaseFragment implements
        View.OnClickListener, AddTripNoteContract.View {

    private static final String TAG = "ReportVehMovDetPrFrag";
    private AddTripNoteContract.Presenter mPresenter;

    /**
     * Filled from the arguments before afterViews; afterViews, getEventLogId and mappreivew
     * dereference it, so the fragment must be built with an item.
     */
    ReportVehicleMovementDetailItem itemInfo;

    TextView tvFleet;

    TextView tvGroup;

    TextView tvPlate;

    TextView tvStartDateTime;

    TextView tvEndDateTime;

    TextView tvRunTime;

    TextView tvIdleTime;

    TextView tvWorkingTime;

    TextView tvStopTime;

    TextView tvMovementDistance;

    TextView tvAverageSpeed;

    TextView tvMovementReport;

    TextView tvWorkingStatus;

    EditText etAddNote;

    ImageView btnSendTripNote;

    ImageView btnAddTripNote;

    LinearLayout llAddNote;

    private String eventLogId;
    private String note;

    /**
     * Runs after the views are bound; every text view receives an item field.
     */
    protected void afterViews() {
        Log.d(TAG, "inside afterViews");
        mPresenter = new ReportVehicleMovementDetailPreviewPresenterImpl(this);
        tvFleet.setText(getValue(itemInfo.fleetName));
        tvGroup.setText(getValue(itemInfo.groupName));
        tvPlate.setText(getValue(itemInfo.plate));
        tvStartDateTime.setText(getValue(itemInfo.startDateTime));
        tvEndDateTime.setText(getValue(itemInfo.endDateTime));
        tvRunTime.setText(getValue(itemInfo.runTime));
        tvGroup.setText(getValue(itemInfo.groupName));
        tvIdleTime.setText(getValue(itemInfo.idleTime));
        tvWorkingTime.setText(getValue(itemInfo.workTime));
        tvStopTime.setText(getValue(itemInfo.stopTime));
        tvMovementDistance.setText(getValue(itemInfo.movementDistance));
        tvAverageSpeed.setText(getValue(itemInfo.avgSpeed));
        tvMovementReport.setText(getValue(itemInfo.note));
        tvWorkingStatus.setText(getValue(itemInfo.workTimeState));
    }

    @Override
    public void onClick(View v) {
        btnAddTripNote.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the note input and hides the add button; nothing in this class shows the button again.
     */
    protected void addTripNote() {
        llAddNote.setVisibility(View.VISIBLE);
        btnAddTripNote.setVisibility(View.INVISIBLE);
    }

    protected void sendTripNote() {
        // The presenter pulls the note and event log id through getNote and getEventLogId.
        mPresenter.addTripNoteOnVehicleMovementReport();
    }

    /**
     * Each coordinate of the item is converted with Double.valueOf and handed to the map fragment
     * builder.
     */
    public void mappreivew() {
        mActivity.changeFragment(
                ReportVehicleMovementMapFragment_.builder()
                        .mStartLatitude(Double.valueOf(itemInfo.startLatitude))
                        .mStartLongitude(Double.valueOf(itemInfo.startLongitude))
                        .mEndLatitude(Double.valueOf(itemInfo.endLatitude))
                        .mEndLongitude(Double.valueOf(itemInfo.endLongitude))
                        .build(), true,
                true,
                AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    /**
     * Returns " -- " for null, "" or the literal text "null"; for example, "12 km" is returned
     * unchanged.
     */
    private String getValue(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value))
            return " -- ";
        return value;
    }

    /**
     * Numeric overloads format through "%s", so 3.5 gives "3.5" and never the dash placeholder.
     */
    private String getValue(double value) {
        return String.format("%s", value);
    }

    private String getValue(long value) {
        return String.format("%s", value);
    }

    @Override
    public String getEventLogId() {
        return itemInfo.eventLogId;
    }

    @Override
    public String getNote() {
        // Reads the field at call time, so the text typed when send is pressed is what is used.
        return etAddNote.getText().toString();
    }

    @Override
    public void onSuccess() {
        mActivity.onBackPressed();
    }

    @Override
    public void onFailure(String message) {
        // An empty message goes to the generic server-error display; any other message is shown as
        // a toast.
        if (TextUtils.isEmpty(message)) {
            getString(R.string.toast_an_error_occurred);
            showServerError();
        } else {
            showToast(message);
        }
    }

    @Override
    public void onAddTripNoteFailure(String message) {
        // An empty message falls back to the note-specific error text.
        if (TextUtils.isEmpty(message)) {
            showToast(getString(R.string.toast_an_error_occurred_addtrip_note));
        } else {
            showToast(message);
        }
    }

    @Override
    public void onEmptyMessage() {
        showToast(getString(R.string.field_cannot_empty));
    }
}
