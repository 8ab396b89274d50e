/*
 * A login-style view for binding a new phone number, with a phone field prefixed by +86, a code
 * field with an inline send-code button, and a submit button. Sending and verifying are delegated
 * to listeners installed after createView; the click and editor listeners read the package-private
 * fields directly. The send-code button also serves as a countdown: handleState(MODE_CODE)
 * disables it and starts CountdownTask on this view's handler. The task reposts itself each second
 * and calls handleState(MODE_RESET) at zero, which re-enables the button.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;

public class PhoneVerifyView extends BaseLoginView {

    InputField phoneInput;
    InputField codeInput;
    TextView sendCodeButton;
    private XButton submitButton;

    /**
     * The countdown length; every MODE_RESET restores remainingSeconds to this value.
     */
    private final int countdownSeconds = 59;
    /**
     * Shared with CountdownTask, which lowers it once per tick; setRemaining can also overwrite
     * it.
     */
    int remainingSeconds = countdownSeconds;

    /**
     * A single instance, so every postDelayed call schedules the same runnable object.
     */
    Runnable countdownTask = new CountdownTask(this);
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the view.
     */
    Handler handler;

    public static final int MODE_PHONE = 0x001;
    public static final int MODE_CODE = 0x002;
    public static final int MODE_RESET = 0x003;

    private TextView createSendCodeButton(Context context) {
        TextView sendCodeButton = new TextView(context);
        RelativeLayout.LayoutParams sendCodeButtonLayoutParams;

        sendCodeButton.setText("");
        sendCodeButton.setTextColor(0xFFF5A623);
        sendCodeButton.setGravity(Gravity.CENTER);
        sendCodeButtonLayoutParams = new RelativeLayout.LayoutParams(scale(150), scale(90));
        // The button is pinned to the right edge of its RelativeLayout parent.
        sendCodeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = scale(10);
        sendCodeButton.setPadding(padding, 0, padding, 0);
        sendCodeButton.setLayoutParams(sendCodeButtonLayoutParams);

        return sendCodeButton;
    }

    public PhoneVerifyView(Context context) {
        super(context, 5, "", "rectveri", 8, "", "closechmb");
        handler = new Handler();
    }

    @Override
    public View createView(Context context, String... params) {
        LinearLayout root;

        setBackVisible(true);

        phoneInput = new InputField(context, DisplayUtil.dpToPx(context, 24.0F), 1);
        phoneInput.addPrefix(context, "+86  ");
        phoneInput.addClearButton(context);
        phoneInput.setTextPadding(DisplayUtil.dpToPx(context, 42.0F), 0);
        phoneInput.setHint("请输入新手机号码");
        phoneInput.setPhoneMode(true);

        codeInput = new InputField(context, DisplayUtil.dpToPx(context, 12.0F), 1);
        codeInput.setHint("");
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        sendCodeButton = createSendCodeButton(context);
        codeInput.addRightView(sendCodeButton);

        submitButton = new XButton(context);
        submitButton.setText("");

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(phoneInput);
        root.addView(codeInput);
        root.addView(submitButton);

        return root;
    }

    /**
     * Lets a caller start or resume a countdown; for example, setRemaining(MODE_CODE, 30) shows
     * "30" and then ticks down from 29. If the button is already disabled, only the count changes
     * and the running countdown continues from the new value.
     */
    public void setRemaining(int state, int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
        handleState(state);
    }

    /**
     * Must be called after createView, because codeInput is created there; a null listener leaves
     * the code field unchanged.
     */
    public void setVerifyEditorListener(Activity activity, VerifyListener verifyListener) {
        if (verifyListener == null) {
            return;
        }
        codeInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.getEditText().setOnEditorActionListener(new VerifyEditorActionListener(this, verifyListener));
    }

    public static class SendCodeListener {
        public void onSend(String phoneNumber) {
        }
    }

    /**
     * A null listener keeps any previously installed click listener on the send-code button.
     */
    public void setSendCodeListener(SendCodeListener sendCodeListener) {
        if (sendCodeListener == null) {
            return;
        }
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this, sendCodeListener));
    }

    public static class VerifyListener {

        public void onVerify(String verifyCode) {
        }
    }

    /**
     * A null listener keeps any previously installed click listener on the submit button.
     */
    public void setVerifyListener(VerifyListener verifyListener) {
        if (verifyListener == null) {
            return;
        }
        submitButton.setOnClickListener(new VerifyClickListener(this, verifyListener));
    }

    /**
     * MODE_PHONE and unknown states do nothing.
     */
    public void handleState(int state) {
        switch (state) {
            case MODE_PHONE:
                break;
            case MODE_CODE:
                // Checking the enabled state stops a repeated call from starting a second
                // countdown that would post the same runnable twice.
                if (sendCodeButton.isEnabled()) {
                    sendCodeButton.setEnabled(false);
                    // Shows the full count at once, and CountdownTask then shows the rest; with 59
                    // the button reads 59, 58 and so on down to 1, then resets one tick after
                    // reaching 0.
                    String label = remainingSeconds-- + "";
                    sendCodeButton.setText(label);
                    handler.postDelayed(countdownTask, 1000);
                }
                break;
            case MODE_RESET:
                sendCodeButton.setText("");
                sendCodeButton.setEnabled(true);
                // Restoring the count means the next MODE_CODE starts again from 59.
                remainingSeconds = countdownSeconds;
                break;
        }
    }
}
