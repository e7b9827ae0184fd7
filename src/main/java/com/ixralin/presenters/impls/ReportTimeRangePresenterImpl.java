/*
 * Specialises the base report presenter for an e-mail time-range screen. It keeps the view under
 * the e-mail contract so it can call onSentNewReportData, tells the user about socket connect
 * errors, and replaces the request-id callback. Its success handler only tells the view the
 * request was sent. It does not store the request id that the base class compares socket events
 * against.
 */
package com.ixralin.presenters.impls;

import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportTimeRangeFragment;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.NewReportRequestResponse;
import com.ixralin.presenters.ReportEmailContract;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.CommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportTimeRangePresenterImpl extends ReportBasePresenterImpl implements ReportEmailContract.Presenter {
    private final static String TAG = "ReportTRPresImpl";
    /**
     * The same object as the base class's view, held with the narrower e-mail contract type so its
     * e-mail callbacks can be called without a cast.
     */
    private final ReportEmailContract.View mView;

    public ReportTimeRangePresenterImpl(ReportEmailContract.View view) {
        super(view);
        mView = view;
    }

    @Override
    public void onSocketConnectError() {
        super.onSocketConnectError();
        ((ReportTimeRangeFragment) mView).getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        });
    }

    @Override
    protected Callback<BaseResponse<NewReportRequestResponse>> newReportRequestIdCallback() {
        return new Callback<BaseResponse<NewReportRequestResponse>>() {
            @Override
            public void success(BaseResponse<NewReportRequestResponse> newReportRequestResponseBaseResponse, Response response) {
                // The response body is not read, so no request id is recorded.
                mView.onSentNewReportData();
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    if (error.getResponse() != null) {
                        JsonObject errorObj = CommonUtils.getRetrofitErrorAsJsonObject(error);

                        if (errorObj != null) {
                            // Same rule as the base failure handler: only the one exact server
                            // message passes through. Unlike the base handler, exceptions in the
                            // catch below are not recorded to Crashlytics.
                            if (!errorObj.get("message").isJsonNull() && errorObj.get("message").getAsString().equals("Aynı rapor parametreleri ile önceden alınmış raporunuz mevcut. Rapora takvim üzerinden erişebilirsiniz.")) {
                                mView.onFailureData(errorObj.get("message").getAsString());
                            } else {
                                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                            }
                        } else {
                            mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                        }
                    } else {
                        mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                    }
                } catch (Exception e) {
                    mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                }
            }
        };
    }
}
