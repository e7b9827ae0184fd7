/*
 * Shows a dynamic sensor detail report for a set of vehicles over a date range: a searchable list
 * of items, the report period, and a map screen for items that carry coordinates. It acts as the
 * view side of a presenter contract. afterViews creates the presenter, shows progress and opens
 * the report socket when no data is cached; the presenter reads vehicle ids and dates through the
 * getters and answers through onLoadedNewReportData or onFailureData. The loaded list and summary
 * stay in fields, so a recreated view repaints from them instead of querying again. The socket is
 * closed on every pause and reopened on resume only while data is still missing.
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
import com.ixralin.adapters.ReportVehicleDynamicSensorAdapter;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportDynamicSensorDetailItem;
import com.ixralin.pojos.ReportDynamicSensorDetailSummary;
import com.ixralin.presenters.ReportVehicleDynamicSensorDetailContract;
import com.ixralin.presenters.impls.ReportVehicleDynamicSensorPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

public class ReportVehicleDynamicSensorFragment extends BaseFragment implements ReportVehicleDynamicSensorDetailContract.View, View.OnClickListener
{
    private static final String TAG = "ReportTempSenFrag";

    /**
     * Filled from the fragment arguments before afterViews runs; the presenter reads them through
     * getVehicleIds, getStartDate and getEndDate.
     */
    long[] vehicleIds;
    long startDate;
    long endDate;

    Toolbar toolbar;

    ListView lvSummary;

    TextView tvStartDate, tvEndDate;

    TextView tvReportDate;

    /**
     * Cached report data; both this and mReportDynamicSensorDetailSummary are non-null only after
     * a successful load, and they outlive the view.
     */
    ArrayList<ReportDynamicSensorDetailItem> mItems;
    ReportVehicleDynamicSensorAdapter mAdapter;
    ReportDynamicSensorDetailSummary mReportDynamicSensorDetailSummary;
    SearchView sv;
    /**
     * Holds the last submitted query, or an empty string after the close button is pressed.
     */
    String filter;

    private ReportVehicleDynamicSensorDetailContract.Presenter mPresenter;
    private boolean mReopenSocketOnResume;

    protected void afterViews()
    {
        Log.d(TAG, "inside afterViews");
        mPresenter = new ReportVehicleDynamicSensorPresenterImpl(this);
        // Reset here so an onResume that comes before any pause does not open a second socket.
        mReopenSocketOnResume = false;

        setupToolbar(toolbar);
        setHasOptionsMenu(true);

        // The adapter is rebuilt on each view creation and starts with the cached items, which are
        // null on the first pass.
        mAdapter = new ReportVehicleDynamicSensorAdapter(mActivity, R.layout.item_report_dynamic_sensor_detail);
        mAdapter.setmItems(mItems);
        lvSummary.setAdapter(mAdapter);

        // Either part missing triggers a query. For example, after onFailureData both fields stay
        // null, so the next view creation asks again.
        if(mItems == null || mReportDynamicSensorDetailSummary == null)
        {
            Log.d(TAG, "mItems or mReportDynamicSensorDetailSummary is null");
            ProgressUtils.showProgressIfNeeded(mActivity);
            if (mPresenter == null)
            {
                return;
            }

            ((ReportVehicleDynamicSensorPresenterImpl) mPresenter).reportType = ReportTypeFragment.TYPE_DYNAMIC_SENSOR;

            // Starts the query; results arrive asynchronously in onLoadedNewReportData or
            // onFailureData, which hide the progress shown above.
            mPresenter.openReportSocket();
        }
        else
        {
            Log.d(TAG, "mItems and mReportDynamicSensorDetailSummary is not null");
            // Cached data is repainted directly, with no socket opened.
            fillViewWithData(mItems, mReportDynamicSensorDetailSummary);
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "inside onPause");
        // Closes the socket on every pause; onResume or the next afterViews reopens it only if no
        // data was cached.
        mReopenSocketOnResume = mItems == null || mReportDynamicSensorDetailSummary == null;
        mPresenter.closeReportSocket();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so a repeated onResume without an intervening pause opens the
        // socket only once.
        if (mReopenSocketOnResume)
        {
            mReopenSocketOnResume = false;
            mPresenter.openReportSocket();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.address_book, menu);
        // The R.id.search item from this menu hosts the SearchView; sv stays null until this runs.
        setupSearchView(menu.findItem(R.id.search));
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem item)
    {
        // Built from the action bar's themed context so the search view takes the toolbar's
        // styling.
        sv = new SearchView(mActivity.getSupportActionBar().getThemedContext());

        // Collapsible action view: the search field expands from the menu icon when tapped.
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);

        sv.setQueryHint(mActivity.getString(R.string.search_title));
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                // Submitting stores the query and hides the keyboard; live typing in
                // onQueryTextChange filters the adapter without storing it.
                filter = s;
                mAdapter.getFilter().filter(filter);

                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                mAdapter.getFilter().filter(s);
                return true;

            }
        });

        // The inner text field is looked up so its hint text and colour can be set and a tap on it
        // can raise the keyboard.
        EditText searchEditText = (EditText) sv.findViewById(R.id.search_src_text);
        searchEditText.setHint(mActivity.getString(R.string.search_title));
        searchEditText.setHintTextColor(Color.WHITE);

        searchEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showKeyboard();
            }
        });

        ImageView imgView = (ImageView) sv.findViewById(R.id.search_close_btn);
        // Overrides the close button: it empties the text and filter, resets the adapter filter to
        // show all items, and hides the keyboard.
        imgView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EditText searchEditText = (EditText) sv.findViewById(R.id.search_src_text);
                filter = "";
                searchEditText.setText(filter);
                mAdapter.getFilter().filter(filter);

                hideKeyboard();
            }
        });
    }

    protected void clickItem(ReportDynamicSensorDetailItem item)
    {
        System.out.println("LAT: " + item.getLatitude());
        System.out.println("LONG: " + item.getLongitude());

        Log.d(TAG, "inside map");
        // An empty latitude or longitude string means no position, so only a toast is shown;
        // otherwise both strings are parsed as doubles for the map fragment.
        if (item.getLatitude().isEmpty() || item.getLongitude().isEmpty())
        {
            showToast(mActivity.getString(R.string.no_location_info));
        }
        else
        {
            // Pushes the map fragment with a right-to-left slide.
            mActivity.changeFragment(ReportDynamicSensorMapFragment_.builder().mLatitude(Double.valueOf(item.getLatitude()))
                            .mLongitude(Double.valueOf(item.getLongitude())).build(),
                    true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
        }
    }

    @Override
    public Context getContext()
    {
        // Hands the presenter the application context rather than the activity.
        return mActivity.getApplicationContext();
    }

    @Override
    public long[] getVehicleIds()
    {
        return vehicleIds;
    }

    /**
     * This screen supplies only vehicle ids, so driver ids and sensor ids are returned as null.
     */
    @Override
    public long[] getDriverIds() {
        return null;
    }

    @Override
    public ArrayList<Integer> getSensorIds() {
        return null;
    }

    @Override
    public long getStartDate()
    {
        return startDate;
    }

    @Override
    public long getEndDate()
    {
        return endDate;
    }

    @Override
    public void onFailureData(String error)
    {
        showToast(error);
        ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onLoadedNewReportData(ArrayList<ReportDynamicSensorDetailItem> reportDynamicSensorDetailItems, ReportDynamicSensorDetailSummary reportDynamicSensorDetailSummary)
    {
        // An empty result is still cached below, so the screen will not query again; the toast
        // tells the user why the list is empty.
        if (reportDynamicSensorDetailItems.size() == 0)
        {
            showToast(mActivity.getString(R.string.report_query_no_result));
        }
        mItems = reportDynamicSensorDetailItems;
        mReportDynamicSensorDetailSummary = reportDynamicSensorDetailSummary;
        fillViewWithData(mItems, mReportDynamicSensorDetailSummary);
        ProgressUtils.hideProgressIfNeeded();
        hideKeyboard();
    }

    protected void setupToolbar(Toolbar toolbar)
    {
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        // A tap on the back arrow reaches onClick, which delegates to the activity's back
        // handling.
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        mActivity.onBackPressed();
    }

    private void hideKeyboard()
    {
        // sv is null until the options menu has been created, so this does nothing before then.
        if (sv == null)
        {
            return;
        }

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sv.getWindowToken(), 0);
        // Dropping focusability as well as focus keeps the search field from taking the cursor
        // back after the keyboard closes.
        sv.setFocusable(false);
        sv.clearFocus();
    }

    private void showKeyboard()
    {
        if (sv == null)
        {
            return;
        }
        EditText searchEditText = (EditText) sv.findViewById(R.id.search_src_text);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void fillViewWithData(ArrayList<ReportDynamicSensorDetailItem> reportDynamicSensorDetailItems, ReportDynamicSensorDetailSummary reportDynamicSensorDetailSummary)
    {
        // Pushes mItems into the adapter and refreshes the list before the text views are updated.
        mAdapter.setmItems(mItems);
        mAdapter.notifyDataSetChanged();

        // Formats the summary's start and end times in the local time zone. For example, start
        // text A and end text B give "( A - B )".
        tvReportDate.setText(String.format("( %s - %s )", DateUtils.getDateStrInLocalTimeZone(reportDynamicSensorDetailSummary.startDateTime), DateUtils.getDateStrInLocalTimeZone(reportDynamicSensorDetailSummary.endDateTime)));

        tvStartDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(reportDynamicSensorDetailSummary.startDateTime)));
        tvEndDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(reportDynamicSensorDetailSummary.endDateTime)));
    }
}
