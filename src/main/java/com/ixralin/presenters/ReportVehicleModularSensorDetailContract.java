/*
 * Pairs a view and presenter for the modular sensor detail report; the view gets rows and summary
 * in one call, and the presenter adds nothing to the base.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportModularSensorDetailItem;
import com.ixralin.pojos.ReportModularSensorDetailSummary;

import java.util.ArrayList;

public interface ReportVehicleModularSensorDetailContract {

    interface View extends ReportBaseContract.View{
        void onLoadedNewReportData(ArrayList<ReportModularSensorDetailItem> items, ReportModularSensorDetailSummary obj);
    }

    interface Presenter extends ReportBaseContract.Presenter{

    }
}
