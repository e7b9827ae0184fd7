/*
 * Declares a contact-selection presenter with onStart and onStop hooks around loadContacts. Its
 * View supplies a ContentResolver and an error callback.
 */
package com.ixralin.presenters;

import android.content.ContentResolver;
import android.content.Context;

public interface MessagesSelectContactsPresenter {

    interface View extends BaseView, ErrorView {

        ContentResolver getContentResolver();
    }

    void onStart(Context context);

    void loadContacts();

    void onStop();
}
