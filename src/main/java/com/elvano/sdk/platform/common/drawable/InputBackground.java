package com.elvano.sdk.platform.common.drawable;

import android.content.Context;
import android.graphics.Color;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;

/**
 * Background of an input box: white, 4 dp corners and a 1 dp grey outline.
 */
public class InputBackground extends RoundCorner {

    public InputBackground(Context context) {
        super(context, Color.WHITE, DisplayUtil.dpToPx(context, 4), DisplayUtil.dpToPx(context, 1));
    }
}
