/*
 * Declares a sent-messages presenter with onStart and onStop hooks around loadSentMessages. Its
 * View supplies a ContentResolver and gets onLoadFinished or onError.
 */
package com.ixralin.presenters;

import android.content.ContentResolver;
import android.content.Context;

public interface MessagesSentPresenter {

    interface View extends BaseView, ErrorView {

        void onLoadFinished();

        ContentResolver getContentResolver();
    }

    void onStart(Context context);

    void loadSentMessages();

    void onStop();
}
