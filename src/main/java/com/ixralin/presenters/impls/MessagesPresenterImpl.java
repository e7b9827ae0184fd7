/*
 * Loads and sends messages in a conversation for the view. loadMessages runs a RoboSpice request
 * in an uncached background service: it fetches daily messages for the view's interlocutor, marks
 * each unread one as read on the server, then returns the list to the view. sendMessage posts the
 * view's text through an asynchronous Retrofit callback. Both show a progress indicator and hide
 * it on success and on failure. start must run before loadMessages, and stop releases the
 * SpiceManager.
 */
package com.ixralin.presenters.impls;

import android.content.Context;
import android.text.TextUtils;

import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.DailyMessage;
import com.ixralin.pojos.SendMessageResponse;
import com.ixralin.presenters.MessagesPresenter;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.UncachedSpiceService;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MessagesPresenterImpl implements MessagesPresenter {

    private SpiceManager mSpiceManager = new SpiceManager(
            UncachedSpiceService.class);
    private NetworkManager mNetworkManager = NetworkManager.get();
    private final View mView;

    public MessagesPresenterImpl(View view) {
        mView = view;
    }

    @Override
    public void loadMessages() {
        // Both listener callbacks below turn progress off, so every load pairs this on with one
        // off.
        mView.showProgress(true);

        mSpiceManager.execute(new SpiceRequest<List>(List.class) {
            @Override
            public List loadDataFromNetwork() throws Exception {
                BaseResponse<List<DailyMessage>> response = mNetworkManager.loadDailyMessages(mView.getToken(), mView.getInterlocutorId());
                List<DailyMessage> list = response.getResult();
                // Each unread message gets its own read call inside the same background request.
                // An exception from any of them reaches onRequestFailure, so the view gets a
                // failure even though the list was fetched.
                for (DailyMessage message: list) {
                    if (!message.isRead())
                        mNetworkManager.markMessageAsRead(mView.getToken(), message.getMessageId());
                }
                // The list is returned as fetched, so messages just marked read still carry their
                // earlier unread state.
                return list;
            }
        }, new RequestListener<List>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                mView.onMessagesLoadingFailed();
                mView.showProgress(false);
            }

            @Override
            public void onRequestSuccess(List list) {
                mView.onMessagesLoaded(list);
                mView.showProgress(false);
            }
        });
    }

    @Override
    public void sendMessage() {
        String message = mView.getMessageText();
        // Null or empty text does nothing at all: no progress, no request and no callback to the
        // view.
        if (!TextUtils.isEmpty(message)) {
            mView.showProgress(true);
            // Recipients come from mView.getIds() rather than getInterlocutorId, so sending and
            // loading read different view values.
            mNetworkManager.sendMessage(
                    mView.getToken(),
                    mView.getIds(),
                    message,
                    new Callback<BaseResponse<SendMessageResponse>>() {
                @Override
                public void success(BaseResponse<SendMessageResponse> sendMessageResponse, Response response) {
                    mView.onMessageSentSuccess();
                    mView.showProgress(false);
                }

                @Override
                public void failure(RetrofitError error) {
                    mView.onMessageSentFailure();
                    mView.showProgress(false);
                }
            });
        }
    }

    @Override
    public void start(Context context) {
        // Must be called before loadMessages, since execute depends on the started SpiceManager.
        mSpiceManager.start(context);
    }

    @Override
    public void stop() {
        mSpiceManager.shouldStop();
    }
}
