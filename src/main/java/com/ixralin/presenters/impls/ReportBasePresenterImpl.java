/*
 * Drives report generation for the report screens: it asks the server for a new report request,
 * listens on a socket for that request to finish, then fetches the finished report. The socket
 * path runs openReportSocket, then the connect callback registers the user, then the register
 * callback calls getNewReportRequestId with the reportType field. The success callback stores the
 * request id, and a state-change event with status 2 and a matching id triggers getReportData. The
 * fetched result is kept in reportDataResult and handed to createReportViewData, an empty hook
 * here. sendReportToEmail uses the same request endpoints with the e-mail flag set and does not
 * touch the socket.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixralin.R;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.NewReportRequestResponse;
import com.ixralin.presenters.ReportBaseContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.socket.SocketReportData;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.Prefs;
import com.ixralin.fragments.ReportTypeFragment;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements both the view contract's presenter and the socket report listener, so the instance
 * that opens the socket is also the one handed to it as listener and receives its events.
 */
public class ReportBasePresenterImpl implements ReportBaseContract.Presenter, SocketOperations.SocketReportListener {
    private final static String TAG = "ReportBasePresImpl";
    /**
     * Holds the result object of the last fetched report; it is set just before
     * createReportViewData runs, so code in that hook can read it.
     */
    protected JsonObject reportDataResult;
    /**
     * Must be set before the socket registers, because onSocketRegister passes this field, not a
     * parameter, to getNewReportRequestId; if it is still null there, calling equals on it throws
     * a NullPointerException.
     */
    public Integer reportType;
    private NetworkManager mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Location);
    protected final ReportBaseContract.View mView;
    /**
     * Id of the request created by the last successful request-id call; socket state changes are
     * acted on only when their requestId equals it, and while it is null no event matches.
     */
    private Long mReportRequestId;
    /**
     * Created by openReportSocket and set back to null on disconnect, so it is null before the
     * first open and after any disconnect.
     */
    private SocketOperations mSocketOperations;

    public ReportBasePresenterImpl(ReportBaseContract.View view) {
        mView = view;
    }

    // Requests a report that is delivered by e-mail; the report type is the server's numeric code
    @Override
    public void sendReportToEmail(Integer reportType) {
        // Each branch picks the endpoint for one report type and passes true as the e-mail flag.
        // Driver-based summaries send driver ids instead of vehicle ids, and cruise computer also
        // sends sensor ids. A type that matches no branch sends nothing, and a null reportType
        // throws on equals.
        if (reportType.equals(ReportTypeFragment.TYPE_ACTIVITY_DETAIL)) {
            mNetworkManager.getNewActivityDetailReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_VIOLATION_DETAIL)) {
            mNetworkManager.getNewViolationDetailReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_ACTIVITY_SUMMARY)) {
            mNetworkManager.getNewActivitySummaryReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_VIOLATION_SUMMARY)) {
            mNetworkManager.getNewViolationSummaryReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_MOVEMENT_ACTIVITY)) {
            mNetworkManager.getNewVehicleMovementReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_DYNAMIC_SENSOR)) {
            mNetworkManager.getNewVehicleDynamicSensorReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_II_TEMPERATURE_SENSOR)) {
            mNetworkManager.getNewTemperatureSensorReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_MODULER_SENSOR)) {
            mNetworkManager.getNewVehicleModulerSensorReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_CRUISE_COMPUTER)) {
            mNetworkManager.getNewVehicleCruiseComputerReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), mView.getSensorIds(), reportType, true, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_FUEL_LOAD_DETAIL)) {
            mNetworkManager.getNewVehicleFuelLoadDetailReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_FUEL_LOAD_SUMMARY)) {
            mNetworkManager.getNewVehicleFuelLoadSummaryReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        }else if (reportType.equals(ReportTypeFragment.TYPE_DRIVER_BASED_ACTIVITY_SUMMARY)) {
            mNetworkManager.getNewVehicleDriverBasedActivitySummaryReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getDriverIds(), reportType, true, newReportRequestIdCallback());
        }else if (reportType.equals(ReportTypeFragment.TYPE_CRUISE_COMPUTER_SUMMARY)) {
            mNetworkManager.getNewVehicleCruiseComputerReportSummaryRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        }else if (reportType.equals(ReportTypeFragment.TYPE_VEHICLE_STATUS_DISTANCE)) {
            // The vehicle status distance type reuses the vehicle movement endpoint; only this
            // e-mail path has a branch for it.
            mNetworkManager.getNewVehicleMovementReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, true, newReportRequestIdCallback());
        }
    }

    @Override
    public void getNewReportRequestId(Integer reportType) {
        // Mirrors sendReportToEmail with the e-mail flag false; the callback stores the returned
        // id so later socket events can be matched to it. Types without a branch here, such as
        // vehicle status distance, send no request.
        if (reportType.equals(ReportTypeFragment.TYPE_ACTIVITY_DETAIL)) {
            mNetworkManager.getNewActivityDetailReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_VIOLATION_DETAIL)) {
            mNetworkManager.getNewViolationDetailReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_ACTIVITY_SUMMARY)) {
            mNetworkManager.getNewActivitySummaryReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_VIOLATION_SUMMARY)) {
            mNetworkManager.getNewViolationSummaryReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_MOVEMENT_ACTIVITY)) {
            mNetworkManager.getNewVehicleMovementReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_II_TEMPERATURE_SENSOR)) {
            mNetworkManager.getNewTemperatureSensorReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_DYNAMIC_SENSOR)) {
            mNetworkManager.getNewVehicleDynamicSensorReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_MODULER_SENSOR)) {
            mNetworkManager.getNewVehicleModulerSensorReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_CRUISE_COMPUTER)) {
            mNetworkManager.getNewVehicleCruiseComputerReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), mView.getSensorIds(), reportType, false, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_FUEL_LOAD_DETAIL)) {
            mNetworkManager.getNewVehicleFuelLoadDetailReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        } else if (reportType.equals(ReportTypeFragment.TYPE_FUEL_LOAD_SUMMARY)) {
            mNetworkManager.getNewVehicleFuelLoadSummaryReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        }else if (reportType.equals(ReportTypeFragment.TYPE_DRIVER_BASED_ACTIVITY_SUMMARY)) {
            mNetworkManager.getNewVehicleDriverBasedActivitySummaryReportRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getDriverIds(), reportType, false, newReportRequestIdCallback());
        }else if (reportType.equals(ReportTypeFragment.TYPE_CRUISE_COMPUTER_SUMMARY)) {
            mNetworkManager.getNewVehicleCruiseComputerReportSummaryRequestId(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleIds(), reportType, false, newReportRequestIdCallback());
        }
    }

    /**
     * Protected so subclasses can replace the handling; each call builds a new callback. On
     * success this version stores the returned id in mReportRequestId, which the socket matching
     * depends on.
     */
    protected Callback<BaseResponse<NewReportRequestResponse>> newReportRequestIdCallback() {
        return new Callback<BaseResponse<NewReportRequestResponse>>() {
            @Override
            public void success(BaseResponse<NewReportRequestResponse> responseBaseResponse, Response response) {
                NewReportRequestResponse newReport = responseBaseResponse.getResult();
                mReportRequestId = newReport.id;
            }

            @Override
            public void failure(RetrofitError error) {
                try {

                    // Only an HTTP error with a response can carry a server message; failures
                    // without a response go straight to the generic error text.
                    if (error.getResponse() != null) {
                        JsonObject errorObj = CommonUtils.getRetrofitErrorAsJsonObject(error);

                        if (errorObj != null) {
                            // Only one exact server message is passed to the user as it is; any
                            // other message is replaced with the generic text. If the body has no
                            // message member, get returns null and the resulting exception lands
                            // in the catch below, which also reports the generic text.
                            if (!errorObj.get("message").isJsonNull() && errorObj.get("message").getAsString().equals("Aynı rapor parametreleri ile önceden alınmış raporunuz mevcut. Rapora takvim üzerinden erişebilirsiniz.")) {
                                mView.onFailureData(errorObj.get("message").getAsString());
                            } else {
                                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                            }
                        } else {
                            mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                        }
                    } else {
                        mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                    }
                } catch (Exception e) {
                    // Unexpected errors while reading the error body are recorded to Crashlytics
                    // before the view is told.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                }
            }
        };
    }

    @Override
    public void openReportSocket() {
        // A new SocketOperations is created on every call, replacing any earlier one held in the
        // field.
        mSocketOperations = new SocketOperations();
        mSocketOperations.getSocketConnection(new Runnable() {
            @Override
            public void run() {
                // Runs once the connection object is ready: this presenter is set as the report
                // listener, and the socket is opened only if it is not already connected, so no
                // second open is issued.
                mSocketOperations.clearSocketReportListener();
                mSocketOperations.setSocketReportListener(ReportBasePresenterImpl.this);
                if (!mSocketOperations.isConnected()) {
                    mSocketOperations.openReportSocket();
                }
            }
        });
    }

    @Override
    public void closeReportSocket() {
        if (mSocketOperations == null) {
            return;
        }

        Log.d(TAG, "inside closeReportSocket");
        mSocketOperations.closeReportSocket();
    }

    private void registerReportSocket() {
        // Without a context the preferences cannot be read, so the socket is closed instead of
        // registering.
        if (mView.getContext() == null) {
            closeReportSocket();
            return;
        }
        int userId = Prefs.getUserId(mView.getContext());
        int companyId = Prefs.getCompanyId(mView.getContext());
        String server = Prefs.getUserServerName(mView.getContext());
        String state = "reports";
        String accessToken = Prefs.getToken(mView.getContext());
        JsonObject info = new JsonObject();
        info.addProperty("userId", userId);
        info.addProperty("companyId", companyId);
        info.addProperty("server", server);
        info.addProperty("state", state);
        // The access token is added after this log line, so the logged message carries user,
        // company, server and state but not the token.
        Log.d(TAG, "register socket message is:" + info.toString());
        info.addProperty("accessToken", accessToken);
        mSocketOperations.registerSocket(info);
    }

    @Override
    public void onSocketConnect() {
        Log.d(TAG, "Socket is connected");
        // Registration, not the connection itself, is what leads to the report request, through
        // onSocketRegister.
        registerReportSocket();
    }

    @Override
    public void onSocketConnectError() {
        Log.d(TAG, "Socket connection error");
        // A connect error only closes the socket here; the view is not told. The time-range
        // subclass adds that step.
        mSocketOperations.closeReportSocket();
    }

    @Override
    public void onSocketDisconnect() {
        Log.d(TAG, "Socket is disconnected");
        mSocketOperations.clearSocketReportListener();
        // After the field is nulled, closeReportSocket does nothing until openReportSocket runs
        // again.
        mSocketOperations = null;
    }

    @Override
    public void onSocketRegister(JSONObject data) {
        Log.d(TAG, "inside onSocketRegister");
        Log.d(TAG, data.toString());
        // Uses the reportType field, so the report request goes out only after the server confirms
        // registration.
        getNewReportRequestId(reportType);
    }

    @Override
    public void onSocketRegisterFailed(JSONObject data) {
        Log.d(TAG, "inside onSocketRegisterFailed");
        Log.d(TAG, data.toString());
        closeReportSocket();
    }

    @Override
    public void onSocketReportRequestStateChanged(JSONObject data) {
        Log.d(TAG, "inside onSocketReportRequestStateChanged");
        if (data != null) {
            // Events for other requests or other states are ignored. For example, status 2 with
            // requestId 15 while mReportRequestId is 14 does nothing, and no event matches before
            // the request id has arrived.
            SocketReportData reportData = getSocketReportDataFromJson(data);
            // Status 2 means the requested report is ready
            if (reportData.status.equals(2) && reportData.requestId.equals(mReportRequestId)) {
                Log.d(TAG, "requestId matched");
                getReportData(reportData.resultId);
            }
        }
    }

    private SocketReportData getSocketReportDataFromJson(JSONObject data) {
        // Converts org.json to Gson through its text form: the JSONObject is printed, parsed again
        // as a Gson tree and bound to SocketReportData.
        Gson gson = new Gson();
        String myJson = data.toString();

        JsonParser parser = new JsonParser();
        JsonElement mJson = parser.parse(myJson);

        SocketReportData reportData = gson.fromJson(mJson, SocketReportData.class);
        return reportData;
    }

    private void getReportData(Long resultId) {
        Log.d(TAG, "inside getReportData");
        // The result id is sent as a string, and the response goes to the shared
        // reportDataCallback field.
        mNetworkManager.getReportData(mView.getToken(), String.valueOf(resultId), reportDataCallback);
    }

    /**
     * One callback instance is reused for every fetch, so each completed fetch overwrites
     * reportDataResult in turn.
     */
    private Callback<JsonObject> reportDataCallback = new Callback<JsonObject>() {
        @Override
        public void success(JsonObject jsonObject, Response response) {
            try {
                // If result is absent, getAsJsonObject returns null and null is stored. If result
                // is present but not an object, the cast fails and the catch reports the generic
                // error.
                JsonObject result = jsonObject.getAsJsonObject("result");

                reportDataResult = result;

                // Runs the hook with the new result; anything the hook throws is also caught here
                // and reported as the generic error.
                createReportViewData();
            } catch (Exception ex) {
                Log.e(TAG, "ex : " + ex.toString());
                FirebaseCrashlytics.getInstance().recordException(ex);
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }

        }

        @Override
        public void failure(RetrofitError error) {
            try {
                Log.e(TAG, "ex : " + error.toString());
                // Only status 500 or 417 shows the server's own message; every other failure,
                // including one without a response, shows the generic text.
                if (error.getResponse() != null && (error.getResponse().getStatus() == 500 || error.getResponse().getStatus() == 417)) {
                    JsonObject errorObj = CommonUtils.getRetrofitErrorAsJsonObject(error);

                    if (errorObj != null) {
                        // A body with no message member throws here and falls to the catch, which
                        // shows the generic text.
                        mView.onFailureData(errorObj.get("message").getAsString());
                    } else {
                        mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                    }
                } else {
                    mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                }
            } catch (Exception ex) {
                Log.e(TAG, "ex : " + ex.toString());
                FirebaseCrashlytics.getInstance().recordException(ex);
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        }
    };

    /**
     * Called after each successful report fetch. It is empty here, so nothing is built from
     * reportDataResult unless a subclass overrides it.
     */
    protected void createReportViewData() {
    }
}
