/*
 * Full-width Button whose init gives it 44dp-high match_parent params with 24dp side and 16dp top
 * margins, before any parent exists. The one-argument constructor applies style 0. The
 * five-argument one takes text, text colour, fill and stroke colour from the caller, drawn with a
 * 4dp corner and a 1dp stroke. setStyle can be called later to switch looks, and it replaces the
 * colours a constructor set.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.strings.ColorConstants;

/**
 * The SDK's full-width action button. Style 0 is filled orange with white text; any other style
 * is white with an orange outline and orange text.
 */
public class XButton extends Button {

    public XButton(Context context) {
        super(context);
        init(context);
        setStyle(0);
    }

    /**
     * All colours are ARGB ints. The fill is a single RoundCorner, so unlike style 0 it gets no
     * second drawable from a selector.
     */
    public XButton(Context context, int textColor, int backgroundColor, String text, int strokeColor) {
        super(context);
        init(context);
        setText(text);
        setTextColor(textColor);
        int radius = DisplayUtil.dpToPx(context, 4);
        setBackgroundDrawable(new RoundCorner(context, backgroundColor, radius, DisplayUtil.dpToPx(context, 1), strokeColor));
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // Without this, Button shows its text upper-cased.
        setAllCaps(false);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 44));
        params.setMargins(DisplayUtil.dpToPx(context, 24), DisplayUtil.dpToPx(context, 16), DisplayUtil.dpToPx(context, 24), 0);
        setLayoutParams(params);
    }

    public void setStyle(int style) {
        Context context = getContext();
        int radius = DisplayUtil.dpToPx(context, 4);
        if (style == 0) {
            setTextColor(Color.WHITE);
            // Style 0 hands createDrawableSelector two orange fills: the base shade and a darker
            // one. The outlined style uses a single drawable.
            setBackgroundDrawable(DrawableUtils2.createDrawableSelector(
                    new RoundCorner(context, ColorConstants.COLOR_FFFF6815, radius),
                    new RoundCorner(context, ColorConstants.COLOR_FFED610F, radius)));
        } else {
            setTextColor(ColorConstants.COLOR_FFFF6815);
            setBackgroundDrawable(new RoundCorner(context, Color.WHITE, radius, DisplayUtil.dpToPx(context, 1), ColorConstants.COLOR_FFFF6815));
        }
    }

    public void setTopMargin(int topMargin) {
        // Params of any other type are left untouched, so the call is silently ignored. The margin
        // is in pixels.
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) getLayoutParams()).topMargin = topMargin;
            requestLayout();
        }
    }
}
