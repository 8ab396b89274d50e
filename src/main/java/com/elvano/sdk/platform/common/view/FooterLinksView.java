package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.strings.ColorConstants;

/**
 * A row of two text links under a form. Built with no texts it is the account login page's row:
 * 找回密码 (primary) and 注册账号 (secondary).
 */
public class FooterLinksView extends LinearLayout {

    private final TextView leftLink;

    private final TextView rightLink;

    public FooterLinksView(Context context) {
        this(context, "找回密码", "注册账号");
    }

    public FooterLinksView(Context context, String left, String right) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        leftLink = createText(context, left, ColorConstants.COLOR_FF9B9B9B);
        rightLink = createText(context, right, ColorConstants.COLOR_FF9B9B9B);
        rightLink.setGravity(Gravity.RIGHT);
        addView(leftLink, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightLink, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private static TextView createText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return view;
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftLink.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightLink.setOnClickListener(listener);
    }

    public void setPrimaryListener(OnClickListener listener) {
        setLeftClickListener(listener);
    }

    public void setSecondaryListener(OnClickListener listener) {
        setRightClickListener(listener);
    }

    /** The link rows hold no check box, so there is nothing to check. */
    public void setChecked(boolean checked) {
    }
}
