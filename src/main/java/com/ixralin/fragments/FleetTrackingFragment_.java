/*
 * Subclass that wires FleetTrackingFragment to fragment_fleet_tracking. It creates the list
 * adapter during onCreate and binds the list, empty view, filter menu and refresher once the view
 * exists. It then attaches click handlers for the filter buttons, the menu and the list rows
 * before calling afterViews. As with the parent's view setup, a notifier swap during onCreate lets
 * init_ register this instance, so onViewCreated triggers onViewChanged. View fields are nulled in
 * onDestroyView, while the adapter outlives the view.
 */
package com.ixralin.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.ixralin.R;
import com.ixralin.adapters.FleetTrackingListViewAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FleetTrackingFragment_
    extends FleetTrackingFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so init_ registers on it, then restores the
        // previous notifier for other fragments.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before the view exists or after it is destroyed.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback layout used only when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_fleet_tracking, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing these releases the destroyed hierarchy; after this, parent code touching views
        // sees null.
        lvFleetTracking = null;
        emptyView = null;
        fabMenuFleetTrackingFilter = null;
        refresher = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created in onCreate so it exists before afterViews sets it on the list; it is kept
        // across view destruction.
        mAdapter = FleetTrackingListViewAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FleetTrackingFragment_ .FragmentBuilder_ builder() {
        return new FleetTrackingFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvFleetTracking = ((ListView) hasViews.internalFindViewById(R.id.lvFleetTracking));
        emptyView = ((TextView) hasViews.internalFindViewById(R.id.emptyView));
        fabMenuFleetTrackingFilter = ((FloatingActionMenu) hasViews.internalFindViewById(R.id.fabMenuFleetTrackingFilter));
        refresher = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresher));
        // The filter buttons are not kept as fields; they are looked up here only to attach
        // listeners, and any that are missing are skipped by the null checks.
        View view_stopped = hasViews.internalFindViewById(R.id.btnVehiclesStopped);
        View view_idle = hasViews.internalFindViewById(R.id.btnVehiclesIdle);
        View view_moving = hasViews.internalFindViewById(R.id.btnVehiclesMoving);
        View view_all = hasViews.internalFindViewById(R.id.btnVehiclesAll);
        View view_nearby = hasViews.internalFindViewById(R.id.btnVehiclesNearby);
        if (view_stopped!= null) {
            view_stopped.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All four state buttons share clickFilter, which branches on the clicked
                    // view's id.
                    FleetTrackingFragment_.this.clickFilter(view);
                }
            });
        }
        if (view_idle!= null) {
            view_idle.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FleetTrackingFragment_.this.clickFilter(view);
                }
            });
        }
        if (view_moving!= null) {
            view_moving.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FleetTrackingFragment_.this.clickFilter(view);
                }
            });
        }
        if (view_all!= null) {
            view_all.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FleetTrackingFragment_.this.clickFilter(view);
                }
            });
        }
        if (view_nearby!= null) {
            view_nearby.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The nearby button goes to clickFilterNearby, which checks GPS and the last
                    // location before switching mode.
                    FleetTrackingFragment_.this.clickFilterNearby();
                }
            });
        }
        if (fabMenuFleetTrackingFilter!= null) {
            fabMenuFleetTrackingFilter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Tapping the menu itself closes it.
                    FleetTrackingFragment_.this.clickHideFilter();
                }
            });
        }
        if (lvFleetTracking!= null) {
            lvFleetTracking.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The cast assumes the adapter's getItem returns a Cursor for row i.
                    FleetTrackingFragment_.this.lvFleetTrackingItemClicked(((Cursor) adapterView.getAdapter().getItem(i)));
                }
            });
        }
        // Called last, because afterViews and initDatas use the fields and list bound above.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FleetTrackingFragment_ .FragmentBuilder_, FleetTrackingFragment>
    {


        @Override
        public FleetTrackingFragment build() {
            // Building the subclass is what gives the fragment its view binding and adapter.
            FleetTrackingFragment_ fragment_ = new FleetTrackingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
