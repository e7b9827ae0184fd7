/*
 * Holds a driver's id, name and node type as final values set once in the constructor; the class
 * offers no getters to read them back.
 */
package com.ixralin.common.util;

/**
 * A driver leaf of the driver tree, as read from the tree JSON in BaseActivity.
 */
public class DriverName {

    private final int id;
    private final String name;
    /**
     * The tree node type from the JSON ("f" fleet, "g" group, other letters for leaves).
     */
    private final String type;

    public DriverName(int id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
