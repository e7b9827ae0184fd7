/*
 * Maps vehicle state codes to arrow marker drawable resources and builds tinted markers. Unlike
 * VehicleStateColor, an unknown state code falls back to the first constant instead of throwing.
 * Tinting reuses the marker_state layer-list, and getPersonMapItemDrawable draws two layers into
 * one bitmap sized from screen density.
 */
package com.ixralin.enums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.ixralin.R;

import timber.log.Timber;

public enum VehicleStateColorWithDirection {

    FIRST_STATE(-1, R.drawable.marker_5_arrow),
    SECOND_STATE(0, R.drawable.marker_1_arrow),
    THIRD_STATE(1, R.drawable.marker_2_arrow),
    FOURHT_STATE(2, R.drawable.marker_3_arrow),
    FIFTH_STATE(3, R.drawable.marker_4_arrow),
    SIXTH_STATE(6, R.drawable.marker_6_arrow);

    private int stateCode;
    private int markerImage;

    VehicleStateColorWithDirection(int stateCode, int markerImage) {
        this.stateCode = stateCode;
        this.markerImage = markerImage;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getMarkerImage() {
        return markerImage;
    }

    /**
     * Scans the codes -1, 0, 1, 2, 3 and 6 in order. Any other code, such as 4, gets
     * marker_5_arrow from FIRST_STATE.
     */
    public static int getColorDrawableByStateCode(int stateCode) {
        VehicleStateColorWithDirection[] colors = VehicleStateColorWithDirection.values();
        for (int i = 0; i < colors.length; i++) {
            if (colors[i].stateCode == stateCode) {
                return colors[i].markerImage;
            }
        }
        return colors[0].markerImage; /* In unexpected state return from first element */
    }

    /**
     * Recolors the state_color_field layer of marker_state with SRC_ATOP, so only that layer's
     * opaque pixels take the color, and returns the whole layer-list. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public static Drawable getMarkerDrawableByHexColor(Context context, String hexColor) {
        Timber.i(hexColor);
        Drawable markerCircleDrawable = context.getResources().getDrawable(R.drawable.marker_state);
        LayerDrawable itemMapIcon = (LayerDrawable) markerCircleDrawable;
        Drawable stateColorField = itemMapIcon.findDrawableByLayerId(R.id.state_color_field);
        stateColorField.setColorFilter(Color.parseColor(hexColor), PorterDuff.Mode.SRC_ATOP);
        return markerCircleDrawable;
    }

    /**
     * Draws the circle with the person on top, inset 10 px on each side, into an ARGB_8888 bitmap.
     * It returns that bitmap as a BitmapDrawable bounded to the bitmap's size.
     */
    private static Drawable getPersonMapItemDrawable(Context context, Drawable circleDrawable, Drawable personDrawable) {
        Drawable[] layers = new Drawable[2];
        layers[0] = circleDrawable;
        layers[1] = personDrawable;
        float density = context.getResources().getDisplayMetrics().densityDpi;
        // At 480 dpi the width is 432 and the height is 432 * 136 / 153 = 384, keeping the 153:136
        // ratio.
        int iconWidth = (int) (density * 0.9f);
        int iconHeight = iconWidth * 136 / 153;
        LayerDrawable itemMapIcon = new LayerDrawable(layers);
        itemMapIcon.setLayerInset(1, 10, 10, 10, 10);
        Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        itemMapIcon.setBounds(0, 0, iconWidth, iconHeight);
        itemMapIcon.draw(canvas);
        BitmapDrawable markerBookmarkDrawable = new BitmapDrawable(context.getResources(), bitmap);
        markerBookmarkDrawable.setBounds(0, 0, iconWidth, iconHeight);
        return markerBookmarkDrawable;
    }

}
