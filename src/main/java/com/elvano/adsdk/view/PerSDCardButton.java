/*
 * Builds a two-button bar for the permission dialog: a one-pixel horizontal divider above a row
 * holding the left button, a one-pixel vertical divider and the right button. Every size is a
 * fraction of Tools.getLayoutWidth over 600 units, so the bar scales with the cached dialog width.
 * The buttons exist once init runs, which both constructors do, so the setters can be called any
 * time after construction.
 */
package com.elvano.adsdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.adsdk.util.Tools;
import com.elvano.bcore.module.ai.permission.view.BottomRoundCorner;
import com.elvano.bcore.module.ai.permission.view.RoundCorner;

public class PerSDCardButton extends LinearLayout {
    private int mLayoutWidth;

    public PerSDCardButton(Context context, int bottom) {
        super(context);
        setOrientation(VERTICAL);
        init(context, bottom);
    }


    private void init(Context context, int bottom) {
        mLayoutWidth = Tools.getLayoutWidth(context);
        // A negative bottom selects the default top margin. With a layout width of 900, that is
        // 900 * 20 / 600 = 30 px, and the bar height is 900 * 94 / 600 = 141 px.
        if (bottom < 0) {
            bottom = mLayoutWidth * 20 / 600;
        }

        LinearLayout line = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 94 / 600);
        lp.topMargin = bottom;
        setLayoutParams(lp);
        // Both buttons are white by default and gray when pressed. Their pressed drawables differ
        // only in the BottomRoundCorner flag.
        mLeftButton = createButton(context,
                Tools.newSelector(new RoundCorner(context, 0xffffffff),
                        new BottomRoundCorner(context, 0xffdedcdc, true)),
                0);
        mRightButton = createButton(context,
                Tools.newSelector(new RoundCorner(context, 0xffffffff),
                        new BottomRoundCorner(context, 0xffdedcdc, false)),
                0);
        TextView mText = createLine(context);
        line.addView(mLeftButton);
        line.addView(mText);
        line.addView(mRightButton);
        addView(createH(context));
        addView(line);
    }

    public PerSDCardButton(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Vertical orientation stacks the divider from createH above the button row.
        init(context, -1);
    }

    private Button mLeftButton, mRightButton;

    private Button createButton(Context context, Drawable normal, int bottom) {
        Button button = new Button(context);
        button.setTextColor(0xffff6815);
        // Text size is in raw pixels, 38/600 of the layout width, e.g. 57 px at width 900.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
        button.setBackgroundDrawable(normal);
        button.setGravity(Gravity.CENTER);
        bottom = mLayoutWidth * 20 / 600;
        button.setPadding(0, bottom, 0, bottom);
        // Zero width with weight 1 makes the two buttons share the row width equally, after the
        // one-pixel divider between them.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        button.setLayoutParams(lp);
        return button;
    }

    public void setLeftText(String str) {
        mLeftButton.setText(str);
    }

    public void setRightText(String str) {
        mRightButton.setText(str);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }


    public void setVisible(boolean left, boolean right) {
        // GONE removes a hidden button from the row, so the visible one takes all the weighted
        // width.
        mLeftButton.setVisibility(left ? VISIBLE : GONE);
        mRightButton.setVisibility(right ? VISIBLE : GONE);
    }


    private TextView createLine(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        title.setBackgroundColor(0xffb5b3b4);
        title.setLayoutParams(lp);
        return title;
    }

    private TextView createH(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        title.setBackgroundColor(0xffb5b3b4);
        title.setLayoutParams(lp);
        return title;
    }
}
