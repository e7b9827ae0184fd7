/*
 * Shows the notifications fragment in a toolbar activity, and afterViews hands the bound toolbar
 * to setupToolbar.
 */
package com.ixralin.activities;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.NotificationsFragment_;

public class NotificationsActivity extends ActivityWithToolbar {


    protected Toolbar toolbar;

    @Override
    protected BaseFragment getInitFragment() {
        return NotificationsFragment_.builder().build();
    }

    /**
     * toolbar must already be bound when this runs.
     */
    protected void afterViews() {
        setupToolbar(toolbar);
    }
}
