/*
 * Extends MapPinActivity with an intent builder and a view-change notifier that fires after every
 * setContentView overload, so listeners registered on it can bind views once a layout exists.
 * onCreate makes this instance's notifier the current one around init_ and super.onCreate, then
 * puts the previous one back, so any listener that registers during that window attaches to this
 * activity. No layout is set in this class, so views are bound only when the parent class or a
 * caller sets one.
 */
package com.ixralin.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapPinActivity_ extends MapPinActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapPinActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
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

    /**
     * Use MapPinActivity_.intent(context).start() to open the screen, or startForResult(code) to
     * get a result back.
     */
    public static MapPinActivity_.IntentBuilder_ intent(Context context) {
        return new MapPinActivity_.IntentBuilder_(context);
    }

    public static MapPinActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MapPinActivity_.IntentBuilder_(fragment);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MapPinActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MapPinActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() becomes the builder's context, so the fragment must be
            // attached when the builder is made; the fragment is kept so results can be sent back
            // to it.
            super(fragment.getActivity(), MapPinActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment source gets the result in its own onActivityResult, and an Activity
            // context also passes the stored options. Any other context cannot receive a result,
            // so the intent is started plainly and requestCode is dropped.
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

    }

}
