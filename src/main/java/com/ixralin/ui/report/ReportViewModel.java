/*
 * Drives one report request through a socket and HTTP round trip and exposes its progress to the
 * UI as LiveData. enableSocket opens the report socket with this object as listener. On connect,
 * registerSocket sends the session values, and a confirmed registration makes create POST
 * reportRequest and store the request id the server returns. Socket state-change events are then
 * matched against that id; one with status 2 makes fetch load the result, publish summary and
 * list, and close the socket. filter narrows the loaded list in the background.
 */
package com.ixralin.ui.report;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.rs.Report;
import com.ixralin.pojos.rs.ReportRequest;
import com.ixralin.pojos.rs.ReportResult;
import com.ixralin.socket.SocketOperations;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class ReportViewModel extends ViewModel implements SocketOperations.SocketReportListener {

    private final NetworkManager networkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Location);
    private final SocketOperations socketOperations = new SocketOperations();

    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();
    private final MutableLiveData<ReportResult> summary = new MutableLiveData<>();
    private final MutableLiveData<List<Report>> reports = new MutableLiveData<>();

    /**
     * Session values set by the owner before enableSocket; registerSocket refuses to register
     * while token or server is null or either id is -1, and create sends token as the
     * Ixralin-Token header.
     */
    private String endPoint;
    private String token;
    private int userId;
    private int companyId;
    private String server;

    /**
     * Must be set before the socket registers: create serializes it and uses its type for the URL,
     * and fetch uses the type to parse the result.
     */
    ReportRequest reportRequest;
    /**
     * Server id of the submitted request; it stays -1 until create's response arrives, and while
     * it is -1 every state-change event is ignored.
     */
    private int reportRequestId = -1;

    /**
     * Last fetched result; filter always searches its full list rather than the shown subset, so
     * successive filters do not compound.
     */
    private ReportResult reportResult;

    ReportResult getReportResult() {
        return reportResult;
    }

    LiveData<Boolean> getLoading() {
        return isLoading;
    }

    LiveData<String> getMessage() {
        return message;
    }

    LiveData<ReportResult> getSummary() {
        return summary;
    }

    LiveData<List<Report>> getReports() {
        return reports;
    }

    void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    void setToken(String token) {
        this.token = token;
    }

    void setUserId(int userId) {
        this.userId = userId;
    }

    void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    void setServer(String server) {
        this.server = server;
    }

    /**
     * Publishes the reports whose major output values contain input, ignoring case; a null input
     * restores the full list and an empty result list leaves reports untouched. For input "Ab", a
     * report with the major value "LAB 3" matches because "lab 3" contains "ab".
     */
    void filter(String input) {
        if (input == null) {
            reports.postValue(reportResult.getResult());
            return;
        }
        if (reportResult.getResult().size() == 0) {
            return;
        }
        // setValue runs on the calling thread, which LiveData requires to be the main thread; the
        // worker below uses postValue instead.
        isLoading.setValue(true);
        final List<Report> temporaryList = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {

            String lowerInput = input.toLowerCase(Locale.getDefault());

            try {
                for (Report report : reportResult.getResult()) {
                    for (int i =0; i<report.getMajorOutputList().length(); i++){
                        // check if it contains MAJOR FIELDS
                        if (report.getMajorOutputList().getJSONObject(i).getString("value").toLowerCase(Locale.getDefault()).contains(lowerInput)) {
                            temporaryList.add(report);
                            // Stop at the first matching value so a report with several matches is
                            // added only once.
                            break;
                        }
                    }

                }
                reports.postValue(temporaryList);
                isLoading.postValue(false);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                isLoading.postValue(false);
            }

        });
    }

    /**
     * Submits reportRequest once the socket is registered and records the id the server assigns,
     * so later socket events can be matched to it.
     */
    private void create() {
        // Every "/api" in endPoint is removed before the type-specific path is appended, so an
        // endpoint ending in "/api" loses that suffix.
        String finalEndPoint = endPoint.replace("/api", "").concat(NetworkManager.getReportWebApiUrl(reportRequest.getType(), false));
        RequestBody requestBody = RequestBody.create(NetworkManager.MEDIA_TYPE_JSON, reportRequest.toJSON().toString());
        Request request = new Request.Builder()
                .url(finalEndPoint)
                .addHeader("Ixralin-Token", token)
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build();
        networkManager.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                isLoading.postValue(false);
                message.postValue(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A non-2xx status, an empty body and success=false each end loading and surface a
                // message; only a successful body stores an id.
                if (!response.isSuccessful()) {
                    isLoading.postValue(false);
                    message.postValue(response.message());
                    return;
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    isLoading.postValue(false);
                    message.postValue("(5)");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (!jsonObject.getBoolean("success")) {
                        isLoading.postValue(false);
                        message.postValue(jsonObject.getString("message"));
                        return;
                    }
                    // Loading stays on here; it is cleared when fetch completes for this id.
                    reportRequestId = jsonObject.getJSONObject("result").getInt("id");
                } catch (JSONException jsonException) {

                }
            }
        });
    }

    /**
     * Loads a result by id, publishes it as both summary and list, and closes the socket because
     * the request is done.
     */
    private void fetch(long resultId) {
        networkManager.getReportResult(token, resultId, new retrofit.Callback<JsonObject>() {
            @Override
            public void success(JsonObject json, retrofit.client.Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    if (!jsonObject.getBoolean("success")) {
                        isLoading.postValue(false);
                        message.postValue(jsonObject.getString("message"));
                        return;
                    }
                    reportResult = ReportResult.from(jsonObject.getJSONObject("result"), reportRequest.getType());
                    summary.postValue(reportResult);
                    reports.postValue(reportResult.getResult());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    reports.postValue(new ArrayList<>());
                }
                // Reached after a published result or a parse failure, not after success=false or
                // a network failure.
                isLoading.postValue(false);
                disableSocket();
            }

            @Override
            public void failure(RetrofitError error) {
                isLoading.postValue(false);
                message.postValue(error.getLocalizedMessage() != null ? error.getLocalizedMessage() : error.getMessage());
            }
        });
    }

    /**
     * Starts the flow: shows loading, then, once a connection is available, attaches this view
     * model as the report listener and opens the socket if it is not already connected.
     */
    void enableSocket() {
        isLoading.setValue(true);
        socketOperations.getSocketConnection(() -> {
            socketOperations.clearSocketReportListener();
            socketOperations.setSocketReportListener(ReportViewModel.this);
            if (!socketOperations.isConnected()) {
                socketOperations.openReportSocket();
            }
        });
    }

    private void disableSocket() {
        socketOperations.closeReportSocket();
        socketOperations.setSocketReportListener(null);
    }

    /**
     * Returns false without sending anything when a session value is missing; the ids count as
     * missing only when -1, so their default of 0 passes.
     */
    private boolean registerSocket() {
        if (token == null || userId == -1 || companyId == -1 || server == null) {
            return false;
        }
        JsonObject json = new JsonObject();
        json.addProperty("accessToken", token);
        json.addProperty("userId", userId);
        json.addProperty("companyId", companyId);
        json.addProperty("server", server);
        json.addProperty("state", "reports");
        socketOperations.registerSocket(json);
        return true;
    }

    /**
     * A refused registration ends loading with a coded message; a sent one waits for
     * onSocketRegister.
     */
    @Override
    public void onSocketConnect() {
        if (!registerSocket()) {
            isLoading.postValue(false);
            message.postValue("(3)");
        }
    }

    @Override
    public void onSocketDisconnect() {
        socketOperations.clearSocketReportListener();
    }

    @Override
    public void onSocketConnectError() {
        socketOperations.closeReportSocket();
        isLoading.postValue(false);
        message.postValue("(1)");
    }

    @Override
    public void onSocketRegister(JSONObject data) {
        create();
    }

    @Override
    public void onSocketRegisterFailed(JSONObject data) {
        socketOperations.closeReportSocket();
        isLoading.postValue(false);
        message.postValue("(4)");
    }

    /**
     * Fetches when an event reports status 2 for the request this view model submitted. Events
     * missing status, requestId or resultId are dropped by the catch, as are any that arrive
     * before create has stored an id. With reportRequestId 17, the event {status 2, requestId 17,
     * resultId 40} calls fetch(40), while requestId 18 or status 1 does nothing.
     */
    @Override
    public void onSocketReportRequestStateChanged(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            int status = data.getInt("status");
            long requestId = data.getLong("requestId");
            long resultId = data.getLong("resultId");
            if (reportRequestId == -1) {
                return;
            }
            if (status == 2 && requestId == reportRequestId) {
                fetch(resultId);
            }
        } catch (JSONException jsonException) {

        }
    }
}
