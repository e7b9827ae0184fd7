/*
 * Shows a vehicle-violation summary report for the vehicle ids and date range that arrive as
 * fragment arguments. Once the views exist, afterViews sets up the toolbar and the list adapter,
 * then asks the presenter to open a report socket. The presenter reads the query back through the
 * getters and returns results to onLoadedNewReportData or onFailureData. The socket is closed in
 * onPause and reopened in onResume only while no report has arrived. A toolbar search view filters
 * the list through the adapter's filter, and the keyboard helpers act on the search view's text
 * field.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.ixralin.R;
import com.ixralin.adapters.ReportVehicleViolationSummaryAdapter;
import com.ixralin.pojos.ReportVehicleViolationSummary;
import com.ixralin.presenters.ReportVehicleViolationSummaryContract;
import com.ixralin.presenters.impls.ReportVehicleViolationSummaryPresenterImpl;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_vehicle_violation_summary)
public class ReportVehicleViolationSummaryFragment extends BaseFragment implements ReportVehicleViolationSummaryContract.View, View.OnClickListener{
    /**
     * Starts empty so the adapter has a list to bind before any report arrives;
     * onLoadedNewReportData replaces this reference with the report's detail list rather than
     * filling it.
     */
    List<ReportVehicleViolationSummary.Detail> mItems = new ArrayList<ReportVehicleViolationSummary.Detail>();

    @ViewById
    Toolbar toolbar;

    @ViewById
    ListView lvSummary;

    @ViewById
    TextView tvReportDate, tvTitle;

    /**
     * Read from the fragment arguments during onCreate; if the key is absent the array stays null.
     */
    @FragmentArg
    long[] vehicleIds;

    /**
     * Also read from the arguments during onCreate; an absent key leaves the value at 0.
     */
    @FragmentArg
    long startDate, endDate;

    ReportVehicleViolationSummaryAdapter mAdapter;

    /**
     * Stays null until the first report arrives, and onResume uses that null to decide whether to
     * reopen the socket.
     */
    ReportVehicleViolationSummary mReportVehicleViolationSummary;

    /**
     * Built with this fragment as its view, so the presenter can call back the getters and the
     * data callbacks.
     */
    private ReportVehicleViolationSummaryContract.Presenter mPresenter = new ReportVehicleViolationSummaryPresenterImpl(this);

    /**
     * Set only by onPause and cleared on each reopen, so the first resume after creation does not
     * open a second socket.
     */
    private boolean mSocketClosedOnPause;

    /**
     * Runs each time the view is created and its fields are bound; the progress shown here is
     * hidden by either data callback.
     */
    protected void afterViews() {
        setupToolbar(toolbar);
        setHasOptionsMenu(true);

        ProgressUtils.showProgressIfNeeded(mActivity);

        // The adapter is bound to the still-empty mItems, so the list stays blank until
        // fillViewWithData swaps in the report rows.
        mAdapter = new ReportVehicleViolationSummaryAdapter(mActivity, R.layout.item_report_vehicle_violation_summaryl);
        mAdapter.setmItems(mItems);
        lvSummary.setAdapter(mAdapter);

        if(mPresenter == null) {
            return;
        }
        ((ReportVehicleViolationSummaryPresenterImpl)mPresenter).reportType = ReportTypeFragment.TYPE_VIOLATION_SUMMARY;
        mSocketClosedOnPause = false;
        mPresenter.openReportSocket();
    }

    /**
     * The socket is closed on pause and reopened on resume while no report has arrived, or from
     * afterViews when the view is recreated.
     */
    @Override
    public void onPause() {
        mPresenter.closeReportSocket();
        mSocketClosedOnPause = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: pause and resume before any report has arrived gives a true flag and a null
        // report, so the socket reopens; once a report has loaded, resume leaves the socket
        // closed.
        if (mSocketClosedOnPause && mReportVehicleViolationSummary == null) {
            mSocketClosedOnPause = false;
            mPresenter.openReportSocket();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu must contain an item with the id search, which receives the search
        // view below.
        inflater.inflate( R.menu.address_book, menu );
        MenuItem searchMenuItem = menu.findItem( R.id.search );
        setupSearchView( searchMenuItem );
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView( MenuItem searchMenuItem ) {
        // Built from the action bar's themed context, so mActivity must already have a support
        // action bar. It is kept in sv for the keyboard helpers, which return early while sv is
        // null.
        sv = new SearchView( mActivity.getSupportActionBar().getThemedContext() );
        MenuItemCompat.setShowAsAction( searchMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW );
        MenuItemCompat.setActionView( searchMenuItem, sv );
        sv.setQueryHint(mActivity.getString(R.string.search_title));
        sv.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit( String query ) {
                // Submit stores the query in filter and hides the keyboard, while typing filters
                // live on each change without storing the text.
                filter = query;
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange( String newText ) {
                mAdapter.getFilter().filter(newText);
                return true;
            }

        } );
        EditText sv_et = ( EditText ) sv.findViewById( R.id.search_src_text );
        sv_et.setHint(mActivity.getString(R.string.search_title));
        sv_et.setHintTextColor(Color.WHITE);
        sv_et.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                showKeyboard();
            }
        } );
        final ImageView searchCloseIcon = ( ImageView ) sv.findViewById( R.id.search_close_btn );
        searchCloseIcon.setOnClickListener( new View.OnClickListener() {

            @SuppressWarnings("deprecation" )
            @Override
            public void onClick( View v ) {
                // Clearing resets both the text field and the stored filter to an empty string,
                // then runs the adapter filter again with it.
                EditText sv_tv = ( EditText ) sv.findViewById( R.id.search_src_text );
                filter = "";
                sv_tv.setText(filter);
                mAdapter.getFilter().filter(filter);
                hideKeyboard();
            }

        } );
    }

    @Override
    public long[] getVehicleIds() {
        return this.vehicleIds;
    }

    @Override
    public long[] getDriverIds() {
        return null;
    }

    @Override
    public ArrayList<Integer> getSensorIds() {
        return null;
    }

    @Override
    public long getStartDate() {
        return this.startDate;
    }

    @Override
    public long getEndDate() {
        return this.endDate;
    }

    @Override
    public void onFailureData(String message) {
        // After a failure the report field stays null, so resuming after a pause reopens the
        // socket to try again.
        showToast(message);
        ProgressUtils.hideProgressIfNeeded();
    }

    /**
     * Makes the toolbar the activity's action bar with a back arrow; a navigation tap reaches
     * onClick, which performs a back press.
     */
    protected void setupToolbar(Toolbar toolbar) {
        mActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(this);
    }

    public void onClick(View v) {
        mActivity.onBackPressed();
    }

    SearchView sv;
    private String filter;
    private void hideKeyboard() {
        if ( sv == null ) {
            return;
        }
        EditText sv_et = ( EditText ) sv.findViewById( R.id.search_src_text );
        InputMethodManager imm = ( InputMethodManager ) mActivity.getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.hideSoftInputFromWindow( sv_et.getWindowToken(), 0 );
    }

    private void showKeyboard() {
        if ( sv == null ) {
            return;
        }
        EditText sv_et = ( EditText ) sv.findViewById( R.id.search_src_text );
        InputMethodManager imm = ( InputMethodManager ) mActivity.getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.showSoftInput( sv_et, InputMethodManager.SHOW_IMPLICIT );
    }

    @Override
    public void onLoadedNewReportData(final ReportVehicleViolationSummary reportVehicleViolationSummary) {
        // Setting mReportVehicleViolationSummary here stops onResume from reopening the socket
        // after later pauses.
        mItems = reportVehicleViolationSummary.detailList;
        mReportVehicleViolationSummary = reportVehicleViolationSummary;
        fillViewWithData(reportVehicleViolationSummary);
        ProgressUtils.hideProgressIfNeeded();
        hideKeyboard();
    }

    private void fillViewWithData(final ReportVehicleViolationSummary reportVehicleViolationSummary) {
        // The adapter is pointed at the new list before notifying, because mItems now refers to a
        // different object than the one bound in afterViews.
        mAdapter.setmItems(mItems);
        mAdapter.notifyDataSetChanged();
        // The header shows the report's own start and end times in the local time zone, formatted
        // as ( start - end ), not the requested dates.
        tvReportDate.setText(String.format("( %s - %s )", DateUtils.getDateStrInLocalTimeZone(reportVehicleViolationSummary.startDateTime),
                DateUtils.getDateStrInLocalTimeZone(reportVehicleViolationSummary.endDateTime)));
    }
}
