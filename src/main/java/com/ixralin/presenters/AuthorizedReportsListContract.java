/*
 * Declares a presenter that fetches the authorized reports list and returns it to the View as a
 * Gson JsonArray of report groups, or as an error message.
 */
package com.ixralin.presenters;

import com.google.gson.JsonArray;

public interface AuthorizedReportsListContract {

    interface View extends BaseView {
        void onAuthorizedReportsListLoaded(JsonArray reportGroups);

        void onFailureData(String errorMessage);

        String getToken();
    }

    interface Presenter {
        void getAuthorizedReportsList();
    }
}
