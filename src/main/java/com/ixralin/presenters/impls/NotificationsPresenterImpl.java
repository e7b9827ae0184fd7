/*
 * Loads one page of notifications through a Retrofit callback, replaces all stored notifications
 * with that page, and notifies observers of the notification content URI. It also fetches the
 * selected violation types from a ViolationTypeCallable and keeps them for
 * getSelectedViolationTypeList. The view is told about each outcome through its ready, loaded or
 * error methods.
 */
package com.ixralin.presenters.impls;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.data.AddressBookModel;
import com.ixralin.data.AppDatabase;
import com.ixralin.data.NotificationModel;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.Notification;
import com.ixralin.pojos.ViolationType;
import com.ixralin.presenters.NotificationsPresenter;
import com.ixralin.room.ViolationTypeCallable;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationsPresenterImpl implements NotificationsPresenter {

	private static final String TAG = "NotificationsPrImpl";

	private final View mView;
	private NetworkManager mNetworkManager;

	private ViolationTypeCallable mViolationTypeCallable;
	/**
	 * This stays null until requestSelectedViolationTypeList succeeds. A later failure keeps the
	 * previous value, because the assignment is skipped.
	 */
	private ArrayList<ViolationType> mSelectedViolationTypeList;

	public NotificationsPresenterImpl(View view) {
		mNetworkManager = NetworkManager.get();

		mView = view;
		mViolationTypeCallable = ViolationTypeCallable.getViolationTypeCallable();
	}

	@Override
	public void loadNotifications(int page) {
		mView.showProgress(true);
		// The page number is passed through as given. Success clears the whole table, so loading
		// page 2 replaces the rows of page 1 rather than adding to them.
		mNetworkManager.getNotifications(mView.getToken(), page, notificationCallback);
	}

	@Override
	public void requestSelectedViolationTypeList() {
		try {
			// This starts the query. The get() on the next line blocks the calling thread until
			// the future completes.
			mViolationTypeCallable.getSelectedViolationTypeList();
			mSelectedViolationTypeList = new ArrayList<>((List<ViolationType>) mViolationTypeCallable.getFuture().get());
			// The executor is shut down only after the result has been copied into a new list.
			mViolationTypeCallable.shutdownExecutor();
			mView.onSelectedViolationTypeListReady();
		} catch (Exception ex) {
			// Any exception from the query or from waiting on it is logged, recorded to
			// Crashlytics and reported to the view.
			Log.d(TAG, ex.toString());
			FirebaseCrashlytics.getInstance().recordException(ex);
			mView.onSelectedViolationTypeListError();
		}
	}

	@Override
	public ArrayList<ViolationType> getSelectedViolationTypeList() {
		return mSelectedViolationTypeList;
	}

	private Callback<BaseResponse<List<Notification>>> notificationCallback = new Callback<BaseResponse<List<Notification>>>() {
		@Override
		public void success(BaseResponse<List<Notification>> listBaseResponse, Response response) {
			// Every stored notification is deleted before the new page is saved.
			new Delete().from(NotificationModel.class).query();

			SQLiteDatabase db = FlowManager.getDatabaseForTable(AddressBookModel.class).getWritableDatabase();
			db.beginTransaction();
			for (Notification notification : listBaseResponse.getResult()) {
				notification.generateModel().save();
			}
			db.setTransactionSuccessful();
			db.endTransaction();

			// The notification happens after the commit, so observers re-query the complete page.
			mView.getContentResolver().notifyChange(AppDatabase.NotificationModel.CONTENT_URI, null);

			mView.onNotificationsLoaded();
		}

		@Override
		public void failure(RetrofitError error) {
			// The error is recorded before the view is told, so it is logged even if onError
			// throws.
			FirebaseCrashlytics.getInstance().recordException(error);

			mView.onError();
		}
	};

}
