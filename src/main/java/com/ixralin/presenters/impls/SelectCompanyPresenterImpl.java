/*
 * Fetches the companies available for the view's token and then sends the company the view has
 * chosen, reporting progress, results and errors back to the view. Both requests go through one
 * network manager and are asynchronous callbacks. Each request shows progress before the call and
 * hides it in both callbacks; on failure the error is reported before progress is hidden, and on
 * success progress is hidden first.
 */
package com.ixralin.presenters.impls;

import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.Company;
import com.ixralin.presenters.SelectCompanyPresenter;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectCompanyPresenterImpl implements SelectCompanyPresenter{

    private final SelectCompanyPresenter.View mView;
    private NetworkManager mNetworkManager;

    public SelectCompanyPresenterImpl(View view) {
        mView = view;
        // The manager comes from getExcept with the Login value, not from the get() used by the
        // other presenters here.
        mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);
    }

    /**
     * Token ile şirketlerin çekiliyor,
     */
    public void loadCompanies() {
        mView.showProgress(true);

        mNetworkManager.newGetCompanies(mView.getToken(), new Callback<BaseResponse<List<Company>>>() {
            @Override
            public void success(BaseResponse<List<Company>> companyBaseResponse, Response response) {
                mView.showProgress(false);
                // The result list goes to the view unchecked, so the view decides how to treat an
                // empty or missing list.
                mView.onCompaniesLoaded(companyBaseResponse.getResult());
            }

            @Override
            public void failure(RetrofitError error) {
                mView.onError();
                mView.showProgress(false);
            }
        });
    }

    /**
     * Seçilen şirketin current dönüyor.
     */
    public void updateCompany() {

        mView.showProgress(true);
        // getCompany() must return a company by now, because its id is read directly with no null
        // check.
        mNetworkManager.newUpdateCompany(mView.getToken(), mView.getCompany().getCompanyId(), new Callback<BaseResponse<Boolean>>() {
            @Override
            public void success(BaseResponse<Boolean> booleanBaseResponse, Response response) {
                mView.showProgress(false);
                // The Boolean in the response is not read; any successful response counts as
                // updated.
                mView.onCompanyUpdated();
            }

            @Override
            public void failure(RetrofitError error) {
                mView.onError();
                mView.showProgress(false);
            }
        });
    }
}
