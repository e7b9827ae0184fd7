/*
 * Shows a searchable, pull-to-refresh list of companies and switches the user to the one they tap.
 * A tap first logs the device out of the notification center through NetworkManager. Whether that
 * call succeeds or fails, the tapped company goes into mCompany and the presenter is asked to
 * update it, reading it back through getCompany. When onCompanyUpdated reports success, the id and
 * name are saved to prefs. If a token is stored, an auto-login with the saved credentials follows,
 * and its success stores user data and locale, then opens MainActivity_ and finishes the current
 * activity.
 */
package com.ixralin.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.R;
import com.ixralin.SqliteOpen;
import com.ixralin.activities.MainActivity_;
import com.ixralin.adapters.SelectCompanyAdapter;
import com.ixralin.enums.SideMenuSelectionType;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.CaptchaResponse;
import com.ixralin.pojos.Company;
import com.ixralin.pojos.LoginResponse;
import com.ixralin.presenters.LoginPresenter;
import com.ixralin.presenters.SelectCompanyPresenter;
import com.ixralin.presenters.impls.LoginPresenterImpl;
import com.ixralin.presenters.impls.SelectCompanyPresenterImpl;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.LangUtils;
import com.ixralin.utils.Prefs;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectCompanyFragment extends BaseFragment implements SearchView.OnQueryTextListener,
        SwipeRefreshLayout.OnRefreshListener,
        SelectCompanyPresenter.View,
        LoginPresenter.View {

    SwipeRefreshLayout refresher;

    ListView lvCompanies;

    View progressBar;

    protected SelectCompanyAdapter mAdapter;

    /**
     * Both presenters get this fragment as their view, so their results come back through
     * onCompaniesLoaded, onCompanyUpdated, onAutoLoginSuccess, showProgress and onError.
     */
    private SelectCompanyPresenter mPresenter = new SelectCompanyPresenterImpl(this);
    private LoginPresenter loginPresenter = new LoginPresenterImpl(this);
    /**
     * Created in afterViews, so onCompanyUpdated relies on afterViews having run before a company
     * can be updated.
     */
    private SqliteOpen sqliteHelper;
    /**
     * Null until a logout callback in clickItemCompanies has run; both getCompany and
     * onCompanyUpdated read it afterwards.
     */
    private Company mCompany;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called, and the search item would
        // never be added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filter, menu);

        // Filter the company list as the search text changes
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Called once the views are bound. The adapter is attached before the first load so that
     * onCompaniesLoaded has a list to fill.
     */
    protected void afterViews() {
        lvCompanies.setAdapter(mAdapter);
        refresher.setOnRefreshListener(this);
        sqliteHelper = new SqliteOpen(mActivity);
        mPresenter.loadCompanies();
    }

    /**
     * Logout failure does not block the switch: the failure branch logs the error, records it in
     * Crashlytics and then runs the same two steps as success.
     */
    protected void clickItemCompanies(final Company company) {
        // Logout Device From Notification Center
        NetworkManager.getExcept(NetworkManager.InstanceExcept.NotificationCenter).logoutDeviceFromNotificationCenter(Prefs.getToken(FiloturkApp.getAppContext()),
                Prefs.getFirebaseToken(FiloturkApp.getAppContext()),
                new Callback<Object>() {
                    @Override
                    public void success(Object o, Response response) {
                        Log.d("FiloTurkApp", "Device Logout From Notification Center Success");
                        // Must be set before updateCompany, because the presenter reads the
                        // selection back through getCompany.
                        mCompany = company;
                        mPresenter.updateCompany();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("FiloTurkApp", String.valueOf(error.getMessage()));
                        FirebaseCrashlytics.getInstance().recordException(error);
                        mCompany = company;
                        mPresenter.updateCompany();
                    }
                });
    }

    @Override
    public void onRefresh() {
        mPresenter.loadCompanies();
    }

    @Override
    public void onCompaniesLoaded(List<Company> companies) {
        mAdapter.setItems(companies);
    }

    @Override
    public Company getCompany() {
        return mCompany;
    }

    @Override
    public void onCompanyUpdated() {
        Prefs.put(mActivity, "company_id", mCompany.getCompanyId());
        Prefs.put(mActivity, "company_name", mCompany.getName());
        showToast(getString(R.string.toast_company_updated_successfully));

        // With no stored token the method ends after the toast. Otherwise it clears the SQLite
        // table data, starts an auto-login with the stored login and password, and refreshes the
        // left menu; the login result arrives later in onAutoLoginSuccess.
        if (!TextUtils.isEmpty(Prefs.getToken(mActivity))) {
            String username = Prefs.getLogin(mActivity);
            String password = Prefs.getPassword(mActivity);
            sqliteHelper.deleteSqliteTableData();
            loginPresenter.autologin(username, password);
            mActivity.callLeftMenuItems();
        }
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // Disabling the list while a request runs keeps a second tap from starting another company
        // switch.
        lvCompanies.setEnabled(!show);
    }

    @Override
    public void onError() {
        showServerError();
    }

    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public String getCaptchaCode() {
        return null;
    }

    @Override
    public String getCaptchaKey() {
        return null;
    }

    @Override
    public void onLoginSuccess(BaseResponse<LoginResponse> response) {

    }

    @Override
    public void onForceCaptcha() {

    }

    @Override
    public void onForcePasswordChange(BaseResponse<LoginResponse> response) {

    }

    @Override
    public void onCaptchaReceived(CaptchaResponse captchaResponse) {

    }

    @Override
    public void onAutoLoginSuccess(BaseResponse<LoginResponse> response) {
        Prefs.saveUserData(mActivity, response.getResult());
        // Modules are joined with commas, for example ["a", "b"] becomes "a,b", and the same
        // string is stored for both module preferences.
        String driverMeterModules = String.join(",", response.getResult().getModules());
        Prefs.setDriverMeterModules(mActivity, driverMeterModules);
        Prefs.setMedlinerModules(mActivity, driverMeterModules);
        // Numeric values are stored as the text that String.valueOf gives.
        Prefs.setBalanceInfo(mActivity, String.valueOf(response.getResult().getBalance()));
        Prefs.setExpiredBalanceInfo(mActivity, String.valueOf(response.getResult().getExpiredBalance()));
        Prefs.setBalanceSystemCloseTime(mActivity, String.valueOf(response.getResult().getSystemCloseTime()));

        String lang = response.getResult().getLanguage();
        // Keeps only the part before the first underscore, so "tr_TR" becomes "tr"; a code without
        // an underscore is used as is.
        if(lang.indexOf("_") > -1) {
            lang = lang.substring(0, lang.indexOf("_"));
        }

        LangUtils.changeLocale(mActivity, lang);
        FiloturkApp.getInstance().doSignIn();
        // Runs last, after the prefs, locale and sign-in have been updated.
        proceedLogin();
    }

    @Override
    public void showPaymentRequiredMessage(String message) {

    }

    private void proceedLogin() {
        // The company id is read back from prefs, where onCompanyUpdated saved it. Finishing the
        // current activity removes it from the back stack once the main screen starts.
        Prefs.saveSelectedItem(mActivity, SideMenuSelectionType.ORGANIZATION.getValue(), Prefs.getCompanyId(mActivity));
        MainActivity_.intent(this).start();
        mActivity.finish();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the default handling; filtering already happens on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Re-filters the adapter on every keystroke and returns true to mark the change as
        // handled.
        mAdapter.getFilter().filter(newText);
        return true;
    }
}
