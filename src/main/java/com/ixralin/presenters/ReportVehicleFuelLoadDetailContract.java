/*
 * Pairs a view and presenter for the fuel load detail report; the view gets rows and summary in
 * one call, and the presenter adds nothing to the base.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportFuelLoadDetailItem;
import com.ixralin.pojos.ReportFuelLoadDetailSummary;

import java.util.ArrayList;

public interface ReportVehicleFuelLoadDetailContract {

    interface View extends ReportBaseContract.View{
        void onLoadedNewReportData(ArrayList<ReportFuelLoadDetailItem> items, ReportFuelLoadDetailSummary obj);
    }

    interface Presenter extends ReportBaseContract.Presenter{

    }
}
