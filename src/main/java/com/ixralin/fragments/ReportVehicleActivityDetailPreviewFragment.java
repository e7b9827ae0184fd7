/*
 * Shows the fields of one report item in labelled text views and can open a map at the item's
 * location. afterViews fills every view from itemInfo, so itemInfo must be set before the view is
 * bound. mappreivew opens a map fragment built from the item's latitude and longitude.
 */
package com.ixralin.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportVehicleActivityDetailItemInfo;

public class ReportVehicleActivityDetailPreviewFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "ReportVehActDetPrFrag";

    protected void afterViews() {
        Log.d(TAG, "inside afterViews");
        setupToolbar(toolbar);

        // String fields go through getValue so that blank entries show a placeholder.
        tvAddress.setText(getValue(itemInfo.address));
        tvPlate.setText(getValue(itemInfo.plate));
        tvDate.setText(getValue(itemInfo.time));
        tvDriver.setText(getValue(itemInfo.driver));
        tvDriver.setText(getValue(itemInfo.driver));
        tvFleet.setText(getValue(itemInfo.fleet));
        tvGroup.setText(getValue(itemInfo.group));
        tvTitle.setText(getValue(itemInfo.messageType));
        tvVehicleKm.setText(getValue(itemInfo.distance));
        tvArea.setText(getValue(itemInfo.area));
        tvSpeed.setText(getValue(itemInfo.speed));
    }

    ReportVehicleActivityDetailItemInfo itemInfo;

    Toolbar toolbar;

    TextView tvPlate;

    TextView tvFleet;

    TextView tvGroup;

    TextView tvDate;

    TextView tvTitle;

    TextView tvAddress;

    TextView tvDriver;

    TextView tvVehicleKm;

    TextView tvArea;

    TextView tvSpeed;

    protected void setupToolbar(Toolbar toolbar) {
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }

    public void mappreivew() {
        // Passes the item's latitude and longitude to the map builder as Doubles and shows the map
        // with a right-to-left animation.
        ReportVehicleMapFragment mMapFragment = ReportVehicleMapFragment_.builder().mLatitude(Double.valueOf(itemInfo.latitude)).mLongitude(Double.valueOf(itemInfo.longitude)).build();
        mActivity.changeFragment(mMapFragment, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    private String getValue(String value){
        // Empty, null or the literal text "null" all become " -- "; for example, an address of
        // "null" is shown as " -- ".
        return (TextUtils.isEmpty(value) || "null".equals(value)) ? " -- " : value;
    }

    private String getValue(double value){
        // Numbers are printed with %s, so 42.0 is shown as "42.0".
        return (String.format("%s", value));
    }

    private String getValue(long value){
        return (String.format("%s", value));
    }
}
