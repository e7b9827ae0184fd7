/*
 * Binds ReportTypeFragment's ListView and arguments, and builds instances that carry those
 * arguments. In onCreate, the arguments are copied into the fields and this instance registers for
 * view changes. onViewCreated then looks up the ListView and runs afterViews. builder() returns a
 * builder that stores the vehicle id and isFromVehicleDetail in the bundle the new fragment
 * receives.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportTypeFragment_
    extends ReportTypeFragment
    implements HasViews, OnViewChangedListener
{

    public final static String M_VEHICLE_ID_ARG = "extra_vehicle_id";
    public final static String IS_FROM_VEHICLE_DETAIL_ARG = "isFromVehicleDetail";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration in init_ reaches it, then
        // restores the previous one once onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so mVehicleId and isFromVehicleDetail are set before the
        // adapter is built.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so lookups return null then.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_report_type when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_type, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops the view references so the destroyed view is not held; onViewChanged binds them
        // again for the next view.
        lvAuthorizedReportsList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the ListView and calls afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportTypeFragment_.FragmentBuilder_ builder() {
        return new ReportTypeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvAuthorizedReportsList = ((ListView) hasViews.internalFindViewById(R.id.lvAuthorizedReportsList));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // An absent key leaves the field at its default, 0 or false, so a bundle without a
            // vehicle id makes taps go to a picker.
            if (args_.containsKey(M_VEHICLE_ID_ARG)) {
                mVehicleId = args_.getInt(M_VEHICLE_ID_ARG);
            }
            if (args_.containsKey(IS_FROM_VEHICLE_DETAIL_ARG)) {
                isFromVehicleDetail = (args_.getBoolean(IS_FROM_VEHICLE_DETAIL_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReportTypeFragment_.FragmentBuilder_, ReportTypeFragment>
    {


        @Override
        public ReportTypeFragment build() {
            // Creating the subclass gives the returned fragment the argument and view binding
            // above.
            ReportTypeFragment_ fragment_ = new ReportTypeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportTypeFragment_.FragmentBuilder_ mVehicleId(int mVehicleId) {
            args.putInt(M_VEHICLE_ID_ARG, mVehicleId);
            return this;
        }
        public ReportTypeFragment_.FragmentBuilder_ isFromVehicleDetail(boolean isFromVehicleDetail) {
            args.putBoolean(IS_FROM_VEHICLE_DETAIL_ARG, isFromVehicleDetail);
            return this;
        }


    }

}
