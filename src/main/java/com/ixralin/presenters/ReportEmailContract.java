/*
 * Report-by-email contract: base Presenter unchanged, plus a View callback for when the report has
 * been sent.
 */
package com.ixralin.presenters;

public interface ReportEmailContract {
    interface View extends ReportBaseContract.View {
        void onSentNewReportData();
    }

    interface Presenter extends ReportBaseContract.Presenter {
    }
}
