/*
 * Side menu selection levels, each identified by a one-letter string code.
 */
package com.ixralin.enums;

public enum SideMenuSelectionType {
    ORGANIZATION("O"),
    FLEET("F"),
    GROUP("G");

    private String value;

    SideMenuSelectionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
