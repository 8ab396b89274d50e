package com.elvano.sdk.platform.common.view;

import android.content.Context;

/**
 * An XButton that can be switched off (greyed, not clickable) and between the filled and the
 * outlined look.
 */
public class ConfirmButton extends XButton {

    public ConfirmButton(Context context) {
        super(context);
    }

    public ConfirmButton(Context context, int height) {
        super(context);
        getLayoutParams().height = height;
    }

    /**
     * outlined false gives the filled look.
     */
    public void setButtonState(boolean enabled, boolean outlined) {
        setStyle(outlined ? 1 : 0);
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    public void setEnabledState(boolean enabled, boolean outlined) {
        setButtonState(enabled, outlined);
    }

    public void setButtonText(String text) {
        setText(text);
    }

    public void setLabel(String text) {
        setText(text);
    }

    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
