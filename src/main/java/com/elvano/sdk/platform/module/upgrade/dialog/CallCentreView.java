/*
 * Builds a support-contact panel inside the shared login frame: a greeting, a note on appealing a
 * number change when SMS cannot be received, and a button that shows the service phone number.
 * createContentView builds the three views in that order and keeps the detail text and button in
 * fields, so setCloseListener and showServiceNumber work only after it has run. Button clicks go
 * through CallCentreClickListener to the CloseListener.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.XButton;

public class CallCentreView extends BaseLoginView {

  private TextView serviceText;
  private XButton submitButton;

  public CallCentreView(Context context) {
    super(context, 5, "返回上一级", "recctveri",
        8, "关闭客服申诉", "closecallcentre");
  }

  @Override
  public View createContentView(Context context, String... params) {
    showCloseButton(true);
    TextView greetingText = createGreeting(context);
    this.serviceText = createDetailText(context);
    this.submitButton = new XButton(context);

    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(greetingText);
    layout.addView(serviceText);
    layout.addView(submitButton);

    return layout;
  }

  public TextView createGreeting(Context context) {
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Both text lines use scaleSize(44) on each side, so the greeting and detail text line up.
    layoutParams.leftMargin = scaleSize(44);
    layoutParams.rightMargin = scaleSize(44);
    layoutParams.topMargin = scaleSize(40);
    TextView greetingText = new TextView(context);
    greetingText.setLayoutParams(layoutParams);
    greetingText.setTextColor(0xff9b9b9b);
    greetingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    greetingText.setText("尊敬的玩家，您好");
    return greetingText;
  }

  /**
   * Call only after createContentView, since submitButton is null until then; a null listener is
   * accepted and makes clicks do nothing.
   */
  public void setCloseListener(final CloseListener listener) {
    submitButton.setOnClickListener(new CallCentreClickListener(this, listener));
  }

  public TextView createDetailText(Context context) {
    LinearLayout.LayoutParams layoutParams;
    TextView detailTextView = null;
    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = scaleSize(44);
    layoutParams.rightMargin = scaleSize(44);
    layoutParams.topMargin = scaleSize(35);
    layoutParams.bottomMargin = scaleSize(10);
    detailTextView = new TextView(context);
    detailTextView.setLayoutParams(layoutParams);
    detailTextView.setTextColor(0xff9b9b9b);
    detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    detailTextView.setText(
        "如果您无法正常接收短信，为了您的账号安全，请联系客服，提供您近期的登录和充值凭证以申诉更换手机号。");

    return detailTextView;
  }

  /**
   * The number fills the positional placeholder, so 12345 shows after the colon; a null number is
   * formatted as the text null.
   */
  public void showServiceNumber(String number) {
    String template = "客服电话：%1$s";
    String result = String.format(template, number);
    submitButton.setText(result);
  }

  /**
   * Default no-op callback; callers subclass it and override onClose.
   */
  public static class CloseListener {

    public void onClose() {
    }
  }
}
