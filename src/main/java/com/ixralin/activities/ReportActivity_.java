/*
 * Runs the report host on top of ReportActivity. onCreate registers for view-change notifications
 * and copies the vehicleId and isFromVehicleDetail extras into the inherited fields. The base
 * onCreate then builds the first wizard step, and the final setContentView binds the toolbar and
 * runs afterViews. The intent builder writes the two extras under the keys declared here, and
 * injectExtras_ reads them back under the same keys. setIntent reapplies the extras, so the fields
 * follow the newest intent.
 */
package com.ixralin.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public final class ReportActivity_ extends ReportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder methods and injectExtras_ share these keys; a caller that puts a value under any
     * other key leaves the field at its default.
     */
    public static final String VEHICLE_ID_EXTRA = "vehicleId";
    public static final String IS_FROM_VEHICLE_DETAIL_EXTRA = "isFromVehicleDetail";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReportActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ reads the extras before super.onCreate, because BaseActivity.onCreate builds the
        // init fragment from them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the toolbar and calls
        // afterViews.
        setContentView(R.layout.activity_with_toolbar_and_fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier made current in onCreate, so the later setContentView reaches
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call also rebinds toolbar and reruns afterViews.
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

    public static ReportActivity_.IntentBuilder_ intent(Context context) {
        return new ReportActivity_.IntentBuilder_(context);
    }

    public static ReportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReportActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without R.id.toolbar leaves the field null before afterViews calls setupToolbar
        // and setTitle.
        toolbar = (((Toolbar) hasViews.internalFindViewById(R.id.toolbar)));
        afterViews();
    }

    /**
     * Extras are copied only when present, so a start from the main menu keeps vehicleId 0 and
     * isFromVehicleDetail false.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(VEHICLE_ID_EXTRA)) {
                // Reached only when the key exists; a value of another type under the key reads as
                // 0.
                vehicleId = extras_.getInt(VEHICLE_ID_EXTRA);
            }
            if (extras_.containsKey(IS_FROM_VEHICLE_DETAIL_EXTRA)) {
                isFromVehicleDetail = extras_.getBoolean(IS_FROM_VEHICLE_DETAIL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only keys present in the new intent overwrite a field. For example, after a start with
        // vehicleId 42, a new intent without vehicleId keeps 42. The wizard fragment built earlier
        // keeps the values it was given.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReportActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the intent's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), ReportActivity_.class);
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
            // The returned starter lets the caller chain a transition animation on the same
            // context.
            return new PostActivityStarter(context);
        }

        /**
         * Leaving this out starts the screen with vehicleId 0, the case with no vehicle chosen in
         * advance.
         */
        public ReportActivity_.IntentBuilder_ vehicleId(int vehicleId) {
            return super.extra(VEHICLE_ID_EXTRA, vehicleId);
        }

        /**
         * Stored as a boolean; when omitted, the field stays false.
         */
        public ReportActivity_.IntentBuilder_ isFromVehicleDetail(boolean isFromVehicleDetail) {
            return super.extra(IS_FROM_VEHICLE_DETAIL_EXTRA, isFromVehicleDetail);
        }

    }

}
