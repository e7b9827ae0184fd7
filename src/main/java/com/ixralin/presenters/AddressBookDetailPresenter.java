/*
 * Declares a presenter that loads one address book entry, identified by the View's company and
 * address ids, and returns the result to the View as a raw String, bracketed by onStart and onStop
 * hooks.
 */
package com.ixralin.presenters;

import android.content.Context;

public interface AddressBookDetailPresenter {

    interface View extends BaseView {

        int getCompanyId();

        int getAddressId();

        void onAddressBookDetailLoaded(String response);

        void onError();

        void showProgress(boolean show);
    }

    void loadAddressBookDetail();

    void onStart(Context context);

    void onStop();
}
