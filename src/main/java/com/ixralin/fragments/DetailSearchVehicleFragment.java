/*
 * Searches vehicles by the typed name on the server, stores each match in SqliteOpen, and then
 * opens the result screen, which builds its list from SqliteOpen. Unlike the driver search, no
 * company id is sent, and each match keeps its own name. An empty result shows a dialog and stays
 * here. A failed call logs the error and shows the server error.
 */
package com.ixralin.fragments;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import com.ixralin.R;
import com.ixralin.SqliteOpen;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.MapFastSearchResult;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class DetailSearchVehicleFragment extends BaseFragment {

    private NetworkManager mNetworkManager = NetworkManager.get();

    AutoCompleteTextView tvVehicle;
    private SqliteOpen dbName;

    /**
     * The field text is read and sent unchanged, so an empty field goes out as an empty name.
     */
    void searchClicked() {

        Prefs.setResetDetailSearchDataFlag(mActivity, true);

        final String searchName = tvVehicle.getText().toString();

        mActivity.hideKeyboard();
        ProgressUtils.showProgressIfNeeded(mActivity);

        mNetworkManager.searchDetailVehicle(Prefs.getToken(mActivity), searchName,
                new Callback<BaseResponse<ArrayList<MapFastSearchResult>>>() {
                    @Override
                    public void success(BaseResponse<ArrayList<MapFastSearchResult>> base, Response response) {
                        // An answer that comes after the screen was made anew (e.g. turned) finds
                        // this fragment gone: nothing is shown for it.
                        if (!isAdded()) {
                            return;
                        }

                        if (base.getResult().size() > 0) {

                            for (MapFastSearchResult baseResult : base.getResult()) {
                                Timber.i(baseResult.toString());

                                // Every match is written before the result screen opens, because
                                // that screen reads SqliteOpen when its view is set up.
                                dbName.saveSearchData(baseResult.getId(), baseResult.getName(), baseResult.getGeometry());

                            }
                            mActivity.changeFragment(DetailSearchResultFragment_.builder().build(), true, true,
                                    AnimationDirection.FROM_RIGHT_TO_LEFT);
                        } else {
                            showNoResultDialog();
                        }
                        // The spinner shown in searchClicked is hidden after both branches, once
                        // the isAdded check has passed.
                        ProgressUtils.hideProgressIfNeeded();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Timber.e(error, " searchVehicle");
                        showServerError();
                        ProgressUtils.hideProgressIfNeeded();
                    }
                });


    }

    private void showNoResultDialog() {
        // The "Okay" button only cancels the dialog, leaving the user on this screen to try
        // another name.
        final String msg = getResources().getString(R.string.noDataTurkishAlert);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(msg).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    void afterViews() {
        // Runs once the view is bound, so dbName is ready before the callback writes to it.
        dbName = new SqliteOpen(mActivity);
        mActivity.setTitle(R.string.detailed_search_vehicle);
    }


}
