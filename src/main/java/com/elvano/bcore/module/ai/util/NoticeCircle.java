/*
 * A view that draws a filled, opaque red dot of a given radius, placed from the given width and
 * margin and movable to either side.
 */
package com.elvano.bcore.module.ai.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class NoticeCircle extends View {

    public static final int ORIENTAION_LEFT = 1;
    public static final int ORIENTAION_RIGHT = 2;

    private Paint p;

    private int mRadiu;

    private int mWidth;

    private int cX, cY;


    public NoticeCircle(Context context, int width, int radius, int margin) {
        super(context);

        this.mRadiu = radius;
        this.mWidth = width;
        // The dot starts margin pixels in from the right edge and down from the top: width 40 and
        // margin 6 give the centre (34, 6).
        cX = mWidth - margin;
        cY = margin;

        p = new Paint();

        // opaque red
        p.setColor(0xffff0000);

        p.setAntiAlias(true);

    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        canvas.drawCircle(cX, cY, mRadiu, p);

    }


    /**
     * 设置方向
     *
     * @param orientaion
     */
    public void setOrientaion(int orientaion) {
        // Any value other than ORIENTAION_LEFT puts the dot against the right edge: with radius 5
        // and width 40, right gives x 35 and left gives x 5. Only x changes.
        if (ORIENTAION_LEFT == orientaion) {//左边
            this.cX = mRadiu;
        } else {
            this.cX = mWidth - mRadiu;//右边
        }
        invalidate();

    }

    public void setVisible(boolean isShow) {
        setVisibility(isShow ? VISIBLE : INVISIBLE);
    }
}
