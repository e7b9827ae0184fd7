/*
 * Extends ReportVehicleViolationSummaryFragment to bind its layout views and fragment arguments,
 * and supplies a builder that stores the vehicle ids and date range as arguments. onCreate
 * registers this fragment with its own notifier and reads the arguments. onCreateView inflates the
 * layout when the parent supplies no view. onViewCreated fires the notifier, which calls
 * onViewChanged to look up the views and then afterViews. onDestroyView drops the view references
 * so a recreated view is bound again.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleViolationSummaryFragment_
        extends ReportVehicleViolationSummaryFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder and injectFragmentArguments_; the vehicle ids use the
     * literal string, which equals VEHICLE_IDS_ARG.
     */
    public static final String END_DATE_ARG = "endDate";
    public static final String START_DATE_ARG = "startDate";
    public static final String VEHICLE_IDS_ARG = "vehicleIds";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so registerOnViewChangedListener attaches this
        // fragment to its own notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any lookup made then yields
        // null.
        return (T) (contentView_ == null? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent supplies no view, the summary layout is inflated without attaching it to
        // the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_violation_summary, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The old views are released here and bound again by onViewChanged when a new view is
        // created.
        contentView_ = null;
        toolbar = null;
        lvSummary = null;
        tvReportDate = null;
        tvTitle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views can be found from this point on, so binding and afterViews run after every view
        // creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleViolationSummaryFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleViolationSummaryFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        lvSummary = hasViews.internalFindViewById(R.id.lvSummary);
        tvReportDate = hasViews.internalFindViewById(R.id.tvReportDate);
        tvTitle = hasViews.internalFindViewById(R.id.tvTitle);
        // afterViews runs only after all four lookups, so its use of toolbar and lvSummary sees
        // bound views.
        afterViews();
    }

    private void injectFragmentArguments_() {
        // Keys missing from the bundle leave fields as they are; for example, a builder given only
        // vehicleIds leaves startDate and endDate at 0.
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("vehicleIds")) {
                vehicleIds = args.getLongArray("vehicleIds");
            }
            if (args.containsKey(START_DATE_ARG)) {
                startDate = args.getLong(START_DATE_ARG);
            }
            if (args.containsKey(END_DATE_ARG)) {
                endDate = args.getLong(END_DATE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ReportVehicleViolationSummaryFragment_.FragmentBuilder_, ReportVehicleViolationSummaryFragment>
    {


        @Override
        public ReportVehicleViolationSummaryFragment build() {
            // Returns this subclass, so the view binding and argument reading above apply to the
            // built fragment.
            ReportVehicleViolationSummaryFragment_ fragment_ = new ReportVehicleViolationSummaryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportVehicleViolationSummaryFragment_.FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray("vehicleIds", vehicleIds);
            return this;
        }

        public ReportVehicleViolationSummaryFragment_.FragmentBuilder_ startDate(long startDate) {
            args.putLong(START_DATE_ARG, startDate);
            return this;
        }

        public ReportVehicleViolationSummaryFragment_.FragmentBuilder_ endDate(long endDate) {
            args.putLong(END_DATE_ARG, endDate);
            return this;
        }
    }
}
