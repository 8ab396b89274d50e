/*
 * Creates a centred, full-width tip TextView with 13 px text and vertical padding scaled from the
 * screen width.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;

public class HintViewFactory {

    public TextView createTipView(Context context) {
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -2);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(-15000805);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13.0F);
        textView.setLayoutParams(localLayoutParams);

        // The padding uses a 600-pixel reference width; on a 720-pixel-wide screen it is
        // 20*720/600 = 24 px above and below.
        int padding = 20 * DisplayUtil.getScreenWidth(context) / 600;
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }
}
