/*
 * Hosts the password change fragment under a toolbar whose title comes from label_change_password.
 */
package com.ixralin.activities;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.ForcePasswordChangeFragment_;

/**
 * Shown instead of the main screen when the login answer says the password must be changed
 * (LoginFragment.onForcePasswordChange, which saved the user data and finished the login screen).
 */
public class ForcePasswordChangeActivity extends ActivityWithToolbar {

    /**
     * Filled from R.id.toolbar right before afterViews runs.
     */
    protected Toolbar toolbar;

    @Override
    protected BaseFragment getInitFragment() {
        return ForcePasswordChangeFragment_.builder().build();
    }

    /**
     * Runs after views are bound, so toolbar is set by then.
     */
    protected void afterViews() {
        setupToolbar(toolbar);

        // Setting it after setupToolbar works because ActivityWithToolbar.onPostCreate turns the
        // toolbar's title into the window title.
        toolbar.setTitle(getString(R.string.label_change_password));
    }
}
