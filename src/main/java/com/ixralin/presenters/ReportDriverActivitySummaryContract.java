/*
 * Driver activity summary report contract. It reuses the base Presenter unchanged and adds one
 * View callback that delivers the item list together with the summary object.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportDriverActivitySummary;
import com.ixralin.pojos.ReportDriverActivitySummaryItem;

import java.util.ArrayList;

public interface ReportDriverActivitySummaryContract {

    interface View extends ReportBaseContract.View {

        void onLoadedNewReportData(ArrayList<ReportDriverActivitySummaryItem> items, ReportDriverActivitySummary mReportDriverActivitySummary);
    }

    interface Presenter extends ReportBaseContract.Presenter {
    }
}
