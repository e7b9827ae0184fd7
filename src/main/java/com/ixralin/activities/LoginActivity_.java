/*
 * Runs the login screen on top of LoginActivity. onCreate makes its own view-change notifier
 * current around the base onCreate, then sets the fragment-container layout. Every setContentView
 * variant then fires that notifier. No listener is ever registered, so these notifications bind
 * nothing here. A static intent builder starts the screen from a context or a fragment, and it
 * sends any result back to that fragment.
 */
package com.ixralin.activities;

import android.app.Activity;
import android.content.Context;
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

public final class LoginActivity_ extends LoginActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoginActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier stays current through init_ and super.onCreate, so any listener registered
        // there attaches to this instance; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The login fragment was queued by super.onCreate; it is added to the container that this
        // layout provides.
        setContentView(R.layout.activity_fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a caller asking for the wrong view type gets a ClassCastException
        // at its own assignment, and an id missing from the layout gives null.
        return ((T) findViewById(id));
    }

    /**
     * Notification comes after the layout is in place, so listeners would see the new views.
     */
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

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the intent's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built builder delivers the result to that fragment. An Activity context
            // starts for result with the stored options. Any other context starts plainly and
            // drops the request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // The returned starter lets the caller chain a transition animation on the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
