/*
 * Declares a presenter that fetches the Canbus sensor list and returns it to the View as a Gson
 * JsonArray, or as an error message.
 */
package com.ixralin.presenters;

import com.google.gson.JsonArray;

public interface CanbusSensorListContract {

    interface View extends BaseView {
        void onCanbusSensorListLoaded(JsonArray sensors);

        void onFailureData(String errorMessage);

        String getToken();
    }

    interface Presenter {
        void getCanbusSensorList();
    }
}
