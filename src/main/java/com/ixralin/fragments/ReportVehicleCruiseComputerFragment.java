/*
 * Shows a cruise computer report for the chosen vehicles and sensors. afterViews creates a
 * presenter and sets up the toolbar, list and adapter, then either redraws a kept item list and
 * summary or shows progress and opens the report socket. onLoadedNewReportData stores the items
 * and summary, and fillViewWithData fills the list and the header fields for dates, distance, GPS
 * distance, fuel and average fuel use. onPause closes the socket on every pause and marks it
 * closed; onResume reopens it only while the items or summary are missing. A toolbar search view
 * filters the list and manages the soft keyboard.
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
import com.ixralin.adapters.ReportVehicleCruiseComputerAdapter;
import com.ixralin.pojos.ReportCruiseComputerDetailItem;
import com.ixralin.pojos.ReportCruiseComputerDetailSummary;
import com.ixralin.presenters.ReportVehicleCruiseComputerDetailContract;
import com.ixralin.presenters.impls.ReportVehicleCruiseComputerPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

@EFragment(R.layout.fragment_vehicle_cruise_computer)
public class ReportVehicleCruiseComputerFragment
        extends BaseFragment
        implements ReportVehicleCruiseComputerDetailContract.View, View.OnClickListener {

    /**
     * Log tag for the lifecycle and cache-state debug messages below.
     */
    private static final String TAG = "ReportCrsCompFrag";

    @FragmentArg
    long[] vehicleIds;
    @FragmentArg
    ArrayList<Integer> sensorIds;
    @FragmentArg
    long startDate;
    @FragmentArg
    long endDate;
    /**
     * Items and summary from the last load; afterViews skips a new request only when both are
     * non-null.
     */
    ArrayList<ReportCruiseComputerDetailItem> mItems;
    ReportCruiseComputerDetailSummary mReportCruiseComputerDetailSummary;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.lvSummary)
    ListView lvSummary;

    @ViewById(R.id.tvReportDate)
    TextView tvReportDate;
    @ViewById(R.id.tvStartDate)
    TextView tvStartDate;
    @ViewById(R.id.tvEndDate)
    TextView tvEndDate;
    @ViewById(R.id.tvDistance)
    TextView tvDistance;
    @ViewById(R.id.tvGpsDistance)
    TextView tvGpsDistance;
    @ViewById(R.id.tvFuel)
    TextView tvFuel;
    @ViewById(R.id.tvAvgFuelUsed)
    TextView tvAvgFuelUsed;
    @ViewById(R.id.tvAvgGpsFuelUsed)
    TextView tvAvgGpsFuelUsed;

    /**
     * Assigned only in afterViews, so onPause, which calls it without a check, depends on
     * afterViews having run first.
     */
    private ReportVehicleCruiseComputerDetailContract.Presenter mPresenter;

    /**
     * Set on every pause. onResume reopens the socket only when this is set and data is still
     * missing; if data is present it stays set.
     */
    private boolean mSocketClosedOnPause;

    ReportVehicleCruiseComputerAdapter mAdapter;

    @AfterViews
    protected void afterViews() {
        Log.d(TAG, "inside afterViews");
        // A new presenter is made each time the view is built, and the flag is cleared so the
        // first onResume after creation does not open a second socket.
        mPresenter = new ReportVehicleCruiseComputerPresenterImpl(this);
        mSocketClosedOnPause = false;

        setupToolbar(toolbar);

        setHasOptionsMenu(true);

        // Setup ListView
        mAdapter = new ReportVehicleCruiseComputerAdapter(mActivity, R.layout.item_report_cruise_computer_detail);
        // mItems is null on first creation and is given to the adapter as it is.
        mAdapter.setmItems(mItems);

        lvSummary.setAdapter(mAdapter);

        if (mItems != null && mReportCruiseComputerDetailSummary != null) {
            Log.d(TAG, "mItems and mReportCruiseComputerDetailSummary is not null");
            fillViewWithData(mItems, mReportCruiseComputerDetailSummary);
        } else {
            Log.d(TAG, "mItems or mReportCruiseComputerDetailSummary is null");
            // Progress is shown only when a request is made; onLoadedNewReportData or
            // onFailureData hides it.
            ProgressUtils.showProgressIfNeeded(mActivity);

            if (mPresenter == null) {
                return;
            }
            ((ReportVehicleCruiseComputerPresenterImpl) mPresenter).reportType = ReportTypeFragment.TYPE_CRUISE_COMPUTER;
            mPresenter.openReportSocket();
        }
    }

    /**
     * Close the socket connection, it is not needed anymore.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "inside onPause");
        // The socket is closed on every pause. It is reopened by afterViews or onResume when no
        // cached data is present.
        mPresenter.closeReportSocket();
        mSocketClosedOnPause = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a pause before any result arrives sets the flag. On resume mItems is still
        // null, so the flag is cleared and the socket reopens. If items and summary had both
        // arrived, nothing is reopened.
        if (mSocketClosedOnPause && mPresenter != null
                && (mItems == null || mReportCruiseComputerDetailSummary == null)) {
            mSocketClosedOnPause = false;
            ((ReportVehicleCruiseComputerPresenterImpl) mPresenter).reportType = ReportTypeFragment.TYPE_CRUISE_COMPUTER;
            mPresenter.openReportSocket();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.address_book, menu);

        // Setup SearchView
        setupSearchView(menu.findItem(R.id.search));

        super.onCreateOptionsMenu(menu, inflater);
    }

    String filter;

    SearchView sv;

    private void setupSearchView(MenuItem item) {
        // Created each time the options menu is built, using the action bar's themed context, and
        // kept in sv so the keyboard helpers can reach it.
        sv = new SearchView(mActivity.getSupportActionBar().getThemedContext());

        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);

        sv.setQueryHint(mActivity.getString(R.string.search_title));

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting keeps the query in filter and hides the keyboard; typing only
                // refilters the adapter.
                filter = query;
                mAdapter.getFilter().filter(filter);

                hideKeyboard();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mAdapter.getFilter().filter(newText);
                return true;
            }
        });

        EditText editText = (EditText) sv.findViewById(R.id.search_src_text);
        editText.setHint(mActivity.getString(R.string.search_title));
        editText.setHintTextColor(Color.WHITE);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        ImageView closeButton = (ImageView) sv.findViewById(R.id.search_close_btn);
        // Clearing sets filter to the empty string, empties the field, refilters the adapter with
        // no query and hides the keyboard.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = (EditText) sv.findViewById(R.id.search_src_text);

                //Clear the text from EditText view
                filter = "";
                et.setText(filter);

                mAdapter.getFilter().filter(filter);

                //Hide the keyboard
                hideKeyboard();
            }

        });
    }

    /**
     * Returns the application context rather than the activity, so any caller of getContext on
     * this view gets a context that is not tied to the activity.
     */
    @Override
    public Context getContext() {
        return mActivity.getApplicationContext();
    }

    @Override
    public long[] getVehicleIds() {
        return vehicleIds;
    }

    /**
     * This report passes no driver ids. Vehicle ids, sensor ids and the dates come straight from
     * the fragment arguments.
     */
    @Override
    public long[] getDriverIds() {
        return null;
    }

    @Override
    public ArrayList<Integer> getSensorIds() {
        return sensorIds;
    }

    @Override
    public long getStartDate() {
        return startDate;
    }

    @Override
    public long getEndDate() {
        return endDate;
    }

    /**
     * Shows the message and hides progress; any stored data stays on screen.
     */
    @Override
    public void onFailureData(String errorMessage) {
        showToast(errorMessage);
        ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onLoadedNewReportData(ArrayList<ReportCruiseComputerDetailItem> items, ReportCruiseComputerDetailSummary summary) {
        // items must be non-null because size() is called on it. An empty list is still stored and
        // drawn, after a no-result toast.
        if (items.size() == 0)
            showToast(mActivity.getString(R.string.report_query_no_result));

        mItems = items;
        mReportCruiseComputerDetailSummary = summary;
        fillViewWithData(mItems, mReportCruiseComputerDetailSummary);

        ProgressUtils.hideProgressIfNeeded();

        // hideKeyboard does nothing if the options menu has not yet created sv.
        hideKeyboard();
    }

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

    /**
     * Uses the search view's own window token to hide the keyboard, then makes the search view
     * unfocusable and clears its focus.
     */
    private void hideKeyboard() {
        if (sv == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sv.getWindowToken(), 0);

        sv.setFocusable(false);
        sv.clearFocus();
    }

    private void showKeyboard() {
        if (sv == null) {
            return;
        }

        EditText et = (EditText) sv.findViewById(R.id.search_src_text);

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    private void fillViewWithData(ArrayList<ReportCruiseComputerDetailItem> items, ReportCruiseComputerDetailSummary summary) {
        // The adapter receives the mItems field, which onLoadedNewReportData sets before calling
        // here.
        mAdapter.setmItems(mItems);
        mAdapter.notifyDataSetChanged();

        // Dates are converted to local-time strings. The header shows the range as "( start - end
        // )", and each date appears again in its own field.
        tvReportDate.setText(String.format("( %s - %s )", DateUtils.getDateStrInLocalTimeZone(summary.startDate), DateUtils.getDateStrInLocalTimeZone(summary.endDate)));

        tvStartDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(summary.startDate)));
        tvEndDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(summary.endDate)));
        // String.format with %s prints each summary value in its string form, so a null value
        // appears as the text null.
        tvDistance.setText(String.format("%s", summary.distance));
        tvGpsDistance.setText(String.format("%s", summary.gpsDistance));
        tvFuel.setText(String.format("%s", summary.fuel));
        tvAvgFuelUsed.setText(String.format("%s", summary.avgFuelUsed));
        tvAvgGpsFuelUsed.setText(String.format("%s", summary.avgGpsFuelUsed));
    }
}
