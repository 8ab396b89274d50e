package com.elvano.sdk.platform.module.base.sendcode;

import android.app.Activity;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.strings.ColorConstants;

/**
 * Row of boxes for the SMS code. It takes the digits from the key events the page hands it (the
 * soft keyboard's digits arrive as key events too), shows one per box, and passes the code on once
 * every box is filled.
 */
public class CaptchaView extends LinearLayout {

    private static final int CODE_LENGTH = 6;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final StringBuilder code = new StringBuilder();
    private CodeListener codeListener;

    public interface CodeListener {
        void onCodeEntered(String content);
    }

    public CaptchaView(Activity activity, int spacing) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setFocusableInTouchMode(true);
        int size = DisplayUtil.dip2px(activity, 36);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(activity);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(ColorConstants.COLOR_FF595656);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            box.setBackgroundDrawable(new RoundCorner(activity, 0, DisplayUtil.dip2px(activity, 4), 1));
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = spacing;
            }
            addView(box, params);
            boxes[i] = box;
        }
    }

    public void setCodeListener(CodeListener listener) {
        this.codeListener = listener;
    }

    /**
     * Digits fill the next box and delete clears the last one; other keys are ignored. A full row
     * goes to the listener.
     */
    public void handleKey(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (code.length() > 0) {
                code.deleteCharAt(code.length() - 1);
                boxes[code.length()].setText("");
            }
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && code.length() < CODE_LENGTH) {
            boxes[code.length()].setText(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
            code.append(keyCode - KeyEvent.KEYCODE_0);
            if (code.length() == CODE_LENGTH && codeListener != null) {
                codeListener.onCodeEntered(code.toString());
            }
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // Not a full editor: committed text is sent back to the window as key events.
        return new BaseInputConnection(this, false);
    }
}
