/*
 * Downloads the messages contact tree in a background RoboSpice request and replaces the locally
 * stored contacts with the entries found two levels below each top-level group. It then notifies
 * observers of the contact content URI. onStart binds the SpiceManager to a Context so requests
 * can run, and onStop releases it. A failure reaches the view through onError. Success has no
 * callback, so the change notification on the URI is the only signal that new data is stored.
 */
package com.ixralin.presenters.impls;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixralin.data.AppDatabase;
import com.ixralin.data.MessagesContactModel;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.MessagesContact;
import com.ixralin.presenters.MessagesSelectContactsPresenter;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.UncachedSpiceService;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class MessagesSelectContactsPresenterImpl implements MessagesSelectContactsPresenter {

	private final View mView;

	private SpiceManager mSpiceManager;
	private NetworkManager mNetworkManager;

	public MessagesSelectContactsPresenterImpl(View view) {
		mSpiceManager = new SpiceManager(UncachedSpiceService.class);
		mNetworkManager = NetworkManager.get();

		mView = view;
	}

	@Override
	public void loadContacts() {

		mSpiceManager.execute(new SpiceRequest<Object>(Object.class) {

			@Override
			public Object loadDataFromNetwork() throws Exception {

				// loadDataFromNetwork runs on a RoboSpice worker thread, so the view's
				// getContentResolver and getToken are called off the main thread here.
				ContentResolver cr = mView.getContentResolver();

				BaseResponse<List<MessagesContact>> response = mNetworkManager.loadMessagesContacts(mView.getToken());
				// All stored contacts are deleted once the download has come, so if the network
				// call fails the stored ones stay.
				cr.delete(AppDatabase.MessagesContactModel.CONTENT_URI, null, null);

				// For example, one group with two children that each hold three contacts gives six
				// stored rows; the groups and children themselves are not saved.
				List<MessagesContact> list = new ArrayList<>();

				// Only the contacts two levels below each top-level group are stored
				for (MessagesContact contact : response.getResult()) {
					for (MessagesContact child : contact.getChildren()) {
						for (MessagesContact messagesContact : child.getChildren()) {
							list.add(messagesContact);
						}
					}
				}

				// The delete above went through the ContentResolver, outside this transaction; the
				// transaction only batches the saves.
				SQLiteDatabase db = FlowManager.getDatabaseForTable(MessagesContactModel.class).getWritableDatabase();
				db.beginTransaction();
				for (MessagesContact contact : list) {
					MessagesContactModel model = contact.generateMessagesContactModel();
					model.save();
				}
				db.setTransactionSuccessful();
				db.endTransaction();

				// The change is announced only after the commit, so observers that re-query see
				// the full new set.
				cr.notifyChange(AppDatabase.MessagesContactModel.CONTENT_URI, null);

				// The request carries no payload; the Object type exists only to satisfy
				// SpiceRequest.
				return null;
			}

		}, new RequestListener<Object>() {
			@Override
			public void onRequestFailure(SpiceException spiceException) {
				// Any exception thrown by loadDataFromNetwork, whether from the network or the
				// database, arrives here wrapped in a SpiceException.
				mView.onError();
			}

			@Override
			public void onRequestSuccess(Object o) {

			}
		});

	}

	@Override
	public void onStart(Context context) {
		// Binds the spice service to the given context; requests are processed only while the
		// manager is started.
		mSpiceManager.start(context);
	}

	@Override
	public void onStop() {
		// Asks the manager to stop and unbind from the service; pair it with onStart in the view's
		// lifecycle.
		mSpiceManager.shouldStop();
	}

}
