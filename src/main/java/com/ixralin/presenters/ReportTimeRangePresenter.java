/*
 * Declares a report request presenter whose requestReport has no parameters. The View exposes
 * vehicles, vehicle count, report type and date range, and onRequestReportFailure is overloaded,
 * with and without a message.
 */
package com.ixralin.presenters;

public interface ReportTimeRangePresenter {

    interface View extends BaseView {

        long[] getVehicles();

        long getStartDate();

        long getEndDate();

        int getVehicleCount();

        int getReportType();

        void onRequestReportSuccessful();

        void onRequestReportFailure();

        void onRequestReportFailure(String message);

        void showMessage(String message);
    }

    void requestReport();

}
