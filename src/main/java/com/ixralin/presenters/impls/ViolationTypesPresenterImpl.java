/*
 * Loads the list of violation types for the view, deciding through a remote-config flag whether to
 * rebuild it from the web service or reuse what is stored in the local Room table, and lets the
 * user check up to three of them. requestViolationTypeList fetches remote config, and once the
 * fetch completes the inner Runnable picks getFreshData or getCachedData. Both paths can end in
 * getDataFromWebService, whose callback converts the response and stores it. Every database step
 * goes through the shared ViolationTypeCallable: a setter picks the operation, getFuture().get()
 * runs it and waits, and shutdownExecutor clears it. The view hears back through
 * onViolationTypeListReady, onViolationTypeListError, onUpdateViolationTypeList or
 * onMaxCheckedCountExceeded.
 */
package com.ixralin.presenters.impls;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.activities.BaseActivity;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.ViolationType;
import com.ixralin.pojos.ViolationTypeResponse;
import com.ixralin.presenters.ViolationTypesContract;
import com.ixralin.room.ViolationTypeCallable;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViolationTypesPresenterImpl implements ViolationTypesContract.Presenter {

    private final ViolationTypesContract.View mView;
    private final Context mContext;

    private static final String TAG = "ViolationTypesPrImpl";
    /**
     * MAX_CHECKED_VIOLATION_COUNT allows a maximum of 3 checked violation types at once
     */
    private final static Integer MAX_CHECKED_VIOLATION_COUNT = 3;

    /**
     * Network singleton, used only by getDataFromWebService.
     */
    private NetworkManager mNetworkManager = NetworkManager.get();

    /**
     * In-memory copy of the list the view reads through getViolationTypeList; it is null until a
     * load path or an update fills it, and each time it is replaced by a new list rather than
     * edited.
     */
    private ArrayList<ViolationType> mViolationTypeList;

    /**
     * Process-wide instance that holds one pending operation at a time, so each setter, getFuture
     * and shutdownExecutor call must keep that order.
     */
    private ViolationTypeCallable mViolationTypeCallable;

    private HandlerThread mDbHandlerThread;

    /**
     * Runs after the remote-config fetch, whether it succeeded or not, and chooses the load path
     * from the fetched flag.
     */
    private class FirebaseRemoteConfigFetchCallback implements Runnable {
        private final static String REQUEST_VIOLATION_TYPES_FLAG = "request_violation_types_flag";

        @Override
        public void run() {
            //If request_violation_types_flag true, it is updated on the database and requested from the service,
            Boolean isForceRequest = FiloturkApp.getInstance().getFirebaseRemoteConfig().getBoolean(REQUEST_VIOLATION_TYPES_FLAG);
            if (isForceRequest) {
                Log.d(TAG, "Force Request From Service");
                getFreshData();

            } else {
                //If request_violation_types_flag false, it is checked whether there is cached data, if it is cached, it is updated from the database, if not it is updated from the service
                Log.d(TAG, "Do Not Force Request From Service");
                getCachedData();
            }

        }
    }

    public ViolationTypesPresenterImpl(ViolationTypesContract.View view, Context context) {
        super();
        this.mView = view;
        this.mContext = context;

        // Reuses the single database helper instead of creating one per presenter.
        this.mViolationTypeCallable = ViolationTypeCallable.getViolationTypeCallable();
    }

    /**
     * @see com.ixralin.presenters.ViolationTypesContract.Presenter#requestViolationTypeList()
     */
    @Override
    public void requestViolationTypeList() {
        // The fetch is asynchronous, so this returns before any data is loaded; results reach the
        // view only through its callbacks.
        FirebaseRemoteConfigFetchCallback firebaseRemoteConfigFetchCallback = new FirebaseRemoteConfigFetchCallback();
        fetchFirebaseRemoteConfig(firebaseRemoteConfigFetchCallback);
    }


    /**
     * @see com.ixralin.presenters.ViolationTypesContract.Presenter#getViolationTypeList()
     */
    @Override
    public ArrayList<ViolationType> getViolationTypeList() {
        // Returns the field itself, so callers hold the same list object until a load or update
        // replaces it.
        return mViolationTypeList;
    }

    /**
     * @see com.ixralin.presenters.ViolationTypesContract.Presenter#updateViolationTypeList(int, int, boolean)
     */
    @Override
    public void updateViolationTypeList(int position, int violationId, boolean isChecked) {
        // The limit applies only when checking; unchecking always goes through. Example: with
        // three items checked, checking a fourth calls onMaxCheckedCountExceeded and leaves the
        // table unchanged, while unchecking one of the three updates it and drops the count to
        // two.
        if (this.getCheckedViolationCount() >= MAX_CHECKED_VIOLATION_COUNT && isChecked) {
            Log.d(TAG, "Max 3 checks please");
            mView.onMaxCheckedCountExceeded();
        } else {
            try {
                // UPDATE_ONE writes the flag and then reads all rows back, so the future below
                // yields the whole refreshed list, not just the changed row.
                mViolationTypeCallable.updateViolationType(violationId, isChecked);
                mViolationTypeList = new ArrayList<>((List<ViolationType>) mViolationTypeCallable.getFuture().get());
                mView.onUpdateViolationTypeList(position, isChecked);
                // Clears the executor and the stored operation so the callable is ready for the
                // next setter.
                mViolationTypeCallable.shutdownExecutor();
            } catch (Exception e) {
                Log.d(TAG, e.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
                mView.onViolationTypeListError();
            }

        }
    }

    /**
     * Counts checked items in the in-memory list, not in the table, so mViolationTypeList must
     * already be loaded before updateViolationTypeList is called.
     */
    private Integer getCheckedViolationCount() {
        Integer checkedViolationCount = 0;
        for (ViolationType violation : this.mViolationTypeList) {
            if (violation.getChecked()) {
                checkedViolationCount++;
            }
        }
        return checkedViolationCount;
    }

    private void fetchFirebaseRemoteConfig(final Runnable postFetch) {
        // Fetches that fall inside this window are answered from the cached config instead of the
        // server.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 60 seconds, so fetches
        // retrieve values from the service more often.
        if (FiloturkApp.getInstance().getFirebaseRemoteConfig().getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 60;
        }

        // The listener is bound to the activity, so the context given to the constructor must be a
        // BaseActivity or this cast fails, and the listener is dropped when that activity stops.
        FiloturkApp.getInstance().getFirebaseRemoteConfig().fetch(cacheExpiration)
                .addOnCompleteListener((BaseActivity) this.mContext, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // A failed fetch still falls through to postFetch, so loading continues
                        // with the previously activated flag value or its default.
                        if (task.isSuccessful()) {
                            Log.d(TAG, "Fetch Succeeded");
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            FiloturkApp.getInstance().getFirebaseRemoteConfig().activateFetched();
                        } else {
                            Log.d(TAG, "Fetch Failed");
                        }
                        if (postFetch != null) {
                            postFetch.run();
                        }
                    }
                });


    }


    /**
     * Empties the table first and waits for the delete to finish, so the rows inserted by the
     * web-service callback do not mix with old ones.
     */
    private void getFreshData() {
        try {
            mViolationTypeCallable.deleteViolationTypeList();
            mViolationTypeCallable.getFuture().get();
            getDataFromWebService();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            mView.onViolationTypeListError();
        }
    }

    private void getCachedData() {
        try {
            mViolationTypeCallable.getViolationTypeCount();
            // get() blocks the calling thread until the single-thread executor has run the count
            // query; its Object result is cast to int.
            int recordCount = (int) mViolationTypeCallable.getFuture().get();
            if (recordCount > 0) {
                Log.d(TAG, "record inside");
                // Must come before the next setter, because shutdownExecutor nulls the executor
                // and the operation type, so calling it after getViolationTypeList would leave
                // getFuture with no executor.
                mViolationTypeCallable.shutdownExecutor();
                mViolationTypeCallable.getViolationTypeList();
                mViolationTypeList = new ArrayList<>((List<ViolationType>) mViolationTypeCallable.getFuture().get());
                mViolationTypeCallable.shutdownExecutor();
                // The ready signal is posted to the view's handler, while the error paths below
                // call the view directly.
                mView.getHandler().post(mView::onViolationTypeListReady);
            } else {
                // An empty table falls back to the service even when the flag did not ask for it.
                getDataFromWebService();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            mView.onViolationTypeListError();
        }
    }


    private void getDataFromWebService() {
        mNetworkManager.getViolationTypes(Prefs.getToken(mContext), violationTypesCallback);
    }


    /**
     * Called by the network layer when the request ends; on success it rebuilds mViolationTypeList
     * and stores it before telling the view.
     */
    private Callback<BaseResponse<ArrayList<ViolationTypeResponse>>> violationTypesCallback =
            new Callback<BaseResponse<ArrayList<ViolationTypeResponse>>>() {
                @Override
                public void success(BaseResponse<ArrayList<ViolationTypeResponse>> response, Response response2) {
                    Log.d(TAG, "getViolationTypes success");
                    ArrayList<ViolationTypeResponse> violationTypeResponseList = response.getResult();
                    // Indexes the top-level entries by id; if an id repeats, the last entry wins.
                    HashMap<Integer, ViolationTypeResponse> hashMap = new HashMap<>();
                    for (ViolationTypeResponse violationTypeResponse : violationTypeResponseList) {
                        hashMap.put(violationTypeResponse.getId(), violationTypeResponse);
                    }

                    // Only the children of the entry with id 1 become violation types, and the
                    // other top-level entries are ignored. Example: entries 1 and 2, with children
                    // a and b under 1, yield a list of a and b.
                    ArrayList<ViolationTypeResponse> violationTypeResponseChildren = hashMap.get(1).getChildren();

                    mViolationTypeList = new ArrayList<>();

                    for (ViolationTypeResponse violationTypeResponse : violationTypeResponseChildren) {
                        // Only id and name are copied; the checked flag is not set here.
                        ViolationType violationType = new ViolationType(violationTypeResponse.getId(), violationTypeResponse.getName());
                        mViolationTypeList.add(violationType);
                    }

                    try {
                        // The table receives the same list the view will read, so the stored rows
                        // and memory start identical.
                        mViolationTypeCallable.insertViolationTypeList(mViolationTypeList);
                        // Waits for the insert to finish, so onViolationTypeListReady is posted
                        // only once the rows are stored.
                        mViolationTypeCallable.getFuture().get();
                        mViolationTypeCallable.shutdownExecutor();
                        mView.getHandler().post(mView::onViolationTypeListReady);
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                        FirebaseCrashlytics.getInstance().recordException(e);
                        mView.onViolationTypeListError();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "error loading violation types");
                    Log.d(TAG, error.toString());
                    FirebaseCrashlytics.getInstance().recordException(error);
                    // Network failures are recorded in Crashlytics and reported through the same
                    // error callback as database failures.
                    mView.onViolationTypeListError();
                }
            };

}
