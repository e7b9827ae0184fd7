/*
 * Base for the report contracts. The View supplies the date range as longs, vehicle and driver id
 * arrays, sensor ids and a Context. The Presenter requests a report id, opens and closes a report
 * socket, and emails a report by id. Each per-report contract extends both interfaces, adding one
 * View callback and nothing to the Presenter.
 */
package com.ixralin.presenters;

import android.content.Context;

import java.util.ArrayList;

public interface ReportBaseContract {
    interface View extends BaseView {
        long getStartDate();

        long getEndDate();

        long[] getVehicleIds();

        long[] getDriverIds();

        ArrayList<Integer> getSensorIds();

        Context getContext();

        void onFailureData(String errorMessage);
    }

    interface Presenter {

        void getNewReportRequestId(Integer reportId);

        void openReportSocket();

        void closeReportSocket();

        void sendReportToEmail(Integer responseReportId);
    }
}
