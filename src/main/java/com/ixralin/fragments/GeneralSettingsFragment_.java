/*
 * Inflates the general settings layout and connects its widgets to GeneralSettingsFragment's
 * handlers through the AndroidAnnotations view notifier. onCreate makes this fragment's notifier
 * current around init_ so that the fragment registers with it. onViewCreated fires the notifier,
 * and onViewChanged looks up the toggles, labels and seek bar, attaches listeners and then calls
 * afterViews. Lookups go through contentView_, which is set in onCreateView and cleared, along
 * with the view fields, in onDestroyView.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneralSettingsFragment_
    extends GeneralSettingsFragment
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ lands on it, and puts the
        // previous notifier back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while no content view is held, so the fields bound from it become null instead
     * of throwing.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Uses fragment_general_settings only when the base class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_general_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Releasing these widget references avoids keeping the destroyed layout alive through the
        // fragment.
        super.onDestroyView();
        contentView_ = null;
        tbMessages = null;
        tbNotifications = null;
        tvNearbyDistance = null;
        tvOrganization = null;
        sbNearbyDistance = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the source of views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        tbMessages = hasViews.internalFindViewById(R.id.tbMessages);
        tbNotifications = hasViews.internalFindViewById(R.id.tbNotifications);
        tvNearbyDistance = hasViews.internalFindViewById(R.id.tvNearbyDistance);
        tvOrganization = hasViews.internalFindViewById(R.id.tvOrganization);
        sbNearbyDistance = hasViews.internalFindViewById(R.id.sbNearbyDistance);
        View view_btnSelectCompany = hasViews.internalFindViewById(R.id.btnSelectCompany);
        // Views missing from the layout are skipped rather than throwing.
        if (view_btnSelectCompany != null) {
            view_btnSelectCompany.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GeneralSettingsFragment_.this.clickSelectCompany();
                }
            });
        }
        // The listeners are attached before afterViews restores the saved states. When a stored
        // value differs from the toggle's initial state, setChecked there fires
        // checkedChangeMessages or checkedChangeNotifications; for notifications, a stored true
        // runs the registration again.
        if (tbMessages!= null) {
            tbMessages.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    GeneralSettingsFragment_.this.checkedChangeMessages(compoundButton, checked);
                }
            });
        }
        if (tbNotifications!= null) {
            tbNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    GeneralSettingsFragment_.this.checkedChangeNotifications(compoundButton, checked);
                }
            });
        }
        if (sbNearbyDistance!= null) {
            // When setProgress in afterViews changes the value, it reaches onProgressChanged and
            // refreshes the label. Only onStopTrackingTouch saves, so progress set from code is
            // not written back.
            sbNearbyDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    GeneralSettingsFragment_.this.nearbyDistanceProgressChange(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    GeneralSettingsFragment_.this.nearbyDistanceTouchStop(seekBar);
                }
            });
        }
        // Called after every lookup and listener, because afterViews writes into the bound
        // widgets.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GeneralSettingsFragment>
    {


        /**
         * Builds the subclass so the views get bound, and attaches the builder's arguments.
         */
        @Override
        public GeneralSettingsFragment build() {
            GeneralSettingsFragment_ fragment_ = new GeneralSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
