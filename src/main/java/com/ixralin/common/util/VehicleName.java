/*
 * Keeps a vehicle's id, name and node type fixed after construction; id and name can be read back,
 * while the type is stored but has no getter.
 */
package com.ixralin.common.util;

/**
 * A vehicle leaf of the vehicle tree, as read from the tree JSON in BaseActivity; name is what
 * the menu shows for it (plate or label).
 */
public class VehicleName {

    private final int id;
    private final String name;
    /**
     * The tree node type from the JSON ("f" fleet, "g" group, other letters for leaves).
     */
    private final String type;

    public VehicleName(int id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
