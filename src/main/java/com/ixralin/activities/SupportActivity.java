/*
 * Supplies the activity's starting fragment: getInitFragment builds a new support fragment through
 * its builder each time, so the subclass that binds its views is what gets shown.
 */
package com.ixralin.activities;

import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.IxralinSupportFragment_;

/**
 * Contact-support screen, opened from the main screen's popup menu. The fragment brings its own
 * back button.
 */
public class SupportActivity extends BaseActivity {

    @Override
    protected BaseFragment getInitFragment() {
        return IxralinSupportFragment_.builder().build();
    }
}
