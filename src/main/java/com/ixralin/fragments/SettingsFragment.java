/*
 * Settings screen whose buttons push sub-screens for general settings, personal info, language,
 * password change and about. Each goes through mActivity.changeFragment with the same flags and a
 * right-to-left animation. The GPS toggle stores its state under "gps_enabled" and starts or stops
 * sending GPS info to the server. The panic toggle only stores "panic_enabled", and taps on either
 * toggle's stub view show a toast.
 */
package com.ixralin.fragments;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ixralin.R;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.presenters.SettingsPresenter;
import com.ixralin.presenters.impls.SettingsPresenterImpl;
import com.ixralin.services.GpsService;
import com.ixralin.utils.Prefs;

public class SettingsFragment extends BaseFragment implements SettingsPresenter.View {

    private static final String TAG = "SettingsFragment";
    private SettingsPresenter mPresenter = new SettingsPresenterImpl(this);

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, not only on first display.
        mActivity.setTitle(R.string.title_settings);
    }

    @Override
    public void onError() {
        showServerError();
    }

    protected void afterViews() {
    }

    protected void clickGeneral() {
        mActivity.changeFragment(GeneralSettingsFragment_.builder().build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    protected void clickPersonalInfo() {
        mActivity.changeFragment(PersonalInfoFragment_.builder().build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    protected void clickLanguage() {
        mActivity.changeFragment(LanguageSettingsFragment_.builder().build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    protected void clickChangePassword() {
        mActivity.changeFragment(ChangePasswordFragment_.builder().build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    protected void clickGps() {
        Toast.makeText(getActivity(), R.string.cannot_change_gps, Toast.LENGTH_LONG).show();
    }

    protected void checkedChangeGps(CompoundButton compoundButton, boolean checked) {
        // The preference is written first; true then starts GPS sending and false stops it.
        Prefs.put(mActivity, "gps_enabled", checked);

        if(checked) {
            GpsService.actionStartSendingGpsInfoToServer(mActivity);
        } else {
            GpsService.actionStopSendingGpsInfoToServer(mActivity);
        }
    }

    protected void clickPanic() {
        Toast.makeText(getActivity(), R.string.cannot_change_gps, Toast.LENGTH_LONG).show();
    }

    protected void checkedChangePanic(CompoundButton compoundButton, boolean checked) {
        Prefs.put(mActivity, "panic_enabled", checked);
    }

    protected void clickAbout() {
        Log.d(TAG, "About is clicked");
        mActivity.changeFragment(AboutFragment_.builder().build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }
}
