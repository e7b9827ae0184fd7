/*
 * Sends a language change for the view's token through the manager that getExcept(Login) returns.
 * On success the reply is cast to a Gson LinkedTreeMap, and on failure only the error message is
 * logged, so the View is never called back either way.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.ixralin.network.NetworkManager;
import com.ixralin.presenters.LanguageSettingsPresenter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LanguageSettingsPresenterImpl implements LanguageSettingsPresenter {
    private NetworkManager mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);
    private final View mView;

    public LanguageSettingsPresenterImpl(View view) {
        mView = view;
    }


    @Override
    public void changeLanguage(final String language) {
        mNetworkManager.newChangeLanguage(mView.getToken(), language, new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
                LinkedTreeMap<String, Object> languageMap = (LinkedTreeMap<String, Object>) o;
            }

            @Override
            public void failure(RetrofitError error) {
                // String.valueOf turns a null error message into the text "null", so the log call
                // always receives a string.
                Log.i("EEE", String.valueOf(error.getMessage()));
            }
        });
    }
}
