/*
 * Concrete contact-picker fragment that binds views in the AndroidAnnotations style. onCreate
 * registers this object with its own notifier and creates the adapter. onCreateView inflates
 * fragment_messages_select_contacts when the parent returns no view. onViewCreated fires the
 * notifier, and onViewChanged binds the list, empty view and toolbar, wires the add button to
 * clickRight, and calls afterViews. FragmentBuilder_ produces instances with arguments attached.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.adapters.MessagesSelectContactsAdapter_;
import com.ixralin.views.IndexableListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagesSelectContactsFragment_ extends MessagesSelectContactsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that receives this fragment's registration during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes the static registration in init_ target this instance, and
        // restoring it afterwards leaves other objects unaffected. init_ runs first, so the
        // adapter exists before the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no content view is held, before creation or after destruction.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated only as a fallback, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_messages_select_contacts, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references so none outlive the destroyed view; the next onViewChanged
        // binds them again.
        contentView_ = null;
        lvAddressBook = null;
        emptyView = null;
        toolbar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created once per onCreate, so it survives view recreation, unlike the
        // view fields.
        mAdapter = MessagesSelectContactsAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so binding sees the finished view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvAddressBook = (IndexableListView) hasViews.internalFindViewById(R.id.lvAddressBook);
        emptyView = (TextView) hasViews.internalFindViewById(R.id.emptyView);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        // The add button is not kept in a field; only its click listener uses it.
        View view_fabAdd = hasViews.internalFindViewById(R.id.fabAdd);
        // The listener is set only when the layout contains fabAdd.
        if (view_fabAdd != null) {
            view_fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessagesSelectContactsFragment_.this.clickRight();
                }
            });
        }
        // Called after every field is bound, because afterViews uses lvAddressBook and toolbar
        // directly.
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessagesSelectContactsFragment> {

        @Override
        public MessagesSelectContactsFragment build() {
            // Builds this subclass so view binding takes place, passing along the builder's
            // arguments.
            MessagesSelectContactsFragment_ fragment_ = new MessagesSelectContactsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
