/*
 * Shows a white rounded card with an account row (label plus account name) above a spinning icon
 * and a "logging in" line. Every size, padding and text size is scaled from the screen width,
 * which is read once into Width before any child is built. Afterwards, callers can change only the
 * account name and whether the label is visible.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.anim.LoadingAnimation;
import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

/**
 * 手机登录loading页面
 */
public class LoginLoadingView extends RelativeLayout {

  private TextView accountText;
  /**
   * Screen width from DisplayUtil, stored first because every builder below scales by it. It is
   * not refreshed after construction.
   */
  private int Width;
  private TextView accountLabel;

  public LoginLoadingView(Context context) {
    super(context);
    initLayout(context);
  }

  private void initLayout(Context context) {
    Width = DisplayUtil.getScreenWidth(context);

    LinearLayout relativeLayout = new LinearLayout(context);
    LinearLayout accountLayout = createAccountRow(context);
    LinearLayout loadingLayout = createLoadingRow(context);
    // Multiplying before dividing keeps the integer math from collapsing: at width 1080 this gap
    // is 1080*10/600 = 18 and the side padding below is 180, whereas 10/600 alone would be 0.
    loadingLayout.setPadding(0, (Width * 10) / 600, 0, 0);
    relativeLayout.addView(accountLayout);
    relativeLayout.addView(loadingLayout);
    relativeLayout.setOrientation(LinearLayout.VERTICAL);

    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
            (Width * 660) / 625, (Width * 200) / 625);
    relativeLayout.setLayoutParams(relativeLayoutParams);

    int paddingHorizontal = (Width * 100) / 600;
    relativeLayout
            .setPadding(paddingHorizontal, (Width * 40) / 600, paddingHorizontal, (Width * 40) / 600);
    relativeLayout.setBackgroundDrawable(new RoundCorner(context, Color.WHITE));

    relativeLayout.setGravity(Gravity.CENTER);
    this.setGravity(Gravity.CENTER);
    this.addView(relativeLayout);
  }

  private LinearLayout createLoadingRow(Context context) {
    LinearLayout layout = new LinearLayout(context);
    layout.setGravity(Gravity.CENTER);
    layout.addView(createSpinner(context));
    layout.addView(createLoadingText(context));
    return layout;
  }

  private ImageView createSpinner(Context context) {
    ImageView imageView = new ImageView(context);
    Drawable drawable = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/loading");
    imageView.setImageDrawable(drawable);
    Animation operatingAnim = new LoadingAnimation(context);
    imageView.startAnimation(operatingAnim);
    // The spinner is a square with sides 30/600 of the width, 54 at width 1080, with a 20/600 gap
    // before the text.
    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(Width * 30 / 600, Width * 30 / 600);
    relativeLayoutParams.rightMargin = Width * 20 / 600;
    imageView.setLayoutParams(relativeLayoutParams);
    return imageView;
  }

  private TextView createLoadingText(Context context) {
    TextView textView = new TextView(context);
    textView.setTextColor(0xff414141);
    textView.setText("正在登录...");
    // COMPLEX_UNIT_PX makes text scale with screen width rather than the user's font scale:
    // 32*1080/600 = 57.6, which truncates to 57 px.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Width / 600);

    return textView;
  }

  private LinearLayout createAccountRow(Context context) {
    LinearLayout layout = new LinearLayout(context);
    accountLabel = new TextView(context);
    accountLabel.setText("星辰账号");
    accountLabel.setPadding(0, 0, 23 * Width / 600, 0);
    accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * Width / 600);
    accountLabel.setTextColor(0xff414141);

    accountText = new TextView(context);
    accountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * Width / 600);
    accountText.setTextColor(0xfff66815);

    // Single line with an END ellipsis, so a long account name is cut short with an ellipsis
    // instead of wrapping.
    accountText.setSingleLine(true);
    // setAccountName overwrites this initial text.
    accountText.setText("23434234");
    accountText.setEllipsize(TextUtils.TruncateAt.END);
    layout.addView(accountLabel);
    layout.addView(accountText);

    return layout;
  }

  public void setAccountName(String accountName) {
    accountText.setText(accountName);
  }

  /**
   * GONE removes the label from layout, so the account name moves to the start of the row;
   * INVISIBLE would keep its space.
   */
  public void setAccountLabelVisible(boolean visible) {
    accountLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
