/*
 * Shows a vehicle movement report for the chosen vehicles and date range: a filterable list of
 * movement items, plus total times and distance. afterViews creates the presenter and adapter,
 * shows progress and opens the report socket. The presenter reads the vehicle ids and dates back
 * through the getters and answers through onLoadedNewReportData or onFailureData, both of which
 * hide the progress. onPause closes the socket, and onResume reopens it only while no summary has
 * arrived, so a report already on screen is not requested again. Tapping a row opens the preview
 * fragment for that item.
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
import com.ixralin.adapters.ReportVehicleMovementDetailAdapter;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportVehicleMovementDetailItem;
import com.ixralin.pojos.ReportVehicleMovementDetailSummary;
import com.ixralin.presenters.ReportVehicleMovementDetailContract;
import com.ixralin.presenters.impls.ReportVehicleMovementDetailPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

public class ReportVehicleMovementDetailFragment extends BaseFragment
        implements ReportVehicleMovementDetailContract.View, View.OnClickListener {

    private static final String TAG = "ReportVehMovFrag";
    /**
     * Created in setupSearchView, so it stays null until the options menu is built; hideKeyboard
     * and showKeyboard return early while it is null.
     */
    SearchView sv;
    ReportVehicleMovementDetailAdapter mAdapter;
    /**
     * Null until the first report arrives; afterViews hands it to the adapter in whatever state it
     * is in.
     */
    ArrayList<ReportVehicleMovementDetailItem> mItems;
    private ReportVehicleMovementDetailContract.Presenter mPresenter;
    /**
     * Holds the last submitted query, or "" after the close button; it is only ever passed on to
     * the adapter filter.
     */
    String filter;

    Toolbar toolbar;

    ListView lvSummary;

    TextView tvEndDate;

    TextView tvWorkingTime;

    TextView tvIdleTime;

    TextView tvStopTime;

    TextView tvDistance;

    TextView tvStartDate;

    /**
     * Set from the fragment arguments in onCreate, before any view exists; the presenter reads it
     * through getVehicleIds.
     */
    long[] vehicleIds;

    /**
     * Argument value; stays 0 when the builder did not set it.
     */
    long startDate;

    long endDate;

    /**
     * Non-null once a report has loaded; onResume treats that as "nothing left to fetch".
     */
    ReportVehicleMovementDetailSummary mReportVehicleMovementDetailSummary;

    /**
     * True from onPause until onResume reopens the socket; it stays false after the first open so
     * the first onResume does not open a second socket.
     */
    private boolean mSocketClosedOnPause;

    /**
     * Called once the views are bound. The adapter is attached before progress is shown and the
     * socket opened, so loaded data has a list to go into.
     */
    protected void afterViews() {
        Log.d(TAG, "inside afterViews");
        mPresenter = new ReportVehicleMovementDetailPresenterImpl(this);
        setupToolbar(toolbar);
        setHasOptionsMenu(true);
        mAdapter = new ReportVehicleMovementDetailAdapter(mActivity, R.layout.item_report_vehicle_movement_detail);
        mAdapter.setmItems(mItems);
        lvSummary.setAdapter(mAdapter);
        ProgressUtils.showProgressIfNeeded(mActivity);
        if (mPresenter == null) {
            return;
        }
        // report type requested over the report socket
        ((ReportVehicleMovementDetailPresenterImpl) mPresenter).reportType = ReportTypeFragment.TYPE_MOVEMENT_ACTIVITY;
        mSocketClosedOnPause = false;
        mPresenter.openReportSocket();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three conditions must hold. For example, pausing after the data arrived leaves the
        // summary set, so resuming keeps the shown report without a new request.
        if (mSocketClosedOnPause && mPresenter != null && mReportVehicleMovementDetailSummary == null) {
            mSocketClosedOnPause = false;
            mPresenter.openReportSocket();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "inside onPause");
        // Every onPause closes the socket; onResume opens it again while no report has arrived.
        mPresenter.closeReportSocket();
        // Tells onResume that the socket was closed here and may need reopening.
        mSocketClosedOnPause = true;
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The address_book menu is reused only for its search item.
        inflater.inflate(R.menu.address_book, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        setupSearchView(searchItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem searchItem) {
        // Uses the action bar's themed context so the search view takes the toolbar's styling.
        sv = new SearchView(mActivity.getSupportActionBar().getThemedContext());
        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, sv);
        sv.setQueryHint(mActivity.getString(R.string.search_title));

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit both stores the query and filters; onQueryTextChange filters live without
                // storing. Both return true to mark the event as handled.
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
        // search_src_text is the text field inside the SearchView; its hint is set here as well
        // and coloured white.
        EditText searchEditText = (EditText) sv.findViewById(R.id.search_src_text);
        searchEditText.setHint(mActivity.getString(R.string.search_title));
        searchEditText.setHintTextColor(Color.WHITE);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        // Replaces the default close behaviour: it clears the text, reruns the filter with "" and
        // hides the keyboard.
        final ImageView searchClose = (ImageView) sv.findViewById(R.id.search_close_btn);
        searchClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EditText searchEditText = (EditText) sv.findViewById(R.id.search_src_text);
                filter = "";
                searchEditText.setText(filter);
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
            }
        });
    }

    /**
     * Called by the list's item-click listener; the tapped item is passed to the preview as a
     * fragment argument.
     */
    protected void clickItem(ReportVehicleMovementDetailItem item) {
        mActivity.changeFragmentWithoutRemove(
                ReportVehicleMovementDetailPreviewFragment_.builder()
                        .itemInfo(item)
                        .build(), true, true,
                AnimationDirection.FROM_RIGHT_TO_LEFT);

    }

    @Override
    public Context getContext() {
        return mActivity.getApplicationContext();
    }

    @Override
    public long[] getVehicleIds() {
        return vehicleIds;
    }

    @Override
    public long[] getDriverIds() {
        // The report is limited by vehicle only, so there are no driver or sensor ids.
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
    public void onFailureData(String message) {
        // Hides the progress as well; otherwise it would stay shown after a failure.
        showToast(message);
        ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onLoadedNewReportData(ArrayList<ReportVehicleMovementDetailItem> items,
                                      ReportVehicleMovementDetailSummary summary) {

        // An empty result still goes through fillViewWithData, so the list is cleared and the
        // summary is shown; the toast only tells the user.
        if (items.size() == 0) {

            showToast(mActivity.getString(R.string.report_query_no_result));
        }
        mItems = items;
        // Storing the summary stops onResume from reopening the socket.
        mReportVehicleMovementDetailSummary = summary;
        fillViewWithData(mItems, summary);
        ProgressUtils.hideProgressIfNeeded();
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

    private void hideKeyboard() {
        if (sv == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Also drops the search view's focus, so it does not keep the keyboard open.
        imm.hideSoftInputFromWindow(sv.getWindowToken(), 0);
        sv.setFocusable(false);
        sv.clearFocus();
    }

    private void showKeyboard() {
        if (sv == null) {
            return;
        }
        EditText searchEditText = (EditText) sv.findViewById(R.id.search_src_text);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * summary must not be null; its dates are shown through the date formatter and its total
     * times as they came.
     */
    private void fillViewWithData(
            ArrayList<ReportVehicleMovementDetailItem> mItems,
            ReportVehicleMovementDetailSummary summary) {
        mAdapter.setmItems(mItems);
        mAdapter.notifyDataSetChanged();

        // String.format with "%s" writes a null value as the text "null". Distance alone is
        // replaced with 0 when it is null, before it goes into the km string resource.
        tvStartDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(summary.startDate)));
        tvEndDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(summary.endDate)));
        tvWorkingTime.setText(String.format("%s", summary.totalWorkTime));
        tvIdleTime.setText(String.format("%s", summary.totalIdleTime));
        tvStopTime.setText(String.format("%s", summary.totalStopTime));
        tvDistance.setText(mActivity.getString(R.string.km, summary.totalDistance == null ? 0 : summary.totalDistance));
    }
}
