/*
 * Declares an address book presenter with load and delete operations plus onStart and onStop
 * hooks. The View supplies a ContentResolver and company id and receives loaded, error and
 * progress callbacks.
 */
package com.ixralin.presenters;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

public interface AddressBookPresenter {

    interface View extends BaseView {

        ContentResolver getContentResolver();

        int getCompanyId();

        void onAddressBookLoaded();

        void onError();

        void showProgress(boolean show);

        String getToken();
    }

    void loadAddressBook();

    /**
     * The record to delete is identified through a Cursor rather than an id.
     */
    void deleteAddressBookRecord(Cursor cursor);

    void onStart(Context context);

    void onStop();
}
