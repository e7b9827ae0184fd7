/*
 * Subclass that inflates fragment_settings and finds seven clickable views and two toggles by id.
 * It forwards their clicks and checked changes to the matching SettingsFragment methods, then
 * calls afterViews. Binding follows the same notifier order: onCreate registers the listener
 * through init_, and onViewCreated triggers onViewChanged. Each listener is attached only when its
 * view is found, so a layout that lacks an id just skips that binding.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment_
        extends SettingsFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes init_ register on this fragment's notifier; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null whenever no content view exists, which is why every lookup in onViewChanged is
        // checked before use.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the settings layout when the superclass returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the content view is cleared, because views found in onViewChanged are kept as
        // locals rather than fields.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs only after the view exists, so onViewChanged can find views by id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btnGeneral = hasViews.internalFindViewById(R.id.btnGeneral);
        View view_btnPersonalInfo = hasViews.internalFindViewById(R.id.btnPersonalInfo);
        View view_btnLanguage = hasViews.internalFindViewById(R.id.btnLanguage);
        View view_btnChangePassword = hasViews.internalFindViewById(R.id.btnChangePassword);
        // The stub views take plain clicks for GPS and panic, separate from the toggles'
        // checked-change listeners bound below.
        View view_tbGpsStubView = hasViews.internalFindViewById(R.id.tbGpsStubView);
        View view_tbPanicStubView = hasViews.internalFindViewById(R.id.tbPanicStubView);
        View view_btnAbout = hasViews.internalFindViewById(R.id.btnAbout);
        CompoundButton view_tbGps = (CompoundButton) hasViews.internalFindViewById(R.id.tbGps);
        CompoundButton view_tbPanic = (CompoundButton) hasViews.internalFindViewById(R.id.tbPanic);
        if (view_btnGeneral != null) {
            view_btnGeneral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsFragment_.this.clickGeneral();
                }
            });
        }
        if (view_btnPersonalInfo != null) {
            view_btnPersonalInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsFragment_.this.clickPersonalInfo();
                }
            });
        }
        if (view_btnLanguage != null) {
            view_btnLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsFragment_.this.clickLanguage();
                }
            });
        }
        if (view_btnChangePassword != null) {
            view_btnChangePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsFragment_.this.clickChangePassword();
                }
            });
        }
        if (view_tbGpsStubView != null) {
            view_tbGpsStubView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsFragment_.this.clickGps();
                }
            });
        }
        if (view_tbPanicStubView != null) {
            view_tbPanicStubView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsFragment_.this.clickPanic();
                }
            });
        }
        if (view_btnAbout != null) {
            view_btnAbout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsFragment_.this.clickAbout();
                }
            });
        }
        if (view_tbGps != null) {
            // CompoundButton fires this listener on every state change, including changes made
            // with setChecked, so each change writes the preference and toggles the service.
            view_tbGps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    SettingsFragment_.this.checkedChangeGps(compoundButton, checked);
                }
            });
        }
        if (view_tbPanic != null) {
            view_tbPanic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    SettingsFragment_.this.checkedChangePanic(compoundButton, checked);
                }
            });
        }
        // Runs after all listeners are attached.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SettingsFragment> {


        @Override
        public SettingsFragment build() {
            SettingsFragment_ fragment_ = new SettingsFragment_();
            // Arguments collected by the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
