/*
 * Displays a vehicle activity detail report as a searchable list of items, with a summary of the
 * date range, distance, top speed and plate above it. The presenter is created in afterViews and
 * reads the query through getVehicleIds, getStartDate and getEndDate. It answers through
 * onLoadedNewReportData or onFailureData. Loaded items and summary are kept on the instance, so a
 * rebuilt view redraws them without a new request, and the report socket is reopened on resume
 * only while that data is still missing. Tapping an item opens a preview of its details on top of
 * this fragment.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.ixralin.R;
import com.ixralin.adapters.ReportVehicleActivityDetailAdapter;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportVehicleActivityDetailItem;
import com.ixralin.pojos.ReportVehicleActivityDetailItemInfo;
import com.ixralin.pojos.ReportVehicleActivityDetailSummary;
import com.ixralin.presenters.ReportVehicleActivityDetailContract;
import com.ixralin.presenters.impls.ReportVehicleActivityDetailPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

public class ReportVehicleActivityDetailFragment extends BaseFragment implements ReportVehicleActivityDetailContract.View, View.OnClickListener {
    private static final String TAG = "ReportVehActDetFrag";
    /**
     * Vehicle ids and the start and end of the report period, filled from fragment arguments and
     * handed to the presenter as the query.
     */
    long[] vehicleIds;

    long startDate;

    long endDate;

    Toolbar toolbar;

    ListView lvSummary;

    SearchView sv;
    /**
     * Holds the last submitted or cleared query; live typing filters the adapter without updating
     * it.
     */
    String filter;

    ReportVehicleActivityDetailAdapter mAdapter;
    /**
     * Items and summary from the latest successful load, both null until one arrives. afterViews
     * checks them to choose between redrawing and requesting, and onPause checks them to decide on
     * reopening.
     */
    ArrayList<ReportVehicleActivityDetailItem> mItems;

    TextView tvTotalKm;

    TextView tvPlate;

    TextView tvMaxSpeed;

    TextView tvTitle;

    TextView tvReportDate;

    private ReportVehicleActivityDetailContract.Presenter mPresenter;

    /**
     * Set by onPause when no report had arrived yet, so onResume reopens the socket that onPause
     * closed.
     */
    private boolean mReopenSocketOnResume;

    ReportVehicleActivityDetailSummary mReportVehicleActivityDetailSummary;

    /**
     * Runs each time the view is bound. It creates a fresh presenter and adapter, then either
     * redraws retained data or shows progress and opens the report socket.
     */
    protected void afterViews() {
        Log.d(TAG, "inside afterViews");
        mPresenter = new ReportVehicleActivityDetailPresenterImpl(this);

        setupToolbar(toolbar);
        setHasOptionsMenu(true);

        mAdapter = new ReportVehicleActivityDetailAdapter(mActivity, R.layout.item_report_vehicle_activity_detail);
        mAdapter.setmItems(mItems);
        lvSummary.setAdapter(mAdapter);

        // Both must be present, because fillViewWithData dereferences the summary.
        if(mItems != null && mReportVehicleActivityDetailSummary != null){
            Log.d(TAG, "mItems and mReportVehicleActivityDetailSummary is not null");
            fillViewWithData(mItems, mReportVehicleActivityDetailSummary);
        }else{
            Log.d(TAG, "mItems or mReportVehicleActivityDetailSummary is null");
            ProgressUtils.showProgressIfNeeded(mActivity);
            if (mPresenter == null) {
                return;
            }
            // Cleared before opening, so the onResume that follows does not open a second socket
            // when an earlier pause left the flag set.
            mReopenSocketOnResume = false;
            ((ReportVehicleActivityDetailPresenterImpl) mPresenter).reportType = ReportTypeFragment.TYPE_ACTIVITY_DETAIL;
            mPresenter.openReportSocket();
        }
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
    public void onPause() {
        Log.d(TAG, "inside onPause");
        // The socket is closed on every pause. If the fragment pauses mid-load with mItems still
        // null, the flag becomes true and onResume reconnects; after a completed load it becomes
        // false.
        mReopenSocketOnResume = mItems == null || mReportVehicleActivityDetailSummary == null;
        mPresenter.closeReportSocket();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.address_book, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        setupSearchView(searchItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem searchItem) {
        ActionBar actionBar = mActivity.getSupportActionBar();
        // A new SearchView is built on the action bar's themed context each time the menu is
        // created, and it replaces sv.
        sv = new SearchView(actionBar.getThemedContext());
        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, sv);

        sv.setQueryHint(mActivity.getString(R.string.search_title));

        SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit stores the query and hides the keyboard, while onQueryTextChange only
                // filters.
                filter = query;
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newFilter) {
                mAdapter.getFilter().filter(newFilter);
                return true;
            }
        };
        sv.setOnQueryTextListener(searchListener);

        // Looks up the SearchView's inner text field and close button by their appcompat ids to
        // restyle the hint and take over their taps.
        EditText txtSearch = (EditText) sv.findViewById(R.id.search_src_text);
        txtSearch.setHint(mActivity.getString(R.string.search_title));
        txtSearch.setHintTextColor(Color.WHITE);
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        ImageView closeBtn = (ImageView) sv.findViewById(R.id.search_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text and applies an empty filter so the adapter shows every item
                // again.
                EditText txtSearch = (EditText) sv.findViewById(R.id.search_src_text);
                filter = "";
                txtSearch.setText(filter);
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
            }
        });

    }

    protected void clickItem(ReportVehicleActivityDetailItem item)
    {
        ReportVehicleActivityDetailItemInfo itemInfo = item.itemInfo;
        // changeFragmentWithoutRemove keeps this fragment and its loaded data beneath the preview
        // for back navigation.
        ReportVehicleActivityDetailPreviewFragment mPreviewFragment = ReportVehicleActivityDetailPreviewFragment_.builder()
                .itemInfo(itemInfo)
                .build();
        mActivity.changeFragmentWithoutRemove(mPreviewFragment, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }


    @Override
    public Context getContext() {
        // Requires mActivity to be attached when the presenter calls this.
        return mActivity.getApplicationContext();
    }

    @Override
    public long[] getDriverIds() {
        // This view supplies no driver or sensor ids; both getters return null.
        return null;
    }

    @Override
    public ArrayList<Integer> getSensorIds() {
        return null;
    }

    @Override
    public long[] getVehicleIds() {
        return vehicleIds;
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
    public void onFailureData(String cause) {
        // Also dismisses the progress shown in afterViews.
        showToast(cause);
        ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onLoadedNewReportData(ArrayList<ReportVehicleActivityDetailItem> mItems, ReportVehicleActivityDetailSummary mReportVehicleActivityDetailSummary) {
        // An empty result is still stored and drawn below, so the toast appears alongside a
        // cleared list and the summary.
        if(mItems.size() == 0){
            showToast(mActivity.getString(R.string.report_query_no_result));
        }
        // Storing the results lets afterViews redraw them after a view rebuild and stops onPause
        // from requesting a reopen.
        this.mItems = mItems;
        this.mReportVehicleActivityDetailSummary = mReportVehicleActivityDetailSummary;

        fillViewWithData(mItems, mReportVehicleActivityDetailSummary);

        ProgressUtils.hideProgressIfNeeded();
        hideKeyboard();
    }

    protected void setupToolbar(Toolbar toolbar) {
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        // Navigation icon taps go to onClick, which performs back navigation.
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }
    
    private void hideKeyboard()
    {
        // Does nothing before the menu has created sv; otherwise it hides the keyboard and drops
        // the search view's focus.
        if(sv == null)
        {
            return;
        }
        InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sv.getWindowToken(), 0);
        sv.setFocusable(false);
        sv.clearFocus();
    }

    private void showKeyboard(){
        if(sv == null)
        {
            return;
        }
        EditText txtSearch = (EditText) sv.findViewById(R.id.search_src_text);
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(txtSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Pushes the items held in the field into the adapter and writes the summary into the header
     * views, so the field must already be set and the summary must be non-null.
     */
    private void fillViewWithData(ArrayList<ReportVehicleActivityDetailItem> mItems, ReportVehicleActivityDetailSummary mReportVehicleActivityDetailSummary){
        //mItems is set on adapter
        mAdapter.setmItems(this.mItems);
        mAdapter.notifyDataSetChanged();

        // Shows the period as "( start - end )", with both times converted by DateUtils to the
        // local time zone.
        this.tvReportDate.setText(String.format("( %s - %s )",
                DateUtils.getDateStrInLocalTimeZone(mReportVehicleActivityDetailSummary.startDateTime),
                DateUtils.getDateStrInLocalTimeZone(mReportVehicleActivityDetailSummary.endDateTime)
        ));

        // A null dailyDistance is formatted into the km string as 0; a value such as 12.5 is
        // passed through as is.
        this.tvTotalKm.setText(
                mActivity.getString(R.string.km, mReportVehicleActivityDetailSummary.dailyDistance == null ? 0 : mReportVehicleActivityDetailSummary.dailyDistance)
        );

        // A max speed of 90 gives "90 " followed by the km_hour label.
        this.tvMaxSpeed.setText(
                String.format("%s %s",
                        mReportVehicleActivityDetailSummary.maxSpeed,
                        mActivity.getString(R.string.km_hour)
                )
        );

        this.tvPlate.setText(String.format("%s",
                mReportVehicleActivityDetailSummary.plate)
        );
    }
}
