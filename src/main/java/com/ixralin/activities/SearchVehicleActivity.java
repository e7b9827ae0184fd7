/*
 * Pairs a search field owned by the activity with the search fragment. The base activity adds the
 * fragment that getInitFragment returns, and afterViews prepares the field once the generated
 * subclass has bound it.
 */
package com.ixralin.activities;

import android.widget.EditText;

import com.ixralin.R;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.SearchVehicleFragment_;

/**
 * Vehicle search, opened from the left menu's search box. The search field belongs to this
 * activity; SearchVehicleFragment listens to it and lists the matching vehicles.
 */
public class SearchVehicleActivity extends BaseActivity {

    /** Read by SearchVehicleFragment, whose views are created after this one is bound. */
    public EditText vehicleSearchInput;

    @Override
    protected BaseFragment getInitFragment() {
        return SearchVehicleFragment_.builder().build();
    }

    /**
     * Runs after views are bound; the field gets the focus so typing can start at once.
     */
    protected void afterViews() {
        // The hint comes from a string resource and replaces any hint in the layout.
        vehicleSearchInput.setHint(R.string.search_title);
        vehicleSearchInput.requestFocus();
    }
}
