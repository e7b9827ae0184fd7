/*
 * Shows every field of a single violation record, which arrives as a parcelable fragment argument.
 * afterViews fills each text view through getValue, so missing values appear as a placeholder. The
 * toolbar arrow goes back, and the map preview opens a map fragment at the record's latitude and
 * longitude.
 */
package com.ixralin.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportVehicleViolationDetailItemInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_report_vehicle_violation_detail_info)
public class ReportVehicleViolationDetailPreviewFragment extends BaseFragment
        implements View.OnClickListener{

    private static final String TAG = "RepVehVioDetPreFrag";

    /**
     * Required: afterViews and mappreivew read it without a null check.
     */
    @FragmentArg
    ReportVehicleViolationDetailItemInfo itemInfo;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.tvPlate)
    TextView tvPlate;
    @ViewById(R.id.tvFleet)
    TextView tvFleet;

    @ViewById(R.id.tvGroup)
    TextView tvGroup;
    @ViewById(R.id.tvDate)
    TextView tvDate;
    @ViewById(R.id.tvTitle)
    TextView tvTitle;
    @ViewById(R.id.tvAddress)
    TextView tvAddress;

    @ViewById(R.id.tvDriver)
    TextView tvDriver;
    @ViewById(R.id.tvRealizedValue)
    TextView tvRealizedValue;
    @ViewById(R.id.tvProgrammedValue)
    TextView tvProgrammedValue;
    @ViewById(R.id.tvUnit)
    TextView tvUnit;
    @ViewById(R.id.tvOverSpeedData)
    TextView tvOverSpeedData;
    @ViewById(R.id.tvOverSpeedMaxData)
    TextView tvOverSpeedMaxData;
    @ViewById(R.id.tvViolationData)
    TextView tvViolationData;
    @ViewById(R.id.tvViolationNote)
    TextView tvViolationNote;

    @AfterViews
    protected void afterViews() {
        setupToolbar(toolbar);

        Log.d(TAG, "itemInfo List coming:");
        Log.d(TAG, itemInfo.toString());

        // Each field goes through getValue so that blanks show a placeholder.
        tvAddress.setText(getValue(itemInfo.address));
        tvPlate.setText(getValue(itemInfo.plate));
        tvDate.setText(getValue(itemInfo.time));
        tvDriver.setText(getValue(itemInfo.driver));
        tvFleet.setText(getValue(itemInfo.fleet));
        tvGroup.setText(getValue(itemInfo.group));
        tvRealizedValue.setText(getValue(itemInfo.realizedValue));
        tvProgrammedValue.setText(getValue(itemInfo.programmedValue));
        tvUnit.setText(getValue(itemInfo.unit));
        tvOverSpeedData.setText(getValue(itemInfo.overSpeedData));
        tvOverSpeedMaxData.setText(getValue(itemInfo.overSpeedMaxData));
        tvViolationData.setText(getValue(itemInfo.violationData));
        tvViolationNote.setText(getValue(itemInfo.violationNote));
        // The violation type is shown as the toolbar title.
        tvTitle.setText(getValue(itemInfo.violationType));
    }

    protected void setupToolbar(Toolbar toolbar) {
        // The toolbar becomes the action bar, and its back arrow routes to onClick.
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        mActivity.onBackPressed();
    }


    @Click(R.id.mappreview)
    public void mappreivew() {

        // Latitude and longitude are converted with Double.valueOf and passed as the map
        // fragment's mLatitude and mLongitude arguments.
        ReportVehicleMapFragment fragment = ReportVehicleMapFragment_.builder()
                .mLatitude(Double.valueOf(itemInfo.latitude))
                .mLongitude(Double.valueOf(itemInfo.longitude))
                .build();

        mActivity.changeFragment(fragment,
                true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    /**
     * Null, empty and the literal text "null" all become " -- "; any other value is returned
     * unchanged. Example: "null" gives " -- ", "42" gives "42".
     */
    private String getValue(String data) {
        if (TextUtils.isEmpty(data)) {
            return " -- ";
        }

        if ("null".equals(data)) {
            return " -- ";
        }

        if (data == null) {
            return " -- ";
        }

        return data;
    }
}
