/*
 * Time windows for the map animation, each tied to its spinner index.
 */
package com.ixralin.enums;

public enum MapAnimationSpinnerPeriod {
    LAST_1_HOUR(0),
    LAST_3_HOURS(1),
    LAST_6_HOURS(2),
    BETWEEN_0_6(3),
    BETWEEN_6_12(4),
    BETWEEN_12_18(5),
    BETWEEN_18_24(6),
    CUSTOM(7);

    private int spinnerPosition;

    MapAnimationSpinnerPeriod(int spinnerPosition) {
        this.spinnerPosition = spinnerPosition;
    }

    public int getSpinnerPosition() {
        return spinnerPosition;
    }

    /**
     * Scans the constants in order; an unmatched index such as -1 or 8 falls back to LAST_1_HOUR
     * rather than null.
     */
    public static MapAnimationSpinnerPeriod findBySpinnerPosition(int spinnerPosition) {
        for (MapAnimationSpinnerPeriod it : values()) {
            if (it.spinnerPosition == spinnerPosition)
                return it;
        }
        return LAST_1_HOUR;
    }
}
