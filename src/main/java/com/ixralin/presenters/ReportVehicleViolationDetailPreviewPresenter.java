/*
 * Declares the violation detail preview contract: the view supplies a mu id and event id, and
 * loadData answers with one info object or a failure message.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportVehicleViolationDetailInfo;

public interface ReportVehicleViolationDetailPreviewPresenter {
    void loadData();

    interface View extends BaseView{

        long getMuId();

        long getEventId();

        void onLoadedData(ReportVehicleViolationDetailInfo info);

        void onFailureData(String message);
    }
}
