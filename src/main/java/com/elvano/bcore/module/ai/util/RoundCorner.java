/*
 * Builds rectangular GradientDrawable backgrounds with a fill colour, corner rounding and an
 * optional stroke, all set in the constructor so each instance is ready to use as a view
 * background. The constructors differ only in which of these they set: one uniform radius, a
 * caller-supplied radii array, or rounding on just the bottom-left or the bottom-right corner.
 */
package com.elvano.bcore.module.ai.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class RoundCorner extends GradientDrawable {

    /**
     * Sets only the radius; fill colour, shape and stroke stay at the GradientDrawable defaults.
     */
    public RoundCorner(int radius) {
        setCornerRadius(radius);
    }

    public RoundCorner(int color, int radius) {
        setColor(color);
        setShape(RECTANGLE);
        setCornerRadius(radius);
    }

    public RoundCorner(int color, float[] radius) {
        setColor(color);
        setShape(RECTANGLE);
        setCornerRadii(radius);
    }

    /**
     * The default radius scales with LayoutUtils.getLayoutWidth: a width of 1250 gives 1250*8/625
     * = 16. Integer division truncates, so widths under 79 give 0.
     */
    public RoundCorner(Context context, int color) {
        this(context, color, LayoutUtils.getLayoutWidth(context) * 8 / 625);
    }

    public RoundCorner(Context context, int color, int radius) {
        setColor(color);
        setShape(RECTANGLE);
        setCornerRadius(radius);
    }

    /**
     * The stroke uses a fixed colour literal; the overload taking strokeColor lets the caller
     * choose it.
     */
    public RoundCorner(Context context, int color, int radius, int strokeWidth) {
        setColor(color);
        setShape(RECTANGLE);
        setCornerRadius(radius);
        setStroke(strokeWidth, 0xffcdccce);
    }

    public RoundCorner(int radius, int strokeWidth, int color) {
        setShape(RECTANGLE);
        setCornerRadius(radius);
        setStroke(strokeWidth, color);
    }

    public RoundCorner(Context context, int color, int radius, int strokeWidth, int strokeColor) {
        setColor(color);
        setShape(RECTANGLE);
        setCornerRadius(radius);
        setStroke(strokeWidth, strokeColor);
    }

    public RoundCorner(Context context, int color, boolean isLeft) {
        this(context, color, LayoutUtils.getLayoutWidth(context) * 8 / 625, isLeft);
    }

    /**
     * setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
     * Indices 6-7 therefore round only the bottom-left corner, 4-5 only the bottom-right, and the
     * other corners stay square.
     */
    public RoundCorner(Context context, int color, int radius, boolean isLeft) {
        setColor(color);
        setShape(RECTANGLE);
        float[] cornerRadius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        if (isLeft) {
            cornerRadius[6] = cornerRadius[7] = radius;
        } else {
            cornerRadius[4] = cornerRadius[5] = radius;
        }
        setCornerRadii(cornerRadius);
    }

    public RoundCorner(Context context, int color, int radius, boolean isLeft, int strokeWidth) {
        setColor(color);
        setShape(RECTANGLE);
        float[] cornerRadius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        if (isLeft) {
            cornerRadius[6] = cornerRadius[7] = radius;
        } else {
            cornerRadius[4] = cornerRadius[5] = radius;
        }
        setCornerRadii(cornerRadius);
        setStroke(strokeWidth, 0xffcdccce);
    }

    public RoundCorner(Context context, int color, int radius, boolean isLeft, int strokeWidth, int strokeColor) {
        setColor(color);
        setShape(RECTANGLE);
        float[] cornerRadius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        if (isLeft) {
            cornerRadius[6] = cornerRadius[7] = radius;
        } else {
            cornerRadius[4] = cornerRadius[5] = radius;
        }
        setCornerRadii(cornerRadius);
        setStroke(strokeWidth, strokeColor);
    }

}
