/*
 * Searches drivers by the typed name on the server, writes each match into the local SqliteOpen
 * store, and then opens the result screen, which builds its list from SqliteOpen. The subclass
 * with the trailing underscore binds tvDriver and the search button, then calls afterViews, so
 * dbName is set once the view exists. An empty result shows a dialog and stays on this screen. A
 * failed call logs the error and shows the server error.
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
import com.ixralin.pojos.detailsearch.Driver;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class DetailSearchDriverFragment extends BaseFragment {

    private NetworkManager mNetworkManager = NetworkManager.get();

    AutoCompleteTextView tvDriver;

    /**
     * Opened in afterViews, so it is null until the view is bound; the success callback writes
     * every match through it.
     */
    private SqliteOpen dbName;

    void afterViews() {
        dbName = new SqliteOpen(mActivity);
    }

    /**
     * Runs on the search button. The text is sent as typed, so an empty field goes out as an empty
     * name.
     */
    void clickSearch() {

        Prefs.setResetDetailSearchDataFlag(mActivity, true);

        mActivity.hideKeyboard();
        ProgressUtils.showProgressIfNeeded(mActivity);
        String searchName = tvDriver.getText().toString();

        mNetworkManager.searchDetailDriver(Prefs.getToken(mActivity), searchName, Prefs.getCompanyId(mActivity),
                new Callback<BaseResponse<ArrayList<Driver>>>() {
                    @Override
                    public void success(BaseResponse<ArrayList<Driver>> base, Response response) {
                        // An answer that comes after the screen was made anew (e.g. turned) finds
                        // this fragment gone: nothing is shown for it.
                        if (!isAdded()) {
                            return;
                        }

                        // Each driver is stored under its id with first and last name joined by
                        // one space: first name A and last name B are saved as "A B".
                        if (base.getResult().size() > 0) {

                            for (Driver drivers : base.getResult()) {
                                Timber.i(drivers.toString());

                                dbName.saveSearchData(drivers.getId(), drivers.getFirstName() + " " + drivers.getLastName(), drivers.getGeometry());
                            }

                            mActivity.changeFragment(DetailSearchResultFragment_.builder().build(), true, true,
                                    AnimationDirection.FROM_RIGHT_TO_LEFT);
                        } else {
                            showNoResultDialog();
                        }
                        // The progress shown before the request is hidden on both branches here,
                        // and again after a failure.
                        ProgressUtils.hideProgressIfNeeded();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Timber.e(error, " searchDriver");
                        showServerError();
                        ProgressUtils.hideProgressIfNeeded();
                    }
                });


    }

    private void showNoResultDialog() {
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

}
