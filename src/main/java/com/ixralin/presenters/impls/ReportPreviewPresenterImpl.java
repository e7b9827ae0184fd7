/*
 * Runs a two-step report request for a preview screen. checkReport sends the date range, vehicle
 * count and report type, and only a successful answer leads to requestReport, which submits the
 * vehicles. Every failure ends in onRequestReportFailure on the view, except a reply typed error,
 * whose message is shown instead.
 */
package com.ixralin.presenters.impls;

import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.CheckReportResponse;
import com.ixralin.presenters.ReportPreviewPresenter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportPreviewPresenterImpl implements ReportPreviewPresenter {
    private NetworkManager mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Location);
    private final ReportPreviewPresenter.View mView;

    public ReportPreviewPresenterImpl(ReportPreviewPresenter.View view) {
        mView = view;
    }

    @Override
    public void checkReport() {
        mNetworkManager.checkReport(mView.getToken(), mView.getStartDate(), mView.getEndDate(), mView.getVehicleCount(), mView.getReportType()
                , new Callback<BaseResponse<CheckReportResponse>>() {
                    @Override
                    public void success(BaseResponse<CheckReportResponse> checkReportResponseBaseResponse, Response response) {
                        // The check response body is not read; any success callback moves on to
                        // the actual request.
                        requestReport();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mView.onRequestReportFailure();
                        error.printStackTrace();
                    }
                });
    }

    private void requestReport() {
        mNetworkManager.requestReport(mView.getReportType(), mView.getToken(), mView.getStartDate(), mView.getEndDate()
                , mView.getVehicles(), new Callback<BaseResponse<Boolean>>() {
                    @Override
                    public void success(BaseResponse<Boolean> booleanBaseResponse, Response response) {
                        // The type is compared in lower case, so "Success" and "SUCCESS" both
                        // count as success. For example, "Error" shows the server message, while
                        // any other type such as "warning" counts as a failure.
                        if (booleanBaseResponse.getType().toLowerCase().equals("success")) {
                            mView.onRequestReportSuccessful();
                        } else if (booleanBaseResponse.getType().toLowerCase().equals("error")) {
                            mView.showMessage(booleanBaseResponse.getMessage());
                        } else {
                            mView.onRequestReportFailure();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mView.onRequestReportFailure();
                        error.printStackTrace();
                    }
                });
    }
}
