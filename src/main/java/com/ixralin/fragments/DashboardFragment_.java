/*
 * Concrete subclass of DashboardFragment that binds the many dashboard views, wires their click
 * handlers and creates instances through a builder. The base class declares the view fields and
 * handlers, and this class only assigns and connects them. onCreate registers the fragment with
 * its own notifier, and onViewCreated triggers onViewChanged. That method looks up each view by
 * id, attaches listeners to the views that exist and finally calls afterViews. onDestroyView nulls
 * every reference so nothing from an old hierarchy outlives it.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardFragment_
    extends DashboardFragment
    implements
        HasViews,
        OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only while init_ and the base onCreate run, so the
        // registration targets it; the old notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before the layout is created, or after it is destroyed, there is nothing to search, so
        // lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the dashboard layout only if the base class's onCreateView returned null.
            contentView_ = inflater.inflate(R.layout.fragment_dashboard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This list mirrors the assignments in onViewChanged; a view field added there needs
        // clearing here too, or the old view stays referenced after the view is destroyed.
        contentView_ = null;
        svRoot = null;
        newsInterceptor = null;
        refresher = null;
        tvTotalKm = null;
        tvRunning = null;
        tvSlowRunning = null;
        tvStopping = null;
        tvActivitySummaryState = null;
        pbRunning = null;
        pbSlowRunning = null;
        pbStopping = null;
        loDailyActivityAlert = null;
        tvMoving = null;
        tvIdle = null;
        tvStopped = null;
        tvVehiclesState = null;
        tvEco = null;
        tvSafe = null;
        tvDriverMeterScore = null;
        tvDriverMeterSafe = null;
        tvDriverMeterEco = null;
        pbMoving = null;
        pbIdle = null;
        pbStopped = null;
        pbEco = null;
        pbSafe = null;
        loVehiclesStateAlert = null;
        tvViolationsCount = null;
        tvTotalBalanceAmount = null;
        tvBalanceInfoMsg = null;
        tvExpBalanceInfoMsg = null;
        tvSystemCloseTimeMsg = null;
        emptyView = null;
        llCircularView = null;
        llBalanceInfoView = null;
        tvMedlineAmbulans = null;
        btnEmergencyMedline = null;
        rlDriverMeter = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Only registers for view change events; no arguments or resources are loaded here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dispatch happens here because contentView_ is already set, so internalFindViewById
        // can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        svRoot = ((ScrollView) hasViews.internalFindViewById(R.id.svRoot));
        // Fields with no cast (newsInterceptor, loDailyActivityAlert, loVehiclesStateAlert,
        // emptyView) take the generic return type inferred from their declared types.
        newsInterceptor = hasViews.internalFindViewById(R.id.newsInterceptor);
        refresher = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresher));
        tvTotalKm = ((TextView) hasViews.internalFindViewById(R.id.tvTotalKm));
        tvRunning = ((TextView) hasViews.internalFindViewById(R.id.tvRunning));
        tvSlowRunning = ((TextView) hasViews.internalFindViewById(R.id.tvSlowRunning));
        tvStopping = ((TextView) hasViews.internalFindViewById(R.id.tvStopping));
        tvActivitySummaryState = ((TextView) hasViews.internalFindViewById(R.id.tvActivitySummaryState));
        pbRunning = ((ProgressBar) hasViews.internalFindViewById(R.id.pbRunning));
        pbSlowRunning = ((ProgressBar) hasViews.internalFindViewById(R.id.pbSlowRunning));
        pbStopping = ((ProgressBar) hasViews.internalFindViewById(R.id.pbStopping));
        loDailyActivityAlert = hasViews.internalFindViewById(R.id.loDailyActivityAlert);
        tvMoving = ((TextView) hasViews.internalFindViewById(R.id.tvMoving));
        tvIdle = ((TextView) hasViews.internalFindViewById(R.id.tvIdle));
        tvStopped = ((TextView) hasViews.internalFindViewById(R.id.tvStopped));
        tvVehiclesState = ((TextView) hasViews.internalFindViewById(R.id.tvVehiclesState));
        tvEco = ((TextView) hasViews.internalFindViewById(R.id.tvEco));
        tvSafe = ((TextView) hasViews.internalFindViewById(R.id.tvSafe));
        tvDriverMeterScore = ((TextView) hasViews.internalFindViewById(R.id.tvDriverMeterScore));
        tvDriverMeterSafe = ((TextView) hasViews.internalFindViewById(R.id.tvDriverMeterSafe));
        tvDriverMeterEco = ((TextView) hasViews.internalFindViewById(R.id.tvDriverMeterEco));
        pbMoving = ((ProgressBar) hasViews.internalFindViewById(R.id.pbMoving));
        pbIdle = ((ProgressBar) hasViews.internalFindViewById(R.id.pbIdle));
        pbStopped = ((ProgressBar) hasViews.internalFindViewById(R.id.pbStopped));
        pbEco = ((ProgressBar) hasViews.internalFindViewById(R.id.pbEco));
        pbSafe = ((ProgressBar) hasViews.internalFindViewById(R.id.pbSafe));
        loVehiclesStateAlert = hasViews.internalFindViewById(R.id.loVehiclesStateAlert);
        tvViolationsCount = ((TextView) hasViews.internalFindViewById(R.id.tvViolationsCount));
        tvTotalBalanceAmount = ((TextView) hasViews.internalFindViewById(R.id.tvTotalBalanceAmount));
        tvBalanceInfoMsg = ((TextView) hasViews.internalFindViewById(R.id.tvBalanceInfoMsg));
        tvExpBalanceInfoMsg = ((TextView) hasViews.internalFindViewById(R.id.tvExpBalanceInfoMsg));
        tvSystemCloseTimeMsg = ((TextView) hasViews.internalFindViewById(R.id.tvSystemCloseTimeMsg));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        llCircularView = ((LinearLayout) hasViews.internalFindViewById(R.id.llCircularView));
        llBalanceInfoView = ((LinearLayout) hasViews.internalFindViewById(R.id.llBalanceInfoView));
        tvMedlineAmbulans = ((TextView) hasViews.internalFindViewById(R.id.tvMedlineAmbulans));
        btnEmergencyMedline = ((ImageView) hasViews.internalFindViewById(R.id.btnEmergencyMedline));
        rlDriverMeter = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlDriverMeter));
        // The notification counter container is not kept in a field; it is looked up only to
        // attach a click listener.
        View view_cont_notif_counter = hasViews.internalFindViewById(R.id.cont_notif_counter);
        // Each listener is attached only if its view was found, so a layout missing one of these
        // ids leaves that action unwired without failing.
        if (btnEmergencyMedline!= null) {
            btnEmergencyMedline.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DashboardFragment_.this.onCircleImageClick();
                }

            }
            );
        }
        // The eco and safe labels each forward taps to their own handler in the base class.
        if (tvEco!= null) {
            tvEco.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DashboardFragment_.this.clickDriverEco();
                }

            }
            );
        }
        if (tvSafe!= null) {
            tvSafe.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DashboardFragment_.this.clickDriverSafe();
                }

            }
            );
        }
        if (view_cont_notif_counter!= null) {
            view_cont_notif_counter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DashboardFragment_.this.clickNotifications();
                }

            }
            );
        }
        // The three state progress bars share clickFilter and pass the tapped view, so the handler
        // can tell them apart only through that view argument.
        if (pbMoving!= null) {
            pbMoving.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DashboardFragment_.this.clickFilter(view);
                }

            }
            );
        }
        if (pbIdle!= null) {
            pbIdle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DashboardFragment_.this.clickFilter(view);
                }

            }
            );
        }
        if (pbStopped!= null) {
            pbStopped.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DashboardFragment_.this.clickFilter(view);
                }

            }
            );
        }
        // Called after every field and listener is set, so afterViews can use any bound view, but
        // it must allow for views that were not found.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DashboardFragment>
    {


        @Override
        public DashboardFragment build() {
            // Builds the binding subclass and hands it the collected arguments, though this class
            // reads none of them itself.
            DashboardFragment_ fragment_ = new DashboardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
