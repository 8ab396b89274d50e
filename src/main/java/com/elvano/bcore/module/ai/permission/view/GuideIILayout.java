/*
 * Builds the scrollable second guide card, shown after the microphone permission is denied: a
 * title, a tip and a two-button PerSDCardButton row inside a white, rounded, 330 dp vertical
 * panel. Texts come from the optional content array by index (0 title, 1 tip, 2 left button, 3 and
 * 4 right-button variants). Chinese defaults are used when the array is null or too short. Callers
 * wire up clicks through setExitGameListener and setDefineListener.
 */
package com.elvano.bcore.module.ai.permission.view;

import static com.elvano.bcore.module.ai.permission.PermissionUtils.dpToPx;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.bcore.module.ai.permission.Colors;
import com.elvano.bcore.module.ai.permission.Tools;

public class GuideIILayout extends ScrollView {

  private TextView mTitleText;
  private TextView mTipText;
  private PerSDCardButton mBottom;
  private String[] content;

  public GuideIILayout(Activity context, String[] content) {
    super(context);
    this.content = content;
    init(context);
  }

  private void init(Activity context) {

    addView(createLinearLayout(context));
  }

  private View createLinearLayout(Activity context) {
    // mTitleText, mTipText and mBottom are assigned here during construction, so the public
    // setters can use them afterwards.
    mTitleText = createTitle(context);
    mTipText = createTextView(context);
    if (content != null && content.length > 1) {
      mTipText.setText(content[1]);
    } else {
      mTipText.setText("拒绝【麦克风权限】您将无法使用语音等功能，建议前往设置开启。");
    }
    mBottom = new PerSDCardButton(context);
    // The right button uses the accent color and the left button grey.
    mBottom.setRightTextColor(Colors.REGISTER_TEXTVIEW_SELECTED);
    mBottom.setLeftTextColor(Colors.GREY);
    if (content != null && content.length > 2) {
      mBottom.setLeftText(content[2]);
    } else {
      mBottom.setLeftText("取消");
    }
    // When a rationale can be shown, the right button takes index 4 (its default asks for the
    // permission again); otherwise it takes index 3 (its default points to settings).
    if (Tools.checkShow(context, Manifest.permission.RECORD_AUDIO)) {
      if (content != null && content.length > 4) {
        mBottom.setRightText(content[4]);
      } else {
        mBottom.setRightText("请求权限");
      }
    } else {
      if (content != null && content.length > 3) {
        mBottom.setRightText(content[3]);
      } else {
        mBottom.setRightText("前往设置");
      }
    }
    LinearLayout line = createParentLayout(context);
    line.addView(mTitleText);
    line.addView(mTipText);
    line.addView(mBottom);
    return line;
  }

  /**
   * Sets the right button's text.
   */
  public void setCancelText(String str) {
    mBottom.setRightText(str);
  }

  private TextView createTitle(Context context) {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    TextView titleText = new TextView(context);
    titleText.setGravity(Gravity.CENTER_VERTICAL);
    titleText.setTextColor(Colors.INPUT_EDIT_TEXT);
    titleText.setTextSize(18);
    titleText.setSingleLine();
    if (content != null && content.length > 0) {
      titleText.setText(content[0]);
    } else {
      titleText.setText("温馨提示");
    }
    titleText.setLayoutParams(params);
    return titleText;
  }

  private TextView createTextView(Context context) {
    TextView TipText = new TextView(context);
    TipText.setTextSize(14);
    TipText.setGravity(Gravity.CENTER_VERTICAL);
    TipText.setTextColor(Colors.INPUT_EDIT_TEXT);
    // The tip height is capped at 100 dp, converted with the device density.
    TipText.setMaxHeight(dpToPx(context, 100));
    LinearLayout.LayoutParams tipParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    tipParams.topMargin = dpToPx(context, 10);

    TipText.setLayoutParams(tipParams);
    return TipText;
  }

  private LinearLayout createParentLayout(Context context) {
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setBackgroundDrawable(new RoundCorner(context, Colors.WHITE));
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(dpToPx(context, 330), ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    linearLayout.setLayoutParams(layoutParams);
    linearLayout.setPadding(dpToPx(context, 20), dpToPx(context, 20), dpToPx(context, 16),
        dpToPx(context, 20));
    return linearLayout;
  }

  /**
   * Replaces the tip text chosen at construction.
   */
  public void setTip(String str) {
    mTipText.setText(str);
  }

  /**
   * Sets the listener for the left button, whose default text cancels; setDefineListener sets the
   * right one.
   */
  public void setExitGameListener(OnClickListener onClickListener) {
    mBottom.setLeftButtonListener(onClickListener);
  }

  public void setDefineListener(OnClickListener onClickListener) {
    mBottom.setRightButtonListener(onClickListener);
  }
}
