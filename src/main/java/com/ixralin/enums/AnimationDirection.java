/*
 * Four screen directions an animation can run in, two horizontal and two vertical.
 */
package com.ixralin.enums;

public enum AnimationDirection {
        FROM_LEFT_TO_RIGHT,
        FROM_RIGHT_TO_LEFT,
        FROM_TOP_TO_BOTTOM,
        FROM_BOTTOM_TO_TOP
}
