/*
 * Wraps ForcePasswordChangeFragment with the view binding it relies on. onCreate registers the
 * fragment with its own notifier and loads the shake animation. onCreateView keeps the root view,
 * and onViewCreated makes the notifier call onViewChanged, which finds the five widgets, wires
 * Submit to clickSubmit and calls afterViews. onDestroyView clears the widget references but keeps
 * the animation for the next view.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views, the shake animation and the submit click for
 * ForcePasswordChangeFragment.
 */
public final class ForcePasswordChangeFragment_
    extends ForcePasswordChangeFragment
    implements
        HasViews,
        OnViewChangedListener
{

    /**
     * The root view, and the only place internalFindViewById searches; it is null outside
     * onCreateView to onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier, so onViewCreated reaches only this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs inside the swap so its registration lands on this fragment's notifier, and
        // before super.onCreate so the animation exists from the start.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // A lookup made before onCreateView or after onDestroyView returns null.
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // This layout is inflated only when the superclass supplied no view. attachToRoot is
            // false because the fragment adds the view to container itself.
            contentView_ = inflater.inflate(R.layout.fragment_force_password_change, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Widget references are dropped with the view. The next onViewChanged binds the new ones.
        progressBar = null;
        tvForcePasswordChangeInfo = null;
        etNewPassword = null;
        etRetypeNewPassword = null;
        btnSubmit = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The fragment is attached during onCreate, so getActivity() is available here.
        // mShakeAnimation is not cleared in onDestroyView, so it outlives the views.
        mShakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first; contentView_ is already set, so the lookups find the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        tvForcePasswordChangeInfo = ((TextView) hasViews.internalFindViewById(R.id.tvForcePasswordChangeInfo));
        etNewPassword = ((EditText) hasViews.internalFindViewById(R.id.etNewPassword));
        etRetypeNewPassword = ((EditText) hasViews.internalFindViewById(R.id.etRetypeNewPassword));
        btnSubmit = ((Button) hasViews.internalFindViewById(R.id.btnSubmit));
        // afterViews dereferences all five widgets, so the layout must contain every id. This
        // check only guards the listener.
        if (btnSubmit!= null) {
            btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Taps go to clickSubmit, which hands the request to the presenter.
                    ForcePasswordChangeFragment_.this.clickSubmit();
                }

            }
            );
        }
        // afterViews runs last, when all fields are bound.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ForcePasswordChangeFragment>
    {


        @Override
        public ForcePasswordChangeFragment build() {
            // build() returns a new subclass instance with the builder's args on every call.
            ForcePasswordChangeFragment_ fragment_ = new ForcePasswordChangeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
