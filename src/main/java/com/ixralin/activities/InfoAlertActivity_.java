/*
 * Concrete alert activity: it copies the alertType extra into its field in init_, runs the base
 * creation, which builds the alert fragment from that field, and then sets the single-container
 * layout. It registers no view-change listener of its own, yet its setContentView overloads still
 * notify onViewChangedNotifier_ after each layout change. The builder writes the alert type under
 * the key that injectExtras_ reads.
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

public final class InfoAlertActivity_ extends InfoAlertActivity
    implements HasViews
{

    /**
     * Key written by the builder's alertType and read by injectExtras_; both sides must use this
     * constant.
     */
    public final static String ALERT_TYPE_EXTRA = "alertType";
    /**
     * Made current during onCreate, and told of every later layout change by the setContentView
     * overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InfoAlertActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The extras are read before super.onCreate, which asks getInitFragment for the fragment
        // that matches the alert type.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is restored before the layout goes in.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so a wrong view type fails where the result is assigned, and a missing
        // id returns null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only the extras are read here; this activity adds no view-change listener.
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

    public static InfoAlertActivity_.IntentBuilder_ intent(Context context) {
        return new InfoAlertActivity_.IntentBuilder_(context);
    }

    public static InfoAlertActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InfoAlertActivity_.IntentBuilder_(fragment);
    }

    /**
     * A missing extra keeps the field's default, 0, the no-connection alert.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ALERT_TYPE_EXTRA)) {
                // If the value under this key is not an int, Bundle.getInt returns 0, which
                // selects the no-connection alert.
                this.alertType = extras_.getInt(ALERT_TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates alertType for onBackPressed, but the fragment chosen in onCreate is
        // not replaced here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InfoAlertActivity_.IntentBuilder_>
    {

        /**
         * Null for a context-built builder; then the result goes to the context if it is an
         * Activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InfoAlertActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InfoAlertActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment first, then an Activity context; a plain context starts the alert without
            // any result delivery.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // The starter wraps the builder's context even when the fragment started the activity.
            return new PostActivityStarter(context);
        }

        /**
         * @param alertType
         *     0: no network connection, 1: the server could not be reached or answered with an
         *     error.
         */
        public InfoAlertActivity_.IntentBuilder_ alertType(int alertType) {
            return super.extra(ALERT_TYPE_EXTRA, alertType);
        }

    }

}
