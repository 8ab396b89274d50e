/*
 * Builds the SMS verification panel: a line with the bound phone number, a code input with a
 * send-code button at its right edge, a next button and a help link. createContentView must run
 * before any setter, since the widgets it stores are null until then. The send-code button also
 * shows the countdown: updateState(MODE_TICK) disables it, shows the seconds and posts
 * CountdownRunnable on the view's handler once per second, and MODE_RESET restores the label,
 * re-enables the button and refills remainingSeconds. Submission goes through
 * NextStepClickListener or SmsEditorActionListener, both calling the same VerifyListener.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

public class SmsVerifyView extends BaseLoginView {

  public static final int MODE_SHOW = 1;
  public static final int MODE_TICK = 2;
  public static final int MODE_RESET = 3;

  /**
   * Refill value for remainingSeconds. From a full counter the first tick shows 59s, and the
   * display runs 59 down to 1 before the reset.
   */
  private final int countdownSeconds = 59;

  TextView sendCodeButton;
  InputField codeInput;
  private XButton nextButton;
  private TextView phoneText;
  private TextView helpText;
  /**
   * Package-visible so CountdownRunnable can read and decrement it on each tick.
   */
  int remainingSeconds = countdownSeconds;

  Runnable countdownTask = new CountdownRunnable(this);

  /**
   * The no-argument Handler binds to the looper of the thread that constructs the view, so
   * countdown ticks run on that thread, which must have a looper.
   */
  Handler handler = new Handler();

  public SmsVerifyView(Context context) {
    super(context, 8, "取消验证", "closeveri");
  }

  private TextView createPhoneText(Context context) {
    TextView temp = new TextView(context);
    temp.setTextColor(0xff595656);
    temp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    temp.setPadding(DisplayUtil.dip2px(context, 24), DisplayUtil.dip2px(context, 20),
        DisplayUtil.dip2px(context, 24),
        DisplayUtil.dip2px(context, 13));
    return temp;
  }

  private TextView createSendCodeButton(Context context) {
    TextView temp;
    RelativeLayout.LayoutParams layoutParams;
    temp = new TextView(context);
    temp.setText("获取验证码");
    temp.setTextColor(0xfff5a623);
    temp.setGravity(Gravity.CENTER);
    layoutParams =
        new RelativeLayout.LayoutParams(scaleSize(150),
            scaleSize(90));
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    temp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    int internalPadding = scaleSize(10);
    temp.setPadding(internalPadding, 0, internalPadding, 0);
    temp.setLayoutParams(layoutParams);

    return temp;
  }

  private TextView createHelpText(Context context) {
    TextView messageText;
    LinearLayout.LayoutParams layoutParams;
    messageText = new TextView(context);
    messageText.setText("无法接收短信？");
    messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    messageText.setTextColor(0xff9b9b9b);
    messageText.setBackgroundColor(Color.TRANSPARENT);
    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    layoutParams.topMargin = DisplayUtil.dip2px(context, 31);
    messageText.setLayoutParams(layoutParams);
    messageText.setGravity(Gravity.CENTER_HORIZONTAL);
    return messageText;
  }

  @Override
  public View createContentView(Context context, String... params) {
    showCloseButton(true);
    this.phoneText = createPhoneText(context);
    codeInput = new InputField(context, 0, 1);
    codeInput.setHint("请输入短信验证码");
    codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

    sendCodeButton = createSendCodeButton(context);
    codeInput.addRightView(sendCodeButton);

    this.nextButton = new XButton(context);
    nextButton.setText("下一步");

    LinearLayout layout = new LinearLayout(context);
    TextView helpMessageText = createHelpText(context);
    this.helpText = helpMessageText;
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(phoneText);
    layout.addView(codeInput);
    layout.addView(nextButton);
    layout.addView(helpMessageText);
    return layout;
  }

  /**
   * Stores the start value before switching mode. For example, startCountdown(MODE_TICK, 30) shows
   * 30s at once and counts down from there. With MODE_RESET the value is overwritten with 59
   * again, and MODE_SHOW or any other mode only stores it.
   */
  public void startCountdown(int mode, int maxSecond) {
    this.remainingSeconds = maxSecond;
    updateState(mode);
  }

  /**
   * A null listener returns early and leaves the keyboard action unset.
   */
  public void setSubmitListener(Activity context, final VerifyListener listener) {
    if (listener == null) {
      return;
    }
    codeInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    codeInput.getEditText().setOnEditorActionListener(new SmsEditorActionListener(this, listener));
  }

  public void setNextListener(VerifyListener listener) {
    if (listener == null) {
      return;
    }
    nextButton.setOnClickListener(new NextStepClickListener(this, listener));
  }

  public void setSendCodeListener(View.OnClickListener onClickListener) {
    sendCodeButton.setOnClickListener(onClickListener);
  }

  public void showPhone(String phone) {
    String prefix = "验证已绑定的手机号：%1$s";
    // The placeholder's index is also where the number starts in the formatted text, because
    // everything before it is copied unchanged. The span therefore covers exactly phone.length()
    // characters, and a null phone throws at that call.
    int numberStart = prefix.indexOf("%");

    SpannableString formatheText = new SpannableString(String.format(prefix, phone));
    formatheText.setSpan(new ForegroundColorSpan(0xffed610f), numberStart,
        numberStart + phone.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    this.phoneText.setText(formatheText);
  }

  public void updateState(int state) {
    switch (state) {
      case MODE_TICK:
        // A disabled button means a countdown is already running, so a repeated tick request is
        // ignored and no second task is posted.
        if (!sendCodeButton.isEnabled()) {
          return;
        }
        sendCodeButton.setEnabled(false);

        // Post-decrement shows the current value and leaves the next one for CountdownRunnable.
        String temp = (remainingSeconds--) + "s";
        sendCodeButton.setText(temp);
        handler.postDelayed(countdownTask, 1000);
        break;
      case MODE_RESET:
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setEnabled(true);
        // Refills the counter so the next MODE_TICK starts from 59 again.
        remainingSeconds = countdownSeconds;
        break;
      default:
        break;
    }
  }

  public void setHelpListener(View.OnClickListener listener) {
    if (listener == null) {
      return;
    }
    helpText.setOnClickListener(listener);
  }

  /**
   * Default no-op callback; override onSubmit to receive the entered code.
   */
  public static class VerifyListener {

    public void onSubmit(String code) {
    }
  }
}
