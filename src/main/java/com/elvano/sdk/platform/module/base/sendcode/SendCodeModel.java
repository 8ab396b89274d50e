/*
 * Drives a verification-code page: it builds a SendCodeView, wires its resend, code-entry and
 * submit listeners, and asks for a code on open unless a countdown from an earlier send is still
 * running. Type 3 goes through the account check and any other type through the plain SMS send,
 * and both callbacks stamp the send time and start the countdown. An entered code is checked with
 * the token and session id those steps left in the fields, while subclasses supply onCodeVerified
 * and onSubmit and may override the three failure hooks.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.MobileCodeKey;

public abstract class SendCodeModel extends BaseModule
        implements ViewTreeObserver.OnGlobalLayoutListener {

    protected String mobile;
    protected String account;
    protected String sessionId;
    protected int type;
    SendCodeView view;
    /**
     * Set by CaptchaCallback on a successful send and passed as the uuid when the code is checked;
     * it stays null until then.
     */
    String captchaToken;

    private View.OnClickListener resendClickListener = new ResendClickListener(this);

    private CaptchaView.CodeListener captchaListener = new CaptchaInputListener(this);

    private View.OnClickListener submitClickListener = new SubmitClickListener(this);

    public SendCodeModel(SdkActivity activity, Intent intent) {
        // Passes 0 and empty strings for all six back and close arguments.
        this(activity, intent, 0, "", "", 0, "", "");
    }

    public SendCodeModel(SdkActivity activity, Intent intent, int backAction, String backArg1,
                         String backArg2, int closeAction, String closeArg1, String closeArg2) {
        this.activity = activity;
        mobile = intent.getStringExtra("mobile");
        // account and sessionId are set only when the extra is present, so without one account
        // stays null and requests use the mobile number.
        if (intent.hasExtra("account"))
            account = intent.getStringExtra("account");
        if (intent.hasExtra("session_id"))
            sessionId = intent.getStringExtra("session_id");

        // A missing type becomes -1, which takes the SMS-send path, since only 3 selects the
        // account check.
        type = intent.getIntExtra("type", -1);

        view = new SendCodeView(activity, backAction, backArg1, backArg2, closeAction, closeArg1, closeArg2);

        // The model hears every layout pass, so the view can react to the soft keyboard.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);

        view.setMobile(mobile);

        activity.setContentView(view);

        view.setResendClickListener(resendClickListener);
        view.setCaptchaListener(captchaListener);
        view.setSubmitClickListener(submitClickListener);

        // With no mobile number, no code is requested and no countdown resumes.
        if (TextUtils.isEmpty(mobile)) return;
        long time = SpUtils.getLong(activity, "captcha_time" + type, true);
        // Holds the seconds elapsed since the stored send time; a send 20 s ago gives 20, and the
        // countdown resumes at 60 - 20 = 40.
        int secondsLeft = (int) (System.currentTimeMillis() / 1000 - time);
        //如果倒计时还没结束的话，
        if (secondsLeft > 0 && secondsLeft <= 58) {
            // Reached only for 1 to 58 elapsed seconds, so a resumed countdown shows at least 2;
            // zero or more than 58 sends a new request instead.
            view.updateState(SendCodeView.STATE_COUNTING, 60 - secondsLeft);
        } else {
            requestCode(account != null ? account : mobile);
        }
    }


    public void onCaptchaFailed() {

    }

    public void onCheckFailed() {

    }

    public void onRequestFailed(int status) {
    }

    public void setHint(int closeAction, String closeArg1, String closeArg2) {
        this.view.setHint(closeAction, closeArg1, closeArg2);
    }

    public void updateView(int backAction, String backArg1, String backArg2, int closeAction, String closeArg1, String closeArg2) {
        this.view.updateHint(backAction, backArg1, backArg2, closeAction, closeArg1, closeArg2);
    }

    public abstract void onCodeVerified(MobileCodeKey key);

    public void setSubmitText(CharSequence text) {
        view.setSubmitText(text);
    }

    public void setMobile(String mobile) {
        view.setMobile(mobile);
    }

    public void setVisible(boolean visible) {
        this.view.setVisible(visible);
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        view.handleKeyEvent(event);
        // The code boxes take the keys; Back still leaves the page.
        return event.getKeyCode() != KeyEvent.KEYCODE_BACK;
    }

    public abstract void onSubmit();

    public void requestCode(final String mobile) {
        SendCodeApi requester = SendCodeApi.getInstance();
        // Type 3 checks the account, which also asks for the SMS; the argument is whichever of
        // account or mobile the caller chose.
        if (type != 3) {
            requester.requestSmsCode(activity, mobile, type, new CaptchaCallback(this));
        } else {
            requester.checkAccount(activity, mobile, new AccountCheckCallback(this));
        }
    }

    public void checkCode(String captcha) {

        SendCodeApi requester = SendCodeApi.getInstance();
        // Uses the mobile field, not the account, along with the token from the send step and the
        // session id.
        requester.checkSmsCode(activity, mobile, type, captcha, captchaToken, sessionId, new MobileCodeCallback(this));
    }

    protected int getCountdownSeconds() {
        return view.getSecondsLeft();
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        Window window = activity.getWindow();
        // The visible frame leaves out the area under the soft keyboard, and adjustForKeyboard
        // uses it to measure the keyboard.
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        if (view != null) {
            view.adjustForKeyboard(this.activity, r);
        }
    }
}
