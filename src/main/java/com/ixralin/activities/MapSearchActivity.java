/*
 * Lets the user search map places by text and returns the chosen one to the caller. Once views are
 * bound, afterViews builds the database helper and list adapter, loads the user's recent results
 * and reads the bounding box from the intent. Each non-empty edit of the search field then sends a
 * fast-search request, and its callback replaces the shared mSearchResults list and refreshes the
 * adapter that shows it. Picking a row stores it as a recent result and finishes with RESULT_OK,
 * with the item wrapped as a Parcel under MAP_FAST_SEARCH_RESULT_EXTRA.
 */
package com.ixralin.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.SqliteOpen;
import com.ixralin.common.filoturk.CustomTextView;
import com.ixralin.common.map.AdressSearchAdapter;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.MapFastSearchResult;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;
import com.ixralin.utils.VisibilityManager;
import com.ixralin.views.SoftKeyboard;

import java.util.ArrayList;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class MapSearchActivity extends Activity {


    /**
     * Key under which the picked result is returned in the result intent; callers read it back
     * with Parcels.unwrap.
     */
    public static final String MAP_FAST_SEARCH_RESULT_EXTRA = "map_fast_search_result_extra";
    /**
     * Optional extra holding the bounding box string, which is passed unchanged to every search
     * request; mBbox is null if the caller sets none.
     */
    public static final String BOUNDING_BOX_EXTRA = "bbox_extra";
    public static final String TAG = "MapSearchActivity";
    /**
     * None of the view fields are assigned in this class; they must be bound before afterViews
     * runs.
     */
    RelativeLayout contRootMapSearch;
    EditText vehiclesearch;
    ListView listViewSearch;
    ProgressBar progressBar;
    CustomTextView mapSearchsettings;
    CustomTextView detailedSearch;
    LinearLayout mapSearchButtons;
    private NetworkManager mNetworkManager = NetworkManager.get();
    /**
     * This list is only changed in place and never reassigned, because the same instance is handed
     * to the adapter.
     */
    private ArrayList<MapFastSearchResult> mSearchResults = new ArrayList<>();
    private AdressSearchAdapter mAdressSearchAdapter;
    private SqliteOpen helper;
    private String mBbox;
    private SoftKeyboard softKeyboard;
    /**
     * True from the moment a search is sent until its callback runs; while it is set, edits of the
     * search field start no new request.
     */
    private boolean isLoading = false;

    /**
     * Retrofit callback for the fast search. On success it replaces the list with the server
     * result and does not merge recent entries; it then refreshes without reloading them (false).
     */
    private Callback<BaseResponse<ArrayList<MapFastSearchResult>>> mCallback = new Callback<BaseResponse<ArrayList<MapFastSearchResult>>>() {
        @Override
        public void success(BaseResponse<ArrayList<MapFastSearchResult>> arrayListBaseResponse, Response response) {
            isLoading = false;
            mSearchResults.clear();
            mSearchResults.addAll(arrayListBaseResponse.getResult());
            populateListWithRecentResult(false);
        }

        @Override
        public void failure(RetrofitError error) {
            // Clearing the flag on failure as well lets later edits search again; the list keeps
            // its previous contents.
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            Log.d(MapSearchActivity.class.getName(), String.valueOf(error.getMessage()));
        }
    };

    /**
     * The transition must follow finish() so that it applies to this activity's exit.
     */
    void onSearchMapMenuClick() {
        finish();
        overridePendingTransition(R.anim.animhold, R.anim.slidedowndilog);
    }

    @Override
    public void onDestroy() {
        // This relies on afterViews having created softKeyboard.
        softKeyboard.unRegisterSoftKeyboardCallback();

        ProgressUtils.hideProgressIfNeeded();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VisibilityManager.setIsVisible(true);
    }

    @Override
    protected void onPause() {
        VisibilityManager.setIsVisible(false);
        super.onPause();
    }

    /**
     * Order matters here: helper and the adapter must exist before populateListWithRecentResult,
     * which reads the database and refreshes the adapter. The view fields must already be bound.
     */
    void afterViews() {
        helper = new SqliteOpen(this);
        mAdressSearchAdapter = new AdressSearchAdapter(this, R.layout.haritasearchrow, mSearchResults);
        listViewSearch.setAdapter(mAdressSearchAdapter);
        populateListWithRecentResult(true);

        mBbox = getIntent().getStringExtra(BOUNDING_BOX_EXTRA);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

        // Ties the bottom buttons to the keyboard: they are hidden while it is shown and visible
        // again when it closes. Both changes are posted through runOnUiThread because they touch
        // views.
        softKeyboard = new SoftKeyboard(contRootMapSearch, im);
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mapSearchButtons.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSoftKeyboardShow() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mapSearchButtons.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    void searchEditClicked() {
        softKeyboard.openSoftKeyboard();
    }

    /**
     * Saves only this one result as a recent entry for the current user, then hands it back
     * through setResult before finish.
     */
    void searchResultItemClick(MapFastSearchResult result) {
        ArrayList<MapFastSearchResult> fastSearchResults = new ArrayList<>();
        fastSearchResults.add(result);
        helper.saveRecentFastSearchResult(fastSearchResults, Prefs.getUserId(getApplicationContext()));

        Intent resultIntent = new Intent();

        Timber.i("After search - " + result.toString());

        // Parcels.wrap makes the plain result object parcelable so it can go into the intent.
        resultIntent.putExtra(MAP_FAST_SEARCH_RESULT_EXTRA, Parcels.wrap(result));
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    void onSettingsClick() {
        startActivity(new Intent(MapSearchActivity.this, MapSettingsAcitivity_.class));
        overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
    }

    void onDetailedSearchClick() {
        DetailedSearchActivity_.intent(this).start();
        overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
    }

    /**
     * When clearResults is true, recent results are appended to the current list rather than
     * replacing it. The list is the adapter's, so they are added on the UI thread.
     */
    void populateListWithRecentResult(boolean clearResults) {
        if (clearResults) {
            // The database is read on the calling thread, with the user id taken from Prefs. Only
            // the list change is posted to the UI thread, because the adapter reads this list
            // there.
            ArrayList<MapFastSearchResult> recentResult = helper.getRecentFastSearchResult(null, Prefs.getUserId(getApplicationContext()));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (MapFastSearchResult result : recentResult) {
                        mSearchResults.add(result);
                    }
                }
            });
        }

        // This runs in both cases, so a success callback (false) only refreshes the display of the
        // list it has already filled.
        updateList();
    }

    /**
     * Hides the spinner and tells the adapter to redraw; it touches views, so it must run on the
     * UI thread.
     */
    void updateList() {
        progressBar.setVisibility(View.GONE);
        mAdressSearchAdapter.notifyDataSetChanged();
    }

    void saveSearchResultsToDb(ArrayList<MapFastSearchResult> result) {
        helper.saveRecentFastSearchResult(result, Prefs.getUserId(getApplicationContext()));
    }

    /**
     * Only the emptiness check uses textView; the query itself is read from vehiclesearch.
     * Example: typing 'a' while no request is running sends one request, and typing 'b' before it
     * returns sends nothing. An empty field clears all results, recent ones included, without
     * sending a request.
     */
    void searchQueryTextChanged(TextView textView) {
        if (!isLoading) {
            if (textView.getText().length() != 0) {
                isLoading = true;
                progressBar.setVisibility(View.VISIBLE);
                mNetworkManager.loadFastSearch(Prefs.getToken(this),
                        vehiclesearch.getText().toString(), mBbox, Prefs.getSelectedItemType(this), Prefs.getSelectedItemId(this), mCallback);
            } else {
                mSearchResults.clear();
                mAdressSearchAdapter.notifyDataSetChanged();
            }
        }
    }
}
