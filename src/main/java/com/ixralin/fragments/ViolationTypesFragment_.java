/*
 * Subclass of ViolationTypesFragment that provides its view and binds the list. If the superclass
 * returns no view, it inflates fragment_violation_types. onCreate registers the fragment with its
 * own notifier, onViewCreated fires that notifier, and onViewChanged then looks up the
 * RecyclerView and calls afterViews. onDestroyView drops the content view and the list reference.
 * The builder creates an instance with the builder's argument bundle, which this class never
 * reads.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViolationTypesFragment_
    extends ViolationTypesFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is the current one only while init_ and super.onCreate run, so the
        // registration in init_ attaches this fragment to it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null outside the span between onCreateView and onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the superclass supplies no view; the fragment manager attaches
            // the result, hence attachToRoot false.
            contentView_ = inflater.inflate(R.layout.fragment_violation_types, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The list field is null until the next onViewChanged binds it again and reruns
        // afterViews.
        violationTypesRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ViolationTypesFragment_.FragmentBuilder_ builder() {
        return new ViolationTypesFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // afterViews calls straight into this field, so a layout without
        // violationTypesRecyclerView makes it throw NullPointerException.
        violationTypesRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.violationTypesRecyclerView));
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ViolationTypesFragment_.FragmentBuilder_, ViolationTypesFragment>
    {
        @Override
        public ViolationTypesFragment build() {
            ViolationTypesFragment_ fragment_ = new ViolationTypesFragment_();
            // No setters are defined on this builder, so args holds only what the inherited
            // FragmentBuilder methods put there.
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
