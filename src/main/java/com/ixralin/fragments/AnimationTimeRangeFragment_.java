/*
 * Binds the base time-range fragment to its layout. It inflates the view, looks up each widget by
 * id, routes clicks and the today button's checked changes to the base class handlers, and loads
 * the shake animation. onCreate registers this instance on a private notifier, and onViewCreated
 * fires that notifier. onViewChanged then binds the widgets, attaches the listeners and calls init
 * last, so init sees bound views with their listeners in place. onDestroyView drops every view
 * reference, and builder() creates instances carrying an arguments Bundle.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnimationTimeRangeFragment_
    extends AnimationTimeRangeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, which
     * makes internalFindViewById return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds the listener to whichever notifier is
        // current. This instance's notifier is therefore swapped in around that call, and the
        // previous one is restored afterwards.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A lookup before onCreateView or after onDestroyView returns null instead of failing. The
        // cast to T is unchecked, so a wrong type only fails at the caller's assignment.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins. Otherwise fragment_animation_time_range is
        // inflated without attaching it, so the fragment manager does the attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_animation_time_range, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound view lets the old view hierarchy be collected while
        // the fragment instance itself lives on.
        contentView_ = null;
        tvStartDate = null;
        tvEndDate = null;
        tvStartTime = null;
        tvEndTime = null;
        loStartDate = null;
        loEndDate = null;
        loStartTime = null;
        loEndTime = null;
        progressBar = null;
        btnAnimationStart = null;
        rbToday = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is usable here because onCreate runs after the fragment is attached.
        mShakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that contentView_ exists, so the lookups there can find their
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvStartDate = ((TextView) hasViews.internalFindViewById(R.id.tvStartDate));
        tvEndDate = ((TextView) hasViews.internalFindViewById(R.id.tvEndDate));
        tvStartTime = ((TextView) hasViews.internalFindViewById(R.id.tvStartTime));
        tvEndTime = ((TextView) hasViews.internalFindViewById(R.id.tvEndTime));
        loStartDate = hasViews.internalFindViewById(R.id.loStartDate);
        loEndDate = hasViews.internalFindViewById(R.id.loEndDate);
        loStartTime = hasViews.internalFindViewById(R.id.loStartTime);
        loEndTime = hasViews.internalFindViewById(R.id.loEndTime);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        btnAnimationStart = hasViews.internalFindViewById(R.id.btnAnimationStart);
        rbToday = ((RadioButton) hasViews.internalFindViewById(R.id.rbToday));
        // Each listener is attached only when its view was found, so a layout lacking one of these
        // ids just skips that binding.
        if (loStartDate != null) {
            loStartDate.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AnimationTimeRangeFragment_.this.clickStartDate();
                }

            }
            );
        }
        if (loEndDate != null) {
            loEndDate.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AnimationTimeRangeFragment_.this.clickEndDate();
                }

            }
            );
        }
        if (loStartTime != null) {
            loStartTime.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AnimationTimeRangeFragment_.this.clickStartTime();
                }

            }
            );
        }
        if (loEndTime != null) {
            loEndTime.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AnimationTimeRangeFragment_.this.clickEndTime();
                }

            }
            );
        }
        if (btnAnimationStart != null) {
            btnAnimationStart.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AnimationTimeRangeFragment_.this.clickFilter();
                }

            }
            );
        }
        if (rbToday != null) {
            rbToday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    AnimationTimeRangeFragment_.this.checkedChangeTimeFilters(compoundButton, b);
                }

            }
            );
        }
        // Runs last so that the today button's listener is already attached when init toggles it.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AnimationTimeRangeFragment>
    {


        @Override
        public AnimationTimeRangeFragment build() {
            // Returns this subclass rather than the base type, so the binding and lifecycle hooks
            // apply. args is the Bundle filled through the builder.
            AnimationTimeRangeFragment_ fragment_ = new AnimationTimeRangeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
