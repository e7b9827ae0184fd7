/*
 * Lists modular-sensor report rows for the chosen vehicles and dates, fed by a presenter over a
 * report socket. afterViews builds the presenter, toolbar and list adapter. It then either redraws
 * data kept from an earlier view, or shows progress and opens the socket. The presenter answers
 * through onLoadedNewReportData or onFailureData, and each of them hides the progress. A search
 * view in the options menu filters the adapter, and tapping a row that has coordinates opens a map
 * fragment centred on that row.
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
import com.ixralin.adapters.ReportVehicleModularSensorAdapter;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportModularSensorDetailItem;
import com.ixralin.pojos.ReportModularSensorDetailSummary;
import com.ixralin.presenters.ReportVehicleModularSensorDetailContract;
import com.ixralin.presenters.impls.ReportVehicleModularSensorPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

@EFragment(R.layout.fragment_vehicle_moduler_sensor_detail)
public class ReportVehicleModularSensorFragment extends BaseFragment
        implements ReportVehicleModularSensorDetailContract.View, View.OnClickListener {
    private static final String TAG = "ReportTempSenFrag";

    /**
     * vehicleIds, startDate and endDate make up the report query; the presenter reads them through
     * the getters below.
     */
    @FragmentArg(value = "vehicleIds")
    long[] vehicleIds;
    @FragmentArg(value = "startDate")
    long startDate;
    @FragmentArg(value = "endDate")
    long endDate;


    @ViewById
    Toolbar toolbar;

    @ViewById
    ListView lvSummary;
    @ViewById
    TextView tvStartDate;
    @ViewById
    TextView tvEndDate;
    @ViewById
    TextView tvReportDate;

    private ReportVehicleModularSensorDetailContract.Presenter mPresenter;
    ReportVehicleModularSensorAdapter mAdapter;

    /**
     * sv stays null until onCreateOptionsMenu runs, which is why both keyboard helpers check it
     * first.
     */
    SearchView sv;
    /**
     * filter holds the last submitted or cleared query; typing on its own does not update it.
     */
    String filter;


    @AfterViews
    protected void afterViews() {
        Log.d(TAG, "inside afterViews");

        mPresenter = new ReportVehicleModularSensorPresenterImpl(this);

        setupToolbar(toolbar);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, so no search view
        // would appear.
        setHasOptionsMenu(true);

        // The adapter is given mItems even while it is still null; the list fills once
        // fillViewWithData runs.
        mAdapter = new ReportVehicleModularSensorAdapter(mActivity, R.layout.item_report_modular_sensor_detail);
        mAdapter.setmItems(mItems);

        lvSummary.setAdapter(mAdapter);

        // Only onLoadedNewReportData sets these fields, and they outlive the view. So when the
        // view is rebuilt on the same instance, for example on returning from the map, the held
        // data is shown again without a new request.
        if (mItems != null && mReportModularSensorDetailSummary != null) {
            Log.d(TAG, "mItems and mReportModularSensorDetailSummary is not null");
            fillViewWithData(mItems, mReportModularSensorDetailSummary);
        } else {
            Log.d(TAG, "mItems or mReportModularSensorDetailSummary is null");
            ProgressUtils.showProgressIfNeeded(mActivity);
            if (null == mPresenter) return;
            ((ReportVehicleModularSensorPresenterImpl) mPresenter).reportType = ReportTypeFragment.TYPE_MODULER_SENSOR;
            // The flag is cleared before opening the socket, so the onResume that follows this
            // first afterViews does not open it a second time.
            mReopenSocketOnResume = false;
            mPresenter.openReportSocket();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "inside onPause");
        // The socket is closed on every pause; onResume, or the next afterViews, opens it again
        // only when no data is held.
        mReopenSocketOnResume = mItems == null || mReportModularSensorDetailSummary == null;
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
        inflater.inflate(R.menu.address_book, menu);
        setupSearchView(menu.findItem(R.id.search));
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem item) {
        // This uses the action bar's themed context, which exists because setupToolbar made the
        // toolbar the action bar in afterViews.
        sv = new SearchView(mActivity.getSupportActionBar().getThemedContext());
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);
        sv.setQueryHint(mActivity.getString(R.string.search_title));
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter = query;
                // Submitting stores the query and drops the keyboard; each text change below
                // filters live without storing anything.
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


        // search_src_text and search_close_btn are the SearchView's own child views, looked up
        // here to restyle the hint and to replace the close action.
        EditText et = (EditText) sv.findViewById(R.id.search_src_text);
        et.setHint(mActivity.getString(R.string.search_title));
        et.setHintTextColor(Color.WHITE);

        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard();
            }
        });

        //custom close button
        ImageView closeButton = (ImageView) sv.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = (EditText) sv.findViewById(R.id.search_src_text);
                // The close action empties both the field and the stored filter, so the adapter is
                // refiltered with an empty query.
                filter = "";
                et.setText(filter);
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
            }
        });
    }

    @ItemClick(R.id.lvSummary)
    protected void clickItem(ReportModularSensorDetailItem item) {

        System.out.println("LAT: " + item.latitude);
        System.out.println("LONG: " + item.longitude);
        Log.d(TAG, "inside map");
        // The coordinates are strings. The map opens only when both are non-empty, and each is
        // parsed with Double.valueOf into the map fragment's arguments; for example, "52.1" and
        // "4.3" give a marker at 52.1, 4.3.
        if (!item.latitude.isEmpty() && !item.longitude.isEmpty()) {
            final ReportModularSensorMapFragment reportMapFragment = ReportModularSensorMapFragment_.builder().mLatitude(Double.valueOf(item.latitude)).mLongitude(Double.valueOf(item.longitude)).build();
            mActivity.changeFragment(reportMapFragment, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
        } else
            showToast(mActivity.getString(R.string.no_location_info));
    }

    @Override
    public Context getContext() {
        return mActivity.getApplicationContext();
    }

    @Override
    public long[] getVehicleIds() {
        return vehicleIds;
    }

    /**
     * Only vehicle ids select this report; this view returns null for both driver ids and sensor
     * ids.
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

    @Override
    public ArrayList<Integer> getSensorIds() {
        return null;
    }

    @Override
    public void onFailureData(String message) {
        showToast(message);
        // This hides the progress shown in afterViews, so a failure does not leave the spinner
        // running.
        ProgressUtils.hideProgressIfNeeded();
    }

    ArrayList<ReportModularSensorDetailItem> mItems;
    ReportModularSensorDetailSummary mReportModularSensorDetailSummary;
    private boolean mReopenSocketOnResume;

    @Override
    public void onLoadedNewReportData(ArrayList<ReportModularSensorDetailItem> items, ReportModularSensorDetailSummary summary) {
        // An empty result still shows the toast and then replaces the data and redraws, so the
        // list empties and the date range is still shown.
        if (items.size() == 0) {
            showToast(mActivity.getString(R.string.report_query_no_result));
        }
        mItems = items;
        mReportModularSensorDetailSummary = summary;

        fillViewWithData(mItems, summary);

        ProgressUtils.hideProgressIfNeeded();
        hideKeyboard();
    }

    protected void setupToolbar(Toolbar toolbar) {
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        // A tap on the navigation icon reaches onClick below, which goes back.
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mActivity.onBackPressed();
    }

    private void hideKeyboard() {
        // This is reached from onLoadedNewReportData, which can run before the menu exists.
        if (null == sv) return;

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sv.getWindowToken(), 0);

        // The search view is made unfocusable so it does not take focus back and reopen the
        // keyboard.
        sv.setFocusable(false);
        sv.clearFocus();
    }

    private void showKeyboard() {
        if (null == sv) return;
        EditText et = (EditText) sv.findViewById(R.id.search_src_text);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    private void fillViewWithData(ArrayList<ReportModularSensorDetailItem> items, ReportModularSensorDetailSummary summary) {
        // This binds the field mItems, not the items parameter; callers set mItems first, so both
        // refer to the same list.
        mAdapter.setmItems(mItems);
        mAdapter.notifyDataSetChanged();

        // A summary running from S to E gives the header "( S - E )". Each date is formatted in
        // the local time zone by DateUtils, and the two dates are also shown on their own below.
        tvReportDate.setText(String.format("( %s - %s )",
                DateUtils.getDateStrInLocalTimeZone(summary.startDateTime),
                DateUtils.getDateStrInLocalTimeZone(summary.endDateTime)));

        tvStartDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(summary.startDateTime)));
        tvEndDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(summary.endDateTime)));
    }
}
