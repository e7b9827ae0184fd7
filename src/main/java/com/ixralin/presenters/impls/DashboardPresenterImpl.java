/*
 * Drives the dashboard screen. It sends Retrofit requests for the activity summary, vehicle
 * states, violation count, news, balance, driver scores and KVKK documents, and hands each result
 * or failure back to the View. Most requests read the token and the selected item type and id from
 * the View when the call starts, so each request reflects whatever the View holds at that moment.
 * A callback usually calls the matching request-finished hook first, then delivers data or calls
 * onRequestFailed. Requests for location permission go through the Context, which must be a
 * BaseActivity.
 */
package com.ixralin.presenters.impls;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ixralin.activities.BaseActivity;
import com.ixralin.eventbus.event.Events;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.DashboardBalanceResponse;
import com.ixralin.pojos.DashboardResponse;
import com.ixralin.pojos.DriverMeter;
import com.ixralin.pojos.InstantVehicleState;
import com.ixralin.pojos.KvkkResponse;
import com.ixralin.presenters.DashboardPresenter;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Every callback calls back into the View and Context held here, with no check that they are still
 * active.
 */
public class DashboardPresenterImpl implements DashboardPresenter {

    private static final String TAG = "DashboardPresenterImpl";
    private Context mContext;
    private NetworkManager mNetworkManager = NetworkManager.get();
    /**
     * A separate instance taken from getExcept(Login). It serves the driver score and the
     * coordinate-free Medline request, while the balance and subscriber calls fetch their own
     * getExcept(Login) instance each time.
     */
    private NetworkManager mNetworkManagerDriverMeterScore = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);
    private final View mView;
    private Location location;
    /**
     * Set only by getLocationPermission, so it stays null until that method runs.
     */
    LocationManager locationManager;

    public DashboardPresenterImpl(View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void loadVehicleActivitySummary() {
        // Both paths call onActivitySummaryRequestFinished first, so the View can end its loading
        // state whether or not data arrived. The result is passed on without a null check.
        mNetworkManager.loadDashboardActivitySummary(
                mView.getToken(),
                mView.getSelectedItemType(),
                mView.getSelectedItemId(),
                new Callback<BaseResponse<DashboardResponse>>() {
                    @Override
                    public void success(BaseResponse<DashboardResponse> baseResponse, Response response) {
                        mView.onActivitySummaryRequestFinished();
                        mView.onActivitySummaryLoaded(baseResponse.getResult());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mView.onActivitySummaryRequestFinished();
                        mView.onRequestFailed();
                        Timber.e("fail to retrieve vehicleactivity summary");
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void loadInstantVehicleState() {
        mNetworkManager.loadDashboardVehicleStates(
                mView.getToken(),
                mView.getSelectedItemType(),
                mView.getSelectedItemId(),
                new Callback<BaseResponse<InstantVehicleState>>() {
                    @Override
                    public void success(BaseResponse<InstantVehicleState> baseInstantVehicleReponse, Response response) {
                        // A null body returns early, so onInstantVehicleStateRequestFinished is
                        // not called in that case either.
                        if (baseInstantVehicleReponse == null) return;
                        mView.onInstantVehicleStateRequestFinished();
                        mView.onInstantVehicleStateLoaded(baseInstantVehicleReponse.getResult());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mView.onInstantVehicleStateRequestFinished();
                        mView.onRequestFailed();
                        Timber.e("fail to retrieve vehiclestate");
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void loadViolationCount() {
        mNetworkManager.loadDashboardViolationCount(
                mView.getToken(),
                mView.getSelectedItemType(),
                mView.getSelectedItemId(),
                new Callback<BaseResponse<Integer>>() {
                    @Override
                    public void success(BaseResponse<Integer> baseResponse, Response response) {
                        // The finished hook runs before the null check, so a null count still ends
                        // the request but skips onViolationCountLoaded.
                        mView.onViolationCountRequestFinished();
                        if (baseResponse.getResult() == null) return;
                        mView.onViolationCountLoaded(baseResponse.getResult());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mView.onViolationCountRequestFinished();
                        mView.onRequestFailed();
                        Timber.e("fail to retrieve violation");
                    }
                });
    }

    @Override
    public void loadNews() {
        // News needs only the token, not the selected item type or id, so the request is the same
        // whatever item is selected.
        mNetworkManager.loadDashboardNews(
                mView.getToken(),
                new Callback<BaseResponse<List<String>>>() {
                    @Override
                    public void success(BaseResponse<List<String>> baseNewsResponse, Response response) {
                        mView.onNewsRequestFinished();
                        mView.onNewsLoaded(baseNewsResponse.getResult());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mView.onNewsRequestFinished();
                        mView.onRequestFailed();
                        Timber.e("fail to retrieve news");
                    }
                });
    }

    @Override
    public void loadDashboardBalanceUpdate(Integer corporationId) {
        // This request has no request-finished hook, so the View sees only onBalanceUpdateSuccess
        // or onRequestFailed.
        NetworkManager.getExcept(NetworkManager.InstanceExcept.Login)
                .getDashboardBalanceUpdate(
                        mView.getToken(),
                        corporationId,
                        new Callback<BaseResponse<DashboardBalanceResponse>>() {

                            @Override
                            public void success(BaseResponse<DashboardBalanceResponse> baseDashboardBalanceResponse, Response response) {
                                // A null result is dropped silently. When the result is present,
                                // the whole BaseResponse is handed to the View, not just the
                                // result.
                                if (baseDashboardBalanceResponse.getResult() == null) return;
                                mView.onBalanceUpdateSuccess(baseDashboardBalanceResponse);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mView.onRequestFailed();
                                Timber.e("fail to retrieve balance update");
                            }
                        });
    }


    @Override
    public void loadMedlineSubscribers() {
        NetworkManager.getExcept(NetworkManager.InstanceExcept.Login).getMedlineSubscriber(
                mView.getToken(),
                new Callback<BaseResponse<Boolean>>() {
                    @Override
                    public void success(BaseResponse<Boolean> baseDashboardBalanceResponse, Response response) {
                        // Only an explicit TRUE counts as success. FALSE or a null result goes to
                        // the failure hook with a null message.
                        if (Boolean.TRUE.equals(baseDashboardBalanceResponse.getResult())) {
                            mView.onGetMedlineSubsribersSuccess();
                        } else {
                            mView.onGetMedlineSubsribersFailure(null);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Response response = error.getResponse();
                        // Only 4xx responses are parsed for a server message. A missing response,
                        // as with network errors, or any other status gives a null message.
                        if (response != null && (response.getStatus() >= 400 && response.getStatus() < 500)) {
                            JsonObject errorObj = CommonUtils.getRetrofitErrorAsJsonObject(error);
                            JsonElement message;
                            // Three body shapes are read. If result is JSON null and message is an
                            // array, the first element's message is used. If result is JSON null
                            // and message is not an array, message is used directly. Otherwise
                            // result is read as an array and its first object's message is used.
                            // For example {"result":null,"message":[{"message":"X"}]} yields "X".
                            if (errorObj.get("result") instanceof JsonNull) {
                                if (errorObj.get("message") instanceof JsonArray) {
                                    message = errorObj.get("message").getAsJsonArray().get(0).getAsJsonObject().get("message");
                                } else {
                                    message = errorObj.get("message");
                                }
                            } else {
                                message = errorObj.getAsJsonArray("result").get(0).getAsJsonObject().get("message");
                            }
                            mView.onGetMedlineSubsribersFailure(message.getAsString());
                        } else {
                            mView.onGetMedlineSubsribersFailure(null);
                        }
                    }
                });
    }

    @Override
    public void loadDriverMeterScore() {

        // The item type is lower-cased for this endpoint only. The result goes to the shared
        // driverMeterScoreCallback field.
        mNetworkManagerDriverMeterScore.getDriverMeterScore(
                mView.getToken(),
                mView.getSelectedItemType().toLowerCase(),
                mView.getSelectedItemId(),
                driverMeterScoreCallback
        );
    }

    /**
     * Averages the safe and eco points over all returned DriverMeter entries and gives the View
     * both averages plus the raw list. Each average is truncated to two decimals with Math.floor
     * rather than rounded. For example, points 80.0, 75.5 and 90.0 sum to 245.5 and divide to
     * 81.8333; times 100 that floors to 8183, which gives 81.83.
     */
    private Callback<BaseResponse<ArrayList<DriverMeter>>> driverMeterScoreCallback = new Callback<BaseResponse<ArrayList<DriverMeter>>>() {
        @Override
        public void success(BaseResponse<ArrayList<DriverMeter>> baseDriverScoreResponse, Response response) {
            Log.d(TAG, "inside success");
            if (baseDriverScoreResponse.getResult() == null) return;
            Log.d(TAG, baseDriverScoreResponse.getResult().toString());
            ArrayList<Double> tempSafeList = new ArrayList<Double>();
            ArrayList<Double> tempEcoList = new ArrayList<Double>();
            double sumSafe = 0.0;
            double sumEco = 0.0;
            double average_safe = 0.0;
            double average_eco = 0.0;
            // getSafe and getEco are dereferenced without checks. Both lists get one point per
            // entry, so they always have the same length.
            for (DriverMeter obj : baseDriverScoreResponse.getResult()) {
                tempSafeList.add(obj.getSafe().getPoint());
                tempEcoList.add(obj.getEco().getPoint());
            }
            // An empty result list leaves both averages at their initial 0.0, which also avoids
            // dividing by zero.
            if (!tempSafeList.isEmpty()) {
                for (double mark : tempSafeList) {
                    sumSafe += mark;
                }
                average_safe = sumSafe / tempSafeList.size();
                average_safe = Math.floor(average_safe * 100) / 100;
            }

            if (!tempEcoList.isEmpty()) {
                for (double mark : tempEcoList) {
                    sumEco += mark;
                }
                average_eco = sumEco / tempEcoList.size();
                average_eco = Math.floor(average_eco * 100) / 100;
            }

            Log.d(TAG, String.valueOf(average_safe));
            Log.d(TAG, String.valueOf(average_eco));

            // The View receives the averages under the keys "safe" and "eco" as String.valueOf
            // text, so an empty result gives "0.0" for each.
            HashMap<String, String> averageMeterScore = new HashMap<String, String>();
            averageMeterScore.put("safe", String.valueOf(average_safe));
            averageMeterScore.put("eco", String.valueOf(average_eco));

            mView.onDriverMeterSuccess(averageMeterScore, baseDriverScoreResponse.getResult());
        }

        @Override
        public void failure(RetrofitError error) {
            // Failure only logs; the View gets no callback at all for this request.
            Response response = error.getResponse();
            Log.d(TAG, "inside failure");
            Log.e(TAG, error.toString());

        }
    };

    @Override
    public void getLocationPermission() {

        // The LocationManager only serves as a presence check before asking for permissions. The
        // Runnable handed over only logs.
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            ((BaseActivity) mContext).requestPermissionsForLocation(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "inside success callback");
                }
            });

        }
    }

    @Override
    public void loadMedlineRequestWithoutCoordinates() {
        // Uses the token stored in Prefs rather than mView.getToken(). A TRUE result posts a
        // GpsServiceEvent on the default EventBus. FALSE, null and failures produce nothing.
        mNetworkManagerDriverMeterScore.firstCallToMedlineAmbulanceWithoutCoordinates(
                Prefs.getToken(mContext),
                new Callback<BaseResponse<Boolean>>() {
                    @Override
                    public void success(BaseResponse<Boolean> baseMedlineResponse, Response response) {
                        if (Boolean.TRUE.equals(baseMedlineResponse.getResult())) {
                            EventBus.getDefault().post(new Events.GpsServiceEvent());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                }
        );
    }

    @Override
    public void loadConfirmKvkkDocument(Integer id) {
        // Confirm and unconfirm both report through onConfirmKvkkDocumentLoaded, so the callback
        // alone does not tell the View which one ran. A null result is reported as FALSE.
        mNetworkManager.confirmKvkkDocument(
                mView.getToken(),
                id,
                new Callback<BaseResponse<Boolean>>() {
                    @Override
                    public void success(BaseResponse<Boolean> baseBooleanResponse, Response response) {
                        Boolean status = baseBooleanResponse.getResult();
                        if (status != null && status == true) {
                            mView.onConfirmKvkkDocumentLoaded(Boolean.TRUE);
                        } else {
                            mView.onConfirmKvkkDocumentLoaded(Boolean.FALSE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mView.onRequestFailed();
                        Timber.e("fail to send request");
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void loadUnconfirmKvkkDocument(Integer id) {
        mNetworkManager.unconfirmKvkkDocument(
                mView.getToken(),
                id,
                new Callback<BaseResponse<Boolean>>() {
                    @Override
                    public void success(BaseResponse<Boolean> baseBooleanResponse, Response response) {
                        Boolean status = baseBooleanResponse.getResult();
                        if (status != null && status == true) {
                            mView.onConfirmKvkkDocumentLoaded(Boolean.TRUE);
                        } else {
                            mView.onConfirmKvkkDocumentLoaded(Boolean.FALSE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mView.onRequestFailed();
                        Timber.e("fail to send request");
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void loadGetKvkkConfirmation() {
        mNetworkManager.getKvkkConfirmation(mView.getToken(), new Callback<BaseResponse<List<KvkkResponse>>>() {
            @Override
            public void success(BaseResponse<List<KvkkResponse>> baseGetKvkkResponse, Response response) {
                // The list is passed on as it arrives and may be null.
                mView.onDocumentsLoaded(baseGetKvkkResponse.getResult());
            }

            @Override
            public void failure(RetrofitError error) {
                mView.onRequestFailed();
                Timber.e("fail to get kvkk documents");
                error.printStackTrace();
            }
        });
    }

    @Override
    public Boolean checkForLocationPermission() {
        // Returns false only when both fine and coarse location are denied; either one granted
        // counts as permission.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return false;
        }
        return true;
    }
}
