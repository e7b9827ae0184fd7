/*
 * Adds view setup to DetailSearchVehicleFragment: it inflates the vehicle search layout, finds
 * tvVehicle and the search button once the view exists, hooks the button to searchClicked, and
 * then calls afterViews. The root screen creates the fragment through its builder. onCreate
 * registers the fragment with a view-changed notifier, and onViewCreated fires that notifier to
 * start the binding.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailSearchVehicleFragment_
        extends DetailSearchVehicleFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * The Fragment will have this builder for creating its instance.
     */
    public static DetailSearchVehicleFragment_.FragmentBuilder_ builder() {
        return new DetailSearchVehicleFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers into whichever notifier is current, so this one is swapped in around it
        // and the previous one is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A view from the parent class is kept. Only when none comes back is the layout inflated,
        // unattached, because the fragment system adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_detailed_search_vehicle, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping the view and tvVehicle lets the old views go while the fragment lives on; both
        // are bound again with the next view.
        tvVehicle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvVehicle = hasViews.internalFindViewById(R.id.tvVehicle);
        View view_btnSearchVehicle = hasViews.internalFindViewById(R.id.btnSearchVehicle);
        // When the button is absent, no listener is set, so searchClicked is never reached.
        if (view_btnSearchVehicle != null) {
            view_btnSearchVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailSearchVehicleFragment_.this.searchClicked();
                }
            });
        }
        // Called after the lookups so afterViews finds the bound fields.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<DetailSearchVehicleFragment_.FragmentBuilder_, com.ixralin.fragments.DetailSearchVehicleFragment> {

        @Override
        public com.ixralin.fragments.DetailSearchVehicleFragment build() {
            DetailSearchVehicleFragment_ fragment_ = new DetailSearchVehicleFragment_();
            // The builder's arguments bundle becomes the fragment's; building the subclass makes
            // sure this binding is used.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
