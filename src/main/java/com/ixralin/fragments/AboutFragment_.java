/*
 * Generated AndroidAnnotations subclass that performs the wiring AboutFragment's annotations
 * declare. In onCreate it makes its own OnViewChangedNotifier the current one so that init_
 * registers there, then restores the previous one. onCreateView inflates fragment_about unless the
 * superclass already supplies a view. onViewCreated then fires the notifier, which binds
 * tvAppVersion and calls afterViews. The builder creates instances that carry its argument bundle.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutFragment_ extends AboutFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap both init_ and super.onCreate: registerOnViewChangedListener adds to
        // whichever notifier is current, so without the swap this fragment would register on
        // another notifier and its views would never be bound.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so any lookup made at those
        // times yields null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_about, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references so the destroyed hierarchy is not kept alive while the
        // fragment instance lives on.
        contentView_ = null;
        tvAppVersion = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AboutFragment_.FragmentBuilder_ builder() {
        return new AboutFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvAppVersion = hasViews.internalFindViewById(R.id.tvAppVersion);
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<AboutFragment_.FragmentBuilder_, AboutFragment> {
        @Override
        public AboutFragment build() {
            AboutFragment_ fragment_ = new AboutFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
