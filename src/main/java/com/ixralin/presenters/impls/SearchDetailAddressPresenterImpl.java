/*
 * Drives a step-by-step address search in which each call fetches one level from the network:
 * provinces, then districts for a province, then streets for a province and district, then
 * matching addresses. Every call shows the progress bar, sends the view's token, and in its
 * callback hands the result list to the matching view method. The presenter hides the progress bar
 * only on failure. It discards the RetrofitError, so the view is not told why a request failed.
 */
package com.ixralin.presenters.impls;

import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.detailsearch.District;
import com.ixralin.pojos.detailsearch.Province;
import com.ixralin.pojos.detailsearch.RealAddress;
import com.ixralin.pojos.detailsearch.SubProvince;
import com.ixralin.presenters.SearchDetailAddressPresenter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchDetailAddressPresenterImpl implements SearchDetailAddressPresenter {

  private final View mView;
  /**
   * Picked once at construction through getExcept with InstanceExcept.Location and shared by all
   * four calls.
   */
  private NetworkManager mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Location);

  public SearchDetailAddressPresenterImpl(View view) {
    mView = view;
  }

  @Override
  public void loadCities() {
    mView.showProgressBar(true);
    mNetworkManager.loadProvinces(mView.getToken(),
            new Callback<BaseResponse<ArrayList<Province>>>() {
              @Override
              public void success(BaseResponse<ArrayList<Province>> provincesResponse, Response response) {
                mView.onProvincesLoaded(provincesResponse.getResult());
              }

              @Override
              public void failure(RetrofitError error) {
                mView.showProgressBar(false);
              }
            });

  }

  @Override
  public void loadDistricts(int provinceId) {
    mView.showProgressBar(true);
    mNetworkManager.loadDistricts(mView.getToken(),
            new Callback<BaseResponse<ArrayList<SubProvince>>>() {
              @Override
              public void success(BaseResponse<ArrayList<SubProvince>> districtResponse, Response response) {
                mView.onDistrictsLoaded(districtResponse.getResult());
              }

              @Override
              public void failure(RetrofitError error) {
                mView.showProgressBar(false);
              }
            },provinceId);
  }

  /**
   * Streets need both the province and district ids chosen in the earlier steps.
   */
  @Override
  public void loadStreets(int provinceId, int districtId) {
    mView.showProgressBar(true);
    mNetworkManager.loadStreets(mView.getToken(),
            new Callback<BaseResponse<ArrayList<District>>>() {
              @Override
              public void success(BaseResponse<ArrayList<District>> streetResponse, Response response) {
                mView.onStreetsLoaded(streetResponse.getResult());
              }

              @Override
              public void failure(RetrofitError error) {
                mView.showProgressBar(false);
              }
            },provinceId,districtId);
  }

  @Override
  public void loadRealAddress(int provinceId, int districtId, int streetId, String address) {
    mView.showProgressBar(true);
    mNetworkManager.loadDetailAddress(mView.getToken(),
            new Callback<BaseResponse<ArrayList<RealAddress>>>() {
              @Override
              public void success(BaseResponse<ArrayList<RealAddress>> realAddressResponse, Response response) {
                mView.onRealAddressLoaded(realAddressResponse.getResult());
              }

              @Override
              public void failure(RetrofitError error) {
                mView.showProgressBar(false);
              }
            },provinceId,districtId,streetId,address);
  }

}
