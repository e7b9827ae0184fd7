/*
 * Binds the address-book screen around the fragment lifecycle. onCreate makes this instance's
 * notifier current for init_, which registers the fragment as its listener and creates the
 * adapter, and restores the previous notifier after super.onCreate. onCreateView inflates the
 * layout unless the superclass supplies a view, onViewCreated then notifies, and onViewChanged
 * binds the list and toolbar, hooks up the add button and runs afterViews. onDestroyView drops the
 * view references, so the next view is bound afresh.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.adapters.AddressBookAdapter_;
import com.ixralin.views.IndexableListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the list, the toolbar and the add button; create through builder() so this
 * class is what runs.
 */
public final class AddressBookFragment_ extends AddressBookFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set only between onCreateView and onDestroyView; outside that span internalFindViewById
     * returns null.
     */
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the earlier notifier, which is restored once super.onCreate has
        // run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view; the layout is inflated only when
        // it returns null, with attachToRoot false because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_address_book, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops the fragment from holding the old view tree after it is gone; the
        // next onCreateView binds them again.
        contentView_ = null;
        lvAddressBook = null;
        toolbar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created in onCreate, before any view exists, so afterViews can rely on
        // it; getActivity is already set because onCreate follows attachment.
        mAdapter = AddressBookAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying only after the view exists is what lets the lookups in onViewChanged find
        // their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvAddressBook = (IndexableListView) hasViews.internalFindViewById(R.id.lvAddressBook);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        View view_fabAdd = hasViews.internalFindViewById(R.id.fabAdd);
        // A layout without fabAdd simply has no add action.
        if (view_fabAdd != null) {
            view_fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressBookFragment_.this.clickAdd();
                }
            });
        }
        // afterViews runs only after every field is bound, so the views it uses are set whenever
        // the layout has those ids.
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AddressBookFragment> {

        @Override
        public AddressBookFragment build() {
            AddressBookFragment_ fragment_ = new AddressBookFragment_();
            // The builder's args become the fragment's arguments, which the fragment manager keeps
            // across re-creation.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
