/*
 * Inflates its layout by hand rather than through a generated subclass, then starts the presenter
 * and asks it to load immediately. The getters supply the company id from Prefs and the address id
 * from the arguments. Results come back through onAddressBookDetailLoaded or onError.
 * onDestroyView stops the presenter before the view is torn down.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.presenters.AddressBookDetailPresenter;
import com.ixralin.presenters.impls.AddressBookDetailPresenterImpl;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.EFragment;

/**
 * One address book record (the id in the arguments, ADDRESS_ID), shown as the server's result.
 */
@EFragment
public class AddressBookDetailsFragment extends BaseFragment implements AddressBookDetailPresenter.View {

    public static final String ADDRESS_ID = "addressId";

    private final AddressBookDetailPresenter mPresenter = new AddressBookDetailPresenterImpl(this);

    private TextView tvAddressBookDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_book_details, container, false);
        // Bound before the load starts so the text view exists when the result arrives.
        tvAddressBookDetail = view.findViewById(R.id.tvAddressBookDetail);
        mPresenter.onStart(mActivity);
        mPresenter.loadAddressBookDetail();
        return view;
    }

    @Override
    public void onDestroyView() {
        mPresenter.onStop();
        super.onDestroyView();
    }

    @Override
    public int getCompanyId() {
        return Prefs.getCompanyId(mActivity);
    }

    @Override
    public int getAddressId() {
        // Reads the id put in the arguments under ADDRESS_ID; a missing key gives 0.
        return getArguments().getInt(ADDRESS_ID);
    }

    @Override
    public void onAddressBookDetailLoaded(String response) {
        tvAddressBookDetail.setText(response);
        showProgress(false);
    }

    @Override
    public void onError() {
        showServerError();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            ProgressUtils.showProgressIfNeeded(mActivity);
        } else {
            ProgressUtils.hideProgressIfNeeded();
        }
    }
}
