/*
 * Supplies the launcher screen's first content: the base activity asks getInitFragment for it and
 * gets a new login fragment, built with no arguments.
 */
package com.ixralin.activities;

import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.LoginFragment_;

/**
 * Launcher screen. LoginFragment reads this activity's intent (a deep link's data) in its
 * onCreate and moves on to the main screen, the forced password change or forgot password.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected BaseFragment getInitFragment() {
        return LoginFragment_.builder().build();
    }
}
