package com.elvano.sdk.platform.common.drawable;

import android.content.Context;
import android.graphics.Color;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.strings.ColorConstants;

/**
 * Background of a list that drops down under an input box: white with a grey outline, square at
 * the top where it meets the box and rounded at the bottom.
 */
public class DropdownBackground extends RoundCorner {

    public DropdownBackground(Context context) {
        super(Color.WHITE, bottomRadii(DisplayUtil.dpToPx(context, 4)));
        setStroke(DisplayUtil.dpToPx(context, 1), ColorConstants.COLOR_FFCDCCCE);
    }

    private static float[] bottomRadii(float radius) {
        return new float[]{0, 0, 0, 0, radius, radius, radius, radius};
    }
}
