/*
 * Declares a personal info presenter that loads a PersonalInfo, updates it from the View's name,
 * surname, email and GSM number, and uploads a photo. Each field has its own bad-input callback.
 * Loading, updating and photo upload each have their own success and error callbacks.
 */
package com.ixralin.presenters;

import android.net.Uri;

import com.ixralin.pojos.PersonalInfo;

public interface PersonalInfoPresenter {

    interface View extends BaseView {

        String getName();

        String getTvSurname();

        String getEmail();

        String getGsmNumber();

        void onPersonalInfoLoaded(PersonalInfo personalInfo);

        void onBadName();

        void onBadLastName();

        void onBadEmail();

        void onBadGsmNumber();

        void showProgress(boolean show);

        void onPersonalInfoUpdated();

        void onPersonInfoUpdateError(String errorMessage);

        void onPersonalInfoLoadingError();

        Uri getPhotoUri();

        void onPhotoUpdateError(String errorMessage);

        void onPhotoUpdated();

        String getPhotoPath();
    }

    void loadPersonalInfo();

    void updatePersonalInfo();

    /**
     * The View exposes the photo both as a Uri and as a path string.
     */
    void uploadPhoto(boolean fromGallery);


}
