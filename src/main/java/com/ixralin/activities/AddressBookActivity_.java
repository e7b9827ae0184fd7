/*
 * Concrete address book activity: it runs the base creation, then sets the single-container
 * layout, and offers static intent builders for starting it from a context or a fragment. Every
 * setContentView overload first forwards to the platform and then notifies this instance's own
 * notifier. During onCreate that notifier is made the current one, and the previous one is
 * restored afterwards, so any listener registered in that window attaches to this activity.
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

public final class AddressBookActivity_ extends AddressBookActivity
    implements HasViews
{

    /**
     * Owned by this instance and reused for every layout change; the setContentView overloads call
     * it after the view tree is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressBookActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap keeps listener registration scoped to this activity; no views are
        // bound here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put back before setContentView, so the notifier made current for this creation does not
        // remain current afterwards.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, which notifies any registered listeners.
        setContentView(R.layout.activity_fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of another type fails with ClassCastException where the
        // caller assigns it, and an unknown id gives null.
        return ((T) findViewById(id));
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

    public static AddressBookActivity_.IntentBuilder_ intent(Context context) {
        return new AddressBookActivity_.IntentBuilder_(context);
    }

    public static AddressBookActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddressBookActivity_.IntentBuilder_(fragment);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddressBookActivity_.IntentBuilder_>
    {

        /**
         * Null when the builder was made from a context; then results go to the context if it is
         * an Activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddressBookActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddressBookActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Fragment-built intents return results to the fragment; non-Activity contexts start
         * without a result.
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
            // The starter wraps the builder's context in both branches, including when the
            // fragment did the launch.
            return new PostActivityStarter(context);
        }

    }

}
