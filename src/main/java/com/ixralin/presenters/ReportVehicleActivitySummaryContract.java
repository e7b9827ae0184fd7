/*
 * Vehicle activity summary report contract: base Presenter unchanged, plus a View callback that
 * delivers one ReportVehicleActivitySummary.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportVehicleActivitySummary;

public interface ReportVehicleActivitySummaryContract {

    interface View extends ReportBaseContract.View {

        void onLoadedNewReportData(ReportVehicleActivitySummary item);
    }

    interface Presenter extends ReportBaseContract.Presenter {
    }
}
