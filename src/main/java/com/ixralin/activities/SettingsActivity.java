/*
 * Opens settings with a new SettingsFragment as the first content and sets up the toolbar once
 * views are bound.
 */
package com.ixralin.activities;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.SettingsFragment_;

/**
 * Settings hub, opened from the main screen's popup menu. SettingsFragment and its sub-screens
 * set the title shown on the toolbar.
 */
public class SettingsActivity extends ActivityWithToolbar {

    /**
     * Assigned from outside this class; afterViews needs it to be non-null.
     */
    protected Toolbar toolbar;

    @Override
    protected BaseFragment getInitFragment() {
        return SettingsFragment_.builder().build();
    }

    /**
     * Runs after views are bound, so toolbar is set by then.
     */
    protected void afterViews() {
        setupToolbar(toolbar);
    }
}
