/*
 * A full-width horizontal bar holding one button, with a fixed 35-pixel text size. Its height, top
 * margin and button padding scale with screen width on a base of 600. The constructor runs
 * applyLayout, which reads the screen width before createButton uses it for padding. Callers then
 * set the text and click listener, and both go straight to the inner button.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class SingleButtonBar extends LinearLayout {
    private int screenWidth;
    private Button button;
    public SingleButtonBar sibling;

    public SingleButtonBar(Context context) {
        super(context);
        applyLayout(context, -1);
    }

    private Button createButton(final Context context, Drawable drawable, int i) {
        Button b = new Button(context);
        b.setTextColor(-1);
        b.setTextSize(0, 35f);
        b.setBackgroundDrawable(DrawableUtils2.createDrawableSelector(
                new RoundCorner(context, -33518),
                new RoundCorner(context, -38897)));
        b.setGravity(Gravity.CENTER);
        // Vertical padding is 20/600 of screen width, with integer division truncating; a
        // 1080-pixel-wide screen gives 1080*20/600 = 36 px above and below the text.
        int verticalPadding = (screenWidth * 20) / 600;
        b.setPadding(0, verticalPadding, 0, verticalPadding);
        b.setLayoutParams(new LayoutParams(0, -1, 1.0f));
        return b;
    }

    private void applyLayout(Context context, int topMargin) {
        screenWidth = DisplayUtil.getScreenWidth(context);
        // The constructor always passes -1, so the margin always falls back to the same 20/600
        // share used for the button padding.
        if (topMargin < 0) {
            topMargin = (screenWidth * 20) / 600;
        }
        // The bar matches the parent's width, and its height is 94/600 of screen width: 1080 px
        // gives 169 (169.2 truncated).
        LayoutParams layoutParams = new LayoutParams(-1, (screenWidth * 94) / 600);
        layoutParams.topMargin = topMargin;
        setLayoutParams(layoutParams);
        // applyLayout must set screenWidth before this call, because createButton reads it for
        // padding.
        button = createButton(context,
                DrawableUtils2.createDrawableSelector(
                        new RoundCorner(context, -17359),
                        new RoundCorner(context, -22741)), topMargin);
        addView(button);
    }

    public void setButtonClickListener(View.OnClickListener onClickListener) {
        button.setOnClickListener(onClickListener);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }
}
