/*
 * Builds the report wizard's first step from two fields and sets up the toolbar once views are
 * bound. The fields and the toolbar are all assigned from outside this class.
 */
package com.ixralin.activities;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.ReportTypeFragment_;

/**
 * Host of the report wizard: report type, then vehicles / driver / CAN bus sensors, then the
 * preview or e-mail options. Opened from the main menu for any vehicle, or from a vehicle's
 * details with that vehicle fixed (vehicleId and isFromVehicleDetail), in which case the wizard
 * skips the vehicle picker and the driver-based report.
 */
public class ReportActivity extends ActivityWithToolbar {

    /**
     * Assigned by ReportActivity_.onViewChanged from R.id.toolbar and null until then, so use it
     * only from afterViews on.
     */
    Toolbar toolbar;

    /**
     * Set from the intent extras before BaseActivity.onCreate asks for the init fragment; 0 means
     * no vehicle was chosen in advance.
     */
    int vehicleId;
    boolean isFromVehicleDetail;

    @Override
    protected BaseFragment getInitFragment() {
        // ReportTypeFragment reads both as fragment arguments and hands them on to the next steps.
        return ReportTypeFragment_.builder()
                .mVehicleId(vehicleId)
                .isFromVehicleDetail(isFromVehicleDetail)
                .build();
    }

    /**
     * Runs after views are bound, so toolbar is set by then.
     */
    protected void afterViews() {
        setupToolbar(toolbar);

        // Set after setupToolbar, so this is the title shown even if setupToolbar assigns one.
        toolbar.setTitle(getString(R.string.reports));
    }
}
