/*
 * Starts the vehicle-details screen from an intent that carries the vehicle id and plate. Callers
 * build it with intent(...).mVehicleId(...).mVehiclePlate(...), which stores them under the two
 * extra keys. onCreate reads them back into the superclass fields through init_ before
 * super.onCreate builds the fragment, and setIntent reads them again when a new intent arrives.
 * After creation the single-fragment layout is set, and each setContentView overload notifies this
 * instance's notifier.
 */
package com.ixralin.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixralin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleDetailsActivity_ extends VehicleDetailsActivity
    implements HasViews
{

    /**
     * The builder's setters and injectExtras_ share these keys; changing one side alone leaves the
     * field at its default.
     */
    public final static String M_VEHICLE_ID_EXTRA = "mVehicleId";
    public final static String M_VEHICLE_PLATE_EXTRA = "mVehiclePlate";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleDetailsActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is put back once super.onCreate has
        // finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The extras are read before super.onCreate, which builds the details fragment from them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a missing id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VehicleDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new VehicleDetailsActivity_.IntentBuilder_(context);
    }

    public static VehicleDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VehicleDetailsActivity_.IntentBuilder_(fragment);
    }

    private void injectExtras_() {
        // getExtras gives null when the intent carries no extras, and both fields then keep their
        // current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // An absent key leaves its field untouched: on first creation mVehicleId stays 0 and
            // mVehiclePlate null, and on setIntent each keeps its earlier value.
            if (extras_.containsKey(M_VEHICLE_ID_EXTRA)) {
                this.mVehicleId = extras_.getInt(M_VEHICLE_ID_EXTRA);
            }
            if (extras_.containsKey(M_VEHICLE_PLATE_EXTRA)) {
                this.mVehiclePlate = extras_.getString(M_VEHICLE_PLATE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent goes first so that getIntent in injectExtras_ returns the new intent.
        // Only the fields change; this method does not rebuild the fragment that was already made.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VehicleDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VehicleDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The activity is read from the fragment now; an unattached fragment gives null.
            super(fragment.getActivity(), VehicleDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result itself; an Activity context starts for result with
            // lastOptions; any other context only starts the screen, and the request code is
            // unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * @param mVehicleId
         *     the vehicle's (mobile unit's) id.
         */
        public VehicleDetailsActivity_.IntentBuilder_ mVehicleId(int mVehicleId) {
            // Stored as an int, and injectExtras_ reads it back with getInt, so both sides must
            // keep the int type.
            return super.extra(M_VEHICLE_ID_EXTRA, mVehicleId);
        }

        /**
         * @param mVehiclePlate
         *     the plate (or tree name) shown in the header.
         */
        public VehicleDetailsActivity_.IntentBuilder_ mVehiclePlate(String mVehiclePlate) {
            // A null plate is stored under the key, and injectExtras_ then sets mVehiclePlate to
            // null.
            return super.extra(M_VEHICLE_PLATE_EXTRA, mVehiclePlate);
        }

    }

}
