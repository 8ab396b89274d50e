package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.strings.ColorConstants;

/**
 * A row of two text links under a form. Built with no texts it is the agreement row: a check box
 * with "我已阅读并同意" and the links 《用户协议》 (primary) and 《隐私政策》 (secondary).
 */
public class FooterLinksView extends LinearLayout {

    private final TextView leftLink;

    private final TextView rightLink;

    private CheckBox checkBox;

    public FooterLinksView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        checkBox = new CheckBox(context);
        addView(checkBox);
        addView(createText(context, "我已阅读并同意", ColorConstants.COLOR_FF9B9B9B));
        leftLink = createText(context, "《用户协议》", ColorConstants.COLOR_FFFF6815);
        rightLink = createText(context, "《隐私政策》", ColorConstants.COLOR_FFFF6815);
        addView(leftLink);
        addView(rightLink);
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

    public void setChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }
}
