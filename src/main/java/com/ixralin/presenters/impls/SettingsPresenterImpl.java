/*
 * Settings presenter that only keeps its view and a manager from NetworkManager.get(); it defines
 * no requests of its own.
 */
package com.ixralin.presenters.impls;

import com.ixralin.network.NetworkManager;
import com.ixralin.presenters.SettingsPresenter;

public class SettingsPresenterImpl implements SettingsPresenter{

    private final SettingsPresenter.View mView;
    private NetworkManager mNetworkManager;

    public SettingsPresenterImpl(View view) {
        this.mView = view;
        mNetworkManager = NetworkManager.get();
    }
}
