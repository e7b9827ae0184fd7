/*
 * Connects ForgotPasswordFragment to its views and clicks through the AndroidAnnotations view
 * notifier. onCreate installs this fragment's own notifier just long enough for init_ to register
 * the fragment with it. onCreateView keeps the layout the parent chose, and onViewCreated fires
 * the notifier. onViewChanged then looks up views in that saved layout, wires both buttons to
 * click and calls afterViews, and onDestroyView drops the saved layout and the bound references.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ixralin.R;
import com.ixralin.layouts.SizeNotifierRelativeLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgotPasswordFragment_
    extends ForgotPasswordFragment
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and returns the previous
        // one. Registration in init_ goes to whichever notifier is current, so the swap has to
        // surround init_ and be undone after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView or after onDestroyView. The cast to T is unchecked, so a
     * wrong type only fails where the result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent always returns a view from inflate, so this does not need a fallback layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        contentView_ = null;
        progressBar = null;
        etUsername = null;
        root_forgot_password = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the HasViews source, so onViewChanged binds views and runs
        // afterViews once for each view that is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        etUsername = hasViews.internalFindViewById(R.id.etUsername);
        root_forgot_password = hasViews.internalFindViewById(R.id.root_forgot_password);
        View view_btnRenew = hasViews.internalFindViewById(R.id.btnRenew);
        View view_btnLogin = hasViews.internalFindViewById(R.id.btnLogin);
        // A button missing from the chosen layout is skipped rather than throwing; both buttons go
        // to the same click method, which dispatches by id.
        if (view_btnRenew != null) {
            view_btnRenew.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ForgotPasswordFragment_.this.click(view);
                }
            });
        }
        if (view_btnLogin!= null) {
            view_btnLogin.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ForgotPasswordFragment_.this.click(view);
                }
            });
        }
        // Runs last because afterViews attaches the keyboard listener to root_forgot_password,
        // which has to be bound first.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ForgotPasswordFragment>
    {


        /**
         * Creates the subclass rather than the base class and attaches the builder's arguments.
         */
        @Override
        public ForgotPasswordFragment build() {
            ForgotPasswordFragment_ fragment_ = new ForgotPasswordFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
