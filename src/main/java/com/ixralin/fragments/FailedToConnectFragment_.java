/*
 * Subclass of FailedToConnectFragment that supplies its view (inflating fragment_alert_infromation
 * when the parent returns none), binds the two info TextViews once that view exists, and then
 * calls afterViews. During onCreate it makes its own OnViewChangedNotifier current so that init_
 * registers this fragment on it. onViewCreated later fires that notifier, and the lookups go
 * through internalFindViewById on the cached content view. onDestroyView drops the cached view and
 * both bindings. The nested builder creates instances of this subclass with arguments attached.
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

public final class FailedToConnectFragment_
    extends FailedToConnectFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so swapping first makes it
        // land on this instance's notifier. Restoring the previous one afterwards leaves other
        // fragments' creation unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView or after onDestroyView, so bindings made then come out
        // null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes precedence; the layout is inflated only as a fallback, with
        // attachToRoot false because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_alert_infromation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps the fragment instance from holding a destroyed view hierarchy.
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
        // Fires after the parent's onViewCreated, which triggers onViewChanged below.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FailedToConnectFragment_ .FragmentBuilder_ builder() {
        return new FailedToConnectFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        infoScreenMainText = ((TextView) hasViews.internalFindViewById(R.id.infoScreenMainText));
        infoScreenAdditionalText = ((TextView) hasViews.internalFindViewById(R.id.infoScreenAdditionalText));
        // Runs only after both fields are assigned; a field is null if the layout lacks that id.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FailedToConnectFragment_ .FragmentBuilder_, FailedToConnectFragment>
    {


        @Override
        public FailedToConnectFragment build() {
            // Building the subclass, not the parent, is what gives the fragment the view binding
            // above.
            FailedToConnectFragment_ fragment_ = new FailedToConnectFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
