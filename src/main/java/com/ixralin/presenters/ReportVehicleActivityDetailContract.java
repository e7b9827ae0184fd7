/*
 * Vehicle activity detail report contract. It reuses the base Presenter unchanged and adds one
 * View callback that delivers the detail items together with their summary object.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportVehicleActivityDetailItem;
import com.ixralin.pojos.ReportVehicleActivityDetailSummary;

import java.util.ArrayList;

public interface ReportVehicleActivityDetailContract {

    interface View extends ReportBaseContract.View {

        void onLoadedNewReportData(ArrayList<ReportVehicleActivityDetailItem> items, ReportVehicleActivityDetailSummary mVehicleActivityDetailSummary);
    }

    interface Presenter extends ReportBaseContract.Presenter {
    }
}
