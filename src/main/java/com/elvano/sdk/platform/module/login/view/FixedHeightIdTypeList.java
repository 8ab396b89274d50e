/*
 * A ListView with a capped height. onMeasure replaces the parent's height spec with AT_MOST
 * fixedHeight, so the list fits its rows but never grows taller than the cap.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.widget.ListView;

class FixedHeightIdTypeList extends ListView {
    final int fixedHeight;
    final IdTypeSelector outer;
    FixedHeightIdTypeList(IdTypeSelector o, Context ctx, int height) {
        super(ctx);
        this.outer=o;
        fixedHeight=height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any value of -1 or below leaves the parent's spec untouched.
        if (fixedHeight > -1) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
