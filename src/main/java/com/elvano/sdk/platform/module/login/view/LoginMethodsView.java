/*
 * Builds a horizontal row of five equal-width buttons, each with an icon loaded from assets above
 * its label: guest, account, WeChat, QQ and TapTap. Each button is exposed through a getter so
 * callers can attach click handlers. The two-argument constructor also decides whether the guest
 * button takes part in the row.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

import java.io.IOException;

public class LoginMethodsView extends LinearLayout {
    private View guestButton;
    private View accountButton;
    private View wechatButton;
    private View qqButton;
    private View tapButton;
    private boolean showGuestLogin;

    public LoginMethodsView(Context context) {
        super(context);
        buildButtons(context);
    }

    public LoginMethodsView(Context context, boolean show) {
        super(context);
        this.showGuestLogin = show;
        buildButtons(context);
        // Visibility can only be set after buildButtons has created the button. GONE removes the
        // guest button's share of the row, so the other four split the whole width. The
        // one-argument constructor leaves the guest button at its default visibility.
        this.guestButton.setVisibility(this.showGuestLogin ? View.VISIBLE : View.GONE);
    }

    private View createLoginButton(Context context, String text, String icon) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setGravity(17);
        button.setTextSize(2, 10.0f);
        button.setTextColor(-11908534);
        // If loading the icon throws IOException, the stack trace is printed and the button keeps
        // its label with no icon and no extra padding.
        try {
            button.setCompoundDrawablesWithIntrinsicBounds(null, DrawableUtils2.loadScaledDrawable(context, icon, DisplayUtil.dip2px(context, 30.0f), DisplayUtil.dip2px(context, 30.0f)), null, null);
            button.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 3.0f));
        } catch (IOException e) {
            e.printStackTrace();
        }
        button.setBackgroundColor(16777215);
        // Zero width with weight 1 gives every button an equal share of the row's width.
        button.setLayoutParams(new LayoutParams(0, -2, 1.0f));
        return button;
    }

    private void buildButtons(Context context) {
        this.guestButton = createLoginButton(context, "快速体验", "yzsdk_icon/guest");
        this.accountButton = createLoginButton(context, "示例账号", "yzsdk_icon/yz");
        this.wechatButton = createLoginButton(context, "微信登录", "yzsdk_icon/wechat");
        this.qqButton = createLoginButton(context, "QQ登录", "yzsdk_icon/qq");
        this.tapButton = createLoginButton(context, "TapTap", "yzsdk_icon/tap");
        // The order of addView calls sets the left-to-right order of the buttons in the row.
        addView(this.guestButton);
        addView(this.accountButton);
        addView(this.wechatButton);
        addView(this.qqButton);
        addView(this.tapButton);
    }

    public View getGuestButton() {
        return this.guestButton;
    }

    public View getAccountButton() {
        return this.accountButton;
    }

    public View getWechatButton() {
        return this.wechatButton;
    }

    public View getQqButton() {
        return this.qqButton;
    }

    public View getTapButton() {
        return this.tapButton;
    }
}
