/*
 * Declares a step-by-step address search. Each load method takes one more id than the one before:
 * none, province, then district, then street with a string id. The view has one callback per
 * level, taking Province, SubProvince, District and RealAddress lists, plus a progress toggle.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.detailsearch.District;
import com.ixralin.pojos.detailsearch.Province;
import com.ixralin.pojos.detailsearch.RealAddress;
import com.ixralin.pojos.detailsearch.SubProvince;

import java.util.List;

public interface SearchDetailAddressPresenter {

    interface View extends BaseView {

        void onProvincesLoaded(List<Province> provinces);

        void onDistrictsLoaded(List<SubProvince> subProvinces);

        void onStreetsLoaded(List<District> districtList);

        void onRealAddressLoaded(List<RealAddress> addressList);

        void showProgressBar(boolean show);
    }

    void loadCities();

    void loadDistricts(int provinceId);

    void loadStreets(int provinceId, int districtId);

    void loadRealAddress(int provinceId, int districtId, int streetId, String id);
}
