/*
 * Pairs a view and presenter for the dynamic sensor detail report; the view gets rows and summary
 * in one call, and the presenter adds nothing to the base.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportDynamicSensorDetailItem;
import com.ixralin.pojos.ReportDynamicSensorDetailSummary;

import java.util.ArrayList;

public interface ReportVehicleDynamicSensorDetailContract {

    interface View extends ReportBaseContract.View{
        void onLoadedNewReportData(ArrayList<ReportDynamicSensorDetailItem> items, ReportDynamicSensorDetailSummary obj);
    }

    interface Presenter extends ReportBaseContract.Presenter{

    }
}
