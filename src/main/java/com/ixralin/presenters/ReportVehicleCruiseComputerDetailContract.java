/*
 * Pairs a view and presenter for the cruise computer detail report; the view gets rows and summary
 * in one call, and the presenter adds nothing to the base.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportCruiseComputerDetailItem;
import com.ixralin.pojos.ReportCruiseComputerDetailSummary;

import java.util.ArrayList;

public interface ReportVehicleCruiseComputerDetailContract {

    interface View extends ReportBaseContract.View{
        void onLoadedNewReportData(ArrayList<ReportCruiseComputerDetailItem> items, ReportCruiseComputerDetailSummary obj);
    }

    interface Presenter extends ReportBaseContract.Presenter{

    }
}
