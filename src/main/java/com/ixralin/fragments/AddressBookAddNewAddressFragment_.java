/*
 * Binds the generated view layer. onCreate makes this fragment's notifier current while init_
 * registers the fragment as a listener. onCreateView inflates
 * fragment_address_book_add_new_address when the superclass returns no view. onViewCreated then
 * fires the notifier, which looks up mapView and runs afterViews. The builder creates instances
 * carrying the collected argument bundle.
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

/**
 * Generated subclass that inflates the layout, binds the map view and then runs afterViews.
 */
public final class AddressBookAddNewAddressFragment_ extends AddressBookAddNewAddressFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate so that other components'
        // bindings are not redirected to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Null before the view exists or after it has been destroyed.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_address_book_add_new_address, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView runs first because the base class calls mapView.onDestroy there;
        // nulling mapView before that call would fail.
        super.onDestroyView();
        contentView_ = null;
        mapView = null;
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
        // mapView must be bound before afterViews runs, because afterViews calls mapView.onCreate.
        mapView = hasViews.internalFindViewById(R.id.mapView);
        afterViews();
    }

    public static AddressBookAddNewAddressFragment_.FragmentBuilder_ builder() {
        return new AddressBookAddNewAddressFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<AddressBookAddNewAddressFragment_.FragmentBuilder_, AddressBookAddNewAddressFragment> {
        @Override
        public AddressBookAddNewAddressFragment build() {
            AddressBookAddNewAddressFragment_ fragment_ = new AddressBookAddNewAddressFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
