/*
 * Pairs a view and presenter for the temperature sensor detail report;
 * ReportVehicleTemperatureSensorPresenterImpl fills the view's single callback with the row list
 * and a summary.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportIITemperatureSensorDetailItem;
import com.ixralin.pojos.ReportIITemperatureSensorDetailSummary;

import java.util.ArrayList;

public interface ReportVehicleTemperatureSensorDetailContract {

    interface View extends ReportBaseContract.View{
        void onLoadedNewReportData(ArrayList<ReportIITemperatureSensorDetailItem> items, ReportIITemperatureSensorDetailSummary obj);
    }

    interface Presenter extends ReportBaseContract.Presenter{

    }
}
