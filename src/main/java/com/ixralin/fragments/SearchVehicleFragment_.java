/*
 * Extends SearchVehicleFragment to bind its views, route list item taps to clickVehiclePlate, run
 * searchVehicle on a background executor and run updateList on the UI thread. onCreate registers
 * this fragment with its own notifier, and onViewCreated fires the notifier. The notifier then
 * calls onViewChanged, which looks up the views, installs the click listener and finally calls
 * afterViews.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixralin.R;
import com.ixralin.common.util.VehicleName;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchVehicleFragment_
        extends SearchVehicleFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so this fragment registers with its own
        // notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (T) (contentView_ == null? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the search layout without attaching it when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_search_vehicle, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The old views are released here and bound again by onViewChanged on the next view
        // creation.
        contentView_ = null;
        round = null;
        vehiclesearchrelative = null;
        recentsearchitemlist = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SearchVehicleFragment_.FragmentBuilder_ builder() {
        return new SearchVehicleFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        round = hasViews.internalFindViewById(R.id.round);
        vehiclesearchrelative = hasViews.internalFindViewById(R.id.vehiclesearchrelative);
        recentsearchitemlist = hasViews.internalFindViewById(R.id.recentsearchitemlist);
        if (recentsearchitemlist != null) {
            recentsearchitemlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap passes the adapter's item at the tapped position to clickVehiclePlate.
                    VehicleName vehicleName = ((VehicleName) parent.getAdapter().getItem(position));
                    clickVehiclePlate(vehicleName);
                }
            });
        }
        // Runs after the lookups and the click listener, so afterViews sees a bound list.
        afterViews();
    }

    @Override
    protected void updateList(final List<VehicleName> vehiclesFiltered) {
        // Posts the parent's updateList to the UI thread with no delay, because it changes the
        // adapter's list and notifies the adapter.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchVehicleFragment_.super.updateList(vehiclesFiltered);
            }
        }, 0L);
    }

    @Override
    protected void searchVehicle(final String enteredText) {
        // Each text change queues a separate task that runs the parent's filtering loop away from
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SearchVehicleFragment_.super.searchVehicle(enteredText);
                } catch (Throwable e) {
                    // Any error from the search is handed to the default uncaught-exception
                    // handler for the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<SearchVehicleFragment_.FragmentBuilder_, SearchVehicleFragment>
    {


        @Override
        public SearchVehicleFragment build() {
            // Returns this subclass, so the view binding and threading above apply to the built
            // fragment.
            SearchVehicleFragment_ fragment_ = new SearchVehicleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
