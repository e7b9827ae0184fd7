/*
 * Shows one fuel-load record's fields, each in its own labelled row of the preview layout.
 * afterViews runs one check per field, and some rows combine two fields; only when a source string
 * has length above zero is its text set and its row made visible. Rows whose check fails are left
 * at the visibility the layout gives them. Each shown value goes through getValue, which turns an
 * empty string or the literal text "null" into " -- ". The toolbar back arrow returns to the
 * previous screen through the activity's onBackPressed.
 */
package com.ixralin.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportFuelLoadDetailItemInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_vehicle_fuel_load_detail_preview)
public class ReportVehicleFuelLoadDetailPreviewFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = "RepFuelLoadDetPreFrag";

    /*********** Components **************/
    @ViewById
    Toolbar toolbar;

    /**
     * Each text view is paired with the row of the same suffix below, except that tvGPSKm sits in
     * llTotalGpsKm.
     */
    @ViewById
    TextView
            tvDate,
            tvFleet,
            tvGroup,
            tvPlate,
            tvVehicleLabel,
            tvStation,
            tvDriver,
            tvFuelLiter,
            tvFuelCompany,
            tvGPSKm,
            tvUnitPrice,
            tvAmount,
            tvPrevInvoiceDate,
            tvTimeDiff,
            tvTotalKm,
            tvReceiptAmount,
            tvHundredKmLiter,
            tvBrand,
            tvReceiptNo,
            tvCity,
            tvTerm,
            tvRecordType;

    /*********** Arguments ***************/
    @FragmentArg
    ReportFuelLoadDetailItemInfo itemInfo;

    /**
     * Row containers toggled to VISIBLE in afterViews when their value is non-empty.
     */
    @ViewById
    LinearLayout llDate,
            llFleet,
            llGroup,
            llPlate,
            llVehicleLabel,
            llStation,
            llDriver,
            llFuelLiter,
            llFuelCompany,
            llTotalGpsKm,
            llUnitPrice,
            llAmount,
            llPrevInvoiceDate,
            llTimeDiff,
            llTotalKm,
            llReceiptAmount,
            llHundredKmLiter,
            llBrand,
            llReceiptNo,
            llCity,
            llTerm,
            llRecordType;

    @AfterViews
    protected void afterViews() {
        setupToolbar(toolbar);

        Log.d(TAG, "itemInfo List coming:");
        // Logging calls toString on itemInfo, so the argument must be present before any field is
        // read.
        Log.d(TAG, itemInfo.toString());


        // Each block follows the same rule: for example, a date of "null" has length 4, so its row
        // is shown, and getValue displays " -- " in it.
        if(itemInfo.date.length() > 0){
            tvDate.setText(getValue(itemInfo.date));
            llDate.setVisibility(View.VISIBLE);
        }

        if(itemInfo.fleet.length() > 0){
            tvFleet.setText(getValue(itemInfo.fleet));
            llFleet.setVisibility(View.VISIBLE);
        }

        if(itemInfo.group.length() > 0){
            tvGroup.setText(getValue(itemInfo.group));
            llGroup.setVisibility(View.VISIBLE);
        }

        if(itemInfo.plate.length() > 0){
            tvPlate.setText(getValue(itemInfo.plate));
            llPlate.setVisibility(View.VISIBLE);
        }

        if(itemInfo.vehicleLabel.length() > 0){
            tvVehicleLabel.setText(getValue(itemInfo.vehicleLabel));
            llVehicleLabel.setVisibility(View.VISIBLE);
        }

        if(itemInfo.driver.length() > 0){
            tvDriver.setText(getValue(itemInfo.driver));
            llDriver.setVisibility(View.VISIBLE);
        }

        if(itemInfo.station.length() > 0){
            tvStation.setText(getValue(itemInfo.station));
            llStation.setVisibility(View.VISIBLE);
        }

        if(itemInfo.receiptNo.length() > 0){
            tvReceiptNo.setText(getValue(itemInfo.receiptNo));
            llReceiptNo.setVisibility(View.VISIBLE);
        }

        if(itemInfo.fuelCompany.length() > 0){
            tvFuelCompany.setText(getValue(itemInfo.fuelCompany));
            llFuelCompany.setVisibility(View.VISIBLE);
        }

        // The GPS kilometre value is shown in the llTotalGpsKm row, which is separate from the
        // llTotalKm row used for totalKm.
        if(itemInfo.gpsKm.length() > 0){
            tvGPSKm.setText(getValue(itemInfo.gpsKm));
            llTotalGpsKm.setVisibility(View.VISIBLE);
        }

        if(itemInfo.unitPrice.length() > 0){
            tvUnitPrice.setText(getValue(itemInfo.unitPrice));
            llUnitPrice.setVisibility(View.VISIBLE);
        }

        if(itemInfo.amount.length() > 0){
            tvAmount.setText(getValue(itemInfo.amount));
            llAmount.setVisibility(View.VISIBLE);
        }

        if(itemInfo.receiptAmount.length() > 0){
            tvReceiptAmount.setText(getValue(itemInfo.receiptAmount));
            llReceiptAmount.setVisibility(View.VISIBLE);
        }

        if(itemInfo.hundredKmLiter.length() > 0){
            tvHundredKmLiter.setText(getValue(itemInfo.hundredKmLiter));
            llHundredKmLiter.setVisibility(View.VISIBLE);
        }

        if(itemInfo.prevInvoiceDate.length() > 0){
            tvPrevInvoiceDate.setText(getValue(itemInfo.prevInvoiceDate));
            llPrevInvoiceDate.setVisibility(View.VISIBLE);
        }

        if(itemInfo.timeDiff.length() > 0){
            tvTimeDiff.setText(getValue(itemInfo.timeDiff));
            llTimeDiff.setVisibility(View.VISIBLE);
        }

        if(itemInfo.totalKm.length() > 0){
            tvTotalKm.setText(getValue(itemInfo.totalKm));
            llTotalKm.setVisibility(View.VISIBLE);
        }

        // Both brand and model must be non-empty; for example, a brand with an empty model leaves
        // the row untouched, and otherwise it shows "brand model".
        if(itemInfo.brand.length() > 0 && itemInfo.model.length() > 0){
            tvBrand.setText(getValue(itemInfo.brand + " " + itemInfo.model));
            llBrand.setVisibility(View.VISIBLE);
        }


        if(itemInfo.fuelLiter.length() > 0){
            tvFuelLiter.setText(getValue(itemInfo.fuelLiter));
            llFuelLiter.setVisibility(View.VISIBLE);
        }


        // Only city decides whether the row is shown; district is appended after a space without a
        // check of its own.
        if(itemInfo.city.length() > 0 ){
            tvCity.setText(getValue(itemInfo.city + " " + itemInfo.district));
            llCity.setVisibility(View.VISIBLE);
        }

        if(itemInfo.term.length() > 0){
            tvTerm.setText(getValue(itemInfo.term));
            llTerm.setVisibility(View.VISIBLE);
        }

        if(itemInfo.recordType.length() > 0){
            tvRecordType.setText(getValue(itemInfo.recordType));
            llRecordType.setVisibility(View.VISIBLE);
        }
    }

    /********* Helper Functions ***********/
    protected void setupToolbar(Toolbar toolbar) {
        // The navigation icon's click is handled by onClick below, which calls the activity's
        // onBackPressed.
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(this);

    }

    /********* UI Event Listener Implementations ***************/

    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }

    private String getValue(String field){
        // TextUtils.isEmpty covers both null and the empty string, and the literal text "null" is
        // treated the same way, giving " -- ".
        if(TextUtils.isEmpty(field) || field.equals("null")){
            return " -- ";
        }
        return field;
    }
}
