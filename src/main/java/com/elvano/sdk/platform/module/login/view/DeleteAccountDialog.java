/*
 * Builds a fixed-size, rounded white card in code that tells the user their account is being
 * deleted, optionally with the number of days left shown in orange. It offers a login button, an
 * underlined cancel link and a question icon. Both constructors run initLayout, which assembles
 * the title bar, the text block and the two buttons inside an inner RelativeLayout that is
 * centered in this one. Callers attach behavior only through the three listener setters, which
 * reach the views kept in fields. The back key is consumed here.
 */
package com.elvano.sdk.platform.module.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

/**
 * 注销账号
 */
public class DeleteAccountDialog extends RelativeLayout {

  /**
   * initLayout assigns these three fields so the listener setters can reach the views later; both
   * constructors call initLayout, so all three are non-null once construction returns.
   */
  private Button loginButton;
  private TextView cancelButton;
  private ImageView questionIcon;
  /**
   * Stays null when the one-argument constructor is used, which makes createDaysText show the
   * sentence without a number.
   */
  private String days;

  public DeleteAccountDialog(Context context) {
    super(context);
    initLayout(context);
  }

  /**
   * day must be a decimal integer string or null (null shows the sentence without a number),
   * because createDaysText parses it with Integer.parseInt, which throws on non-numeric text.
   */
  public DeleteAccountDialog(Context context, String day) {
    super(context);
    // days must be set before initLayout, because createDaysText reads it while the layout is
    // built; with these two lines swapped the number would never appear.
    this.days = day;
    initLayout(context);
  }

  private TextView createDaysText(Context context) {
    TextView textView = new TextView(context);
    // A null value counts as 0, so it takes the same path as a zero or negative count.
    int day = days == null ? 0 : Integer.parseInt(days);
    String content;
    int index = 0;
    // With a count of 0 or less, this sentence contains neither digits nor a minus sign, so the
    // contains check below fails and the text is set without a span.
    if (day < 1) {
      content = "您的账号即将被删除。";
    } else {
      content = String.format("您的账号将在%s天后被删除。", days);
    }
    // index records whether the number takes two characters: 15 gives 1 and the span covers two
    // characters, while 3 gives 0 and it covers one.
    if (day >= 10) {
      index = 1;
    } else {
      index = 0;
    }
    // Example: days "15" gives "您的账号将在15天后被删除。". indexOf returns 6, since six characters come
    // before the number, and the span runs from 6 to 8, coloring exactly "15".
    if (days != null && content.contains(days)) {
      int start = content.indexOf(days);
      ForegroundColorSpan span = new ForegroundColorSpan(0xffef8e24); // 用颜色标记
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
      // 用setSpan方法给天数设置特殊格式
      spannableStringBuilder.setSpan(span, start, index == 1 ? start + 2 : start + 1, 33);
      textView.setText(spannableStringBuilder);
    } else {
      textView.setText(content);
    }
    // The one-argument setTextSize reads its value as sp. Every text in this dialog goes through
    // this same conversion chain, with 14, 16 or 19 as the input.
    textView.setTextSize(DisplayUtil.pxToDp(context, DisplayUtil.spToPx(context, 14.0F)));
    textView.setTextColor(0xff5f5f5f);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.topMargin = DisplayUtil.pxToDp(context, 10.0F);
    textView.setLayoutParams(layoutParams);
    return textView;
  }

  private TextView createHintText(Context context, String content) {
    TextView textView = new TextView(context);
    textView.setText(content);
    textView.setTextSize(DisplayUtil.pxToDp(context, DisplayUtil.spToPx(context, 14.0F)));
    textView.setTextColor(0xff5f5f5f);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.topMargin = DisplayUtil.pxToDp(context, 10.0F);
    textView.setLayoutParams(layoutParams);
    return textView;
  }

  /**
   * The literal ids 2 and 3 passed to setId would otherwise be flagged by the ResourceType lint
   * check.
   */
  @SuppressLint("ResourceType")
  private void initLayout(Context context) {
    RelativeLayout relativeLayout = new RelativeLayout(context);
    // The card is a fixed 330 by 310 dp. The cancel link is pinned to its bottom edge, so it stays
    // 18 dp above that edge however tall the text block is.
    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
            DisplayUtil.dpToPx(context, 330.0F), DisplayUtil.dpToPx(context, 310.0F));
    RelativeLayout topLayout = createTitleBar(context);

    // Ids 2 and 3 tie siblings together through the BELOW rules: the text block sits under the
    // title bar (2) and the login button under the text block (3). Changing an id means changing
    // the matching rule, and the two ids must stay distinct within this layout.
    topLayout.setId(2);
    RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 65.0F));


    LinearLayout textContainer = createDescriptionBlock(context);
    textContainer.setId(3);
    RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    textLayoutParams.topMargin = DisplayUtil.dpToPx(context, 27.0F);
    textLayoutParams.addRule(RelativeLayout.BELOW, 2);
    textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

    loginButton = createLoginButton(context);
    RelativeLayout.LayoutParams loginLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 221.0F), DisplayUtil.dpToPx(context, 40.0F));
    loginLayoutParams.topMargin = DisplayUtil.dpToPx(context, 32.0F);
    loginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    loginLayoutParams.addRule(RelativeLayout.BELOW, 3);

    cancelButton = createCancelButton(context);
    RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    cancelLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    cancelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    cancelLayoutParams.bottomMargin = DisplayUtil.dpToPx(context, 18.0F);

    // RelativeLayout resolves its rules by id no matter the order of children, so this addView
    // order only sets drawing order, not position.
    relativeLayout.addView(topLayout, topLayoutParams);
    relativeLayout.addView(textContainer, textLayoutParams);
    relativeLayout.addView(loginButton, loginLayoutParams);
    relativeLayout.addView(cancelButton, cancelLayoutParams);

    Drawable drawable = new RoundCorner(context, Color.WHITE);
    relativeLayout.setBackgroundDrawable(drawable);
    this.addView(relativeLayout, relativeLayoutParams);
    // Centers the fixed-size card within whatever space this outer view is given.
    this.setGravity(Gravity.CENTER);

  }

  /**
   * Stacks the three sentences vertically and centered. The days sentence comes first and is built
   * here, which is why days must already be set.
   */
  private LinearLayout createDescriptionBlock(Context context) {
    TextView daysText = createDaysText(context);
    TextView hintText = createHintText(context, "账号删除后所有信息将无法恢复。");
    TextView hintText1 = createHintText(context, "登录账号可立即撤销账号删除申请。");
    LinearLayout textContainer = new LinearLayout(context);
    textContainer.addView(daysText);
    textContainer.addView(hintText);
    textContainer.addView(hintText1);
    textContainer.setOrientation(LinearLayout.VERTICAL);
    textContainer.setGravity(Gravity.CENTER);
    return textContainer;
  }

  /**
   * The cancel link is an underlined TextView rather than a Button, and it has no layout params of
   * its own; initLayout supplies them when adding it.
   */
  private TextView createCancelButton(Context context) {
    TextView cancelButton = new TextView(context);
    cancelButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    cancelButton.setText("取消登录");
    cancelButton
            .setTextSize(DisplayUtil.pxToDp(context, DisplayUtil.spToPx(context, 14.0F)));
    cancelButton.setTextColor(0xffffa92c);
    return cancelButton;
  }

  /**
   * The background is a selector built from two RoundCorner fills, with the normal color passed
   * first and the pressed color second.
   */
  private Button createLoginButton(Context context) {
    Button button = new Button(context);
    button.setText("登录");
    button.setTextColor(Color.WHITE);
    button.setTextSize(DisplayUtil.pxToDp(context, DisplayUtil.spToPx(context, 16.0F)));
    Drawable normalDrawable = new RoundCorner(context, 0xffff9c19);
    Drawable pressedDrawable = new RoundCorner(context, 0xfffcaf12);
    StateListDrawable selector = DrawableUtils2.createDrawableSelector(normalDrawable, pressedDrawable);
    button.setBackgroundDrawable(selector);
    return button;
  }

  /**
   * Builds the header, whose 65 dp height is set by initLayout. The title is centered both ways, a
   * 20 dp question icon sits 20 dp in from the top-right corner, and a 1 dp gray line runs along
   * the bottom edge. This method also assigns questionIcon, which setQuestionClickListener needs.
   */
  private RelativeLayout createTitleBar(Context context) {
    RelativeLayout relativeLayout = new RelativeLayout(context);
    TextView titleText = new TextView(context);
    titleText.setTextColor(0xffef8f24);
    titleText.setText("账号删除中");
    titleText.setTextSize(DisplayUtil.pxToDp(context, DisplayUtil.spToPx(context, 19.0F)));
    RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

    questionIcon = new ImageView(context);
    Drawable questionDrawable = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/yz_icon_title_question");
    questionIcon.setImageDrawable(questionDrawable);
    RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 20.0F), DisplayUtil.dpToPx(context, 20.0F));
    imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    imageViewParams.topMargin = DisplayUtil.dpToPx(context, 20.0F);
    imageViewParams.rightMargin = DisplayUtil.dpToPx(context, 20.0F);

    ImageView lineView = new ImageView(context);
    lineView.setBackgroundColor(0xffdddddd);
    RelativeLayout.LayoutParams lineViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 1.0F));
    lineViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    lineViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    lineViewParams.topMargin = DisplayUtil.dpToPx(context, 17.0F);
    lineViewParams.rightMargin = DisplayUtil.dpToPx(context, 17.0F);
    relativeLayout.addView(titleText, textLayoutParams);
    relativeLayout.addView(questionIcon, imageViewParams);
    relativeLayout.addView(lineView, lineViewParams);
    return relativeLayout;

  }

  /**
   * setOnClickListener replaces any earlier listener, so only the last one set is called.
   */
  public void setLoginClickListener(OnClickListener clickListener) {
    loginButton.setOnClickListener(clickListener);

  }

  public void setCancelClickListener(OnClickListener clickListener) {
    cancelButton.setOnClickListener(clickListener);

  }

  public void setQuestionClickListener(OnClickListener clickListener) {
    questionIcon.setOnClickListener(clickListener);
  }

  /**
   * Returning true marks a back press as handled, so super never receives it. Every other key goes
   * to the default handling. Key events reach this method only when this view or one of its
   * children has focus.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }
}
