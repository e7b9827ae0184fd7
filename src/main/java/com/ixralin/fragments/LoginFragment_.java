/*
 * Binds the login screen's views and click handlers to LoginFragment by subclassing it. During
 * onCreate its own notifier is made current so that init_ registers this instance, and
 * onViewCreated fires that notifier to run onViewChanged. onViewChanged looks up the input fields,
 * captcha views and root layout, attaches click handlers to the support image, forgot-password
 * link, login button and captcha refresh, and then calls afterViews. onDestroyView clears every
 * bound reference, and FragmentBuilder_ creates this subclass with the builder's arguments.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixralin.R;
import com.ixralin.layouts.SizeNotifierRelativeLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragment_
    extends LoginFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance, made current during onCreate and fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept so that internalFindViewById can search it; it is null before onCreateView
     * and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the registration made in init_ lands in this instance's notifier; the previous
        // static notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no fallback inflation here, because LoginFragment.onCreateView always inflates
        // one of its two layouts.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references lets the old view hierarchy be released; the base class then
        // sees null fields until onViewChanged binds the next view.
        contentView_ = null;
        etUsername = null;
        etPassword = null;
        root_login = null;
        supportPhoneImage = null;
        captchaContainer = null;
        captchaImageView = null;
        etCaptcha = null;
        captchaRefreshButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the fields and ends with afterViews, so the keyboard
        // listener setup finds root_login.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginFragment_.FragmentBuilder_ builder() {
        return new LoginFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        etUsername = ((EditText) hasViews.internalFindViewById(R.id.etUsername));
        etPassword = ((EditText) hasViews.internalFindViewById(R.id.etPassword));
        root_login = ((SizeNotifierRelativeLayout) hasViews.internalFindViewById(R.id.root_login));
        supportPhoneImage = ((ImageView) hasViews.internalFindViewById(R.id.supportPhoneImage));
        captchaContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.captchaContainer));
        captchaImageView = ((ImageView) hasViews.internalFindViewById(R.id.captchaImageView));
        etCaptcha = ((EditText) hasViews.internalFindViewById(R.id.etCaptcha));
        captchaRefreshButton = ((ImageView) hasViews.internalFindViewById(R.id.captchaRefreshButton));
        // These two views are not kept as fields; they are only looked up to attach handlers, and
        // both go to click, which switches on the view id.
        View view_tvForgotPassword = hasViews.internalFindViewById(R.id.tvForgotPassword);
        View view_btnLogin = hasViews.internalFindViewById(R.id.btnLogin);
        // Each null check skips the handler for a view the inflated layout lacks.
        if (supportPhoneImage!= null) {
            supportPhoneImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragment_.this.clickSupport(view);
                }

            }
            );
        }
        if (view_tvForgotPassword!= null) {
            view_tvForgotPassword.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragment_.this.click(view);
                }

            }
            );
        }
        if (view_btnLogin!= null) {
            view_btnLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragment_.this.click(view);
                }

            }
            );
        }
        if (captchaRefreshButton!= null) {
            captchaRefreshButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragment_.this.captchaRefreshClick(view);
                }

            }
            );
        }
        // afterViews relies on root_login and supportPhoneImage, so it runs only after every
        // lookup above.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoginFragment_.FragmentBuilder_, LoginFragment> {


        @Override
        public LoginFragment build() {
            // Returns the binding subclass typed as LoginFragment, with the builder's args as its
            // arguments.
            LoginFragment_ fragment_ = new LoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
