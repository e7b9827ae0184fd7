/*
 * Keeps a fleet's id, name and node type fixed after construction; id and name can be read back,
 * while the type is stored but has no getter.
 */
package com.ixralin.common.util;

/**
 * A fleet: the top level of the vehicle or driver tree (type "f"), as read from the tree JSON in
 * BaseActivity.
 */
public class Filo {

    private final int id;
    private final String name;
    /**
     * The tree node type from the JSON ("f" fleet, "g" group, other letters for leaves).
     */
    private final String type;

    public Filo(int id, String name, String type) {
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
