/*
 * Maps vehicle state codes to marker drawable resources and builds tinted markers.
 * getColorDrawableByStateCode resolves a code by scanning the six constants.
 * getMarkerDrawableByHexColor tints one layer of the marker_state layer-list, and
 * getPersonMapItemDrawable draws two drawables into one bitmap sized from screen density.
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

public enum VehicleStateColor {

    FIRST_STATE(-1, R.drawable.marker_5),
    SECOND_STATE(0, R.drawable.marker_1),
    THIRD_STATE(1, R.drawable.marker_2),
    FOURHT_STATE(2, R.drawable.marker_3),
    FIFTH_STATE(3, R.drawable.marker_4),
    SIXTH_STATE(6, R.drawable.marker_6);

    private int stateCode;
    private int markerImage;

    VehicleStateColor(int stateCode, int markerImage) {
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
     * Valid codes are -1, 0, 1, 2, 3 and 6. Any other code, such as 4, throws
     * EnumConstantNotPresentException rather than falling back to a default.
     */
    public static int getColorDrawableByStateCode(int stateCode) throws EnumConstantNotPresentException {
        VehicleStateColor[] colors = VehicleStateColor.values();
        for (int i = 0; i < colors.length; i++) {
            if (colors[i].stateCode == stateCode) {
                return colors[i].markerImage;
            }
        }
        throw new EnumConstantNotPresentException(VehicleStateColor.class, "There is no message state with such stateCode!");
    }

    /**
     * Recolors the state_color_field layer of marker_state and returns the whole layer-list.
     * SRC_ATOP applies the color only over that layer's opaque pixels, so its shape is kept.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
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
     * Stacks the person over the circle with a 10 px inset on each side, draws both into an
     * ARGB_8888 bitmap and wraps that bitmap in a BitmapDrawable with the same bounds.
     */
    private static Drawable getPersonMapItemDrawable(Context context, Drawable circleDrawable, Drawable personDrawable) {
        Drawable[] layers = new Drawable[2];
        layers[0] = circleDrawable;
        layers[1] = personDrawable;
        float density = context.getResources().getDisplayMetrics().densityDpi;
        // The width follows densityDpi, and the height keeps a 153:136 ratio: at 320 dpi the width
        // is 288 and the height is 288 * 136 / 153 = 256.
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
