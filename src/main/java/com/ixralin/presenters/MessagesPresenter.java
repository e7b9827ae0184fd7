/*
 * Declares a conversation presenter in which start and stop bracket loading and sending messages.
 * The View supplies the interlocutor id, the message text and an id array. Loaded messages come
 * back as a list of DailyMessage, and loading and sending each have their own failure callback.
 */
package com.ixralin.presenters;

import android.content.Context;

import com.ixralin.pojos.DailyMessage;

import java.util.List;

public interface MessagesPresenter {

    interface View extends BaseView {

        long getInterlocutorId();

        String getMessageText();

        void onMessagesLoaded(List<DailyMessage> messages);

        void onMessagesLoadingFailed();

        void onMessageSentSuccess();

        void onMessageSentFailure();

        void showProgress(boolean show);

        long[] getIds();

    }

    void start(Context context);

    void loadMessages();

    void sendMessage();

    void stop();
}
