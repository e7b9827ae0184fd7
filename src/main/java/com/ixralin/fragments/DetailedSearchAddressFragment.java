package com.ixralin.fragments;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.ixralin.R;
import com.ixralin.SqliteOpen;
import com.ixralin.adapters.DetailAddressSearchSpinnerAdapter;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.detailsearch.District;
import com.ixralin.pojos.detailsearch.Province;
import com.ixralin.pojos.detailsearch.RealAddress;
import com.ixralin.pojos.detailsearch.SubProvince;
import com.ixralin.pojos.detailsearch.adapteritems.DetailSearchAddressItem;
import com.ixralin.presenters.SearchDetailAddressPresenter;
import com.ixralin.presenters.impls.SearchDetailAddressPresenterImpl;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Screen for searching an address: province, then district, then street (each list is loaded for
 * the choice above it), plus a free-text address. Like the vehicle and driver screens, the hits are
 * stored locally and the shared result screen shows them.
 */
public class DetailedSearchAddressFragment extends BaseFragment implements SearchDetailAddressPresenter.View {

    /** Id of the first row of each spinner, the "select ..." prompt that stands for no choice. */
    private static final int NOT_SELECTED_ID = 0;

    Spinner spProvince;
    Spinner spDistrict;
    Spinner spStreet;
    AutoCompleteTextView tvAddress;

    private SearchDetailAddressPresenter mPresenter;
    private SqliteOpen dbName;

    private final List<DetailSearchAddressItem> mProvinceItems = new ArrayList<>();
    private final List<DetailSearchAddressItem> mDistrictItems = new ArrayList<>();
    private final List<DetailSearchAddressItem> mStreetItems = new ArrayList<>();
    private DetailAddressSearchSpinnerAdapter mProvinceAdapter;
    private DetailAddressSearchSpinnerAdapter mDistrictAdapter;
    private DetailAddressSearchSpinnerAdapter mStreetAdapter;

    /**
     * Runs after the views are bound: sets the lists up with their prompts and loads the provinces.
     */
    void afterViews() {
        dbName = new SqliteOpen(mActivity);
        mActivity.setTitle(R.string.detailed_search_address);

        resetItems(mProvinceItems, R.string.detailed_search_select_province);
        resetItems(mDistrictItems, R.string.detailed_search_select_district);
        resetItems(mStreetItems, R.string.detailed_search_select_street);
        mProvinceAdapter = new DetailAddressSearchSpinnerAdapter(mActivity, mProvinceItems);
        mDistrictAdapter = new DetailAddressSearchSpinnerAdapter(mActivity, mDistrictItems);
        mStreetAdapter = new DetailAddressSearchSpinnerAdapter(mActivity, mStreetItems);
        spProvince.setAdapter(mProvinceAdapter);
        spDistrict.setAdapter(mDistrictAdapter);
        spStreet.setAdapter(mStreetAdapter);

        mPresenter = new SearchDetailAddressPresenterImpl(this);
        mPresenter.loadCities();
    }

    void provinceItemSelected(boolean selected, int position) {
        if (!selected) {
            return;
        }
        // A new province empties both lists below it; they are loaded again for the new choice.
        showItems(mDistrictItems, mDistrictAdapter, spDistrict, R.string.detailed_search_select_district, null);
        showItems(mStreetItems, mStreetAdapter, spStreet, R.string.detailed_search_select_street, null);
        int provinceId = getSelectedId(spProvince, mProvinceItems);
        if (provinceId != NOT_SELECTED_ID) {
            mPresenter.loadDistricts(provinceId);
        }
    }

    void districtItemSelected(boolean selected, int position) {
        if (!selected) {
            return;
        }
        showItems(mStreetItems, mStreetAdapter, spStreet, R.string.detailed_search_select_street, null);
        int provinceId = getSelectedId(spProvince, mProvinceItems);
        int districtId = getSelectedId(spDistrict, mDistrictItems);
        if (provinceId != NOT_SELECTED_ID && districtId != NOT_SELECTED_ID) {
            mPresenter.loadStreets(provinceId, districtId);
        }
    }

    /**
     * Needs at least a province; the district and the street narrow the search when chosen and go
     * to the server as 0 otherwise.
     */
    void clickSearch() {
        int provinceId = getSelectedId(spProvince, mProvinceItems);
        if (provinceId == NOT_SELECTED_ID) {
            showToast(getString(R.string.detailed_search_select_province));
            return;
        }
        int districtId = getSelectedId(spDistrict, mDistrictItems);
        int streetId = getSelectedId(spStreet, mStreetItems);
        String address = tvAddress.getText().toString().trim();

        // Like the vehicle and driver searches, the stored hits of an earlier search are dropped
        // when the first new hit is saved.
        Prefs.setResetDetailSearchDataFlag(mActivity, true);

        mActivity.hideKeyboard();
        mPresenter.loadRealAddress(provinceId, districtId, streetId, address);
    }

    /* Presenter callbacks (an answer that comes after the screen was made anew finds this fragment gone) */

    @Override
    public void onProvincesLoaded(List<Province> provinces) {
        if (!isAdded()) {
            return;
        }
        showProgressBar(false);
        List<DetailSearchAddressItem> items = new ArrayList<>();
        if (provinces != null) {
            for (Province province : provinces) {
                items.add(new DetailSearchAddressItem(idOf(province.getProvinceId()), province.getProvinceName()));
            }
        }
        showItems(mProvinceItems, mProvinceAdapter, spProvince, R.string.detailed_search_select_province, items);
    }

    @Override
    public void onDistrictsLoaded(List<SubProvince> subProvinces) {
        if (!isAdded()) {
            return;
        }
        showProgressBar(false);
        List<DetailSearchAddressItem> items = new ArrayList<>();
        if (subProvinces != null) {
            for (SubProvince subProvince : subProvinces) {
                items.add(new DetailSearchAddressItem(idOf(subProvince.getSubProvinceId()), subProvince.getSubProvinceName()));
            }
        }
        showItems(mDistrictItems, mDistrictAdapter, spDistrict, R.string.detailed_search_select_district, items);
    }

    @Override
    public void onStreetsLoaded(List<District> districtList) {
        if (!isAdded()) {
            return;
        }
        showProgressBar(false);
        List<DetailSearchAddressItem> items = new ArrayList<>();
        if (districtList != null) {
            for (District district : districtList) {
                items.add(new DetailSearchAddressItem(idOf(district.getDistrictId()), district.getDistrictName()));
            }
        }
        showItems(mStreetItems, mStreetAdapter, spStreet, R.string.detailed_search_select_street, items);
    }

    @Override
    public void onRealAddressLoaded(List<RealAddress> addressList) {
        if (!isAdded()) {
            return;
        }
        showProgressBar(false);
        if (addressList == null || addressList.isEmpty()) {
            showNoResultDialog();
            return;
        }
        for (RealAddress address : addressList) {
            Timber.i(address.toString());
            dbName.saveSearchData(idOf(address.getAddressId()), address.getAddressName(), address.getGeometry());
        }
        mActivity.changeFragment(DetailSearchResultFragment_.builder().build(), true, true,
                AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            ProgressUtils.showProgressIfNeeded(mActivity);
        } else {
            ProgressUtils.hideProgressIfNeeded();
        }
    }

    /* Helpers */

    private void resetItems(List<DetailSearchAddressItem> items, int promptResId) {
        items.clear();
        items.add(new DetailSearchAddressItem(NOT_SELECTED_ID, getString(promptResId)));
    }

    /**
     * Puts the prompt and then the loaded rows (none when loaded is null) into the list, and goes
     * back to the prompt.
     */
    private void showItems(List<DetailSearchAddressItem> items, DetailAddressSearchSpinnerAdapter adapter,
                           Spinner spinner, int promptResId, List<DetailSearchAddressItem> loaded) {
        resetItems(items, promptResId);
        if (loaded != null) {
            items.addAll(loaded);
        }
        adapter.notifyDataSetChanged();
        spinner.setSelection(0);
    }

    private int getSelectedId(Spinner spinner, List<DetailSearchAddressItem> items) {
        int position = spinner.getSelectedItemPosition();
        if (position < 0 || position >= items.size()) {
            return NOT_SELECTED_ID;
        }
        return items.get(position).getId();
    }

    private static int idOf(Integer id) {
        return id == null ? NOT_SELECTED_ID : id;
    }

    /**
     * Shows an alert whose Okay button only dismisses it.
     */
    private void showNoResultDialog() {
        final String msg = getResources().getString(R.string.noDataTurkishAlert);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(msg).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
