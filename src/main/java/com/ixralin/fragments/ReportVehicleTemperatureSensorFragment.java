/*
 * Shows a temperature sensor report for a set of vehicles over a date range: a list of detail rows
 * plus a summary of the period and the minimum and maximum calculated values. afterViews creates
 * the presenter, sets up the toolbar and list adapter, then either redraws data already held or
 * shows progress and opens the presenter's report socket. The presenter reads vehicle ids and
 * dates through the getters and answers through onLoadedNewReportData or onFailureData. The socket
 * is closed on every pause and reopened on resume only if no data has arrived. A search view in
 * the options menu filters the adapter's rows.
 */
package com.ixralin.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.ixralin.R;
import com.ixralin.adapters.ReportVehicleTemperatureSensorAdapter;
import com.ixralin.pojos.ReportIITemperatureSensorDetailItem;
import com.ixralin.pojos.ReportIITemperatureSensorDetailSummary;
import com.ixralin.presenters.ReportVehicleTemperatureSensorDetailContract;
import com.ixralin.presenters.ReportVehicleTemperatureSensorPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

public class ReportVehicleTemperatureSensorFragment extends BaseFragment implements ReportVehicleTemperatureSensorDetailContract.View, View.OnClickListener {

    private static final String TAG = "ReportTempSenFrag";

    /**
     * Filled from fragment arguments by the subclass and handed to the presenter through
     * getVehicleIds, getStartDate and getEndDate.
     */
    long[] vehicleIds;

    long startDate;

    long endDate;

    Toolbar toolbar;

    ListView lvSummary;

    TextView tvStartDate;
    TextView tvEndDate;
    TextView tvMinCalculatedValue;
    TextView tvMaxCalculatedValue;
    TextView tvReportDate;

    ReportVehicleTemperatureSensorAdapter mAdapter;

    /**
     * These are kept on the fragment instance, so when only the view is rebuilt, afterViews
     * redraws them instead of sending a new request.
     */
    ArrayList<ReportIITemperatureSensorDetailItem> mItems;
    ReportIITemperatureSensorDetailSummary mReportTemperatureSensorDetailSummary;

    private ReportVehicleTemperatureSensorDetailContract.Presenter mPresenter;
    /**
     * Set in onPause when no data has arrived yet, and read and cleared in onResume.
     */
    private boolean mReloadOnResume;
    SearchView sv;
    /**
     * Holds the last submitted or cleared query; typing filters the adapter without updating this
     * field.
     */
    String filter;

    protected void afterViews() {

        Log.d(TAG, "inside afterViews");
        mPresenter = new ReportVehicleTemperatureSensorPresenterImpl(this);
        setupToolbar(toolbar);

        setHasOptionsMenu(true);

        mAdapter = new ReportVehicleTemperatureSensorAdapter(mActivity, R.layout.item_report_temperature_sensor_detail);
        // On a first load mItems is still null here; the adapter is filled later by
        // fillViewWithData.
        mAdapter.setmItems(mItems);
        lvSummary.setAdapter(mAdapter);

        if (mItems != null && mReportTemperatureSensorDetailSummary != null) {
            Log.d(TAG, "mItems and mReportTemperatureSensorDetailSummary is not null");
            fillViewWithData(mItems, mReportTemperatureSensorDetailSummary);
        } else {
            Log.d(TAG, "mItems or mReportVehicleActivityDetailSummary is null");
            ProgressUtils.showProgressIfNeeded(mActivity);

            if (mPresenter == null)
                return;

            // The flag is cleared before the request so an early onResume does not open a second
            // socket.
            mReloadOnResume = false;
            ((ReportVehicleTemperatureSensorPresenterImpl)mPresenter).reportType = ReportTypeFragment.TYPE_II_TEMPERATURE_SENSOR;
            mPresenter.openReportSocket();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "inside onPause");
        // Closed on every pause; if no data was loaded yet, the request is made again on resume.
        mReloadOnResume = mItems == null || mReportTemperatureSensorDetailSummary == null;
        mPresenter.closeReportSocket();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: pausing before data arrives sets the flag, so the next resume shows progress
        // and reopens the socket. If data had arrived, the flag is false and resume does nothing.
        if (mReloadOnResume && mPresenter != null) {
            mReloadOnResume = false;
            ProgressUtils.showProgressIfNeeded(mActivity);
            ((ReportVehicleTemperatureSensorPresenterImpl)mPresenter).reportType = ReportTypeFragment.TYPE_II_TEMPERATURE_SENSOR;
            mPresenter.openReportSocket();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the address_book menu, which must contain an item with id search for
        // setupSearchView.
        inflater.inflate(R.menu.address_book, menu);

        MenuItem searchMenuItem =
                menu.findItem(R.id.search);
        setupSearchView(searchMenuItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem item) {
        // Takes the themed context from the support action bar, which exists only after
        // setupToolbar has run in afterViews.
        sv = new SearchView(mActivity.getSupportActionBar().getThemedContext());
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);
        sv.setQueryHint(mActivity.getString(R.string.search_title));

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                filter = text;
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                mAdapter.getFilter().filter(text);
                return true;
            }
        });

        // search_src_text and search_close_btn are the AppCompat SearchView's own inner views,
        // used to style the hint and to override the close button.
        EditText searchEditText = (EditText) sv.findViewById(R.id.search_src_text);
        searchEditText.setHint(mActivity.getString(R.string.search_title));
        searchEditText.setHintTextColor(Color.WHITE);
        searchEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        ImageView closeButton = (ImageView) sv.findViewById(R.id.search_close_btn);
        // The close button clears the text, the stored filter and the adapter filter together,
        // then hides the keyboard.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = (EditText) sv.findViewById(R.id.search_src_text);
                filter = "";
                et.setText(filter);
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
            }
        });
    }

    @Override
    public Context getContext() {
        // The presenter receives the application context rather than the activity.
        return mActivity.getApplicationContext();
    }

    @Override
    public long[] getVehicleIds() {
        return vehicleIds ;
    }

    @Override
    public long[] getDriverIds() {
        // This report queries by vehicle only, so driver and sensor ids are returned as null.
        return null;
    }

    @Override
    public ArrayList<Integer> getSensorIds() {
        return null;
    }

    @Override
    public long getStartDate() {
        return startDate;
    }

    @Override
    public long getEndDate() {
        return endDate;
    }

    @Override
    public void onFailureData(String messageResID) {
        // The message string is shown as a toast, and the progress indicator is removed so the
        // screen does not stay blocked.
        showToast(messageResID);
        ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onLoadedNewReportData(ArrayList<ReportIITemperatureSensorDetailItem> items, ReportIITemperatureSensorDetailSummary summary) {

        // An empty result still shows a toast. The summary is still stored and drawn, and the
        // socket will not be reopened on resume.
        if (items.size() == 0)
            showToast(mActivity.getString(R.string.report_query_no_result));

        this.mItems = items;
        this.mReportTemperatureSensorDetailSummary = summary;

        fillViewWithData(items, summary);

        ProgressUtils.hideProgressIfNeeded();
        hideKeyboard();
    }

    protected void setupToolbar(Toolbar iToolbar) {
        mActivity.setSupportActionBar(iToolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        iToolbar.setNavigationIcon(R.drawable.back_arrow);
        iToolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }

    private void hideKeyboard() {
        // Before the options menu is created sv is null, so nothing happens. Otherwise the search
        // view also loses focus so the keyboard does not return.
        if (sv == null)
            return;

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sv.getWindowToken(), 0);
        sv.setFocusable(false);
        sv.clearFocus();
    }

    private void showKeyboard() {
        if (sv == null)
            return;

        EditText etSearch = (EditText) sv.findViewById(R.id.search_src_text);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Passes the stored list to the adapter and refreshes it, then writes the summary. The report
     * date reads "( start - end )", and the same two dates also go into their own fields in local
     * time.
     */
    private void fillViewWithData(ArrayList<ReportIITemperatureSensorDetailItem> items, ReportIITemperatureSensorDetailSummary summary) {
        //Items
        mAdapter.setmItems(mItems);
        mAdapter.notifyDataSetChanged();

        //Summary
        tvReportDate.setText(String.format("( %s - %s )",
                DateUtils.getDateStrInLocalTimeZone(summary.startDateTime),
                DateUtils.getDateStrInLocalTimeZone(summary.endDateTime)));

        tvStartDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(summary.startDateTime)));
        tvEndDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(summary.endDateTime)));
        // A null minimum or maximum is shown as 0 through the temperaturevalue format string; for
        // example, a missing maximum displays as the formatted value 0.
        tvMinCalculatedValue.setText(mActivity.getString(R.string.temperaturevalue, summary.minCalculatedValue == null ? 0 : summary.minCalculatedValue));
        tvMaxCalculatedValue.setText(mActivity.getString(R.string.temperaturevalue, summary.maxCalculatedValue == null ? 0 : summary.maxCalculatedValue));
    }
}
