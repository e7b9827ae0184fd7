/*
 * Hosts the search fragments under a toolbar; unlike the other toolbar screens it sets no title
 * itself, so the fragments' setTitle calls decide it.
 */
package com.ixralin.activities;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.DetailSearchRootFragment_;

/**
 * Detailed search (by address, plate or driver), opened from the map search screen. Starts on
 * DetailSearchRootFragment; each fragment sets its own title, which the toolbar shows. A picked
 * result goes to the map through DetailSearchResultFragment, which also finishes this activity.
 */
public class DetailedSearchActivity extends ActivityWithToolbar {

    /**
     * Assigned from R.id.toolbar right before afterViews runs; null until then.
     */
    Toolbar toolbar;

    @Override
    protected BaseFragment getInitFragment() {
        return DetailSearchRootFragment_.builder().build();
    }

    /**
     * Runs after views are bound, so toolbar is set by then.
     */
    protected void afterViews() {
        setupToolbar(toolbar);
    }
}
