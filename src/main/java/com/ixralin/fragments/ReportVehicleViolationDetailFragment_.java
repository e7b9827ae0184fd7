/*
 * Subclass created in place of ReportVehicleViolationDetailFragment; it supplies the argument
 * injection, view binding and click wiring the parent only declares. During onCreate it registers
 * itself on its own notifier and copies the bundle into vehicleIds, startDate and endDate.
 * onCreateView inflates the layout if the parent returns no view, and onViewCreated fires the
 * notifier, which binds the views, wires the list and then calls afterViews. onDestroyView drops
 * every view reference, and the nested builder is how callers create the fragment with its
 * arguments.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleViolationDetailItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleViolationDetailFragment_
    extends ReportVehicleViolationDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys; the builder puts the same literal strings, so these must stay equal to them.
     */
    public static final String END_DATE_ARG = "endDate";
    public static final String START_DATE_ARG = "startDate";
    public static final String VEHICLE_IDS_ARG = "vehicleIds";
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that registration in init_ goes to it, then
        // restores whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout when the parent supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_violation_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the destroyed hierarchy is not held while the fragment waits on
        // the back stack; onViewChanged binds them again on recreation.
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
        // Triggers onViewChanged, so bindings and afterViews run only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleViolationDetailFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleViolationDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        lvSummary = ((ListView) hasViews.internalFindViewById(R.id.lvSummary));
        tvReportDate = ((TextView) hasViews.internalFindViewById(R.id.tvReportDate));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        // The click listener is set only if the layout contains the list.
        if (lvSummary != null) {
            lvSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Turns the row position into the adapter's item; the cast assumes the adapter
                    // holds ReportVehicleViolationDetailItem objects.
                    ReportVehicleViolationDetailFragment_.this.clickItem(((ReportVehicleViolationDetailItem) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        // Runs last so every view field is bound before the parent uses it.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Absent arguments or keys leave the defaults: null ids and zero dates.
        if (args!= null) {
            if (args.containsKey(VEHICLE_IDS_ARG)) {
                vehicleIds = args.getLongArray(VEHICLE_IDS_ARG);
            }
            if (args.containsKey(START_DATE_ARG)) {
                startDate = args.getLong(START_DATE_ARG);
            }
            if (args.containsKey(END_DATE_ARG)) {
                endDate = args.getLong(END_DATE_ARG);
            }
        }
    }

    /**
     * Collects arguments in the inherited bundle; build attaches that bundle to a new instance.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ReportVehicleViolationDetailFragment>
    {


        @Override
        public ReportVehicleViolationDetailFragment build() {
            ReportVehicleViolationDetailFragment_ fragment_ = new ReportVehicleViolationDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportVehicleViolationDetailFragment_.FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            // Same key as VEHICLE_IDS_ARG, so injectFragmentArguments_ can find it.
            args.putLongArray("vehicleIds", vehicleIds);
            return this;
        }

        public ReportVehicleViolationDetailFragment_.FragmentBuilder_ startDate(long startDate) {
            args.putLong("startDate", startDate);
            return this;
        }

        public ReportVehicleViolationDetailFragment_.FragmentBuilder_ endDate(long endDate) {
            args.putLong("endDate", endDate);
            return this;
        }

    }

}
