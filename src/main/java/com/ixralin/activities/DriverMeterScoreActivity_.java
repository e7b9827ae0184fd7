/*
 * Concrete driver score activity: creation registers it as a view-change listener and copies the
 * intent extras into its fields, then the score layout is set, and the resulting notification
 * binds the toolbar, list and empty text before running afterViews. Because the extras are read in
 * init_, before the base creation and the layout, afterViews always sees the list and score type
 * that the intent carried. The builder writes the same two keys that injectExtras_ reads, the list
 * as parcelables and the type as a serializable.
 */
package com.ixralin.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixralin.R;
import com.ixralin.pojos.DriverMeter;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DriverMeterScoreActivity_ extends DriverMeterScoreActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's driverMeterList and injectExtras_; renaming it on one side alone
     * loses the list.
     */
    public static final String DRIVER_METER_LIST_EXTRA = "driverMeterList";
    /**
     * Key for the score type, likewise written by the builder and read back in injectExtras_.
     */
    public static final String DRIVER_SCORE_TYPE_EXTRA = "driverScoreType";
    /**
     * Receives this activity as its listener in init_ and is notified by every setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DriverMeterScoreActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration and extra injection both happen here, before super.onCreate, while this
        // instance's notifier is current.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the views and calls
        // afterViews.
        setContentView(R.layout.activity_driver_meter_score);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the three lookups in onViewChanged rely on the layout holding views of
        // those types.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static DriverMeterScoreActivity_.IntentBuilder_ intent(Context context) {
        return new DriverMeterScoreActivity_.IntentBuilder_(context);
    }

    public static DriverMeterScoreActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DriverMeterScoreActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (((Toolbar) hasViews.internalFindViewById(R.id.toolbar)));
        lvDriverMeterScore = (((ListView) hasViews.internalFindViewById(R.id.lvDriverMeterScore)));
        tvEmptyDriverMeterScore = (((TextView) hasViews.internalFindViewById(R.id.tvEmptyDriverMeterScore)));
        // afterViews runs only once all three views are assigned, since it uses each of them.
        afterViews();
    }

    /**
     * Extras are copied only when present; a missing list stays null and a missing type leaves the
     * scores blank.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(DRIVER_METER_LIST_EXTRA)) {
                // Read as a parcelable list to match parcelableArrayListExtra in the builder.
                driverMeterList = extras_.getParcelableArrayList(DRIVER_METER_LIST_EXTRA);
            }
            if (extras_.containsKey(DRIVER_SCORE_TYPE_EXTRA)) {
                // The cast assumes the builder's enum value; a value of another type under this
                // key throws ClassCastException.
                driverScoreType = ((DriverMeter.DriverScoreType) extras_.getSerializable(DRIVER_SCORE_TYPE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads only the keys it contains, so a key it omits keeps the earlier
        // value; the list on screen is not refilled here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DriverMeterScoreActivity_.IntentBuilder_>
    {

        /**
         * Null for context-built intents; then startForResult falls back to the context.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DriverMeterScoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DriverMeterScoreActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Results go to the fragment when built from one; a non-Activity context just starts the
         * activity and the request code is lost.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Built from the builder's context regardless of which branch started the activity.
            return new PostActivityStarter(context);
        }

        /**
         * DriverMeter is Parcelable (its inner score objects are not Serializable), so the list
         * travels as a parcelable list.
         */
        public DriverMeterScoreActivity_.IntentBuilder_ driverMeterList(ArrayList<DriverMeter> driverMeterList) {
            return super.parcelableArrayListExtra(DRIVER_METER_LIST_EXTRA, driverMeterList);
        }

        public DriverMeterScoreActivity_.IntentBuilder_ driverScoreType(DriverMeter.DriverScoreType driverScoreType) {
            // The enum travels as a serializable extra and is cast back in injectExtras_.
            return super.extra(DRIVER_SCORE_TYPE_EXTRA, driverScoreType);
        }

    }

}
