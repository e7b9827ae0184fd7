/*
 * Refreshes the local address-book table from the server and tells the view when the rows are
 * stored. loadAddressBook wraps the network call in a RoboSpice request, so onStart must start the
 * SpiceManager with a context before any load, and onStop stops it. The Retrofit callback does the
 * real work: it clears the address-book rows through the view's content resolver and saves each
 * returned entry as a model inside one database transaction. It then signals the view. Failures
 * from either the callback or the spice request end in onError with progress off, and HTTP 403
 * also logs the user out.
 */
package com.ixralin.presenters.impls;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixralin.R;
import com.ixralin.common.uiutil.DialogUtil;
import com.ixralin.data.AddressBookModel;
import com.ixralin.data.AppDatabase;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.AddressBook;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.presenters.AddressBookPresenter;
import com.ixralin.system.FiloturkApp;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.UncachedSpiceService;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressBookPresenterImpl implements AddressBookPresenter {
    private final View mView;
    /**
     * With the uncached service, RoboSpice keeps no copy of results; the database writes in the
     * callback are the only storage.
     */
    private SpiceManager mSpiceManager = new SpiceManager(UncachedSpiceService.class);
    private NetworkManager mNetworkManager;

    public AddressBookPresenterImpl(View view) {
        mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Location);
        mView = view;
    }

    @Override
    public void onStart(Context context) {
        mSpiceManager.start(context);
    }

    @Override
    public void onStop() {
        mSpiceManager.shouldStop();
    }

    @Override
    public void loadAddressBook() {
        mView.showProgress(true);
        SpiceRequest<Object> request = new SpiceRequest<Object>(Object.class) {

            @Override
            public Object loadDataFromNetwork() throws Exception {
                Callback<BaseResponse<List<AddressBook>>> callback = new Callback<BaseResponse<List<AddressBook>>>() {
                    @Override
                    public void success(BaseResponse<List<AddressBook>> pojoList, Response response) {
                        // Local rows are replaced only once the server has answered, so a failed
                        // fetch keeps them.
                        mView.getContentResolver().delete(AppDatabase.AddressBookModel.CONTENT_URI, null, null);
                        List<AddressBook> result = pojoList.getResult();
                        // A null list leaves the already-cleared table empty and only hides
                        // progress; an empty list does the same and also shows a long toast.
                        if (result != null) {
                            if (result.size() > 0) {
                                SQLiteDatabase writableDatabase = FlowManager.getDatabaseForTable(AddressBookModel.class).getWritableDatabase();
                                // All saves share one transaction, which commits at endTransaction
                                // because setTransactionSuccessful was called; with three entries,
                                // the three inserts are committed together.
                                writableDatabase.beginTransaction();
                                for (AddressBook addressBook : result) {
                                    addressBook.generateAddressBookModel().save();
                                }
                                writableDatabase.setTransactionSuccessful();
                                writableDatabase.endTransaction();
                                // The view is told only after the commit, so it reads the complete
                                // table.
                                mView.onAddressBookLoaded();
                            } else {

                                DialogUtil.showToastLong(FiloturkApp.getAppContext(), FiloturkApp.getAppContext().getString(R.string.no_address_to_show));
                                mView.showProgress(false);
                            }
                        } else {
                            mView.showProgress(false);
                        }

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Response response = retrofitError.getResponse();
                        // A 403 first logs out, and onError and progress-off still run afterwards.
                        if (response != null && response.getStatus() == 403) {
                            mView.logout();
                        }
                        mView.onError();
                        mView.showProgress(false);
                    }
                };

                mNetworkManager.getAddressBook(mView.getToken(), callback);
                return null;
            }
        };


        RequestListener<Object> requestListener = new RequestListener<Object>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                Throwable throwable = e.getCause();
                if (throwable != null) {
                    // The failure cause is treated as a RetrofitError so its HTTP status can be
                    // read; a 403 triggers logout here too.
                    RetrofitError retrofitError = (RetrofitError) throwable;
                    Response response = retrofitError.getResponse();
                    if (response != null) {
                        int status = response.getStatus();
                        if (status == 403) {
                            mView.logout();
                        }
                    }
                }

                mView.onError();
                mView.showProgress(false);

            }

            @Override
            public void onRequestSuccess(Object o) {

            }
        };

        mSpiceManager.execute(request, requestListener);
    }

    @Override
    public void deleteAddressBookRecord(Cursor data) {

    }
}
