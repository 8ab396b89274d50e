/*
 * Builds one wheel-picker row: a single centered TextView whose height is 80/600 of the layout
 * width, exposed through getTextView so the caller can fill it.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.LayoutUtils;

/**
 * 滚轮选项布局
 */
public class WheelItemLayout extends RelativeLayout {
    private TextView textView;

    private int itemHeight;

    public WheelItemLayout(Context context) {
        super(context);

        init(context);
    }

    public void init(Context context) {
        // For example, a layout width of 1200 gives rows 160 px tall; this must be set before
        // createText reads it.
        itemHeight = LayoutUtils.getLayoutWidth(context) * 80 / 600;
        textView = createText(context);

        addView(textView);
    }

    private TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFF5A623);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                itemHeight
        );
        textView.setLayoutParams(linearParams);
        return textView;
    }

    public TextView getTextView() {
        return textView;
    }
}
