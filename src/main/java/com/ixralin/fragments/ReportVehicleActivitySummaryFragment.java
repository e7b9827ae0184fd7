/*
 * Shows a vehicle activity summary report. The presenter fetches the report over a socket, and
 * onLoadedNewReportData stores the result, fills the list adapter and writes the date range and
 * total distance into the header. afterViews builds the toolbar, adapter and list, then either
 * redraws a summary kept from an earlier view or opens the socket. onPause closes the socket on
 * every pause and sets mSocketClosedOnPause, which onResume uses to reopen it only while no
 * summary has arrived. A toolbar search view filters the list through the adapter's filter and
 * shows or hides the soft keyboard.
 */
package com.ixralin.fragments;

import android.content.Context;
import android.graphics.Color;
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
import com.ixralin.adapters.ReportVehicleActivitySummaryAdapter;
import com.ixralin.pojos.ReportVehicleActivitySummary;
import com.ixralin.presenters.ReportVehicleActivitySummaryContract;
import com.ixralin.presenters.impls.ReportVehicleActivitySummaryPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_vehicle_activity_summary)
public class ReportVehicleActivitySummaryFragment extends BaseFragment implements ReportVehicleActivitySummaryContract.View, View.OnClickListener
{

  /**
   * Vehicle ids, start date and end date come from the fragment arguments and reach the presenter
   * through the getters below.
   */
  @FragmentArg
  long[] vehicleIds;

  @FragmentArg
  long startDate;

  @FragmentArg
  long endDate;

  @ViewById(R.id.toolbar)
  Toolbar toolbar;

  @ViewById(R.id.lvSummary)
  ListView lvSummary;

  @ViewById(R.id.tvTotalKm)
  TextView tvTotalKm;

  @ViewById(R.id.tvTitle)
  TextView tvTitle;

  @ViewById(R.id.tvReportDate)
  TextView tvReportDate;

  /**
   * Rows shown by the adapter, replaced by the detail list of each loaded summary. Together with
   * mReportVehicleActivitySummary it survives view recreation, so afterViews can redraw without a
   * new request.
   */
  List<ReportVehicleActivitySummary.Detail> mItems = new ArrayList<>();

  /**
   * Created once per fragment instance and reused each time the view is rebuilt.
   */
  private ReportVehicleActivitySummaryContract.Presenter mPresenter = new ReportVehicleActivitySummaryPresenterImpl(this);

  ReportVehicleActivitySummary mReportVehicleActivitySummary;
  ReportVehicleActivitySummaryAdapter mAdapter;

  @AfterViews
  protected void afterViews()
  {
    setupToolbar(toolbar);

    setHasOptionsMenu(true);

    // Progress is shown before either branch below; onLoadedNewReportData or onFailureData hides
    // it again.
    ProgressUtils.showProgressIfNeeded(mActivity);

    mAdapter = new ReportVehicleActivitySummaryAdapter(mActivity, R.layout.item_report_vehicle_activity_summaryl);
    // The adapter gets the current mItems list, which is empty on first creation, before the list
    // view is attached.
    mAdapter.setmItems(mItems);

    lvSummary.setAdapter(mAdapter);

    // A summary kept from an earlier view of this same fragment is redrawn without opening the
    // socket.
    if (mReportVehicleActivitySummary != null)
    {
      fillViewWithData(mReportVehicleActivitySummary);
    }
    else
    {
      if (mPresenter == null)
      {
        return;
      }
      ((ReportVehicleActivitySummaryPresenterImpl)mPresenter).reportType = ReportTypeFragment.TYPE_ACTIVITY_SUMMARY;
      // Clearing the flag here keeps the onResume that follows the first creation from opening a
      // second socket.
      mSocketClosedOnPause = false;
      mPresenter.openReportSocket();
    }
  }

  /**
   * Close the socket connection, it is not needed anymore.
   */
  @Override
  public void onPause()
  {
    // A socket opened in afterViews is closed every time the fragment pauses. afterViews or
    // onResume only opens it again when no result is kept.
    mPresenter.closeReportSocket();
    mSocketClosedOnPause = true;
    super.onPause();
  }

  private boolean mSocketClosedOnPause;

  @Override
  public void onResume()
  {
    super.onResume();
    // Reopens only after a pause has closed the socket and while no summary has been received; the
    // flag is cleared whether or not the socket is reopened.
    if (mSocketClosedOnPause)
    {
      mSocketClosedOnPause = false;
      if (mReportVehicleActivitySummary == null && mPresenter != null)
      {
        mPresenter.openReportSocket();
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    // The inflated menu supplies the item with id search that becomes the search view.
    inflater.inflate(R.menu.address_book, menu);

    // Setup SearchView
    setupSearchView(menu.findItem(R.id.search));

    super.onCreateOptionsMenu(menu, inflater);
  }

  String filter;

  SearchView sv;

  private void setupSearchView(MenuItem item)
  {
    // The SearchView uses the action bar's themed context and is kept in sv, so the keyboard
    // helpers can reach its text field; they do nothing while sv is null.
    sv = new SearchView(mActivity.getSupportActionBar().getThemedContext());

    MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    MenuItemCompat.setActionView(item, sv);

    sv.setQueryHint(mActivity.getString(R.string.search_title));

    sv.setOnQueryTextListener(new SearchView.OnQueryTextListener()
    {
      @Override
      public boolean onQueryTextSubmit(String query)
      {
        // Submit stores the query in filter and hides the keyboard; each text change refilters the
        // adapter without storing the text.
        filter = query;
        mAdapter.getFilter().filter(filter);

        hideKeyboard();

        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText)
      {
        mAdapter.getFilter().filter(newText);
        return true;
      }
    });

    // The inner text field is looked up by id search_src_text to give it a white hint and to show
    // the keyboard when it is tapped.
    EditText editText = (EditText)sv.findViewById(R.id.search_src_text);
    editText.setHint(mActivity.getString(R.string.search_title));
    editText.setHintTextColor(Color.WHITE);
    editText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        showKeyboard();
      }
    });

    // The close button resets filter to the empty string, clears the field, reapplies an empty
    // filter to the adapter and hides the keyboard.
    ImageView closeButton = (ImageView)sv.findViewById(R.id.search_close_btn);
    closeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        EditText et = (EditText)sv.findViewById(R.id.search_src_text);

        //Clear the text from EditText view
        filter = "";
        et.setText(filter);

        mAdapter.getFilter().filter(filter);

        //Hide the keyboard
        hideKeyboard();
      }

    });
  }

  @Override
  public long[] getVehicleIds()
  {
    return vehicleIds;
  }

  /**
   * This report uses no driver or sensor ids, so both getters return null.
   */
  @Override
  public long[] getDriverIds()
  {
    return null;
  }

  @Override
  public ArrayList<Integer> getSensorIds()
  {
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

  /**
   * Shows the error and removes the progress indicator; any data already on screen stays.
   */
  @Override
  public void onFailureData(String errorMessage)
  {
    showToast(errorMessage);
    ProgressUtils.hideProgressIfNeeded();
  }

  @Override
  public void onLoadedNewReportData(ReportVehicleActivitySummary summary)
  {
    // An empty detail list is still stored and drawn, after a toast saying the query had no
    // result.
    if (summary.detail.size() == 0)
      showToast(mActivity.getString(R.string.report_query_no_result));

    // mItems must be set before fillViewWithData, which hands mItems to the adapter.
    mItems = summary.detail;

    mReportVehicleActivitySummary = summary;

    fillViewWithData(summary);

    ProgressUtils.hideProgressIfNeeded();

    hideKeyboard();
  }

  private void fillViewWithData(ReportVehicleActivitySummary summary)
  {
    mAdapter.setmItems(mItems);
    mAdapter.notifyDataSetChanged();

    // The header shows the range as "( start - end )", with both dates converted to local-time
    // strings.
    tvReportDate.setText(String.format("( %s - %s )", DateUtils.getDateStrInLocalTimeZone(summary.startDateTime), DateUtils.getDateStrInLocalTimeZone(summary.endDateTime)));

    tvTotalKm.setText(summary.totalDistance);
  }

  protected void setupToolbar(Toolbar toolbar)
  {
    mActivity.setSupportActionBar(toolbar);
    mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationIcon(R.drawable.back_arrow);
    toolbar.setNavigationOnClickListener(this);
  }

  @Override
  public void onClick(View v)
  {
    mActivity.onBackPressed();
  }

  /**
   * Hides the soft keyboard using the search field's window token and drops its focus; this does
   * nothing before the options menu has created sv.
   */
  private void hideKeyboard()
  {
    if (sv == null)
    {
      return;
    }

    EditText et = (EditText)sv.findViewById(R.id.search_src_text);

    InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);

    et.clearFocus();
  }

  private void showKeyboard()
  {
    if (sv == null)
    {
      return;
    }

    EditText et = (EditText)sv.findViewById(R.id.search_src_text);

    InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
  }
}
