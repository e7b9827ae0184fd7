/*
 * Kinds of label shown on the map, each with an int code. fromInteger turns a code back into a
 * constant and returns null when no case matches.
 */
package com.ixralin.enums;

public enum MapTagType {
    PLATE(0),
    VEHICLELABEL(1),
    DRIVER(2),
    SPEED(3),
    STOPDURATION(4);

    private int value;

    MapTagType(int id) {
        value = id;
    }

    public int getValue() {
        return value;
    }

    public static MapTagType fromInteger(int value) {
        switch (value) {
            case 0:
                return PLATE;
            case 1:
                return VEHICLELABEL;
            case 2:
                return DRIVER;
        }
        return null;
    }

}
