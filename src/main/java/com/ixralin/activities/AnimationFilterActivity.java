/*
 * Puts the time range fragment under a toolbar titled from a string resource.
 */
package com.ixralin.activities;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.fragments.AnimationTimeRangeFragment_;
import com.ixralin.fragments.BaseFragment;

/**
 * Custom time range for a route playback, opened from the time filter of a map ("custom" entry).
 * AnimationTimeRangeFragment posts the chosen range as a sticky Events.FilterAnimation and finishes
 * this activity; the map that opened it picks the event up when it is shown again.
 */
public class AnimationFilterActivity extends ActivityWithToolbar {

    /**
     * Bound from R.id.toolbar just before afterViews runs; null earlier.
     */
    Toolbar toolbar;

    @Override
    protected BaseFragment getInitFragment() {
        return AnimationTimeRangeFragment_.builder().build();
    }

    /**
     * Runs after views are bound, so toolbar is set by then.
     */
    protected void afterViews() {
        setupToolbar(toolbar);

        // Set after setupToolbar, and then kept, since ActivityWithToolbar.onPostCreate copies
        // this toolbar title to the window title.
        toolbar.setTitle(getString(R.string.animation_filter_title));
    }
}
