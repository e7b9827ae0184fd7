/*
 * Runs the main screen on top of MainActivity. During onCreate it registers itself for view-change
 * notifications and fetches a layout inflater. When MainActivity sets its layout, onViewChanged
 * binds the drawer, menu list, tabs, pager and tag-choice radio buttons, routes clicks from the
 * top bar and drawer to click, then runs afterViews. All setContentView variants fire this
 * notification, so setting a layout again rebinds every field and reruns afterViews. A static
 * intent builder starts the screen from a context or a fragment.
 */
package com.ixralin.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.ixralin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.melraro.multilevellistview.MultiLevelListView;

public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainActivity_() {
        super();
    }

    /**
     * MainActivity picks its layout itself (activity_main or activity_main_telekom) in its
     * onCreate; that setContentView binds the views below and runs afterViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ attaches to this instance's notifier because that
        // notifier is made current first. Restoring the previous one after super.onCreate leaves
        // any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registration must come before super.onCreate: MainActivity sets its layout there, and
        // the notification would otherwise reach no listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the inflater is ready before any of MainActivity's own
        // code runs.
        this.inflater = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notification is synchronous, so when this call returns, the view fields are bound and
        // afterViews has run.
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    /**
     * Binds every view field, wires the click handler to each id it switches on (a missing view
     * gets no listener), then runs afterViews, which uses these fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are overwritten on every notification. A lookup returns null when the current
        // layout lacks that id, so switching layouts can leave earlier-bound fields null.
        left_drawer = ((RelativeLayout) hasViews.internalFindViewById(R.id.left_drawer));
        drawer_layout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        dList = ((MultiLevelListView) hasViews.internalFindViewById(R.id.dList));
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        tvNotifications = ((TextView) hasViews.internalFindViewById(R.id.tvNotifications));
        content_frame = ((FrameLayout) hasViews.internalFindViewById(R.id.content_frame));
        mainLabel = ((TextView) hasViews.internalFindViewById(R.id.mainLabel));
        rlLeftDrawerGroup = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlLeftDrawerGroup));
        tvSearchLeftMenu = ((TextView) hasViews.internalFindViewById(R.id.tvSearchLeftMenu));
        organization = ((TextView) hasViews.internalFindViewById(R.id.organization));
        transparency = ((View) hasViews.internalFindViewById(R.id.transparency));
        tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        pbLeftMenuProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLeftMenuProgress));
        radioGroupShowTag = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroupShowTag));
        rbShowPlateTag = ((RadioButton) hasViews.internalFindViewById(R.id.rbShowPlateTag));
        rbShowVehicleLabel = ((RadioButton) hasViews.internalFindViewById(R.id.rbShowVehicleLabel));
        rbShowDriverTag = ((RadioButton) hasViews.internalFindViewById(R.id.rbShowDriverTag));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        // The bell (notifications) and the menu button in the top bar are not fields; they are
        // only looked up to receive clicks.
        View view_btnRight = ((ImageView) hasViews.internalFindViewById(R.id.btnRight));
        View view_btnRightAction = ((ImageView) hasViews.internalFindViewById(R.id.btnRightAction));
        // One listener serves all seven views, so click receives the tapped view and must branch
        // on it.
        View.OnClickListener clickListener_ = new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                MainActivity_.this.click(view);
            }

        }
        ;
        if (view_btnRight!= null) {
            view_btnRight.setOnClickListener(clickListener_);
        }
        if (view_btnRightAction!= null) {
            view_btnRightAction.setOnClickListener(clickListener_);
        }
        if (ivIcon!= null) {
            ivIcon.setOnClickListener(clickListener_);
        }
        if (organization!= null) {
            organization.setOnClickListener(clickListener_);
        }
        if (rlLeftDrawerGroup!= null) {
            rlLeftDrawerGroup.setOnClickListener(clickListener_);
        }
        if (transparency!= null) {
            transparency.setOnClickListener(clickListener_);
        }
        if (tvSearchLeftMenu!= null) {
            tvSearchLeftMenu.setOnClickListener(clickListener_);
        }
        // afterViews comes last, after the click wiring, so it sees every field bound for the
        // layout just set.
        afterViews();
    }

    /**
     * Targets MainActivity_ rather than MainActivity, so a started screen gets this view binding.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the intent's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), MainActivity_.class);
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
