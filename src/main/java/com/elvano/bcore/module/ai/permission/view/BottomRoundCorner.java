/*
 * Rectangle drawables of a given fill color with rounded bottom corners whose radius scales with
 * Tools.getLayoutWidth; one variant adds a 1-pixel stroke, and another rounds only one bottom
 * corner.
 */
package com.elvano.bcore.module.ai.permission.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.bcore.module.ai.permission.Tools;

public class BottomRoundCorner extends GradientDrawable {

    public BottomRoundCorner(Context context, int color) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        // The radius is layout width * 8 / 600, so a 900 px layout gives 12 px; the eight values
        // are x/y radii for top-left, top-right, bottom-right and bottom-left.
        int roundCorner = Tools.getLayoutWidth(context) * 8 / 600;
        setCornerRadii(new float[]{
                0, 0, 0, 0, roundCorner, roundCorner, roundCorner, roundCorner
        });
    }

    public BottomRoundCorner(Context context, int color, int SW_color) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        int roundCorner = Tools.getLayoutWidth(context) * 8 / 600;
        setCornerRadii(new float[]{
                0, 0, 0, 0, roundCorner, roundCorner, roundCorner, roundCorner
        });
        setStroke(1, SW_color);
    }

    public BottomRoundCorner(Context context, int color, boolean isLeft) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        int roundCorner = Tools.getLayoutWidth(context) * 8 / 600;
        // When isLeft is true, only the bottom-left corner is rounded; when false, only the
        // bottom-right.
        setCornerRadii(new float[]{
                0, 0, 0, 0, isLeft ? 0 : roundCorner, isLeft ? 0 : roundCorner, isLeft ? roundCorner : 0, isLeft ? roundCorner : 0
        });
    }
}
