/*
 * Builds a horizontal row with a text label between two thin lines. Both lines stretch to fill the
 * leftover width equally, which keeps the label centred. buildLayout first stores the screen
 * width, then builds the lines, because buildDivider reads that width to pick the line thickness.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;

public class OtherLoginDivider extends LinearLayout {
    /**
     * Set by buildLayout before either divider is built; buildDivider reads it to size the line's
     * height.
     */
    private int screenWidth;


    public OtherLoginDivider(Context context) {
        super(context);
        buildLayout(context);
    }

    private View buildDivider(Context context, boolean gravityLeft) {
        // The thickness is screenWidth/600 px using integer division, floored at 1. A 480px-wide
        // screen gives 0, raised to 1. A 1080px screen gives 1, and a 1440px screen gives 2.
        View view = new View(context);
        view.setBackgroundColor(-6842473);
        // Line thickness grows with the screen size, at least 1px
        view.setLayoutParams(new LayoutParams(0, this.screenWidth / 600 >= 1 ? this.screenWidth / 600 : 1, 1.0f));
        // The 29dp margin goes on the outer side of each line: the left line gets a left margin
        // and the right line a right margin.
        if (gravityLeft) {
            ((LayoutParams) view.getLayoutParams()).setMargins(DisplayUtil.dip2px(context, 29.0f), 0, 0, 0);
        } else {
            ((LayoutParams) view.getLayoutParams()).setMargins(0, 0, DisplayUtil.dip2px(context, 29.0f), 0);
        }
        return view;
    }

    private void buildLayout(Context context) {
        this.screenWidth = DisplayUtil.getScreenWidth(context);
        View leftDivider = buildDivider(context, true);
        TextView otherText = createLabel(context);
        View rightDivider = buildDivider(context, false);
        // These params apply to the row itself, giving it full width and 8dp margins on both
        // sides.
        LayoutParams lp = new LayoutParams(-1, -2);
        int leftMargin = DisplayUtil.dip2px(context, 8.0f);
        int topMargin = DisplayUtil.dip2px(context, 12.0f);
        int BottomMargin = DisplayUtil.dip2px(context, 6.0f);
        lp.setMargins(leftMargin, 0, leftMargin, 0);
        setLayoutParams(lp);
        // The label sits between the two lines. Because both lines have weight 1, they take equal
        // leftover widths on either side of it.
        addView(leftDivider);
        addView(otherText);
        addView(rightDivider);
        setGravity(16);
    }

    private TextView createLabel(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(2, 10.0f);
        textView.setTextColor(-6579301);
        textView.setPadding(DisplayUtil.dip2px(context, 10.0f), 0, DisplayUtil.dip2px(context, 10.0f), 0);
        textView.setText("\u5176\u4ed6\u767b\u5f55\u65b9\u5f0f");
        return textView;
    }
}
