/*
 * Declares the violation detail screen contract. The view supplies the date range, row limit,
 * vehicle ids, filter text and summary flag, and the presenter loads from an offset or searches.
 * Results come back either as a whole response or as an item list.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.ReportVehicleViolationDetail;
import com.ixralin.pojos.ReportVehicleViolationDetailItems;

import java.util.List;

public interface ReportVehicleViolationDetailPresenter {

    void loadData(int offset);

    void search();

    interface View extends BaseView{

        long getStartDate();

        long getEndDate();

        int getDataLimit();

        long[] getVehicleIds();

        String getFilterdText();

        boolean isShowSummary();

        void onLoadedData(ReportVehicleViolationDetail response);

        void onLoadedData(List<ReportVehicleViolationDetailItems> items);

        void onFailureData(String message);
    }
}
