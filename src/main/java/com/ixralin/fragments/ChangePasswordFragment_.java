/*
 * Concrete subclass of ChangePasswordFragment that loads the shake animation and binds the
 * progress bar, the three password fields and the submit button. It creates instances through a
 * builder that sets no arguments. onCreate registers the fragment with its own notifier; once
 * onViewCreated runs, onViewChanged looks the views up by id and routes submit taps to
 * clickSubmit. onDestroyView clears every view reference, and no afterViews step runs here.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordFragment_
    extends ChangePasswordFragment
    implements
        HasViews,
        OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily installs this fragment's notifier so the registration in init_ attaches to
        // it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the window between onCreateView and onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the layout here only when the base class returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_change_password, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the views lets them be collected while the fragment itself may still live on
        // the back stack.
        contentView_ = null;
        progressBar = null;
        etOldPassword = null;
        etNewPassword = null;
        etRetypeNewPassword = null;
        btnSubmit = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded in onCreate, before any view exists, so mShakeAnimation is ready for the first
        // failed check.
        mShakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only after this point, so none of them can be used earlier in the
        // lifecycle.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        etOldPassword = ((EditText) hasViews.internalFindViewById(R.id.etOldPassword));
        etNewPassword = ((EditText) hasViews.internalFindViewById(R.id.etNewPassword));
        etRetypeNewPassword = ((EditText) hasViews.internalFindViewById(R.id.etRetypeNewPassword));
        btnSubmit = hasViews.internalFindViewById(R.id.btnSubmit);
        // The click listener is attached only when the button exists in the layout.
        if (btnSubmit!= null) {
            btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChangePasswordFragment_.this.clickSubmit();
                }

            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ChangePasswordFragment>
    {


        @Override
        public ChangePasswordFragment build() {
            ChangePasswordFragment_ fragment_ = new ChangePasswordFragment_();
            // The builder's bundle is passed on even though this fragment reads no arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
