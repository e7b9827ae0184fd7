/*
 * Builds the no-connection screen on top of NoConnectionFragment. It inflates
 * fragment_alert_infromation when the parent returns no view, binds the two text views and calls
 * afterViews to fill them. Registration with this instance's notifier happens in onCreate and the
 * notification in onViewCreated, so binding occurs only after the layout exists. onDestroyView
 * clears the references, and the builder creates the fragment with its arguments.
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

public final class NoConnectionFragment_
    extends NoConnectionFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static NoConnectionFragment_.FragmentBuilder_ builder() {
        return new NoConnectionFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier becomes the current one during onCreate so init_ registers into it; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching, since the fragment manager adds the returned view to the
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_alert_infromation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        infoScreenMainText = null;
        infoScreenAdditionalText = null;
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
        infoScreenMainText = ((TextView) hasViews.internalFindViewById(R.id.infoScreenMainText));
        infoScreenAdditionalText = ((TextView) hasViews.internalFindViewById(R.id.infoScreenAdditionalText));
        // afterViews sets text on both fields, so it relies on both ids being present in the
        // layout.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NoConnectionFragment_.FragmentBuilder_, NoConnectionFragment>
    {


        @Override
        public NoConnectionFragment build() {
            NoConnectionFragment_ fragment_ = new NoConnectionFragment_();
            // The builder's bundle is attached so a recreated fragment gets the same arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
