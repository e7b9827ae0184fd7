/*
 * Shows one fuel-load summary record as labelled rows in a screen with a back-navigating toolbar.
 * Once the view fields are filled, afterViews checks each of twelve fields of itemInfo. A field
 * that is non-empty and not "-" has its text set and its row container made visible. A container
 * whose field fails the check is left with whatever visibility the layout gives it. Displayed text
 * passes through getValue, which turns an empty value or the text "null" into " -- ".
 */
package com.ixralin.adapters;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.pojos.ReportFuelLoadSummaryItemInfo;

public class ReportVehicleFuelLoadSummaryPreviewFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "RepFuelLoadSumPreFrag";

    /**
     * These view fields are assigned by the subclass's view lookup before afterViews runs, and
     * cleared again when the view is destroyed.
     */
    TextView tvFleet;

    TextView tvGroup;

    TextView tvPlate;

    TextView tvDriver;

    TextView tvFuelCompany;

    TextView tvTotalKm;

    TextView tvTotalAmount;

    TextView tvTotalPrice;

    TextView tvHundredKmLiter;

    TextView tvBrand;

    TextView tvModel;

    TextView tvYear;

    Toolbar toolbar;

    LinearLayout llFleet;

    LinearLayout llGroup;

    LinearLayout llPlate;

    LinearLayout llDriver;

    LinearLayout llFuelCompany;

    LinearLayout llTotalKm;

    LinearLayout llTotalAmount;

    LinearLayout llTotalPrice;

    LinearLayout llHundredKmLiter;

    LinearLayout llBrand;

    LinearLayout llModel;

    LinearLayout llYear;

    /**
     * Record to display, set from fragment arguments; it and every field read in afterViews must
     * be non-null, because each check calls length().
     */
    ReportFuelLoadSummaryItemInfo itemInfo;

    /**
     * Must run only after the toolbar and all row views are assigned, since each is used without a
     * null check.
     */
    protected void afterViews() {
        setupToolbar(toolbar);

        Log.d(TAG, "itemInfo List coming:");
        Log.d(TAG, itemInfo.toString());

        // A field of "-" hides nothing but skips its row; a field of "null" passes this check and
        // is shown as " -- " through getValue.
        if(itemInfo.fleet.length() > 0 && !itemInfo.fleet.equals("-")) {
            tvFleet.setText(getValue(itemInfo.fleet));
            llFleet.setVisibility(View.VISIBLE);
        }

        if(itemInfo.group.length() > 0 && !itemInfo.group.equals("-")) {
            tvGroup.setText(getValue(itemInfo.group));
            llGroup.setVisibility(View.VISIBLE);
        }

        if(itemInfo.plate.length() > 0 && !itemInfo.plate.equals("-")) {
            tvPlate.setText(getValue(itemInfo.plate));
            llPlate.setVisibility(View.VISIBLE);
        }

        if(itemInfo.driver.length() > 0 && !itemInfo.driver.equals("-")) {
            tvDriver.setText(getValue(itemInfo.driver));
            llDriver.setVisibility(View.VISIBLE);
        }

        if(itemInfo.fuelCompany.length() > 0 && !itemInfo.fuelCompany.equals("-")) {
            tvFuelCompany.setText(getValue(itemInfo.fuelCompany));
            llFuelCompany.setVisibility(View.VISIBLE);
        }

        if(itemInfo.totalKm.length() > 0 && !itemInfo.totalKm.equals("-")) {
            tvTotalKm.setText(getValue(itemInfo.totalKm));
            llTotalKm.setVisibility(View.VISIBLE);
        }

        if(itemInfo.totalAmount.length() > 0 && !itemInfo.totalAmount.equals("-")) {
            tvTotalAmount.setText(getValue(itemInfo.totalAmount));
            llTotalAmount.setVisibility(View.VISIBLE);
        }

        if(itemInfo.totalPrice.length() > 0 && !itemInfo.totalPrice.equals("-")) {
            tvTotalPrice.setText(getValue(itemInfo.totalPrice));
            llTotalPrice.setVisibility(View.VISIBLE);
        }

        if(itemInfo.hundredKmLiter.length() > 0 && !itemInfo.hundredKmLiter.equals("-")) {
            tvHundredKmLiter.setText(getValue(itemInfo.hundredKmLiter));
            llHundredKmLiter.setVisibility(View.VISIBLE);
        }

        if(itemInfo.brand.length() > 0 && !itemInfo.brand.equals("-")) {
            tvBrand.setText(getValue(itemInfo.brand));
            llBrand.setVisibility(View.VISIBLE);
        }

        if(itemInfo.model.length() > 0 && !itemInfo.model.equals("-")) {
            tvModel.setText(getValue(itemInfo.model));
            llModel.setVisibility(View.VISIBLE);
        }

        if(itemInfo.year.length() > 0 && !itemInfo.year.equals("-")) {
            tvYear.setText(getValue(itemInfo.year));
            llYear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the toolbar the host activity's action bar, shows the up affordance with a custom back
     * arrow, and routes the arrow's clicks to onClick.
     */
    protected void setupToolbar(Toolbar toolbar) {
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(this);
    }

    /**
     * Only the toolbar navigation registers this listener, so any click delivered here acts as
     * back navigation.
     */
    @Override
    public void onClick(View view) {
        mActivity.onBackPressed();
    }

    /**
     * For example, "" and "null" both give " -- ", while "12.5" is returned unchanged.
     */
    private String getValue(String str) {
        return TextUtils.isEmpty(str) || str.equals("null") ? " -- " : str;
    }

}
