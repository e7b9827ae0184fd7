/*
 * Subclass built by the annotation processor to wire up the annotated sensor report fragment.
 * onCreate registers this object on its own view notifier and copies vehicleIds, startDate and
 * endDate from the arguments Bundle. onCreateView supplies the layout, and onViewCreated fires the
 * notifier, so onViewChanged binds the toolbar, list and date views, connects row clicks to
 * clickItem and then calls afterViews. FragmentBuilder_ fills the Bundle under the same keys and
 * creates this subclass.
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
import com.ixralin.pojos.ReportModularSensorDetailItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleModularSensorFragment_
    extends ReportVehicleModularSensorFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder setters and the argument injection both use these keys, which match the names in
     * the parent's FragmentArg annotations.
     */
    public final static String VEHICLE_IDS_ARG = "vehicleIds";
    public final static String START_DATE_ARG = "startDate";
    public final static String END_DATE_ARG = "endDate";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current static notifier is swapped for this instance's own while init_ registers the
        // listener, then put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This returns null whenever there is no content view, before onCreateView or after
        // onDestroyView.
        return ((contentView_ == null)?null:((T)contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated unattached; the fragment manager adds the returned view to
            // the container.
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_moduler_sensor_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After super, the view references are cleared so the removed view is not kept alive.
        // mItems and the summary stay, and afterViews redraws from them later.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        lvSummary = null;
        tvStartDate = null;
        tvEndDate = null;
        tvReportDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleModularSensorFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleModularSensorFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id; an id missing from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        lvSummary = ((ListView) hasViews.internalFindViewById(R.id.lvSummary));
        tvStartDate = ((TextView) hasViews.internalFindViewById(R.id.tvStartDate));
        tvEndDate = ((TextView) hasViews.internalFindViewById(R.id.tvEndDate));
        tvReportDate = ((TextView) hasViews.internalFindViewById(R.id.tvReportDate));
        if (lvSummary != null) {
            lvSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item at the clicked position is cast to
                    // ReportModularSensorDetailItem, so the adapter's items must be of that type.
                    ReportVehicleModularSensorFragment_.this.clickItem(((ReportModularSensorDetailItem) parent.getAdapter().getItem(position)));
                }
            }
            );
        }
        // afterViews is called last, so every view above is bound before it uses them.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Missing keys leave vehicleIds null and both dates at 0.
        if (args_!= null) {
            if (args_.containsKey(VEHICLE_IDS_ARG)) {
                vehicleIds = args_.getLongArray(VEHICLE_IDS_ARG);
            }
            if (args_.containsKey(START_DATE_ARG)) {
                startDate = args_.getLong(START_DATE_ARG);
            }
            if (args_.containsKey(END_DATE_ARG)) {
                endDate = args_.getLong(END_DATE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReportVehicleModularSensorFragment_.FragmentBuilder_, ReportVehicleModularSensorFragment>
    {


        @Override
        public ReportVehicleModularSensorFragment build() {
            // build creates the generated subclass, so all the wiring above runs, even though the
            // declared return type is the parent.
            ReportVehicleModularSensorFragment_ fragment_ = new ReportVehicleModularSensorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter returns the builder for chaining, for example
         * builder().vehicleIds(ids).startDate(s).endDate(e).build().
         */
        public ReportVehicleModularSensorFragment_.FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public ReportVehicleModularSensorFragment_.FragmentBuilder_ startDate(long startDate) {
            args.putLong(START_DATE_ARG, startDate);
            return this;
        }

        public ReportVehicleModularSensorFragment_.FragmentBuilder_ endDate(long endDate) {
            args.putLong(END_DATE_ARG, endDate);
            return this;
        }

    }

}
