/*
 * Fetches the user's sent messages in a background RoboSpice request and replaces the stored
 * messages of type 1 with them inside a database transaction. It then notifies observers of the
 * message content URI. onStart must bind the SpiceManager before requests run, and onStop releases
 * it. The view hears back through onLoadFinished or onError.
 */
package com.ixralin.presenters.impls;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixralin.data.AppDatabase;
import com.ixralin.data.MessageModel;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.Message;
import com.ixralin.presenters.MessagesSentPresenter;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.UncachedSpiceService;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class MessagesSentPresenterImpl implements MessagesSentPresenter {

	private final View mView;

	private NetworkManager mNetworkManager;
	private SpiceManager mSpiceManager;

	public MessagesSentPresenterImpl(View view) {
		mNetworkManager = NetworkManager.get();
		mSpiceManager = new SpiceManager(UncachedSpiceService.class);

		mView = view;
	}

	@Override
	public void loadSentMessages() {
		mSpiceManager.execute(new SpiceRequest<Object>(Object.class) {
			@Override
			public Object loadDataFromNetwork() throws Exception {
				ContentResolver cr = mView.getContentResolver();

				BaseResponse<List<Message>> result = mNetworkManager.loadSentMessages(mView.getToken());
				// Type 1 marks sent messages; the stored ones go once the new ones are in
				cr.delete(AppDatabase.MessageModel.CONTENT_URI, "type=1", null);

				SQLiteDatabase db = FlowManager.getDatabaseForTable(MessageModel.class).getWritableDatabase();
				db.beginTransaction();

				for (Message message : result.getResult()) {
					MessageModel model = message.generateModel();
					// Every downloaded message is forced to type 1 so the next refresh's "type=1"
					// delete finds it. Rows of other types in the same table are left untouched.
					model.type = 1;
					model.save();
				}

				db.setTransactionSuccessful();
				db.endTransaction();

				// Observers are notified only after the commit, so they never see a half-filled
				// list.
				cr.notifyChange(AppDatabase.MessageModel.CONTENT_URI, null);

				return null;
			}
		}, new RequestListener<Object>() {
			@Override
			public void onRequestFailure(SpiceException e) {
				// Network and database errors both end up here.
				mView.onError();
			}

			@Override
			public void onRequestSuccess(Object o) {
				// Unlike the contact loader, a successful refresh is reported to the view
				// explicitly.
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
