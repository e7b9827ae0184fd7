/*
 * Declares the violation summary report contract, whose view receives only one summary object and
 * no item list.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportVehicleViolationSummary;

public interface ReportVehicleViolationSummaryContract {
    interface View extends ReportBaseContract.View{
        void onLoadedNewReportData(ReportVehicleViolationSummary obj);
    }

    interface Presenter extends ReportBaseContract.Presenter{

    }
}
