/*
 * Backs a settings screen for the nearby search distance, the message and notification switches
 * and the organization shown. afterViews runs once the subclass has bound the widgets and copies
 * the stored values into them. The handlers then write changes back through Prefs. Turning
 * notifications off also logs the device out of the notification center over the network, and
 * turning them on registers again through the application object.
 */
package com.ixralin.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixralin.R;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.network.NetworkManager;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.ConstantUtils;
import com.ixralin.utils.Prefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GeneralSettingsFragment
        extends BaseFragment
{

    ToggleButton tbMessages;

    ToggleButton tbNotifications;

    TextView tvNearbyDistance;

    TextView tvOrganization;

    SeekBar sbNearbyDistance;

    protected void afterViews(){
        // A stored value of -1 is treated as unset, so the seek bar falls back to
        // ConstantUtils.NEARBY_DEFAULT_KM.
        final int nearbyDistance = Prefs.getInt(mActivity, "nearby_distance");
        sbNearbyDistance.setProgress((nearbyDistance == -1) ? ConstantUtils.NEARBY_DEFAULT_KM : nearbyDistance);
        // Called explicitly because setProgress does not fire the change listener when the
        // progress is already at that value, and the label would then stay blank.
        nearbyDistanceProgressChange(sbNearbyDistance.getProgress());

        final boolean messagesEnabled = Prefs.getBoolean(mActivity, "messages_enabled");
        tbMessages.setChecked(messagesEnabled);

        // Notifications default to on when nothing is stored, while messages use the default of
        // the two-argument getter.
        final boolean notificationsEnabled = Prefs.getBoolean(mActivity, "notifications_enabled", true);
        tbNotifications.setChecked(notificationsEnabled);

        final String companyName = Prefs.getString(mActivity, "company_name");
        // An empty or null name leaves the layout's own text in place.
        if(!TextUtils.isEmpty(companyName))
            tvOrganization.setText(companyName);
    }

    protected void nearbyDistanceProgressChange(final int progress){
        // Fills the km string's placeholder with the progress; a progress of 25 shows 25 in that
        // format.
        tvNearbyDistance.setText(getResources().getString(R.string.km, progress));
    }

    /**
     * Saves only when a drag ends, so values passed during the drag update the label but are not
     * stored.
     */
    protected void nearbyDistanceTouchStop(SeekBar seekBar){
        Prefs.saveNearbyDistance(mActivity, seekBar.getProgress());
    }

    protected void checkedChangeMessages(CompoundButton compoundButton, boolean isChecked) {
        Prefs.put(mActivity, "messages_enabled", isChecked);
    }

    protected void checkedChangeNotifications(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            FiloturkApp.getInstance().registerToNotificationCenter();
        } else {
            // Sends the stored session token and Firebase token. The result is only logged, and
            // the preference below is written whether the request succeeds or not.
            NetworkManager.getExcept(NetworkManager.InstanceExcept.NotificationCenter).logoutDeviceFromNotificationCenter(Prefs.getToken(FiloturkApp.getAppContext()), Prefs.getFirebaseToken(FiloturkApp.getAppContext()), new Callback<Object>() {
                @Override
                public void success(Object o, Response response) {
                    Log.d("FiloTurkApp", "Device Logout From Notification Center Success");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.i("FiloTurkApp", String.valueOf(error.getMessage()));
                }
            });
        }
        Prefs.put(mActivity, "notifications_enabled", isChecked);
    }


    protected void clickSelectCompany(){
        mActivity.changeFragment(SelectCompanyFragment_.builder().build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }
}
