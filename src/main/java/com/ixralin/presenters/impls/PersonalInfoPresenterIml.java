/*
 * Loads and updates the user's profile and uploads a profile photo through a NetworkManager
 * obtained with getExcept(Login), reporting progress and each outcome to the view.
 * updatePersonalInfo first checks the four text fields for emptiness, calling the view's method
 * for each empty one, and sends the update only when all four pass. On a 400 response both the
 * update and the upload parse the error body as JSON for a message, though from different arrays.
 * Any other failure passes null to the view.
 */
package com.ixralin.presenters.impls;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.ixralin.R;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.PersonalInfo;
import com.ixralin.presenters.PersonalInfoPresenter;
import com.ixralin.utils.CommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class PersonalInfoPresenterIml implements PersonalInfoPresenter {

	private final View mView;
	private NetworkManager mNetworkManager;

	public PersonalInfoPresenterIml(View view) {
		mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);

		mView = view;
	}

	@Override
	public void loadPersonalInfo() {
		mView.showProgress(true);
		mNetworkManager.newGetPersonalInfo(mView.getToken(), new Callback<BaseResponse<PersonalInfo>>() {
			@Override
			public void success(BaseResponse<PersonalInfo> personalInfoBaseResponse, Response response) {
				// On both paths the view gets the result or the error before the progress
				// indicator is hidden.
				mView.onPersonalInfoLoaded(personalInfoBaseResponse.getResult());
				mView.showProgress(false);
			}

			@Override
			public void failure(RetrofitError error) {
				mView.onPersonalInfoLoadingError();
				mView.showProgress(false);
			}
		});
	}

	@Override
	public void updatePersonalInfo() {
		final String name = mView.getName();
		final String surName = mView.getTvSurname();
		final String email = mView.getEmail();
		final String gsmNumber = mView.getGsmNumber();

		// All four checks run even after one fails, so the view can flag every empty field at
		// once. For example, an empty name and email call onBadName and onBadEmail, and no request
		// is sent. TextUtils.isEmpty treats both null and "" as empty, so whitespace-only input
		// passes.
		boolean isCorrectData = true;

		if (TextUtils.isEmpty(name)) {
			mView.onBadName();
			isCorrectData = false;
		}

		if (TextUtils.isEmpty(surName)) {
			mView.onBadLastName();
			isCorrectData = false;
		}

		if (TextUtils.isEmpty(email)) {
			mView.onBadEmail();
			isCorrectData = false;
		}

		if (TextUtils.isEmpty(gsmNumber)) {
			mView.onBadGsmNumber();
			isCorrectData = false;
		}

		if (isCorrectData) {
			mView.showProgress(true);

			mNetworkManager.updatePersonalInfo(mView.getToken(), name, surName, email, gsmNumber, new Callback<BaseResponse<Boolean>>() {
						@Override
						public void success(BaseResponse<Boolean> responseResult, Response response) {
							mView.onPersonalInfoUpdated();
							mView.showProgress(false);
						}

						@Override
						public void failure(RetrofitError error) {
							Response panicResponse = error.getResponse();

							// Only a 400 with a response body is parsed. A failure with no
							// response, such as a network error, or any other status passes null.
							if (panicResponse != null && panicResponse.getStatus() == 400) {
								// Fall back to a generic message if the error body has an unexpected shape
								try {
									// Expected body shape: {"message":[{"message":"text"}]}. A
									// missing key, an empty array or a non-object entry throws a
									// RuntimeException, which goes to the catch below.
									JsonElement errorMessage = CommonUtils.getRetrofitErrorAsJsonObject(error)
											.getAsJsonArray("message")
											.get(0).getAsJsonObject()
											.get("message");

									mView.onPersonInfoUpdateError(errorMessage.getAsString());
								} catch (RuntimeException cause) {
									// This cast requires the view to be a BaseFragment so the
									// string resource can be read. It sits inside the catch block,
									// so a ClassCastException here is not caught.
									mView.onPersonInfoUpdateError(((BaseFragment) mView).getString(R.string.toast_an_error_occurred));
								}

							} else {
								mView.onPersonInfoUpdateError(null);
							}

							// Progress is hidden on every failure path, after the error has been
							// reported.
							mView.showProgress(false);
						}
					}
			);
		}
	}

	@Override
	public void uploadPhoto(final boolean needCompress) {
		// The path is read on the caller's thread before the worker thread starts.
		final String photoPath = mView.getPhotoPath();
		mView.showProgress(true);
		// With a null path no upload is started.
		if (photoPath != null) {
			// Each call starts a new plain thread to invoke uploadProfilePhoto. A second call does
			// not wait for an earlier upload to finish.
			new Thread() {
				@Override
				public void run() {
					mNetworkManager.uploadProfilePhoto(mView.getToken(), needCompress, photoPath, new Callback<BaseResponse<Boolean>>() {
						@Override
						public void success(BaseResponse<Boolean> booleans, Response response) {
							Timber.i("upload image success");
							mView.onPhotoUpdated();
							mView.showProgress(false);
						}

						@Override
						public void failure(RetrofitError error) {
							Timber.e(error, "upload image failure");
							// Here the progress indicator is hidden before the error is reported,
							// the reverse of the order in the profile update.
							mView.showProgress(false);
							Response panicResponse = error.getResponse();

							if (panicResponse != null && panicResponse.getStatus() == 400) {
								// This reads the error from the "result" array, while the profile
								// update reads it from "message". An unexpected body passes null,
								// and the view picks its own text.
								String message = null;
								try {
									// Expected body shape: {"result":[{"message":"text"}]}.
									JsonElement errorMessage = CommonUtils.getRetrofitErrorAsJsonObject(error)
											.getAsJsonArray("result")
											.get(0).getAsJsonObject()
											.get("message");
									message = errorMessage.getAsString();
								} catch (RuntimeException cause) {
									Timber.e(cause, "upload image error body");
								}
								mView.onPhotoUpdateError(message);
							} else {
								mView.onPhotoUpdateError(null);
							}
						}
					});
				}
			}.start();
		}
	}
}
