/*
 * Names of the map settings, as plain constants with no attached values.
 */
package com.ixralin.enums;

public enum MapSettingsNames {
    PADDRESS,
    PDATE,
    PDRIVER,
    PDRIVERGSM,
    PKM,
    PPLATE,
    PSPEED,
    PFIRSTIGNITION
}
