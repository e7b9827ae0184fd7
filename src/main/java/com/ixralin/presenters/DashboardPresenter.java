/*
 * Declares the dashboard presenter as a set of independent load calls: activity summary, violation
 * count, instant vehicle state, news, balance update, driver meter score, Kvkk documents and
 * Medline. Each load is answered through its own View callback. For activity summary, violation
 * count, instant state and news, the View has a RequestFinished callback kept apart from the
 * loaded callback, so finishing a request and receiving data are signalled separately.
 * onRequestFailed is the only generic failure callback, while Medline subscribers have their own
 * failure callback carrying a message. The View's selected item id and type describe what the
 * dashboard is showing.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.DashboardBalanceResponse;
import com.ixralin.pojos.DashboardResponse;
import com.ixralin.pojos.DriverMeter;
import com.ixralin.pojos.InstantVehicleState;
import com.ixralin.pojos.KvkkResponse;
import com.ixralin.pojos.MedlineResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface DashboardPresenter {

    interface View extends BaseView {

        int getSelectedItemId();

        String getSelectedItemType();

        void onActivitySummaryLoaded(DashboardResponse response);

        void onActivitySummaryRequestFinished();

        void onViolationCountLoaded(int count);

        void onViolationCountRequestFinished();

        void onInstantVehicleStateLoaded(InstantVehicleState response);

        void onInstantVehicleStateRequestFinished();

        void onMedlineResultSuccess(MedlineResponse mNewEvent);

        void onRequestFailed();

        void onBalanceUpdateSuccess(BaseResponse<DashboardBalanceResponse> response);

        void onNewsRequestFinished();

        void onNewsLoaded(List<String> news);

        /**
         * Delivers user info as a String-to-String map together with the list of DriverMeter
         * scores.
         */
        void onDriverMeterSuccess(Map<String, String> userInfo, ArrayList<DriverMeter> driverMeterScores);

        void onDocumentsLoaded(List<KvkkResponse> kvkkResponse);

        /**
         * The result is a boxed Boolean, so it can also carry null.
         */
        void onConfirmKvkkDocumentLoaded(Boolean response);

        void onGetMedlineSubsribersSuccess();

        void onGetMedlineSubsribersFailure(String message);
    }

    void loadConfirmKvkkDocument(Integer documentId);

    void loadUnconfirmKvkkDocument(Integer documentId);

    void loadVehicleActivitySummary();

    void loadViolationCount();

    void loadInstantVehicleState();

    void loadMedlineRequestWithoutCoordinates();

    void loadDashboardBalanceUpdate(Integer balanceStatus);

    void loadGetKvkkConfirmation();

    void loadDriverMeterScore();

    /**
     * Returns its answer directly as a boxed Boolean, unlike the void load methods, whose outcomes
     * arrive through View callbacks.
     */
    Boolean checkForLocationPermission();

    void getLocationPermission();

    void loadMedlineSubscribers();

    void loadNews();
}
