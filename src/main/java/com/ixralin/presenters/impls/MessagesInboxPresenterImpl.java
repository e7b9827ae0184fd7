/*
 * Refreshes the locally stored inbox. A RoboSpice request runs in an uncached background service,
 * fetches the inbox, deletes the stored inbox rows (type 0), saves the new messages in one
 * database transaction and notifies content observers. The view then gets onLoadFinished, or
 * onError if anything throws. onStart must start the SpiceManager before loadInboxMessages, and
 * onStop releases it.
 */
package com.ixralin.presenters.impls;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixralin.data.AppDatabase;
import com.ixralin.data.MessageModel;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.Message;
import com.ixralin.presenters.MessagesInboxPresenter;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.UncachedSpiceService;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class MessagesInboxPresenterImpl implements MessagesInboxPresenter {

    private final View mView;
    private NetworkManager mNetworkManager = NetworkManager.get();
    /**
     * Uses UncachedSpiceService, so results are never cached and each load always goes to the
     * network.
     */
    private SpiceManager mSpiceManager = new SpiceManager(
            UncachedSpiceService.class);

    public MessagesInboxPresenterImpl(final View view) {
        mView = view;
    }

    @Override
    public void loadInboxMessages() {
        // The request returns null and the listener ignores it. Only the database writes and the
        // change notification matter.
        mSpiceManager.execute(new SpiceRequest<Object>(Object.class) {
            @Override
            public Object loadDataFromNetwork() throws Exception {
                // The fetch comes before the delete, so if it throws, the stored inbox rows are
                // left untouched and onError is called.
                BaseResponse<List<Message>> inboxMessages = mNetworkManager.loadInboxMessages(mView.getToken());
                // inbox messages are stored with type 0; the stored ones go once the new ones are in
                mView.getContentResolver().delete(AppDatabase.MessageModel.CONTENT_URI, "type=0", null);
                SQLiteDatabase db = FlowManager.getDatabaseForTable(MessageModel.class).getWritableDatabase();
                db.beginTransaction();
                for (Message msg: inboxMessages.getResult()) {
                        MessageModel model = msg.generateModel();
                        // Type 0 marks these as inbox rows, matching the "type=0" delete, so the
                        // next refresh replaces exactly this set.
                        model.type = 0;
                        model.save();
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                // Observers of MessageModel.CONTENT_URI are told to requery only after the commit,
                // so they never read a half-written inbox.
                mView.getContentResolver().notifyChange(AppDatabase.MessageModel.CONTENT_URI, null);
                return null;
            }
        }, new RequestListener<Object>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                mView.onError();
            }

            @Override
            public void onRequestSuccess(Object o) {
                // Runs after the database work has finished and observers are notified, so the
                // view can rely on the stored data.
                mView.onLoadFinished();
            }
        });
    }

    @Override
    public void onStart(Context context) {
        mSpiceManager.start(context);
    }

    @Override
    public void onStop() {
        mSpiceManager.shouldStop();
    }
}
