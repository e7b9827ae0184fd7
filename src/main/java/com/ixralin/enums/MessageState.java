/*
 * Message delivery states, each pairing a one-letter code with the color used to show it.
 */
package com.ixralin.enums;

import android.graphics.Color;

public enum MessageState {
    WAITING_TO_BE_DELIVERED("W", Color.parseColor("#f0891a")),
    DELIVERED("D", Color.YELLOW),
    NOT_SENT("N", Color.RED),
    READ("R", Color.GREEN);

    private String stateCode;
    private int color;

    MessageState(String stateCode, int color) {
        this.stateCode = stateCode;
        this.color = color;
    }

    public String getStateCode() {
        return stateCode;
    }

    public int getColor() {
        return color;
    }

    /**
     * The code must match exactly, including case. "D" gives Color.YELLOW, but "d", an unknown
     * code or null throws EnumConstantNotPresentException instead of returning a default.
     */
    public static int getColorByStateCode(String stateCode) throws EnumConstantNotPresentException {
        MessageState[] colors = MessageState.values();
        for (int i = 0; i < colors.length; i++) {
            if (colors[i].stateCode.equals(stateCode)) {
                return colors[i].color;
            }
        }
        throw new EnumConstantNotPresentException(MessageState.class, "There is no message state with such stateCode!");
    }
}
