/*
 * Declares an inbox presenter with onStart and onStop hooks around loadInboxMessages. Its View
 * supplies a ContentResolver and gets onLoadFinished or onError.
 */
package com.ixralin.presenters;

import android.content.ContentResolver;
import android.content.Context;

public interface MessagesInboxPresenter {

    interface View extends BaseView, ErrorView {

        void onLoadFinished();

        ContentResolver getContentResolver();
    }

    void onStart(Context context);

    void loadInboxMessages();

    void onStop();
}
