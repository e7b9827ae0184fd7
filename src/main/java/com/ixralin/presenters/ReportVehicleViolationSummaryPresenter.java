/*
 * Declares the violation summary screen: the view supplies the date range and vehicle ids, and
 * loadData answers with one summary or a failure message.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportVehicleViolationSummary;

public interface ReportVehicleViolationSummaryPresenter {
    void loadData();

    interface View extends BaseView{
        long getStartDate();

        long getEndDate();

        long[] getVehicleIds();

        void onLoadedData(ReportVehicleViolationSummary obj);

        void onFailureData(String message);
    }
}
