/*
 * Solid rounded rectangle; the first constructor scales the corner radius to the layout width
 * (width × 8 / 600, e.g. 16 at 1200), and the second takes the radius directly.
 */
package com.elvano.bcore.module.ai.permission.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.bcore.module.ai.permission.Tools;

public class RoundCorner extends GradientDrawable {
    public RoundCorner(Context context, int color) {
        setColor(color);
        setShape(RECTANGLE);
        setCornerRadius(Tools.getLayoutWidth(context) * 8 / 600);                       //圆角矩形
    }

    public RoundCorner(int color, int radius) {
        setColor(color);
        setShape(RECTANGLE);
        setCornerRadius(radius);
    }
}
