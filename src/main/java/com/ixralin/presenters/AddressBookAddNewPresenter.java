/*
 * Declares a save-address presenter. Its View supplies the form values (edit mode, name,
 * description, geometry, polygon flag, company and vector ids, coordinates, zoom) and receives
 * empty-field, progress, saved and save-error callbacks.
 */
package com.ixralin.presenters;

public interface AddressBookAddNewPresenter {

    interface View extends BaseView {

        boolean isEditMode();

        String getName();

        String getDescription();

        String getGeometry();

        boolean isPolygonGeometry();

        boolean isAddressSpecified();

        int getCompanyId();

        int getVectorId();

        double getLatitude();

        double getLongitude();

        float getZoomLevel();

        void onEmptyName();

        void onEmptyDescription();

        void onEmptyAddress();

        void showProgress(boolean show);

        void onAddressSaved();

        void onAddressSaveError();

        String getToken();
    }

    /**
     * Takes no arguments, so the values it saves cannot come in as parameters; this contract
     * exposes them through the View's getters.
     */
    void saveAddress();
}
