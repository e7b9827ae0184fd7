/*
 * Shows a cruise computer summary report for the vehicles and date range received as arguments: a
 * list of summary items plus header fields such as fleet, group, plate and vehicle label.
 * afterViews creates the presenter and adapter, then either redraws data already held or shows
 * progress and opens the presenter's report socket. The presenter answers through the contract's
 * View methods, onLoadedNewReportData or onFailureData, both of which hide the progress indicator.
 * The socket is closed on pause and reopened on resume only while no report has arrived. A toolbar
 * search view filters the adapter, and tapping a row opens a preview of that item.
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
import com.ixralin.adapters.ReportVehicleCruiseComputerSummaryAdapter;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportVehicleCruiseComputerSummaryItem;
import com.ixralin.pojos.ReportVehicleCruiseComputerSummarySummary;
import com.ixralin.presenters.ReportVehicleCruiseComputerSummaryContract;
import com.ixralin.presenters.impls.ReportVehicleCruiseComputerSummaryPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

public class ReportVehicleCruiseComputerSummaryFragment extends BaseFragment implements ReportVehicleCruiseComputerSummaryContract.View, View.OnClickListener {
    private static final String TAG = "ReportVehCrsSumFrag";

    /**
     * Filled from fragment arguments before onCreate; the presenter reads them through
     * getVehicleIds, getStartDate and getEndDate.
     */
    long[] vehicleIds;
    long startDate;
    long endDate;

    /**
     * Assigned by the view-binding subclass before afterViews runs and cleared there when the view
     * is destroyed.
     */
    Toolbar toolbar;
    ListView lvSummary;
    TextView tvStartDate;
    TextView tvEndDate;
    TextView tvFleet;
    TextView tvGroup;
    TextView tvPlate;
    TextView tvVehicleLabel;
    TextView tvReportDate;

    private ReportVehicleCruiseComputerSummaryContract.Presenter mPresenter;
    ReportVehicleCruiseComputerSummaryAdapter mAdapter;
    /**
     * Last report received; these outlive the view, so when the view is recreated afterViews
     * redraws them instead of requesting the report again.
     */
    ArrayList<ReportVehicleCruiseComputerSummaryItem> mItems;
    ReportVehicleCruiseComputerSummarySummary mReportVehicleCruiseComputerSummarySummary;
    /**
     * True only when onPause closed the socket before a complete report arrived; onResume consumes
     * the flag.
     */
    private boolean mReopenSocketOnResume;
    SearchView sv;
    /**
     * Last submitted query; the close button resets it to an empty string.
     */
    String filter;

    public ReportVehicleCruiseComputerSummaryFragment() {
    }

    protected void afterViews() {

        Log.d(TAG,"inside afterViews");

        // A new presenter is made each time the view is created, replacing any earlier one.
        mPresenter = new ReportVehicleCruiseComputerSummaryPresenterImpl(this);

        setupToolbar(toolbar);
        setHasOptionsMenu(true);

        // On a first load mItems is still null here; fillViewWithData hands the adapter the real
        // list later.
        mAdapter = new ReportVehicleCruiseComputerSummaryAdapter(mActivity, R.layout.item_report_cruise_computer_summary);
        mAdapter.setmItems(mItems);
        lvSummary.setAdapter(mAdapter);

        // Both the rows and the summary are needed; if either is missing the whole report is
        // requested again.
        if (mItems!=null && mReportVehicleCruiseComputerSummarySummary!=null){
            Log.d(TAG,"mItems and mReportVehicleCruiseComputerSummarySummary is not null");
            fillViewWithData(mItems, mReportVehicleCruiseComputerSummarySummary);
        }else{
            Log.d(TAG,"mItems or mReportVehicleCruiseComputerSummarySummary is null");
            ProgressUtils.showProgressIfNeeded(mActivity);
            if (mPresenter == null) {
                return;
            }
            // report type code of the cruise computer summary report
            ((ReportVehicleCruiseComputerSummaryPresenterImpl)mPresenter).reportType = ReportTypeFragment.TYPE_CRUISE_COMPUTER_SUMMARY;
            // Cleared because the socket is opened right here; a pending reopen left by an earlier
            // onPause would otherwise open it again in onResume.
            mReopenSocketOnResume = false;
            mPresenter.openReportSocket();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG,"inside onPause");
        // Closing the socket on pause stops results from arriving while the fragment is not
        // visible; onResume opens it again while no report has arrived.
        mReopenSocketOnResume = mItems == null || mReportVehicleCruiseComputerSummarySummary == null;
        mPresenter.closeReportSocket();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReopenSocketOnResume) {
            mReopenSocketOnResume = false;
            mPresenter.openReportSocket();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The address_book menu is reused only for its search item.
        inflater.inflate(R.menu.address_book, menu);
        MenuItem search = menu.findItem(R.id.search);
        setupSearchView(search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem item) {
        sv = new SearchView(mActivity.getSupportActionBar().getThemedContext());
        // The search item shows in the bar if there is room and collapses into its action view.
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM| MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);

        sv.setQueryHint(mActivity.getString(R.string.search_title));

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Only a submitted query is stored in filter and hides the keyboard;
                // onQueryTextChange filters live without storing the text.
                filter = newText;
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

        // search_src_text and search_close_btn are the SearchView's own text field and close
        // button, looked up to restyle the hint and replace the close behaviour.
        EditText editText = (EditText) sv.findViewById(R.id.search_src_text);
        editText.setHint(mActivity.getString(R.string.search_title));
        editText.setHintTextColor(Color.WHITE);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        ImageView searchClose = (ImageView) sv.findViewById(R.id.search_close_btn);
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) sv.findViewById(R.id.search_src_text);
                // Clears both the visible text and filter, then passes that empty query to the
                // adapter's filter.
                editText.setText(filter = "");
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
            }
        });
    }

    protected void clickItem(ReportVehicleCruiseComputerSummaryItem item) {
        Log.d(TAG,"inside map");

        // The preview gets only the tapped item's itemInfo; the two true flags and the animation
        // direction go straight to changeFragment.
        mActivity.changeFragment(
                ReportVehicleCruiseComputerSummaryPreviewFragment_.builder()
                        .itemInfo(item.itemInfo)
                        .build(),
                true,
                true,
                AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    @Override
    public Context getContext() {
        // Returns the application context, which is not tied to the activity's lifetime.
        return mActivity.getApplicationContext();
    }

    @Override
    public long[] getVehicleIds() {
        return vehicleIds;
    }

    @Override
    public long[] getDriverIds() {
        // The summary report is keyed by vehicles and dates only, so the driver and sensor lists
        // are null.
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
    public void onFailureData(String errorMessage) {
        // Hides the indicator shown in afterViews so it does not stay up after a failed request.
        showToast(errorMessage);
        ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onLoadedNewReportData(ArrayList<ReportVehicleCruiseComputerSummaryItem> items, ReportVehicleCruiseComputerSummarySummary reportVehicleCruiseComputerSummarySummary) {
        // An empty result still replaces the stored data and redraws, after a toast; a non-null
        // empty list with a summary also keeps onPause from scheduling a reopen.
        if (items.size() == 0) {
            showToast(mActivity.getString(R.string.report_query_no_result));
        }
        mItems = items;
        mReportVehicleCruiseComputerSummarySummary = reportVehicleCruiseComputerSummarySummary;
        fillViewWithData(mItems, mReportVehicleCruiseComputerSummarySummary);
        ProgressUtils.hideProgressIfNeeded();
        hideKeyboard();
    }

    protected void setupToolbar(final Toolbar toolbar) {
        // Makes the toolbar the action bar so the search item lands in it; its navigation click
        // reaches onClick, which performs back.
        mActivity.setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mActivity.onBackPressed();
    }

    private void hideKeyboard() {
        // sv is null until the options menu is built, so keyboard calls before then do nothing.
        if (sv == null) {
            return;
        }

        InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(sv.getWindowToken(), 0);
        sv.setFocusable(false);
        sv.clearFocus();
    }
    private void showKeyboard() {
        if (sv == null) {
            return;
        }

        EditText editText = (EditText) sv.findViewById(R.id.search_src_text);
        InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void fillViewWithData(ArrayList<ReportVehicleCruiseComputerSummaryItem> items, ReportVehicleCruiseComputerSummarySummary reportVehicleCruiseComputerSummarySummary) {
        // Resetting the adapter's items and notifying it makes the list redraw with the new rows.
        mAdapter.setmItems(mItems);
        mAdapter.notifyDataSetChanged();
        // Example: if startDateTime and endDateTime format in the local time zone as A and B, the
        // header reads "( A - B )" and the start and end fields show A and B.
        tvReportDate.setText(String.format("( %s - %s )", DateUtils.getDateStrInLocalTimeZone(reportVehicleCruiseComputerSummarySummary.startDateTime),
                DateUtils.getDateStrInLocalTimeZone(reportVehicleCruiseComputerSummarySummary.endDateTime)));

        tvStartDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(reportVehicleCruiseComputerSummarySummary.startDateTime)));
        tvEndDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(reportVehicleCruiseComputerSummarySummary.endDateTime)));

        // Formatting with %s turns a null fleet, group, plate or label into the text "null"
        // instead of throwing.
        tvFleet.setText(String.format("%s", reportVehicleCruiseComputerSummarySummary.fleet));
        tvGroup.setText(String.format("%s", reportVehicleCruiseComputerSummarySummary.group));
        tvPlate.setText(String.format("%s", reportVehicleCruiseComputerSummarySummary.plate));

        tvVehicleLabel.setText(String.format("%s", reportVehicleCruiseComputerSummarySummary.vehicleLabel));
    }
}
