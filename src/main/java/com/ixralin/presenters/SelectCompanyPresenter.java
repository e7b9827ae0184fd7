/*
 * Declares the company selection screen: the presenter loads the company list and updates with the
 * company the view returns, reporting progress, loaded list or update done.
 */
package com.ixralin.presenters;

import com.ixralin.pojos.Company;

import java.util.List;

public interface SelectCompanyPresenter {

    interface View extends BaseView, ErrorView {

        Company getCompany();

        void showProgress(boolean show);

        void onCompaniesLoaded(List<Company> companies);

        void onCompanyUpdated();
    }

    void loadCompanies();

    void updateCompany();
}
