/*
 * Builds the scrollable first guide card, which explains why the microphone is needed: a title, a
 * tip and a right-aligned confirm text inside a white, rounded, 330 dp vertical panel centered in
 * the ScrollView. Title, tip and confirm texts come from content indices 0, 1 and 2, with Chinese
 * defaults when the array is null or too short. The confirm text draws its own pressed background
 * from touch events, and callers attach the click action through setConfirmListener.
 */
package com.elvano.bcore.module.ai.permission.view;

import static com.elvano.bcore.module.ai.permission.PermissionUtils.dpToPx;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.bcore.module.ai.permission.Colors;

public class GuideLayout extends ScrollView {

  private TextView     mTipText;
  private TextView     mConfirm;
  private String[] content;

  public GuideLayout(Context context, String[] content) {
    super(context);
    this.content = content;
    init(context);
  }

  private void init(Context context) {
    addView(createLinearLayout(context));
  }

  private View createLinearLayout(Context context) {
    TextView titleText = createTitleView(context);
    mTipText = createTextView(context);
    RelativeLayout rl = createConfirmView(context);
    LinearLayout.LayoutParams rlParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // The confirm row uses a 20 dp left margin like the title and tip, a 16 dp right margin
    // instead of 20, and small top and bottom gaps.
    rlParams.leftMargin = dpToPx(context, 20);
    rlParams.bottomMargin = dpToPx(context, 6);
    rlParams.topMargin = dpToPx(context, 4);
    rlParams.rightMargin = dpToPx(context, 16);

    // Paints a rounded grey background on press and clears it on release or cancel; returning
    // false lets the view still process the touch, so its click listener fires.
    mConfirm.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          mConfirm.setBackgroundDrawable(
              new RoundCorner(Colors.DIALOG_BTN_PRESSED, dpToPx(context, 4)));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
          mConfirm.setBackgroundColor(Colors.TRANSPARENT);
        }
        return false;
      }
    });
    LinearLayout line = createParentLayout(context);
    line.addView(titleText);
    line.addView(mTipText);
    line.addView(rl, rlParams);
    return line;
  }

  private TextView createTitleView(Context context) {
    TextView titleText = new TextView(context);
    if (content != null && content.length > 0) {
      titleText.setText(content[0]);
    } else {
      titleText.setText("温馨提示");
    }
    titleText.setGravity(Gravity.CENTER_VERTICAL);
    titleText.setTextColor(Colors.INPUT_EDIT_TEXT);
    titleText.setTextSize(18);
    titleText.setSingleLine();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.leftMargin = dpToPx(context, 20);
    params.topMargin = dpToPx(context, 15);
    params.rightMargin = dpToPx(context, 20);
    titleText.setLayoutParams(params);
    return titleText;
  }

  private TextView createTextView(Context context) {
    TextView TipText = new TextView(context);
    TipText.setTextSize(14);
    if (content != null && content.length > 1) {
      TipText.setText(content[1]);
    } else {
      TipText.setText("当前应用需要访问您的【麦克风权限】，用于录音和语音功能。");

    }
    TipText.setGravity(Gravity.CENTER_VERTICAL);
    TipText.setTextColor(Colors.INPUT_EDIT_TEXT);
    // The tip height is capped at 100 dp.
    TipText.setMaxHeight(dpToPx(context, 100));
    LinearLayout.LayoutParams tipParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    tipParams.leftMargin = dpToPx(context, 20);
    tipParams.topMargin = dpToPx(context, 10);
    tipParams.rightMargin = dpToPx(context, 20);

    TipText.setLayoutParams(tipParams);
    return TipText;
  }

  private RelativeLayout createConfirmView(Context context) {
    RelativeLayout rl = new RelativeLayout(context);
    mConfirm = new TextView(context);
    if (content != null && content.length > 2) {
      mConfirm.setText(content[2]);
    } else {
      mConfirm.setText("确定");

    }
    mConfirm.setGravity(Gravity.CENTER_VERTICAL);
    mConfirm.setTextColor(Colors.REGISTER_TEXTVIEW_SELECTED);
    mConfirm.setTextSize(16);
    mConfirm.setSingleLine();
    // Replaces the earlier gravity, adding END so the text sits at the right edge of its 40 dp
    // tall box.
    mConfirm.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    mConfirm.setPadding(dpToPx(context, 4), 0, dpToPx(context, 4), 0);
    RelativeLayout.LayoutParams closeParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            dpToPx(context, 40));
    // ALIGN_PARENT_END places the wrap-content confirm text at the end edge of the full-width row.
    closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);

    rl.setBackgroundColor(Colors.TRANSPARENT);
    rl.addView(mConfirm, closeParams);

    return rl;
  }

  private LinearLayout createParentLayout(Context context) {
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setBackgroundDrawable(new RoundCorner(Colors.WHITE, 10));
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(dpToPx(context, 330), ViewGroup.LayoutParams.WRAP_CONTENT);
    // Centers the 330 dp panel inside the ScrollView.
    layoutParams.gravity = Gravity.CENTER;
    linearLayout.setLayoutParams(layoutParams);
    return linearLayout;
  }

  /**
   * Replaces the tip text chosen at construction.
   */
  public void setTip(String str) {
    mTipText.setText(str);
  }

  /**
   * Sets the confirm text, the only button on this card.
   */
  public void setCancelText(String str) {
    mConfirm.setText(str);
  }

  /**
   * The click listener works alongside the touch listener because that listener returns false.
   */
  public void setConfirmListener(OnClickListener onClickListener) {
    mConfirm.setOnClickListener(onClickListener);
  }
}
