/*
 * Shows stored notifications in a list backed by a content-provider cursor. The list can be
 * narrowed by a search text or by up to three toggleable violation filter buttons. A presenter
 * fetches notifications for a chosen interval and supplies the violation types that label the
 * buttons. A CursorLoader with id 0 re-queries the local table whenever the query, filters or
 * interval change, and the search text and filter ids reach onCreateLoader through the loader's
 * argument Bundle under the keys "query" and "filter". Each restart replaces the previous
 * arguments, and button toggle state in filterButtonStates is copied into activeFilters before
 * every filtered reload.
 */
package com.ixralin.fragments;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.R;
import com.ixralin.adapters.NotificationsAdapter;
import com.ixralin.data.AppDatabase;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.ViolationType;
import com.ixralin.presenters.NotificationsPresenter;
import com.ixralin.presenters.impls.NotificationsPresenterImpl;
import com.ixralin.utils.Prefs;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashSet;

@EFragment(R.layout.fragment_notifications)
public class NotificationsFragment extends BaseFragment implements NotificationsPresenter.View, SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private static final String TAG = "NotificationsFragment";

    @ViewById(R.id.refresher)
    SwipeRefreshLayout refresher;

    @ViewById(R.id.lvNotifications)
    ListView lvNotifications;

    @ViewById(R.id.emptyView)
    TextView emptyView;

    @ViewById(R.id.filter1)
    Button filter1;

    @ViewById(R.id.filter2)
    Button filter2;

    @ViewById(R.id.filter3)
    Button filter3;

    @ViewById(R.id.fabMenuNotifications)
    FloatingActionMenu fabMenuNotifications;

    @Bean
    protected NotificationsAdapter mAdapter;

    /**
     * One entry per visible filter button, rebuilt from scratch in
     * onSelectedViolationTypeListReady; onClick only recognises buttons that have an entry here.
     */
    ArrayList<FilterButtonState> filterButtonStates = new ArrayList<>();

    /**
     * Violation ids of pressed buttons; being a set, pressing never adds a duplicate id, and its
     * iteration order only decides the order of the OR terms, not which rows match.
     */
    HashSet<Integer> activeFilters = new HashSet<>();

    /**
     * Interval passed to loadNotifications; starts at 1, and clickInterval sets it to 1, 3 or 7.
     */
    Integer selectedInterval = 1;

    /**
     * Built with this fragment as its view, so the presenter reports back through the callback
     * methods below.
     */
    private NotificationsPresenter mPresenter = new NotificationsPresenterImpl(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
    }

    @AfterViews
    protected void afterViews() {
        refresher.setOnRefreshListener(this);
        lvNotifications.setAdapter(mAdapter);
        lvNotifications.setEmptyView(emptyView);
        // The first fetch uses the default interval before any interval button is pressed.
        mPresenter.loadNotifications(selectedInterval);
        // Null args carry no query and no filter, so the first cursor holds every row matched by
        // _id!=-1.
        getLoaderManager().restartLoader(0, null, this);
        // Requests the violation types that label the filter buttons; until filterButtonStates is
        // filled, onClick matches no button.
        mPresenter.requestSelectedViolationTypeList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.address_book, menu);
        setupSearchView(menu.findItem(R.id.search));
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem searchItem) {
        // The SearchView takes the action bar's themed context so it matches the toolbar, which
        // requires getSupportActionBar to be non-null here.
        SearchView searchView = new SearchView(mActivity.getSupportActionBar().getThemedContext());
        searchView.setQueryHint("");
        // Collapse-action-view lets the icon expand into the search field and collapse back again.
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
                | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is consumed without extra work because every keystroke already re-queries
                // in onQueryTextChange.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Bundle args = null;
                // Empty text leaves args null, so clearing the search reloads all rows and also
                // drops any pressed button filters, since onCreateLoader then sees no filter list.
                if (!TextUtils.isEmpty(newText)) {
                    args = new Bundle();
                    args.putString("query", newText);
                }

                // Restarting the same loader id discards the loader for the previous text, so only
                // the latest text is applied.
                getLoaderManager().restartLoader(0, args, NotificationsFragment.this);

                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.setTitle(R.string.title_notifications);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public String getToken() {
        // Token read from stored preferences and handed to the presenter on request.
        return Prefs.getToken(mActivity);
    }

    @Override
    public void showProgress(boolean b) {
        // The view fields are set to null in NotificationsFragment_.onDestroyView, so a presenter
        // callback after the view is gone would throw; the exception is reported to Crashlytics
        // instead.
        try {
            // The empty view doubles as a loading label while a fetch is running.
            emptyView.setText(b ? R.string.loading : R.string.label_empty_view);
            refresher.setRefreshing(b);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public ContentResolver getContentResolver() {
        return mActivity.getContentResolver();
    }

    @Override
    public void onNotificationsLoaded() {
        // Only the spinner and empty-view text change here; the rows themselves come from the
        // cursor loader.
        showProgress(false);
    }

    @Override
    public void onRefresh() {
        refreshListView();
    }

    private void refreshListView() {
        // This null-args restart is immediately superseded by the filtered restart in
        // prepareFilterBundleAndRefresh, so a refresh keeps the pressed filters but drops any
        // search text.
        getLoaderManager().restartLoader(0, null, this);
        mPresenter.loadNotifications(selectedInterval);
        prepareFilterBundleAndRefresh(true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Args are null on the first load and after the search is cleared; when a query is present
        // the filter list is ignored.
        String query = args == null ? null : args.getString("query");
        ArrayList<Integer> filters = args == null ? null : args.getIntegerArrayList("filter");

        StringBuilder where = new StringBuilder();

        // For query "ab" the condition becomes driverName LIKE '%%ab%%' OR details LIKE '%%ab%%'
        // OR plate LIKE '%%ab%%', a substring match on three columns.
        if (query != null) {
            // quotes are doubled so the search text stays inside the SQL string literal
            String escapedQuery = query.replace("'", "''");
            where.append("driverName").append(" LIKE '%%")
                    .append(escapedQuery)
                    .append("%%' OR ")
                    .append("details").append(" LIKE '%%")
                    .append(escapedQuery)
                    .append("%%' OR ")
                    .append("plate").append(" LIKE '%%")
                    .append(escapedQuery)
                    .append("%%' ");
        } else {
            // A missing filter list and an empty one (no button pressed) both fall back to
            // _id!=-1, so releasing every button shows all rows again.
            if (filters != null) {
                if (filters.size() > 0) {
                    for (int i = 0; i < filters.size(); i++) {
                        // Every id except the last is followed by OR; for example filters [0, 6]
                        // give notificationId = 0 OR notificationId = 6.
                        if (i<filters.size()-1) {
                            where.append("notificationId").append(" = ")
                                    .append(filters.get(i)).append(" OR ");
                        }
                        else {
                            where.append("notificationId").append(" = ")
                                    .append(filters.get(i));
                        }
                    }
                }
                else {
                    where.append("_id").append("!=-1 ");
                }
            } else {
                where.append("_id").append("!=-1 ");
            }
        }
        where.append(" ORDER BY time DESC");

        // Ordering travels at the end of the selection text rather than as sortOrder, so each
        // branch above must leave a complete condition; a null projection requests every column.
        final String[] projection = null;
        String selection = where.toString();
        final String[] selectionArgs = null;
        final String sortOrder = null;

        // The loader queries the notification table through its content URI off the main thread
        // and delivers the cursor to onLoadFinished.
        return new CursorLoader(mActivity, AppDatabase.NotificationModel.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Swaps the adapter's cursor so the list redraws with the new rows.
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor when the loader discards it.
        mAdapter.changeCursor(null);
    }

    @Override
    public void onError() {
        showServerError();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity; a view with no state entry toggles nothing, yet the
        // filter query still re-runs.
        for (FilterButtonState buttonState : filterButtonStates) {
            if (v == buttonState.filterButton) {
                buttonState.isActive = !buttonState.isActive;
                changeButtonAppearance(buttonState);
            }
        }
        filterNotificationTable();
    }

    private void changeButtonAppearance(FilterButtonState buttonState) {
        // Pressed buttons get the active background with white text; released ones return to the
        // default background with black text.
        if (buttonState.isActive) {
            buttonState.filterButton.setBackgroundResource(R.drawable.filter_button_background_active);
            buttonState.filterButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            buttonState.filterButton.setBackgroundResource(R.drawable.filter_button_background);
            buttonState.filterButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private void filterNotificationTable() {
        // Must run before the bundle is built so the bundle reflects the toggle just made.
        updateActiveFilters();
        prepareFilterBundleAndRefresh(true);
    }

    private void prepareFilterBundleAndRefresh(boolean isRefreshListView) {
        Bundle bundle = new Bundle();
        // The set is copied into a new list, so later changes to activeFilters do not alter the
        // bundle already handed to the loader.
        bundle.putIntegerArrayList("filter", new ArrayList<>(activeFilters));

        if (isRefreshListView) {
            getLoaderManager().restartLoader(0, bundle, this);
        }
    }

    private void updateActiveFilters() {
        // Rebuilds membership from every button state, so toggling one button also re-syncs the
        // others.
        for (FilterButtonState buttonState : filterButtonStates) {
            if (buttonState.isActive) {
                activeFilters.add(buttonState.filter);
            } else {
                activeFilters.remove(buttonState.filter);
            }
        }
    }

    @Click({R.id.btnNotificationsSettings, R.id.btnNotificationsOneDay,
            R.id.btnNotificationsThreeDays, R.id.btnNotificationsSevenDays})
    protected void clickInterval(View view) {
        // Snapshot taken before the switch so a reload happens only on a real change; pressing the
        // current interval or the settings button does not reload.
        Integer changeControlValue = selectedInterval;
        switch (view.getId()) {
            case R.id.btnNotificationsSettings:
                // Opens the violation types screen sliding from right to left; selectedInterval is
                // left untouched.
                mActivity.changeFragment(ViolationTypesFragment_.builder().build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
                break;
            case R.id.btnNotificationsOneDay:
                selectedInterval = 1;
                break;
            case R.id.btnNotificationsThreeDays:
                selectedInterval = 3;
                break;
            case R.id.btnNotificationsSevenDays:
                selectedInterval = 7;
                break;
        }
        // The != compares Integer references; autoboxed 1, 3 and 7 come from the Integer cache, so
        // for these values it acts as a value comparison.
        if (changeControlValue != selectedInterval) {
            refreshListView();
        }
        // The floating menu closes after every choice, the settings button included.
        hideFabMenu();
    }

    private void hideFabMenu() {
        fabMenuNotifications.close(true);
    }

    /**
     * Maps up to three selected violation types onto filter1 through filter3 and hides the unused
     * buttons. Any other count, including zero or more than three, falls back to the three Filters
     * defaults. Every rebuilt button starts unpressed, and activeFilters is cleared with them.
     */
    @Override
    public void onSelectedViolationTypeListReady() {
        ArrayList<ViolationType> violationTypes = mPresenter.getSelectedViolationTypeList();
        filterButtonStates.clear();
        activeFilters.clear();
        if (violationTypes.size() == 1) {
            // Creating a FilterButtonState also registers this fragment as that button's click
            // listener.
            filterButtonStates.add(new FilterButtonState(filter1, false, violationTypes.get(0).getViolationId()));
            filter1.setText(violationTypes.get(0).getViolationName());
            filter1.setVisibility(View.VISIBLE);
            filter2.setVisibility(View.GONE);
            filter3.setVisibility(View.GONE);
        }
        else if (violationTypes.size() == 2) {
            filterButtonStates.add(new FilterButtonState(filter1, false, violationTypes.get(0).getViolationId()));
            filterButtonStates.add(new FilterButtonState(filter2, false, violationTypes.get(1).getViolationId()));
            filter1.setText(violationTypes.get(0).getViolationName());
            filter2.setText(violationTypes.get(1).getViolationName());
            filter1.setVisibility(View.VISIBLE);
            filter2.setVisibility(View.VISIBLE);
            filter3.setVisibility(View.GONE);
        }
        else if (violationTypes.size() == 3) {
            filterButtonStates.add(new FilterButtonState(filter1, false, violationTypes.get(0).getViolationId()));
            filterButtonStates.add(new FilterButtonState(filter2, false, violationTypes.get(1).getViolationId()));
            filterButtonStates.add(new FilterButtonState(filter3, false, violationTypes.get(2).getViolationId()));
            filter1.setText(violationTypes.get(0).getViolationName());
            filter2.setText(violationTypes.get(1).getViolationName());
            filter3.setText(violationTypes.get(2).getViolationName());
            filter1.setVisibility(View.VISIBLE);
            filter2.setVisibility(View.VISIBLE);
            filter3.setVisibility(View.VISIBLE);
        }
        else {
            Log.d(TAG, "selectedViolationTypeList is empty");
            filterButtonStates.add(new FilterButtonState(filter1, false, Filters.ASIRI_HIZ_LIMITI_IHLALI.getViolationCode()));
            filterButtonStates.add(new FilterButtonState(filter2, false, Filters.MESAI_DISI_CALISMA_IHLALI.getViolationCode()));
            filterButtonStates.add(new FilterButtonState(filter3, false, Filters.ISE_BASLAMA_ZAMANI_IHLALI.getViolationCode()));
            filter1.setText(Filters.ASIRI_HIZ_LIMITI_IHLALI.getViolationName());
            filter2.setText(Filters.MESAI_DISI_CALISMA_IHLALI.getViolationName());
            filter3.setText(Filters.ISE_BASLAMA_ZAMANI_IHLALI.getViolationName());
            filter1.setVisibility(View.VISIBLE);
            filter2.setVisibility(View.VISIBLE);
            filter3.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A failed request leaves the buttons and activeFilters as they were.
     */
    @Override
    public void onSelectedViolationTypeListError() {
    }

    /**
     * Fallback button definitions used when the selected list does not hold one to three entries;
     * the code is matched against notificationId and the name becomes the button text.
     */
    private enum Filters {
        ASIRI_HIZ_LIMITI_IHLALI(0, "ASIRI_HIZ_LIMITI_IHLALI"),
        MESAI_DISI_CALISMA_IHLALI(47, "MESAI_DISI_CALISMA_IHLALI"),
        ISE_BASLAMA_ZAMANI_IHLALI(6, "ISE_BASLAMA_ZAMANI_IHLALI");

        private final Integer violationCode;
        private final String violationName;

        Filters(Integer violationCode, String violationName) {
            this.violationCode = violationCode;
            this.violationName = violationName;
        }

        public Integer getViolationCode() {
            return violationCode;
        }

        public String getViolationName() {
            return violationName;
        }
    }



    /**
     * Ties a filter button to its pressed flag and to the notificationId value it contributes to
     * the filter.
     */
    private class FilterButtonState {
        Button filterButton;
        boolean isActive;
        Integer filter;

        public FilterButtonState(Button filterButton, boolean isActive, Integer filter) {
            this.filterButton = filterButton;
            this.isActive = isActive;
            this.filterButton.setOnClickListener(NotificationsFragment.this);
            this.filter = filter;
        }

    }

}
