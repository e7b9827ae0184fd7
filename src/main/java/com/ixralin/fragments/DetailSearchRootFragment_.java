/*
 * Adds view setup to DetailSearchRootFragment: it inflates the root layout, finds the three
 * category views once the view exists, and gives each a click listener, then calls afterViews.
 * Every listener passes the tapped view to clickSearchCategory, which tells the categories apart
 * by the view's id. onCreate registers the fragment with a view-changed notifier, and
 * onViewCreated fires it to start this binding.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailSearchRootFragment_
        extends DetailSearchRootFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * The Fragment will have this builder for creating its instance.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ must happen while this notifier is current, so it is swapped
        // in around init_ and the earlier notifier is put back after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null until a view exists and again after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A view from the parent class is kept. Only when it is null is the layout inflated,
        // unattached, because the fragment system adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_detailed_search_root, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No view fields are kept here, so only the root view reference is dropped; the listeners
        // go away with the old views.
        contentView_ = null;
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
        View view_detailed_search_by_address = hasViews.internalFindViewById(R.id.detailed_search_by_address);
        View view_detailed_search_vehicle = hasViews.internalFindViewById(R.id.detailed_search_vehicle);
        View view_detailed_search_driver = hasViews.internalFindViewById(R.id.detailed_search_driver);
        // A category view that is absent is skipped rather than failing, so the remaining ones
        // still get their listeners.
        if (view_detailed_search_by_address != null) {
            view_detailed_search_by_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailSearchRootFragment_.this.clickSearchCategory(view);
                }
            });
        }
        if (view_detailed_search_vehicle != null) {
            view_detailed_search_vehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailSearchRootFragment_.this.clickSearchCategory(view);
                }
            });
        }
        if (view_detailed_search_driver != null) {
            view_detailed_search_driver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailSearchRootFragment_.this.clickSearchCategory(view);
                }
            });
        }
        // afterViews runs last, once every listener is set.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, com.ixralin.fragments.DetailSearchRootFragment> {

        @Override
        public com.ixralin.fragments.DetailSearchRootFragment build() {
            DetailSearchRootFragment_ fragment_ = new DetailSearchRootFragment_();
            // The builder's arguments become the fragment's; building the subclass makes sure this
            // binding is used.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
