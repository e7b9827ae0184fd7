/*
 * Binds the two views of MapVehicleDetailsFragment and triggers its afterViews. onCreate installs
 * this instance's notifier while init_ registers the fragment, then restores the previous
 * notifier. onCreateView inflates fragment_map_vehicle_details unless the superclass returns a
 * view. onViewCreated makes the notifier call onViewChanged, which binds rlVehicleDetails and
 * btnClose and then calls afterViews. onDestroyView clears the root and both fields.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapVehicleDetailsFragment_
    extends MapVehicleDetailsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ attach here.
        // Restoring the previous notifier afterward leaves later registrations where they were
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root, before onCreateView or after onDestroyView, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass supplies no view. attachToRoot is false
        // because the fragment manager attaches the view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_map_vehicle_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        rlVehicleDetails = null;
        btnClose = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated runs the bindings in onViewChanged once the view
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MapVehicleDetailsFragment_ .FragmentBuilder_ builder() {
        return new MapVehicleDetailsFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rlVehicleDetails = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlVehicleDetails));
        btnClose = ((ImageButton) hasViews.internalFindViewById(R.id.btnClose));
        // afterViews dereferences both fields without null checks. Both ids must therefore exist
        // in the inflated layout with matching widget types.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MapVehicleDetailsFragment_ .FragmentBuilder_, MapVehicleDetailsFragment>
    {


        @Override
        public MapVehicleDetailsFragment build() {
            // The builder's argument bundle becomes the new fragment's arguments.
            MapVehicleDetailsFragment_ fragment_ = new MapVehicleDetailsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
