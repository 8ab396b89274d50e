/*
 * Same bar as SingleButtonBar, but the button text size also scales with screen width. Bar height,
 * top margin and padding all come from screenWidth over a 600 base. The constructor runs
 * applyLayout, which measures the screen before building the button. Setters delegate to the inner
 * button.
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

public class ScaledButtonBar extends LinearLayout {
    private int screenWidth;
    private Button button;
    public ScaledButtonBar sibling;

    public ScaledButtonBar(Context context) {
        super(context);
        applyLayout(context, -1);
    }

    private Button createButton(final Context context, Drawable drawable, int i) {
        Button b = new Button(context);
        b.setTextColor(-1);
        // Text size is in raw pixels (unit 0): a 1080-pixel-wide screen gives 1080*35/600 = 63 px,
        // and a 600-pixel screen gives 35.
        b.setTextSize(0, (float) ((screenWidth * 35) / 600));
        b.setBackgroundDrawable(DrawableUtils2.createDrawableSelector(
                new RoundCorner(context, -33518),
                new RoundCorner(context, -38897)));
        b.setGravity(Gravity.CENTER);
        // A 1080-pixel screen gives 36 px of padding above and below the text.
        int verticalPadding = (screenWidth * 20) / 600;
        b.setPadding(0, verticalPadding, 0, verticalPadding);
        b.setLayoutParams(new LayoutParams(0, -1, 1.0f));
        return b;
    }

    private void applyLayout(Context context, int topMargin) {
        screenWidth = DisplayUtil.getScreenWidth(context);
        if (topMargin < 0) {
            topMargin = (screenWidth * 20) / 600;
        }
        // Height 94/600 of screen width, e.g. 169 px on a 1080-pixel screen; the width matches the
        // parent.
        LayoutParams layoutParams = new LayoutParams(-1, (screenWidth * 94) / 600);
        layoutParams.topMargin = topMargin;
        setLayoutParams(layoutParams);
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
