/*
 * Opens the vehicle-details fragment for the vehicle given by mVehicleId and mVehiclePlate, and
 * seeds it with a fleet and group name taken from the shared left-menu tree. getInitFragment
 * builds the fragment while BaseActivity is being created, so both fields must already be set by
 * then. findFleetAndGroupName walks that tree depth-first and writes into a two-slot array that
 * getInitFragment reads.
 */
package com.ixralin.activities;

import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.VehicleDetailsFragment_;
import com.ixralin.pojos.MenuItem;

import java.util.List;

/**
 * Details of one vehicle, opened with its id and plate from the left menu, the fleet list, the
 * map card or the vehicle search. The fragment brings its own back button.
 */
public class VehicleDetailsActivity extends BaseActivity {

    /** Filled from the intent extras "mVehicleId" and "mVehiclePlate" before onCreate runs. */
    int mVehicleId;
    String mVehiclePlate;

    @Override
    protected BaseFragment getInitFragment() {
        // The fleet and group shown until the vehicle state arrives come from the vehicle tree,
        // when it has been loaded; the state answer then overwrites them.
        String[] fleetAndGroup = new String[2];
        // Starting with null names means a vehicle lying outside every fleet and group yields
        // {null, null}; with no tree or no match the array also stays {null, null}.
        findFleetAndGroupName(LeftMenuContentsContainer.leftMenuList, null, null, fleetAndGroup);
        return VehicleDetailsFragment_.builder()
                .mVehicleId(mVehicleId)
                .mVehiclePlate(mVehiclePlate)
                .mVehicleFleetName(fleetAndGroup[0])
                .mVehicleGroupName(fleetAndGroup[1])
                .build();
    }

    /**
     * Walks the tree ("f" fleets holding "g" groups, which hold vehicles and nested groups) for
     * the vehicle with mVehicleId; on a match puts its fleet name and nearest group name into
     * result and returns true.
     */
    private boolean findFleetAndGroupName(List<MenuItem> items, String fleetName, String groupName, String[] result) {
        // A missing tree or a leaf with no children ends this branch without a match.
        if (items == null) {
            return false;
        }
        for (MenuItem item : items) {
            if (item == null) {
                continue;
            }
            if ("f".equals(item.type)) {
                // A fleet starts a fresh path: its name becomes the fleet name and any group name
                // from above is dropped.
                if (findFleetAndGroupName(item.children, item.name, null, result)) {
                    return true;
                }
            } else if ("g".equals(item.type)) {
                // A group keeps the fleet name and replaces the group name, so for fleet A > group
                // B > group C > vehicle 7 the result is {A, C}; the first match in list order wins
                // if an id appears twice.
                if (findFleetAndGroupName(item.children, fleetName, item.name, result)) {
                    return true;
                }
            } else if (item.id == mVehicleId) {
                result[0] = fleetName;
                result[1] = groupName;
                return true;
            }
        }
        return false;
    }
}
