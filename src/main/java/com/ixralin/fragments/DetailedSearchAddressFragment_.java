/*
 * Wraps DetailedSearchAddressFragment with the view lookup and listener wiring it relies on.
 * onCreate registers the fragment with its own OnViewChangedNotifier, onCreateView keeps the root
 * view, and onViewCreated fires that notifier. The notifier calls onViewChanged, which finds the
 * three spinners, the address field and the search button in the root, attaches the click and
 * selection listeners and then calls afterViews. onDestroyView drops the root and the widget
 * references, so the next view is bound afresh.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that binds the three address spinners, the address field and the search
 * button. Create it with builder().
 */
public final class DetailedSearchAddressFragment_
        extends DetailedSearchAddressFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier: onViewCreated notifies only the listeners registered on it, which
     * here is this fragment alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView; it is the only place internalFindViewById searches. It is
     * null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    /**
     * The Fragment will have this builder for creating its instance.
     */
    public static DetailedSearchAddressFragment_.FragmentBuilder_ builder() {
        return new DetailedSearchAddressFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped so init_ registers with this instance. It is restored after
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while the swap is in place. registerOnViewChangedListener adds to
        // whichever notifier is current, so after the restore it would register with the previous
        // one and onViewChanged would never fire.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast to T is unchecked, so a call site that expects the wrong widget type fails with
     * ClassCastException there rather than here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the view is not present.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The superclass view is preferred. The address layout is inflated otherwise.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment machinery adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_detailed_search_address, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the root gone, internalFindViewById returns null until the next onCreateView.
        contentView_ = null;
        // Widget references are cleared on view destruction and rebound in onViewChanged.
        spProvince = null;
        spDistrict = null;
        spStreet = null;
        tvAddress = null;
    }

    /**
     * Registration is the only step here. It is called from onCreate, inside the notifier swap.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first. onCreateView has already stored contentView_, so the lookups in
        // onViewChanged search the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout yields null. The listener blocks below check for that,
        // but afterViews gets whatever was found.
        spProvince = ((Spinner) hasViews.internalFindViewById(R.id.spProvince));
        spDistrict = ((Spinner) hasViews.internalFindViewById(R.id.spDistrict));
        spStreet = ((Spinner) hasViews.internalFindViewById(R.id.spStreet));
        tvAddress = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.tvAddress));
        // The button is kept only locally, because only its click listener is needed.
        View view_btnSearchAddress = hasViews.internalFindViewById(R.id.btnSearchAddress);
        if (view_btnSearchAddress != null) {
            view_btnSearchAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap calls the superclass's clickSearch; this listener passes no
                    // arguments.
                    DetailedSearchAddressFragment_.this.clickSearch();
                }
            });
        }
        if (spProvince != null) {
            spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Nothing selected is reported as false with position -1.
                    DetailedSearchAddressFragment_.this.provinceItemSelected(false, -1);
                }

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // position is the 0-based adapter position of the chosen entry.
                    DetailedSearchAddressFragment_.this.provinceItemSelected(true, position);
                }
            });
        }
        // District uses the same convention: true with a position, or false with -1. spStreet is
        // bound but gets no listener here.
        if (spDistrict != null) {
            spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    DetailedSearchAddressFragment_.this.districtItemSelected(false, -1);
                }

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    DetailedSearchAddressFragment_.this.districtItemSelected(true, position);
                }
            });
        }
        // afterViews runs after binding, so the spinners and their listeners are ready.
        afterViews();
    }

    /**
     * The args bundle is filled through the FragmentBuilder base class. Each build() call returns
     * a new fragment.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<DetailedSearchAddressFragment_.FragmentBuilder_, com.ixralin.fragments.DetailedSearchAddressFragment> {

        @Override
        public com.ixralin.fragments.DetailedSearchAddressFragment build() {
            // It builds the subclass instance, so the lifecycle overrides above apply even though
            // the declared return type is the superclass.
            DetailedSearchAddressFragment_ fragment_ = new DetailedSearchAddressFragment_();
            // The builder's arguments are attached to the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
