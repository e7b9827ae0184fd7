/*
 * Pairs a view and presenter for the vehicle movement detail report; the view gets rows and
 * summary in one call, and the presenter adds nothing to the base.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportVehicleMovementDetailItem;
import com.ixralin.pojos.ReportVehicleMovementDetailSummary;

import java.util.ArrayList;

public interface ReportVehicleMovementDetailContract {

    interface View extends ReportBaseContract.View{
        void onLoadedNewReportData(ArrayList<ReportVehicleMovementDetailItem> items, ReportVehicleMovementDetailSummary obj);
    }

    interface Presenter extends ReportBaseContract.Presenter{

    }
}
