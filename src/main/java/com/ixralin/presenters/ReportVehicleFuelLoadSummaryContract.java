/*
 * Pairs a view and presenter for the fuel load summary report; the view gets items and summary in
 * one call, and the presenter adds nothing to the base.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportFuelLoadSummary;
import com.ixralin.pojos.ReportFuelLoadSummaryItem;

import java.util.ArrayList;

public interface ReportVehicleFuelLoadSummaryContract {

    interface View extends ReportBaseContract.View{
        void onLoadedNewReportData(ArrayList<ReportFuelLoadSummaryItem> items, ReportFuelLoadSummary obj);
    }

    interface Presenter extends ReportBaseContract.Presenter{

    }
}
