/*
 * Shows a vehicle fuel-load summary report: a header with the report's date range and vehicle
 * fields above a filterable list of summary items. afterViews creates the presenter and either
 * opens a report socket or, when items and summary are already held from an earlier view, redraws
 * from them. The presenter reads vehicleIds, startDate and endDate through the getters and answers
 * through onLoadedNewReportData or onFailureData. onPause always closes the socket, and onResume
 * reopens it only while data is still missing. A toolbar search box filters the list, and tapping
 * an item opens a preview fragment for it.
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
import com.ixralin.adapters.ReportVehicleFuelLoadSummaryAdapter;
import com.ixralin.adapters.ReportVehicleFuelLoadSummaryPreviewFragment_;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ReportFuelLoadSummary;
import com.ixralin.pojos.ReportFuelLoadSummaryItem;
import com.ixralin.presenters.ReportVehicleFuelLoadSummaryContract;
import com.ixralin.presenters.impls.ReportVehicleFuelLoadSummaryPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

public class ReportVehicleFuelLoadSummaryFragment extends BaseFragment implements ReportVehicleFuelLoadSummaryContract.View, View.OnClickListener {

  private static final String TAG = "ReportFuelLoadSumFrag";

  /**
   * View references; ReportVehicleFuelLoadSummaryFragment_ assigns them before afterViews and
   * clears them when the view is destroyed, so use them only while a view exists.
   */
  Toolbar toolbar;
  ListView lvSummary;
  TextView tvStartDate;
  TextView tvEndDate;
  TextView tvFleet;
  TextView tvGroup;
  TextView tvPlate;
  TextView tvVehicleLabel;
  TextView tvBrand;
  TextView tvModel;
  TextView tvReportDate;

  /**
   * Report query inputs, copied from the fragment arguments in onCreate before any view exists;
   * startDate and endDate stay 0 when the arguments lack them.
   */
  long[] vehicleIds;
  long startDate;
  long endDate;

  /**
   * Last loaded items and summary; unlike the view fields they survive the view being destroyed,
   * so a recreated view is refilled from them without a new request.
   */
  ArrayList<ReportFuelLoadSummaryItem> mItems;
  ReportVehicleFuelLoadSummaryAdapter mAdapter;
  SearchView sv;
  String filter;
  private ReportVehicleFuelLoadSummaryContract.Presenter mPresenter;
  ReportFuelLoadSummary mReportFuelLoadSummary;
  /**
   * Set by onPause after closing the socket; onResume reopens only while it is set, and each open
   * resets it.
   */
  private boolean mSocketClosedOnPause;

  protected void afterViews() {
    Log.d(TAG, "inside afterViews");

    // A new presenter is made each time a view is created.
    mPresenter = new ReportVehicleFuelLoadSummaryPresenterImpl(this);

    setupToolbar(toolbar);
    // Without this, onCreateOptionsMenu is never called and the search view is never built.
    setHasOptionsMenu(true); // for toolbar menu item

    mAdapter = new ReportVehicleFuelLoadSummaryAdapter(mActivity, R.layout.item_report_fuel_load_summary);
    // mItems is null on the first load; the adapter receives the loaded list later, in
    // fillViewWithData.
    mAdapter.setmItems(mItems);
    lvSummary.setAdapter(mAdapter);
    // Both values must be present to skip the request; if only one is held, the report is fetched
    // again.
    if (mItems == null || mReportFuelLoadSummary == null) {
      Log.d(TAG, "mItems or mReportFuelLoadSummary is null");
      //get data from server
      ProgressUtils.showProgressIfNeeded(mActivity);
      if (mPresenter == null) return;

      // Cleared so the onResume that follows this first view creation does not open a second
      // socket, since afterViews runs from onViewCreated, before onResume.
      mSocketClosedOnPause = false;
      ((ReportVehicleFuelLoadSummaryPresenterImpl) mPresenter).reportType = ReportTypeFragment.TYPE_FUEL_LOAD_SUMMARY;
      // reportType is set on the implementation just before each open, both here and in onResume.
      mPresenter.openReportSocket();
    } else {
      Log.d(TAG, "mItems and mReportFuelLoadSummary is not null");
      fillViewWithData(mItems, mReportFuelLoadSummary);
    }
  }

  @Override
  public Context getContext() {
    // Every caller of getContext on this fragment gets the application context rather than the
    // activity.
    return mActivity.getApplicationContext();
  }

  @Override
  public long[] getVehicleIds() {
    return vehicleIds;
  }

  @Override
  public long[] getDriverIds() {
    // This report passes no driver or sensor ids; callers get null for both.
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
  public void onPause() {
    Log.d(TAG, "inside onPause");
    // The socket is closed on every pause. On return it is reopened if data is still missing.
    mPresenter.closeReportSocket();
    mSocketClosedOnPause = true;
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Trace: if the user leaves while loading, onPause closes the socket and sets the flag; on
    // return both data fields are still null, so the socket reopens. If the data arrived before
    // the pause, the socket stays closed.
    if (mSocketClosedOnPause && mPresenter != null && (mItems == null || mReportFuelLoadSummary == null)) {
      mSocketClosedOnPause = false;
      ((ReportVehicleFuelLoadSummaryPresenterImpl) mPresenter).reportType = ReportTypeFragment.TYPE_FUEL_LOAD_SUMMARY;
      mPresenter.openReportSocket();
    }
  }

  @Override
  public void onFailureData(String message) {
    // Stored data is left as it was, so while it is still null, a later pause and resume sends the
    // request again.
    showToast(message);
    ProgressUtils.hideProgressIfNeeded();
  }

  @Override
  public void onLoadedNewReportData(final ArrayList<ReportFuelLoadSummaryItem> items, final ReportFuelLoadSummary reportFuelLoadSummary) {
    // An empty result still replaces the stored data and redraws, which empties the list, after
    // the toast.
    if (items.size() == 0) {
      showToast(mActivity.getString(R.string.report_query_no_result));
    }
    // Both fields are set before fillViewWithData because it passes the adapter mItems rather than
    // its items argument.
    mItems = items;
    mReportFuelLoadSummary = reportFuelLoadSummary;
    fillViewWithData(items, reportFuelLoadSummary);

    ProgressUtils.hideProgressIfNeeded();
    // hideKeyboard returns at once if the search view has not been created yet.
    hideKeyboard();
  }

  protected void setupToolbar(Toolbar toolbar) {
    mActivity.setSupportActionBar(toolbar);
    mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationIcon(R.drawable.back_arrow);
    // Navigation clicks go to onClick, which acts as the back button.
    toolbar.setNavigationOnClickListener(this);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The search item is looked up in this menu resource, and setupSearchView replaces its action
    // view.
    inflater.inflate(R.menu.address_book, menu);

    MenuItem item = menu.findItem(R.id.search);
    setupSearchView(item);
    super.onCreateOptionsMenu(menu, inflater);
  }

  private void setupSearchView(MenuItem searchItem) {
    // The action bar's themed context gives the search view the toolbar's styling.
    sv = new SearchView(mActivity.getSupportActionBar().getThemedContext());
    MenuItemCompat.setShowAsAction(searchItem,
        MenuItemCompat.SHOW_AS_ACTION_IF_ROOM |
            MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    MenuItemCompat.setActionView(searchItem, sv);

    sv.setQueryHint(mActivity.getString(R.string.search_title));

    sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Only a submitted query is stored in filter; live typing filters the list but leaves
        // filter unchanged.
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

    // search_src_text and search_close_btn are the appcompat SearchView's own child ids, used here
    // to style the text field and take over the close button.
    EditText etSearchEdit = (EditText) sv.findViewById(R.id.search_src_text);
    etSearchEdit.setHint(mActivity.getString(R.string.search_title));
    etSearchEdit.setHintTextColor(Color.WHITE);
    etSearchEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showKeyboard();
      }
    });


    ImageView searchClose = (ImageView) sv.findViewById(R.id.search_close_btn);
    // Replaces the default close handling: resets filter and the field text to empty, filters the
    // adapter with the empty string and hides the keyboard.
    searchClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EditText etSearchEdit = (EditText) sv.findViewById(R.id.search_src_text);
        filter = "";
        etSearchEdit.setText(filter);
        mAdapter.getFilter().filter(filter);
        hideKeyboard();
      }
    });
  }

  protected void clickItem(ReportFuelLoadSummaryItem item) {
    Log.d(TAG, "inside map");

    // Opens a preview fragment for the tapped item, with its itemInfo as the only argument.
    mActivity.changeFragment(
        ReportVehicleFuelLoadSummaryPreviewFragment_.builder().itemInfo(item.itemInfo).build(),
        true,
        true,
        AnimationDirection.FROM_RIGHT_TO_LEFT
    );
  }

  @Override
  public void onClick(View v) {
    mActivity.onBackPressed();
  }

  private void hideKeyboard() {
    if (sv == null) return;
    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(sv.getWindowToken(), 0);
    // Making the view non-focusable and clearing its focus keeps it from holding focus once the
    // keyboard is hidden.
    sv.setFocusable(false);
    sv.clearFocus();
  }

  private void showKeyboard() {
    if (sv == null) return;
    EditText etSearchEdit = (EditText) sv.findViewById(R.id.search_src_text);
    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(etSearchEdit, InputMethodManager.SHOW_IMPLICIT);
  }

  private void fillViewWithData(ArrayList<ReportFuelLoadSummaryItem> items, ReportFuelLoadSummary reportFuelLoadSummary) {

    // fill listview
    mAdapter.setmItems(mItems);
    mAdapter.notifyDataSetChanged();

    // fill header view
    tvReportDate.setText(
        String.format("( %s - %s )",
            DateUtils.getDateStrInLocalTimeZone(reportFuelLoadSummary.startDateTime),
            DateUtils.getDateStrInLocalTimeZone(reportFuelLoadSummary.endDateTime)
        )
    );
    tvStartDate.setText(
        String.format("%s",
            DateUtils.getDateStrInLocalTimeZone(reportFuelLoadSummary.startDateTime)
        )
    );

    tvEndDate.setText(
        String.format("%s",
            DateUtils.getDateStrInLocalTimeZone(reportFuelLoadSummary.endDateTime)
        )
    );

    // With %s formatting, a null field shows as the text null instead of throwing.
    tvFleet.setText(
        String.format("%s",
            reportFuelLoadSummary.fleet
        )
    );

    tvGroup.setText(
        String.format("%s",
            reportFuelLoadSummary.group
        )
    );

    tvPlate.setText(
        String.format("%s",
            reportFuelLoadSummary.plate
        )
    );

    tvBrand.setText(
        String.format("%s",
            reportFuelLoadSummary.brand
        )
    );

    tvModel.setText(
        String.format("%s",
            reportFuelLoadSummary.model
        )
    );
  }
}
