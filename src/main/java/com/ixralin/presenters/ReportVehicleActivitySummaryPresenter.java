/*
 * Declares a standalone vehicle activity summary loader outside ReportBaseContract. loadData has
 * no parameters; the View supplies vehicle ids and a date range and receives the summary or an
 * error message.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportVehicleActivitySummary;

public interface ReportVehicleActivitySummaryPresenter {

    interface View extends BaseView {
        void onFailureData(String errorMessage);

        void onLoadedData(ReportVehicleActivitySummary mReportVehicleActivitySummary);

        long[] getVehicleIds();

        long getStartDate();

        long getEndDate();
    }

    void loadData();
}
