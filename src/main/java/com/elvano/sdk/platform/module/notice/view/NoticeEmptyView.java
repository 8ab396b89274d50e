/*
 * A panel with one centred line of 14sp text saying there are no notices. The owner decides when
 * it is shown in place of the list.
 */
package com.elvano.sdk.platform.module.notice.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.strings.ColorConstants;
import com.elvano.sdk.platform.strings.TextSizeConstants;

/**
 * Shown instead of the list when there is no notice.
 */
public class NoticeEmptyView extends LinearLayout {

    /**
     * setGravity centres the single text view in the panel. The background colour is given here
     * directly rather than taken from ColorConstants.
     */
    public NoticeEmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFEBEBEB);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeConstants.SIZE_14);
        textView.setTextColor(ColorConstants.COLOR_FF9B9B9B);
        textView.setText("暂无公告");
        addView(textView);
    }
}
