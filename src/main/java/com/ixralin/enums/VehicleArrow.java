package com.ixralin.enums;

import com.ixralin.R;

/**
 * Arrow marker drawable for each vehicle state code; codes 4 and 5 have no entry.
 */
public enum VehicleArrow {

    FIRST_STATE(-1, R.drawable.markow_arrow_grey),
    SECOND_STATE(0, R.drawable.markow_arrow_black),
    THIRD_STATE(1, R.drawable.markow_arrow_yellow),
    FOURHT_STATE(2, R.drawable.markow_arrow_green),
    FIFTH_STATE(3, R.drawable.markow_arrow_blue),
    SIXTH_STATE(6, R.drawable.markow_arrow_red);

    private int mStateCode;
    private int mMarkerImage;

    VehicleArrow(int stateCode, int markerImage) {
        mStateCode = stateCode;
        mMarkerImage = markerImage;
    }

    /**
     * Returns the marker image according to vehicle state.
     * @param stateCode int value of vehicle state
     * @return int image resource id for the param of vehicle state
     */
    public static int getMarkerImageWithByStateCode(int stateCode) {
        VehicleArrow[] stateColors = VehicleArrow.values();
        for (int i = 0; i < stateColors.length; i++) {
            if (stateColors[i].mStateCode == stateCode) {
                return stateColors[i].mMarkerImage;
            }
        }
        // Any unmatched code, including 4 and 5, shows FIRST_STATE's grey arrow.
        return stateColors[0].mMarkerImage; /* In unexpected state return from first element */
    }

}
