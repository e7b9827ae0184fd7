/*
 * Runs the vehicle search screen on top of SearchVehicleActivity. It registers for view-change
 * notifications in onCreate and sets the search layout after the base onCreate. onViewChanged then
 * binds the search field and calls afterViews. A static intent builder starts the screen from a
 * context or a fragment and sends any result to that fragment.
 */
package com.ixralin.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixralin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchVehicleActivity_ extends SearchVehicleActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchVehicleActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier made current here receives the registration from init_ and keeps it after
        // the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout binds the search field before the queued search fragment is added
        // and reads it.
        setContentView(R.layout.activity_search_vehicle);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must run before the setContentView at the end of onCreate, or the search field would
        // never be bound.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Any later setContentView call also rebinds the search field and reruns afterViews, which
        // asks for focus again.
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

    public static SearchVehicleActivity_.IntentBuilder_ intent(Context context) {
        return new SearchVehicleActivity_.IntentBuilder_(context);
    }

    public static SearchVehicleActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SearchVehicleActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must contain vehicleSearchInput, because afterViews calls setHint on it
        // without a null check.
        vehicleSearchInput = ((EditText) hasViews.internalFindViewById(R.id.vehicleSearchInput));
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchVehicleActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchVehicleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the intent's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), SearchVehicleActivity_.class);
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
            return new PostActivityStarter(context);
        }

    }

}
