/*
 * Concrete subclass of CanbusSensorListFragment that binds its views, click handler and fragment
 * arguments, and creates instances through a fluent argument builder. onCreate registers the
 * fragment with its own notifier and copies the arguments into fields. After the layout exists,
 * onViewCreated makes the notifier call onViewChanged, which looks up the views, hooks up the next
 * button and then runs afterViews. onDestroyView drops the view references so the next view
 * creation binds fresh ones.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.clans.fab.FloatingActionButton;
import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CanbusSensorListFragment_
    extends CanbusSensorListFragment
    implements
        HasViews,
        OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder and injectFragmentArguments_, so both sides must use these
     * same constants.
     */
    public static final String REPORT_TYPE_ARG = "reportType";
    public static final String VEHICLE_IDS_ARG = "vehicleIds";
    public static final String IS_FROM_VEHICLE_DETAIL_ARG = "isFromVehicleDetail";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ lands on it, then
        // restores the previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups at those times return null
        // instead of searching.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the layout itself only when the base class provides no view.
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_cruise_computer_select_sensor, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared so a destroyed view hierarchy is not held while the fragment instance lives on,
        // for example on the back stack.
        lvCanbusSensorList = null;
        rlCanbusSensorList = null;
        fabNext = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only now, when contentView_ is set and lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvCanbusSensorList = ((ListView) hasViews.internalFindViewById(R.id.lvCanbusSensorList));
        rlCanbusSensorList = ((LinearLayout) hasViews.internalFindViewById(R.id.rlCanbusSensorList));
        fabNext = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fabNext));
        if (fabNext!= null) {
            fabNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CanbusSensorListFragment_.this.clickNext();
                }

            }
            );
        }
        // Runs last, after every view field is assigned, because afterViews uses
        // lvCanbusSensorList.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Each field is set only if its key is present, so a missing key keeps the field's current
        // value.
        if (args!= null) {
            if (args.containsKey(REPORT_TYPE_ARG)) {
                reportType = (args.getInt(REPORT_TYPE_ARG));
            }
            if (args.containsKey(VEHICLE_IDS_ARG)) {
                vehicleIds = (args.getLongArray(VEHICLE_IDS_ARG));
            }
            if (args.containsKey(IS_FROM_VEHICLE_DETAIL_ARG)) {
                isFromVehicleDetail = (args.getBoolean(IS_FROM_VEHICLE_DETAIL_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CanbusSensorListFragment>
    {


        @Override
        public CanbusSensorListFragment build() {
            CanbusSensorListFragment_ fragment_ = new CanbusSensorListFragment_();
            // The builder's bundle becomes the fragment's arguments, which
            // injectFragmentArguments_ reads back during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ reportType(int reportType) {
            args.putInt(REPORT_TYPE_ARG, reportType);
            return this;
        }

        public FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public FragmentBuilder_ isFromVehicleDetail(boolean isFromVehicleDetail) {
            args.putBoolean(IS_FROM_VEHICLE_DETAIL_ARG, isFromVehicleDetail);
            return this;
        }

    }

}
