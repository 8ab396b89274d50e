/*
 * setShadowBackground installs a private ShadowDrawable that paints one rounded rectangle with a
 * paint that carries a shadow layer, so a single drawRoundRect gives both the fill and the blurred
 * shadow.
 */
package com.elvano.sdk.platform.common.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Gives a view a rounded background that casts a shadow.
 */
public final class ShadowUtils {

    /**
     * The shadow is drawn inside the view's bounds, inset by shadowRadius plus the offset, so the
     * view needs room for it. Shadow layers draw only in software, so the view's layer is switched
     * to software.
     */
    public static void setShadowBackground(View view, int bgColor, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackgroundDrawable(new ShadowDrawable(bgColor, radius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    private static final class ShadowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int radius;
        private final int shadowRadius;
        private final int offsetX;
        private final int offsetY;

        ShadowDrawable(int bgColor, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
            this.radius = radius;
            this.shadowRadius = shadowRadius;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            paint.setColor(bgColor);
            // With the shadow layer set, every shape this paint draws casts a blurred shadowColor
            // copy, shifted by offsetX and offsetY.
            paint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Shrinks the rectangle so the fill, the shifted shadow and its blur stay inside the
            // bounds. For example, bounds 0,0,200,100 with shadowRadius 8 and offset 2,4 give
            // 6,4,190,88. The shadow then sits at 8,8,192,92, and its 8 px blur reaches about
            // 0,0,200,100.
            rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                    bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners and the fading shadow leave pixels partly
            // see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
