/*
 * Pairs a view and presenter for the cruise computer summary report: the view receives the item
 * list and a summary object together, and the presenter adds nothing to the base contract.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportVehicleCruiseComputerSummaryItem;
import com.ixralin.pojos.ReportVehicleCruiseComputerSummarySummary;

import java.util.ArrayList;

public interface ReportVehicleCruiseComputerSummaryContract {

    interface View extends ReportBaseContract.View{
        void onLoadedNewReportData(ArrayList<ReportVehicleCruiseComputerSummaryItem> items, ReportVehicleCruiseComputerSummarySummary obj);
    }

    interface Presenter extends ReportBaseContract.Presenter{

    }
}
