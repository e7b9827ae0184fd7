/*
 * Pairs a View that exposes the note, event log id and token and receives success, empty-message
 * and failure callbacks with a Presenter whose one method takes no parameters.
 */
package com.ixralin.presenters;

public interface AddTripNoteContract {
    interface View extends BaseView {
        void onAddTripNoteFailure(String message);

        void onSuccess();

        void onEmptyMessage();

        String getNote();

        String getEventLogId();

        void onFailure(String message);

        String getToken();
    }

    interface Presenter {
        void addTripNoteOnVehicleMovementReport();
    }
}
