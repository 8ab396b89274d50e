/*
 * Lays out a horizontal card whose every size is a fraction of DisplayUtil.getScreenSize over 600.
 * With a unit of 1080, padding is 72px, the spinner 54px, the gap 36px and the text size 57px
 * (57.6 truncated by integer division). The spinner starts turning in the constructor, and
 * setMessage only changes the text beside it.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.anim.LoadingAnimation;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.strings.ColorConstants;

/**
 * White card with a turning spinner and a message, shown while a request runs.
 */
public class LoadingView extends LinearLayout {

    private final TextView messageView;

    public LoadingView(Context context) {
        super(context);
        int unit = DisplayUtil.getScreenSize(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(unit * 40 / 600, unit * 40 / 600, unit * 40 / 600, unit * 40 / 600);
        setBackgroundDrawable(new RoundCorner(context, Color.WHITE));

        ImageView spinner = new ImageView(context);
        spinner.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/loading"));
        LayoutParams spinnerParams = new LayoutParams(unit * 30 / 600, unit * 30 / 600);
        spinnerParams.rightMargin = unit * 20 / 600;
        addView(spinner, spinnerParams);
        // The animation starts once, when the view is built; nothing here stops it.
        spinner.startAnimation(new LoadingAnimation(context));

        messageView = new TextView(context);
        messageView.setTextColor(ColorConstants.COLOR_FF414141);
        // The size is given in raw pixels so it scales with the same unit as the card, not with
        // the user's font scale.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 32 / 600);
        addView(messageView);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
