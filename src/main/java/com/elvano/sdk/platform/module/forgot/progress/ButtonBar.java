/*
 * A horizontal bar that holds a single button. The bar is full width and its height, margin, text
 * size and padding are all scaled from the screen width against a 600-pixel reference. The button
 * has white text and a rounded background that changes when pressed. Callers set only the button's
 * text and click listener.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class ButtonBar extends LinearLayout {

    private Button button;
    public ButtonBar container;
    private int screenWidth;

    public ButtonBar(Context context) {
        super(context);
        // Passing -1 asks setup to use the default top margin derived from the screen width.
        this.setup(context, -1);
    }

    private Button createButton(Context context, Drawable drawable, int margin) {
        Button localButton = new Button(context);
        localButton.setTextColor(Color.WHITE);
        // On a 1080-pixel-wide screen the text size is 35*1080/600 = 63 px.
        localButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * this.screenWidth / 600);
        localButton.setBackgroundDrawable(DrawableUtils2.createDrawableSelector(new RoundCorner(context, -33518), new RoundCorner(context, -38897)));
        localButton.setGravity(17);
        int i = 20 * this.screenWidth / 600;
        localButton.setPadding(0, i, 0, i);
        // Width 0 with weight 1 lets the button take the bar's whole width, and height -1 makes it
        // match the parent.
        localButton.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
        return localButton;
    }

    private void setup(Context context, int topMargin) {
        this.screenWidth = DisplayUtil.getScreenWidth(context);
        if (topMargin < 0) {
            // Any negative value selects the default 20*screenWidth/600, which is 36 px at width
            // 1080.
            topMargin = 20 * this.screenWidth / 600;
        }
        // The bar's height is 94*screenWidth/600; at width 1080 this is 169 px after integer
        // division.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, 94 * this.screenWidth / 600);
        localLayoutParams.topMargin = topMargin;
        this.setLayoutParams(localLayoutParams);

        Drawable drawable = DrawableUtils2.createDrawableSelector(new RoundCorner(context, -17359), new RoundCorner(context, -22741));

        // screenWidth must be set before this call, because createButton reads it for the text
        // size and padding.
        this.button = this.createButton(context, drawable, topMargin);
        addView(this.button);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }
}
