/*
 * Shows the map settings fragment in a toolbar activity and titles the toolbar once it is bound.
 */
package com.ixralin.activities;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.MapSettingsFragment_;

public class MapSettingsAcitivity extends ActivityWithToolbar {

    Toolbar toolbar;

    @Override
    protected BaseFragment getInitFragment() {
        return MapSettingsFragment_.builder().build();
    }

    /**
     * toolbar must already be bound when this runs.
     */
    protected void afterViews() {
        setupToolbar(toolbar);

        toolbar.setTitle(getString(R.string.ayarlar));
    }
}
