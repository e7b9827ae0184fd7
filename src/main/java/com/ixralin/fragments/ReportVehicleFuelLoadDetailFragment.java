/*
 * Shows a fuel-load detail report for the vehicles and date range passed in as fragment arguments,
 * with a summary header and a searchable list of load records. When a view is set up and no items
 * or summary are cached, afterViews shows progress and has a newly built presenter open a report
 * socket. The contract methods hand the presenter its query inputs (vehicle ids, start and end
 * dates) and receive either the loaded items and summary or a failure message. Loaded results are
 * kept in fields, so a later view recreation refills from them instead of querying again. The
 * socket is closed on every pause, and mSocketClosedOnPause lets onResume reopen it only while
 * results are still missing.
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
import com.ixralin.adapters.ReportVehicleFuelLoadDetailAdapter;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportFuelLoadDetailItem;
import com.ixralin.pojos.ReportFuelLoadDetailSummary;
import com.ixralin.presenters.ReportVehicleFuelLoadDetailContract;
import com.ixralin.presenters.impls.ReportVehicleFuelLoadDetailPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * The layout is bound through the annotation, and the builder always creates the subclass
 * ReportVehicleFuelLoadDetailFragment_, which fills the view fields before afterViews runs.
 */
@EFragment(R.layout.fragment_vehicle_fuel_load_detail)
public class ReportVehicleFuelLoadDetailFragment extends BaseFragment
        implements ReportVehicleFuelLoadDetailContract.View, View.OnClickListener {

    private static final String TAG = "ReportFuelLoadDetFrag";

    /*********** Components **************/
    @ViewById
    Toolbar toolbar;

    /**
     * Not bound from the layout: it is created in setupSearchView once the options menu is
     * inflated, so it can still be null when the keyboard helpers run, and they check for that.
     */
    SearchView sv;

    @ViewById
    ListView lvSummary;

    @ViewById
    TextView tvStartDate, tvEndDate, tvFleet, tvGroup, tvPlate, tvVehicleLabel, tvBrand, tvModel, tvReportDate;

    // ListView adapter
    ReportVehicleFuelLoadDetailAdapter mAdapter;

    /**
     * Results cache: the subclass clears only view references in onDestroyView, so these survive a
     * view rebuild, and both must be non-null for afterViews to skip the reload.
     */
    ArrayList<ReportFuelLoadDetailItem> mItems;

    ReportFuelLoadDetailSummary mReportFuelLoadDetailSummary;

    /*********** Variables ***************/
    String filter;

    /**
     * Set in onPause and cleared in afterViews and onResume, so a reopen happens only on a resume
     * that directly follows a pause.
     */
    private boolean mSocketClosedOnPause;

    /*********** Arguments ***************/
    @FragmentArg
    long[] vehicleIds;

    /**
     * Start and end bounds from the arguments bundle; they stay 0 when the builder never set them.
     */
    @FragmentArg
    long startDate;

    @FragmentArg
    long endDate;

    /*********** Presenter ***************/
    private ReportVehicleFuelLoadDetailContract.Presenter mPresenter;

    @AfterViews
    protected void afterViews() {
        Log.d(TAG, "inside afterViews");
        // A new presenter is built on every view creation, and it is given this fragment as its
        // view.
        mPresenter = new ReportVehicleFuelLoadDetailPresenterImpl(this);
        setupToolbar(toolbar);

        setHasOptionsMenu(true);

        mAdapter = new ReportVehicleFuelLoadDetailAdapter(mActivity, R.layout.item_report_fuel_load_detail);

        // On the first load mItems is still null here; the loaded list reaches the adapter later
        // through fillViewWithData.
        mAdapter.setmItems(mItems);

        lvSummary.setAdapter(mAdapter);
        
        // Either half missing counts as not loaded: a cached list without a summary still triggers
        // a new socket request.
        if(mItems == null || mReportFuelLoadDetailSummary == null) {
            Log.d(TAG, "mItems or mReportFuelLoadDetailSummary is null");
            ProgressUtils.showProgressIfNeeded(mActivity);

            if (mPresenter == null) {
                return;
            }

            ((ReportVehicleFuelLoadDetailPresenterImpl) mPresenter).reportType = ReportTypeFragment.TYPE_FUEL_LOAD_DETAIL;
            // Cleared before opening so that a stale pause flag cannot make onResume open a second
            // socket.
            mSocketClosedOnPause = false;
            mPresenter.openReportSocket();
        }
        else{
            Log.d(TAG, "mItems and mReportFuelLoadDetailSummary is not null");
            fillViewWithData(mItems, mReportFuelLoadDetailSummary);
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "inside onPause");
        // The socket closes on every pause, so a report still loading when the fragment is paused
        // is reopened in onResume if nothing was cached yet.
        mPresenter.closeReportSocket();
        mSocketClosedOnPause = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: pause during loading sets the flag with mItems still null, so resume reopens;
        // pause after a successful load leaves mItems set, so resume only resets the flag.
        if (mSocketClosedOnPause && mPresenter != null
                && (mItems == null || mReportFuelLoadDetailSummary == null)) {
            mPresenter.openReportSocket();
        }
        mSocketClosedOnPause = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.address_book, menu);
        MenuItem item = menu.findItem(R.id.search);
        setupSearchView(item);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(final MenuItem item) {
        // The toolbar's themed context makes the search view's styling match the action bar.
        sv = new SearchView(mActivity.getSupportActionBar().getThemedContext());

        // COLLAPSE_ACTION_VIEW shows the search item as an icon that expands into the search field
        // when tapped.
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);
        sv.setQueryHint(mActivity.getString(R.string.search_title));

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submitted query is stored in filter; live typing in onQueryTextChange
                // filters the adapter without changing the field.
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

        // These ids belong to the appcompat SearchView's own query field and close button, which
        // are looked up to restyle them and replace their click handling.
        EditText editText = (EditText) sv.findViewById(R.id.search_src_text);
        editText.setHint(mActivity.getString(R.string.search_title));
        editText.setHintTextColor(Color.WHITE);

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard();
            }
        });

        ImageView closeButton = (ImageView) sv.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText et = (EditText) sv.findViewById(R.id.search_src_text);
                //Clear the text from EditText view
                filter = "";
                et.setText(filter);
                // Filtering with an empty string is how the list returns to its full contents.
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
            }
        });
    }

    @ItemClick(R.id.lvSummary)
    protected void clickItem(ReportFuelLoadDetailItem item) {
        Log.d(TAG, "inside map");
        // Only the tapped row's itemInfo goes to the preview fragment, which shows that single
        // record.
        mActivity.changeFragment(ReportVehicleFuelLoadDetailPreviewFragment_.builder().itemInfo(item.itemInfo).build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    /********* Presenter Interface Implementations ****************/
    @Override
    public Context getContext() {
        // The application context is returned, so presenter work does not keep a reference to the
        // activity.
        return mActivity.getApplicationContext();
    }

    @Override
    public long[] getVehicleIds() {
        return vehicleIds;
    }

    @Override
    public long[] getDriverIds() {
        // No driver ids are supplied; the request is keyed by vehicle ids and the date range.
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
        // The cache stays null after a failure, so the next view creation, or a resume after a
        // pause, asks for the report again.
        showToast(message);
        ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onLoadedNewReportData(ArrayList<ReportFuelLoadDetailItem> items, ReportFuelLoadDetailSummary summary) {

        // An empty result still shows a toast and is then cached as a list of size 0, which is
        // non-null, so a view rebuild does not query again.
        if(items.size() == 0){
            showToast(mActivity.getString(R.string.report_query_no_result));
        }

        mItems = items;
        mReportFuelLoadDetailSummary = summary;

        fillViewWithData(items, summary);
        ProgressUtils.hideProgressIfNeeded();
        // Hides any keyboard the search field opened while the request was running.
        hideKeyboard();
    }

    /********* Helper Functions ***********/

    protected void setupToolbar(Toolbar toolbar) {
        // The back-arrow navigation icon calls this fragment's onClick, which calls the activity's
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

    private void hideKeyboard() {
        if(sv == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the search view, so the keyboard is hidden for the window
        // that holds the search field.
        inputManager.hideSoftInputFromWindow(sv.getWindowToken(), 0);
        // Removing focusability and focus stops the search field from keeping input focus after it
        // is dismissed.
        sv.setFocusable(false);
        sv.clearFocus();
    }

    private void showKeyboard() {
        if(sv == null) {
            return;
        }
        EditText editText = (EditText) sv.findViewById(R.id.search_src_text);
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Refreshes the list and writes the summary into the header; for example, a summary from start
     * S to end E gives the header text "( S - E )", with both dates converted by DateUtils into
     * the local time zone.
     */
    private void fillViewWithData(ArrayList<ReportFuelLoadDetailItem> items, ReportFuelLoadDetailSummary summary) {
        mAdapter.setmItems(mItems);
        // Needed because the adapter list can be replaced without the ListView being told
        // otherwise.
        mAdapter.notifyDataSetChanged();

        //Header
        tvReportDate.setText(String.format("( %s - %s )",
                DateUtils.getDateStrInLocalTimeZone(summary.startDateTime),
                DateUtils.getDateStrInLocalTimeZone(summary.endDateTime)));

        //Summary
        tvStartDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(summary.startDateTime)));
        tvEndDate.setText(String.format("%s", DateUtils.getDateStrInLocalTimeZone(summary.endDateTime)));
        // The remaining summary fields are shown as plain text.
        tvFleet.setText(String.format("%s", summary.fleet));
        // Format "%s" turns a null field into the text "null" rather than throwing.
        tvGroup.setText(String.format("%s", summary.group));
        tvPlate.setText(String.format("%s", summary.plate));
        tvVehicleLabel.setText(String.format("%s", summary.vehicleLabel));
        tvBrand.setText(String.format("%s", summary.brand));
        tvModel.setText(String.format("%s", summary.model));
    }


}
