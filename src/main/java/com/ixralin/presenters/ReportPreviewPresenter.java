/*
 * Declares a report preview presenter. Its single checkReport call has no parameters, while the
 * View exposes the report type, vehicle and driver ids, vehicle count, date range and sensor ids,
 * and receives success, failure or a message.
 */
package com.ixralin.presenters;

import java.util.ArrayList;

public interface ReportPreviewPresenter {

    interface View extends BaseView {
        int getReportType();

        long[] getVehicles();

        long[] getDriverIds();

        int getVehicleCount();

        long getStartDate();

        long getEndDate();

        void onRequestReportSuccessful();

        void onRequestReportFailure();

        void showMessage(String message);

        ArrayList<Integer> getSensorIds();
    }

    void checkReport();

}
