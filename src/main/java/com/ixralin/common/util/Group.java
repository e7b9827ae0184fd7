/*
 * Keeps a group's id, name and node type fixed after construction; id and name can be read back,
 * while the type is stored but has no getter.
 */
package com.ixralin.common.util;

/**
 * A group inside a fleet (type "g"), as read from the vehicle or driver tree JSON in BaseActivity;
 * nested groups become Groups of the same fleet.
 */
public class Group {

    private final int id;
    private final String name;
    /**
     * The tree node type from the JSON ("f" fleet, "g" group, other letters for leaves).
     */
    private final String type;

    public Group(int id, String name, String type) {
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
