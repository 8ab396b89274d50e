/*
 * Lays out the code page inside the base login frame: a tip line, a row with the formatted mobile
 * number and the resend button, the captcha input boxes and a submit text. The resend button works
 * as a small state machine. STATE_COUNTING disables it and starts a one-second CountdownTask on
 * the view's Handler, while STATE_RESET, or the counter reaching zero, re-enables it and restores
 * 59 seconds. Key events and the captcha listener go straight to the CaptchaView, and in landscape
 * the top rows hide while the soft keyboard is up.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;

public class SendCodeView
        extends BaseLoginView {
    public static final int STATE_NONE = 1;
    public static final int STATE_COUNTING = 2;
    public static final int STATE_RESET = 3;
    /**
     * The value a reset restores; the counter field below starts at the same 59.
     */
    private final int COUNTDOWN_SECONDS = 59;
    private TextView hintView;
    private LinearLayout resendBar;
    private TextView mobileView;
    TextView resendView;
    private CaptchaView codeInput;
    private TextView submitView;

    /**
     * Shared with CountdownTask, which reads, shows and decrements it on each tick.
     */
    int secondsLeft = 59;
    /**
     * Created in each constructor with the constructing thread's looper, so ticks run on that
     * thread.
     */
    Handler handler;
    /**
     * One instance per view, so posting and removing always refer to the same Runnable.
     */
    Runnable countdownTask = new CountdownTask(this);

    public interface ResendListener {
        public void onResend(String target);
    }

    public SendCodeView(Activity activity) {
        super(activity);

        handler = new Handler();
    }

    public SendCodeView(Activity activity, int backAction, String backArg1, String backArg2, int closeAction, String closeArg1, String closeArg2) {
        super(activity, backAction, backArg1, backArg2, closeAction, closeArg1, closeArg2);

        handler = new Handler();
    }

    private TextView createTipView(Context context) {
        TextView tipView = new TextView(context);
        tipView.setTextColor(-10922410);
        // Size unit 0 is pixels, so the scaled value is used as is.
        tipView.setTextSize(0, scale(30));
        tipView.setText("请输入短信验证码");
        // 17 is Gravity.CENTER, which centres the tip text.
        tipView.setGravity(17);
        // Weight 1, like the submit text, so the two split the spare height of the vertical
        // layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        tipView.setLayoutParams(params);
        return tipView;
    }

    private LinearLayout createResendBar(Context context) {
        LinearLayout resendPanel = new LinearLayout(context);
        resendPanel.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        resendPanel.setLayoutParams(panelParams);
        // Gravity 1 centres the number and the button horizontally within the row.
        resendPanel.setGravity(1);

        mobileView = new TextView(context);
        mobileView.setTextColor(-3289906);
        mobileView.setTextSize(0, scale(26));
        mobileView.setPadding(0, 0, scale(20), 0);
        mobileView.setGravity(5);
        LinearLayout.LayoutParams mobileParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mobileView.setLayoutParams(mobileParams);

        resendView = new TextView(context);
        resendView.setTextColor(-3289906);
        resendView.setTextSize(0, scale(26));
        resendView.setSingleLine();
        resendView.setGravity(17);
        resendView.setText("重新发送");

        Typeface typeface = Typeface.DEFAULT_BOLD;
        resendView.setTypeface(typeface);

        Drawable resendBackground = new RoundCorner(context, 0, scale(8), scale(1));
        resendView.setBackgroundDrawable(resendBackground);

        LinearLayout.LayoutParams resendParams = new LinearLayout.LayoutParams(scale(150), scale(40));
        resendView.setLayoutParams(resendParams);

        resendPanel.addView(mobileView);
        resendPanel.addView(resendView);

        return resendPanel;
    }

    private TextView createSubmitView(Context context) {
        TextView submitView = new TextView(context);
        submitView.setTextColor(-3289906);
        // Unlike the other texts, this one is sized in sp rather than in scaled pixels.
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        submitView.setGravity(17);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        submitView.setLayoutParams(params);
        return submitView;
    }

    public int getSecondsLeft() {
        return secondsLeft;
    }

    @Override
    public View createContentView(Context context, String... args) {
        this.hintView = this.createTipView(context);
        this.resendBar = this.createResendBar(context);
        // Adding the bar with these params replaces the weighted ones set in createResendBar,
        // giving it a fixed scaled height of 60.
        LinearLayout.LayoutParams resendBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(60));
        // The context must be an Activity, since it is cast for CaptchaView.
        codeInput = new CaptchaView((Activity) context, scale(20));
        codeInput.requestFocus();
        this.submitView = this.createSubmitView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(this.hintView);
        layout.addView(this.resendBar, resendBarParams);
        layout.addView(this.codeInput);
        layout.addView(this.submitView);
        return layout;
    }

    public void updateState(int state, int seconds) {
        // The counter is set before the state change, so COUNTING shows this value first; for
        // example, 40 shows 40 and leaves 39 for the first tick.
        this.secondsLeft = seconds;
        this.handleState(state);
    }

    // In landscape, hide the header rows while the soft keyboard covers more than a third of the screen
    public void adjustForKeyboard(Activity activity, Rect r) {
        if (Configuration.ORIENTATION_LANDSCAPE != activity.getResources().getConfiguration().orientation) {
            return;
        }

        if (r == null) return;

        int screenHeight = DisplayUtil.getScreenHeight(activity);

        // The screen height less the visible frame; for example, a 1080 px screen with a 600 px
        // frame gives 480, above 360, so the rows hide.
        int keyboardHeight = screenHeight - (r.bottom - r.top);
        if (keyboardHeight > screenHeight / 3) {
            if (this.hintView != null) {
                this.hintView.setVisibility(View.GONE);
            }

            // hintView is updated before this return, so it still changes when the bar is missing.
            if (resendBar == null) return;
            this.resendBar.setVisibility(View.GONE);
        } else {
            if (this.hintView != null) {
                this.hintView.setVisibility(View.VISIBLE);
            }

            if (resendBar == null) return;
            this.resendBar.setVisibility(View.VISIBLE);
        }
    }

    public void handleKeyEvent(KeyEvent event) {
        // Keys go only to the captcha boxes; the model decides whether the key is consumed.
        codeInput.handleKey(event);
    }

    public void setCaptchaListener(CaptchaView.CodeListener listener) {
        codeInput.setCodeListener(listener);
    }

    public void setSubmitText(CharSequence text) {
        submitView.setText(text);
    }

    public void setSubmitClickListener(OnClickListener listener) {
        submitView.setOnClickListener(listener);
    }

    // Eleven-digit numbers are shown as 3-4-4 groups
    public void setMobile(String mobile) {
        // mobile must not be null, since its length is read; other lengths are shown unchanged.
        if (mobile.length() == 11) {
            StringBuffer mobileBuffer = new StringBuffer(mobile);
            // Inserting at 7 before 3 keeps the first index valid: "13812345678" becomes "1381234
            // 5678", then "138 1234 5678".
            mobileBuffer.insert(7, " ");
            mobileBuffer.insert(3, " ");
            mobile = mobileBuffer.toString();
        }

        mobileView.setText(mobile);
    }


    public void handleState(int state) {

        switch (state) {
            case STATE_COUNTING:
                // Only an enabled button starts a countdown, so repeated COUNTING calls while one
                // runs post no second task.
                if (resendView.isEnabled()) {
                    resendView.setEnabled(false);
                    // Shows the current value and then decrements it, as each CountdownTask tick
                    // does.
                    resendView.setText(secondsLeft-- + "秒后重发");
                    handler.postDelayed(countdownTask, 1000);
                }
                break;
            case STATE_RESET:
                resendView.setText("重新发送");
                resendView.setEnabled(true);

                // Restores 59 for the next countdown.
                secondsLeft = COUNTDOWN_SECONDS;
                break;
            default:
                break;

        }

    }

    public void setResendClickListener(OnClickListener listener) {
        resendView.setOnClickListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending ticks once the view leaves the window, so the task does not update a
        // detached view.
        handler.removeCallbacks(countdownTask);
    }
}
