/*
 * Concrete time range activity whose creation registers it as a view-change listener and then sets
 * the toolbar layout; the change notification from that layout binds the toolbar and runs
 * afterViews. The order in onCreate is: make this instance's notifier current, register in init_,
 * run the base creation, restore the previous notifier, then set the layout. Static builders make
 * intents from a context or a fragment, and startForResult picks who receives the result.
 */
package com.ixralin.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixralin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnimationFilterActivity_ extends AnimationFilterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener once init_ has run, and is told of each layout change by
     * the setContentView overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AnimationFilterActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to happen while this instance's notifier is current, or the listener
        // would join whichever notifier was active before.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the toolbar and calls
        // afterViews.
        setContentView(R.layout.activity_with_toolbar_and_fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; with a wrong view type the caller gets ClassCastException, with an
        // unknown id null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to the current notifier, which onCreate has just set
        // to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each later layout change also reaches onViewChanged, so the toolbar is looked up again
        // and afterViews repeats its setup.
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

    public static AnimationFilterActivity_.IntentBuilder_ intent(Context context) {
        return new AnimationFilterActivity_.IntentBuilder_(context);
    }

    public static AnimationFilterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AnimationFilterActivity_.IntentBuilder_(fragment);
    }

    /**
     * afterViews must follow the toolbar lookup because it configures that toolbar.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (((Toolbar) hasViews.internalFindViewById(R.id.toolbar)));
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AnimationFilterActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor, and decides the first branch of startForResult.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AnimationFilterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AnimationFilterActivity_.class);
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
            // The starter is built from the builder's context whichever branch launched the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
