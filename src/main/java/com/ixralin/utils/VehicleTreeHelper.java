package com.ixralin.utils;

import com.ixralin.pojos.VehicleTreeResponse;
import com.ixralin.pojos.VehicleTreeVehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to traverse the vehicle tree received from the server.
 */
public class VehicleTreeHelper {

    /**
     * Accumulates across calls, so calling the traversal twice on the same instance appends
     * duplicates.
     */
    private final List<VehicleTreeVehicle> vehicles = new ArrayList<>();
    /**
     * Carried between recursive calls; a vehicle takes the fleet name set most recently in
     * traversal order and the name of its enclosing group, if any.
     */
    private String currentFleetName;
    private String currentGroupName;

    /**
     * Traverses the tree in a depth-first manner and gather all the leaf elements (vehicles)
     * along with other information such as which fleet/group they belong to.
     *
     * @param list Vehicle tree
     */
    public void findVehicleListFromVehicleTree(List<VehicleTreeResponse> list) {

        if (list == null || list.size() == 0) {
            return;
        }

        for (VehicleTreeResponse vtr : list) {

            // A null type throws here; each node is checked against "f", "g" and "m" in turn and
            // other types are skipped.
            if (vtr.getType().equals("f")) {

                currentFleetName = vtr.getName();
                currentGroupName = null;

                if (vtr.getChildren() != null && vtr.getChildren().size() != 0) {
                    findVehicleListFromVehicleTree(vtr.getChildren());
                }
            }

            if (vtr.getType().equals("g")) {
                String previousGroupName = currentGroupName;
                currentGroupName = vtr.getName();

                if (vtr.getChildren() != null && vtr.getChildren().size() != 0) {
                    findVehicleListFromVehicleTree(vtr.getChildren());
                }
                currentGroupName = previousGroupName;
            }

            if (vtr.getType().equals("m")) {
                VehicleTreeVehicle v = new VehicleTreeVehicle();
                // Throws NumberFormatException if the id is not a decimal long.
                v.setId(Long.valueOf(vtr.getId()));
                v.setFleet(currentFleetName);
                v.setGroup(currentGroupName);
                v.setPlate(vtr.getPlate());
                v.setNetworkId(vtr.getNetworkId());
                v.setGsmNo(vtr.getGsmNo());
                vehicles.add(v);
            }
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<VehicleTreeVehicle> getVehicleList() {
        return vehicles;
    }
}
