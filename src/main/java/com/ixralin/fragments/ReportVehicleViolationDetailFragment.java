/*
 * Shows a vehicle-violation detail report as a searchable list with a date-range header. On first
 * display it opens a report socket through the presenter, which reads the query back through
 * getVehicleIds, getStartDate and getEndDate and replies with onLoadedNewReportData or
 * onFailureData. The loaded items and summary are kept in fields, so a recreated view redraws from
 * them without asking again. The socket is closed on every pause and reopened on resume only while
 * no summary has arrived. A toolbar search view filters the adapter, and tapping a row opens a
 * preview of that item.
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
import com.ixralin.adapters.ReportVehicleViolationDetailAdapter;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportVehicleViolationDetailItem;
import com.ixralin.pojos.ReportVehicleViolationDetailSummary;
import com.ixralin.presenters.ReportVehicleViolationDetailContract;
import com.ixralin.presenters.impls.ReportVehicleViolationDetailPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

@EFragment(R.layout.fragment_vehicle_violation_detail)
public class ReportVehicleViolationDetailFragment extends BaseFragment
        implements ReportVehicleViolationDetailContract.View,
        View.OnClickListener {

    /**
     * Vehicles the report covers; handed unchanged to the presenter through getVehicleIds.
     */
    @FragmentArg
    long[] vehicleIds;

    /**
     * Start of the requested period, read by the presenter through getStartDate; the header shows
     * the summary's own start time, not this value.
     */
    @FragmentArg
    long startDate;

    /**
     * End of the requested period, read by the presenter through getEndDate.
     */
    @FragmentArg
    long endDate;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.lvSummary)
    ListView lvSummary;

    @ViewById(R.id.tvReportDate)
    TextView tvReportDate;

    @ViewById(R.id.tvTitle)
    TextView tvTitle;

    private static final String TAG = "ReportVehVioDetFrag";
    /**
     * Created in afterViews; onPause calls it without a null check, so it relies on afterViews
     * having run first.
     */
    private ReportVehicleViolationDetailContract.Presenter mPresenter;

    /**
     * Set in onPause when no summary had arrived yet; onResume reads it to decide whether to
     * reopen the socket.
     */
    private boolean mReopenSocketOnResume;

    /**
     * List contents; replaced as a whole when the presenter delivers data, and kept across view
     * recreation because it lives on the fragment.
     */
    ArrayList<ReportVehicleViolationDetailItem> mItems = new ArrayList<>();

    /**
     * Non-null once a report has been delivered, and used as the loaded flag by afterViews,
     * onPause and onResume.
     */
    ReportVehicleViolationDetailSummary mReportVehicleViolationDetailSummary;

    ReportVehicleViolationDetailAdapter mAdapter;

    @AfterViews
    protected void afterViews() {

        // A new presenter is built each time the view is created.
        mPresenter = new ReportVehicleViolationDetailPresenterImpl(this);

        setupToolbar(toolbar);

        setHasOptionsMenu(true);

        // A fresh adapter for each new view, seeded with whatever items are already held.
        mAdapter = new ReportVehicleViolationDetailAdapter(mActivity, R.layout.item_report_vehicle_activity_detail);
        mAdapter.setmItems(mItems);
        lvSummary.setAdapter(mAdapter);

        // Returning from the preview recreates the view; with a cached summary the data is redrawn
        // and no new query is made.
        if (mItems != null && mReportVehicleViolationDetailSummary != null) {
            Log.d(TAG, "mItems and mReportVehicleActivityDetailSummary is not null");
            fillViewWithData(mReportVehicleViolationDetailSummary);
        }
        else {
            Log.d(TAG, "mItems or mReportVehicleActivityDetailSummary is null");

            ProgressUtils.showProgressIfNeeded(mActivity);
            if (null == mPresenter) {
                return;
            }

            // Cleared because onResume follows; a flag left over from an earlier pause would
            // otherwise open a second socket.
            mReopenSocketOnResume = false;
            ((ReportVehicleViolationDetailPresenterImpl)mPresenter).reportType = ReportTypeFragment.TYPE_VIOLATION_DETAIL;
            mPresenter.openReportSocket();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "inside onPause");
        // True only while the summary is still null, meaning the pause cut off a pending request.
        mReopenSocketOnResume = mReportVehicleViolationDetailSummary == null;
        // Closed on every pause, even when the data is already loaded.
        mPresenter.closeReportSocket();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the user leaves before data arrives, so onPause sets the flag; on return the
        // progress is shown and the socket reopens. If the data had arrived first, the flag is
        // false and nothing happens.
        if (mReopenSocketOnResume && mPresenter != null && mReportVehicleViolationDetailSummary == null) {
            mReopenSocketOnResume = false;
            ProgressUtils.showProgressIfNeeded(mActivity);
            mPresenter.openReportSocket();
        }
    }


    /**
     * Null until the options menu is built; hideKeyboard and showKeyboard return early while it is
     * null.
     */
    SearchView sv;

    /**
     * Last submitted query, set to empty by the close button; typing filters without storing here.
     */
    String filter;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the address_book menu resource, which supplies the search item.
        inflater.inflate(R.menu.address_book, menu);

        MenuItem item = menu.findItem(R.id.search);
        setupSearchView(item);

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem menuItem) {

        Context context = mActivity.getSupportActionBar().getThemedContext();
        sv = new SearchView(context);

        // Shown as an action when there is room, collapsed until the user expands it.
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(menuItem, sv);

        sv.setQueryHint(mActivity.getString(R.string.search_title));
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting applies the filter and only hides the keyboard; returning true marks the
            // event handled.
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter = query;
                mAdapter.getFilter().filter(filter);

                //close keyboard only
                hideKeyboard();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                mAdapter.getFilter().filter(query);
                return true;
            }
        });

        // Finds the search view's inner text field by the appcompat id to set a white hint and to
        // show the keyboard when it is tapped.
        EditText searchSrcTextView = (EditText) sv.findViewById(R.id.search_src_text);
        searchSrcTextView.setHint(mActivity.getString(R.string.search_title));
        searchSrcTextView.setHintTextColor(Color.WHITE);

        searchSrcTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard();
            }
        });

        // Replaces the close button's behaviour: it clears the text, filters with an empty string
        // and hides the keyboard.
        ImageView b = (ImageView) sv.findViewById(R.id.search_close_btn);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText searchSrcTextView = (EditText) sv.findViewById(R.id.search_src_text);
                filter = "";
                searchSrcTextView.setText(filter);

                mAdapter.getFilter().filter(filter);

                hideKeyboard();
            }
        });

    }

    @ItemClick(R.id.lvSummary)
    protected void clickItem(ReportVehicleViolationDetailItem item) {
        Log.d(TAG, item.toString());

        // The list is kept beneath the preview rather than removed, so going back shows the same
        // data.
        mActivity.changeFragmentWithoutRemove(
                ReportVehicleViolationDetailPreviewFragment_.builder()
                .itemInfo(item.itemInfo)
                .build(),
                true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);

    }

    @Override
    public long[] getVehicleIds() {
        return vehicleIds;
    }

    /**
     * The violation report sends no sensor ids, so this returns null.
     */
    @Override
    public ArrayList<Integer> getSensorIds() {
        return null;
    }

    /**
     * The violation report sends no driver ids, so this returns null.
     */
    @Override
    public long[] getDriverIds() {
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

    /**
     * The summary stays null, so a later pause and resume will reopen the socket and retry.
     */
    @Override
    public void onFailureData(String errorString) {
        showToast(errorString);
        ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onLoadedNewReportData(ArrayList<ReportVehicleViolationDetailItem> items, ReportVehicleViolationDetailSummary reportVehicleViolationDetailSummary) {
        // An empty result still goes on to fill the view, showing an empty list and the summary's
        // date range.
        if (items.size() == 0) {
            showToast(mActivity.getString(R.string.report_query_no_result));
        }

        for (ReportVehicleViolationDetailItem x : items) {
            Log.d(TAG, x.toString());
        }
        mItems = items;
        mReportVehicleViolationDetailSummary = reportVehicleViolationDetailSummary;
        // Needs a non-null summary, since fillViewWithData reads its start and end times.
        fillViewWithData(mReportVehicleViolationDetailSummary);
        ProgressUtils.hideProgressIfNeeded();

        // Hides the keyboard once results arrive.
        hideKeyboard();
    }

    private void fillViewWithData(ReportVehicleViolationDetailSummary reportVehicleViolationDetailSummary) {
        mAdapter.setmItems(mItems);
        mAdapter.notifyDataSetChanged();
        // Builds the header as "( start - end )", with both times formatted by DateUtils in the
        // local time zone.
        String date = String.format("( %s - %s )", DateUtils.getDateStrInLocalTimeZone(reportVehicleViolationDetailSummary.startDateTime),
                DateUtils.getDateStrInLocalTimeZone(reportVehicleViolationDetailSummary.endDateTime));
        tvReportDate.setText(date);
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

        // Registered only on the toolbar's navigation icon, so any click here goes back.
        mActivity.onBackPressed();
    }

    private void hideKeyboard() {
        if (sv == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the search view's window token, then takes focus away so it
        // does not come back.
        imm.hideSoftInputFromWindow(sv.getWindowToken(),0);
        sv.setFocusable(false);
        sv.clearFocus();
    }

    private void showKeyboard() {
        if (sv == null) {
            return;
        }

        EditText searchSrcTextView = (EditText) sv.findViewById(R.id.search_src_text);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on the search text field with SHOW_IMPLICIT.
        imm.showSoftInput(searchSrcTextView, InputMethodManager.SHOW_IMPLICIT);
    }
}
