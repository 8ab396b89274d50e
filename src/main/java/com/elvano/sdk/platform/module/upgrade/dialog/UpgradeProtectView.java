/*
 * An account security panel: a colored info text above a row of two outlined actions, change
 * password and change bound phone. createContentView must run first: it stores screenWidth, which
 * createButtonRow uses for border widths, and it builds the views the setters later touch.
 * setPhoneInfo rebuilds the info text with the real number, and the two listener setters attach to
 * the action views.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.common.view.BaseLoginView;

public class UpgradeProtectView extends BaseLoginView {
    private TextView changePasswordView;
    private LinearLayout buttonRow;
    private TextView changePhoneView;
    private int screenWidth;
    private TextView securityInfoView;

    public UpgradeProtectView(Context context) {
        super(context);
    }

    private TextView createInfoView(Context context) {
        TextView t = new TextView(context);
        SpannableString spannable =
                new SpannableString("账号安全级别：高\n\n您的账号已绑定手机号：%1$s\n您可以通过该号码登录或修改密码.");
        // Offsets 7 to 8 cover the single level character after the colon; flag 17 is
        // SPAN_INCLUSIVE_EXCLUSIVE. The %1$s placeholder stays literal here until setPhoneInfo
        // formats the text.
        spannable.setSpan(new ForegroundColorSpan(-743899), 7, 8, 17);
        t.setText(spannable);
        t.setTextColor(-6579301);
        t.setTextSize(2, 12.0f);
        t.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = scaleSize(44);
        layoutParams.rightMargin = scaleSize(44);
        layoutParams.topMargin = scaleSize(44);
        t.setLayoutParams(layoutParams);
        return t;
    }

    /**
     * Each action takes an equal share of the row width (width 0, weight 1); i is its left margin.
     */
    private TextView createActionView(Context context, Drawable drawable, int i) {
        TextView t = new TextView(context);
        t.setTextColor(-3289906);
        t.setTextSize(2, 12.0f);
        t.setBackgroundDrawable(drawable);
        t.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        layoutParams.leftMargin = i;
        t.setLayoutParams(layoutParams);
        return t;
    }

    private LinearLayout createButtonRow(Context context) {
        LinearLayout layout = new LinearLayout(context);
        // RelativeLayout params with a fixed height of 70 dp; the row's 30 dp padding on top and
        // sides leaves the actions about 40 dp tall.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(-1, DisplayUtil.dip2px(context, 70.0f));
        layoutParams.leftMargin = DisplayUtil.dip2px(context, 16.0f);
        layoutParams.rightMargin = DisplayUtil.dip2px(context, 16.0f);
        layout.setLayoutParams(layoutParams);
        layout.setPadding(
                DisplayUtil.dip2px(context, 30.0f),
                DisplayUtil.dip2px(context, 30.0f),
                DisplayUtil.dip2px(context, 30.0f),
                0);
        // Each action uses a pressed/normal selector of two rounded outlines with the same fill,
        // radius and border width; only the border color differs. The border width is 2/625 of
        // screen width, so 1080 px gives 3 (3.456 truncated). It reads 0 if screenWidth is not yet
        // set.
        this.changePasswordView =
                createActionView(
                        context,
                        DrawableUtils2.createDrawableSelector(
                                new RoundCorner(context, -1,
                                        DisplayUtil.dip2px(context, 5.0f),
                                        (screenWidth * 2) / 625,
                                        -3289906),
                                new RoundCorner(context, -1,
                                        DisplayUtil.dip2px(context, 5.0f),
                                        (screenWidth * 2) / 625,
                                        -678365)), 0);
        this.changePasswordView.setText("修改密码");
        this.changePhoneView =
                createActionView(
                        context,
                        DrawableUtils2.createDrawableSelector(
                                new RoundCorner(context, -1,
                                        DisplayUtil.dip2px(context, 5.0f),
                                        (screenWidth * 2) / 625,
                                        -743899),
                                new RoundCorner(context, -1,
                                        DisplayUtil.dip2px(context, 5.0f),
                                        (screenWidth * 2) / 625,
                                        -678365)), DisplayUtil.dip2px(context, 84.0f));
        this.changePhoneView.setText("更换绑定手机");
        layout.addView(this.changePasswordView);
        layout.addView(this.changePhoneView);
        return layout;
    }

    @Override
    public View createContentView(Context context, String... args) {
        // Must come before createButtonRow, which reads screenWidth for border widths.
        this.screenWidth = DisplayUtil.getScreenWidth(context);
        this.securityInfoView = createInfoView(context);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(1);
        view.addView(this.securityInfoView);
        this.buttonRow = createButtonRow(context);
        view.addView(this.buttonRow);
        return view;
    }

    public void setChangePasswordListener(View.OnClickListener onClickListener) {
        this.changePasswordView.setOnClickListener(onClickListener);
    }

    /**
     * The phone is formatted into the template, so its first character sits at offset 21, right
     * after the prefix and colon. The level highlight at 7 to 8 is applied again because a new
     * SpannableString carries no earlier spans.
     */
    public void setPhoneInfo(String phone) {
        SpannableString spannable = new SpannableString(
                String.format("账号安全级别：高\n\n您的账号已绑定手机号：%1$s\n您可以通过该号码登录或修改密码.", phone));
        // highlights the security level and the 11-character phone number
        spannable.setSpan(new ForegroundColorSpan(-743899), 7, 8, 17);
        spannable.setSpan(new ForegroundColorSpan(-743899), 21, 32, 17);
        this.securityInfoView.setText(spannable);
    }

    public void setChangePhoneListener(View.OnClickListener onClickListener) {
        this.changePhoneView.setOnClickListener(onClickListener);
    }
}
