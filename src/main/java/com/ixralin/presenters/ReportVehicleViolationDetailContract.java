/*
 * Pairs a view and presenter for the vehicle violation detail report; the view gets rows and
 * summary in one call, and the presenter adds nothing to the base.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportVehicleViolationDetailItem;
import com.ixralin.pojos.ReportVehicleViolationDetailSummary;

import java.util.ArrayList;

public interface ReportVehicleViolationDetailContract {
    interface View extends ReportBaseContract.View{
        void onLoadedNewReportData(ArrayList<ReportVehicleViolationDetailItem> items, ReportVehicleViolationDetailSummary obj);
    }

    interface Presenter extends ReportBaseContract.Presenter{

    }
}
