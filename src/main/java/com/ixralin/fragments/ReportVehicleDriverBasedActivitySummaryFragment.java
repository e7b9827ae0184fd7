/*
 * Shows a driver-based activity summary report: a header with the date range and totals, plus a
 * list of per-item rows that can be searched. afterViews builds the presenter, toolbar, options
 * menu and adapter. If a report is already held, it redraws it at once; otherwise it shows
 * progress and opens the presenter's report socket. The presenter reads the query from
 * getDriverIds, getStartDate and getEndDate, and answers through onLoadedNewReportData or
 * onFailureData. onPause always closes the socket and records whether a report is still missing,
 * so that onResume can reopen it. The search view in the menu passes its query text to the
 * adapter's filter.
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
import com.ixralin.adapters.ReportDriverActivitySummaryAdapter;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportDriverActivitySummary;
import com.ixralin.pojos.ReportDriverActivitySummaryItem;
import com.ixralin.presenters.ReportDriverActivitySummaryContract;
import com.ixralin.presenters.impls.ReportVehicleDriverActivitySummaryPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

@EFragment(R.layout.fragment_report_vehicle_based_activity_summary)
public class ReportVehicleDriverBasedActivitySummaryFragment extends BaseFragment implements ReportDriverActivitySummaryContract.View, View.OnClickListener {
    private static final String TAG = "RprDrvActSumFrag";

    /**
     * Query inputs taken from the fragment arguments and passed unchanged to the presenter through
     * the getters below.
     */
    @FragmentArg
    long[] driverIds;
    @FragmentArg
    long startDate;
    @FragmentArg
    long endDate;

    @ViewById(R.id.tvStartDate)
    TextView tvStartDate;
    @ViewById(R.id.tvEndDate)
    TextView tvEndDate;
    @ViewById(R.id.tvTotalDistance)
    TextView tvTotalDistance;
    @ViewById(R.id.tvTotalIdleTime)
    TextView tvTotalIdleTime;
    @ViewById(R.id.tvTotalMovementTime)
    TextView tvTotalMovementTime;
    @ViewById(R.id.tvTotalPauseTime)
    TextView tvTotalPauseTime;
    @ViewById(R.id.tvTotalStopTime)
    TextView tvTotalStopTime;
    @ViewById(R.id.tvTotalWorkTime)
    TextView tvTotalWorkTime;
    @ViewById(R.id.tvReportDate)
    TextView tvReportDate;

    @ViewById(R.id.lvSummary)
    ListView lvSummary;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Both stay null until the first onLoadedNewReportData. Only when both are non-null is the
     * report treated as loaded, which skips a new query in afterViews and onPause.
     */
    ArrayList<ReportDriverActivitySummaryItem> mItems;
    ReportDriverActivitySummaryAdapter mAdapter;
    ReportDriverActivitySummary mReportDriverActivitySummary;
    /**
     * Set in onPause when no report has arrived yet. Cleared before each socket open so that
     * afterViews and onResume do not open it twice.
     */
    private boolean mReopenSocketOnResume;
    private ReportDriverActivitySummaryContract.Presenter mPresenter;
    /**
     * Created in setupSearchView, so it is null until the options menu exists. hideKeyboard and
     * showKeyboard return early while it is null.
     */
    SearchView sv;
    /**
     * The last submitted query, or "" after the close button. Typed text changes the list without
     * updating this field.
     */
    String filter;

    @AfterViews
    protected void afterViews() {
        Log.d(TAG, "inside afterViews");
        // A new presenter is made on every afterViews, with this fragment as its view.
        mPresenter = new ReportVehicleDriverActivitySummaryPresenterImpl(this);
        setupToolbar(toolbar);
        setHasOptionsMenu(true);
        mAdapter = new ReportDriverActivitySummaryAdapter(mActivity, R.layout.item_report_driver_activity_summary);
        // The adapter is attached even when mItems is still null; fillViewWithData swaps in the
        // list once the data arrives.
        mAdapter.setmItems(mItems);
        lvSummary.setAdapter(mAdapter);

        if (mItems != null && mReportDriverActivitySummary != null) {
            Log.d(TAG, "mItems and mReportDriverActivitySummary is not null");
            fillViewWithData(mItems, mReportDriverActivitySummary);
        } else {
            Log.d(TAG, "mItems or mReportDriverActivitySummary is null");
            // The progress indicator is hidden again in onLoadedNewReportData or onFailureData.
            ProgressUtils.showProgressIfNeeded(mActivity);
            if (mPresenter == null) {
                return;
            }
            // report type of the driver based activity summary
            ((ReportVehicleDriverActivitySummaryPresenterImpl) mPresenter).reportType = ReportTypeFragment.TYPE_DRIVER_BASED_ACTIVITY_SUMMARY;
            // afterViews runs before onResume, so clearing the flag here stops a second open. For
            // example, onPause with no data sets the flag to true; if the view is then rebuilt,
            // this path opens the socket once and onResume skips it.
            mReopenSocketOnResume = false;
            mPresenter.openReportSocket();
        }
    }

    /**
     * The socket is closed on every pause. afterViews, or onResume while no report has arrived,
     * opens it again.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "inside onPause");
        // True when either piece of the report is missing. After a successful load both are
        // non-null, so the flag is false and resuming opens no socket.
        mReopenSocketOnResume = mItems == null || mReportDriverActivitySummary == null;
        // Closed on every pause, whether or not a report arrived.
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
        // Inflates the address_book menu and turns its search item into a SearchView.
        inflater.inflate(R.menu.address_book, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        setupSearchView(searchItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(final MenuItem searchItem) {
        // Uses the action bar's themed context so the search view matches the toolbar's styling.
        sv = new SearchView(mActivity.getSupportActionBar().getThemedContext());
        // The item shows as an icon when there is room and expands into the search view when
        // tapped.
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, sv);
        sv.setQueryHint(mActivity.getString(R.string.search_title));
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting saves the query, filters the list and hides the keyboard. Returning
                // true marks the event as handled.
                filter = s;
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change in the text refilters immediately, but the filter field is not
                // updated.
                mAdapter.getFilter().filter(s);
                return true;
            }
        });
        // search_src_text is the SearchView's inner text field. Its hint is set again here so it
        // shows in white on the toolbar.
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
        // Replaces the close button's behaviour: the text and filter are reset to "", the adapter
        // is refiltered with the empty string, and the keyboard is hidden.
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

    /**
     * Opens the preview screen for one row, passing only that row's itemInfo through the preview's
     * builder, and slides it in from right to left.
     */
    protected void clickItem(ReportDriverActivitySummaryItem item) {
        Log.d(TAG, "inside map");
        mActivity.changeFragment(ReportDriverActivitySummaryPreviewFragment_.builder().itemInfo(item.itemInfo).build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }


    /**
     * This screen asks for nothing by vehicle or sensor; only the driver ids and the date range
     * come from its arguments.
     */
    @Override
    public long[] getVehicleIds() {
        return null;
    }

    @Override
    public ArrayList<Integer> getSensorIds() {
        return null;
    }

    /**
     * Gives the presenter the application context rather than the activity.
     */
    @Override
    public Context getContext() {
        return mActivity.getApplicationContext();
    }

    @Override
    public long[] getDriverIds() {
        return driverIds;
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
     * Shows the message and stops progress. The report fields stay as they were, so if no report
     * arrived yet, the next onPause sets the reopen flag.
     */
    @Override
    public void onFailureData(String e) {
        showToast(e);
        ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onLoadedNewReportData(ArrayList<ReportDriverActivitySummaryItem> reportDriverActivitySummaryItems, ReportDriverActivitySummary reportDriverActivitySummary) {
        // An empty result is still stored and drawn, so both fields become non-null and later
        // pauses do not query again; the toast tells the user nothing matched.
        if (reportDriverActivitySummaryItems.size() == 0) {
            showToast(mActivity.getString(R.string.report_query_no_result));
        }
        mItems = reportDriverActivitySummaryItems;
        mReportDriverActivitySummary = reportDriverActivitySummary;
        fillViewWithData(mItems, mReportDriverActivitySummary);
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

    /**
     * Hides the soft keyboard for the search view's window, then drops the view's focus so it does
     * not pull the keyboard back up.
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
        // SHOW_IMPLICIT asks for the keyboard without forcing it, and targets the search view's
        // inner text field.
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Gives the adapter mItems, which both callers pass as items, then redraws the header from the
     * summary object.
     */
    private void fillViewWithData(ArrayList<ReportDriverActivitySummaryItem> items, ReportDriverActivitySummary data) {
        mAdapter.setmItems(mItems);
        mAdapter.notifyDataSetChanged();

        //header
        tvReportDate.setText(String.format("( %s - %s )", DateUtils.getDateStrInLocalTimeZone(data.startDateTime), DateUtils.getDateStrInLocalTimeZone(data.endDateTime)));
        // The header line reads "( start - end )" in local time, and the separate start and end
        // fields repeat those two dates. The totals use "%s", so each shows its own string form.
        tvStartDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(data.startDateTime)));
        tvEndDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(data.endDateTime)));
        tvTotalDistance.setText(String.format("%s", data.totalDistance));
        tvTotalIdleTime.setText(String.format("%s", data.totalIdleTime));
        tvTotalMovementTime.setText(String.format("%s", data.totalMovementTime));
        tvTotalPauseTime.setText(String.format("%s", data.totalPauseTime));
        tvTotalStopTime.setText(String.format("%s", data.totalStopTime));
        tvTotalWorkTime.setText(String.format("%s", data.totalWorkTime));
    }

}
