/*
 * Provides a password login screen: a hint line naming the account, a password input, a captcha
 * field that can be toggled, a login button and two footer links. createView builds this content
 * and wires three listeners: button click, password editor action and captcha editor action. Each
 * listener reads passwordInput, captchaField and callback directly and submits through
 * validatePassword followed by callback.onLogin. The hint, footer and toggle methods use fields
 * created in createView, so they must be called after it.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.CaptchaField;
import com.elvano.sdk.platform.common.view.FooterLinksView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;

public class PasswordLoginView extends BaseLoginView {

    private TextView hintView;
    private XButton loginButton;
    private FooterLinksView footerLinks;
    /**
     * Package-private so the listener classes in this package can read the inputs and the
     * callback.
     */
    InputField passwordInput;
    CaptchaField captchaField;
    /**
     * Stays null until setLoginCallback is called; while it is null, every listener skips
     * submission.
     */
    LoginCallback callback;

    /**
     * A concrete class with an empty onLogin; callers subclass it and override the method.
     */
    public static class LoginCallback {
        public void onLogin(String password, String captchaCode, String captchaKey) {
        }
    }

    public static class ActionCallback {
        public void onAction() {
        }
    }

    public PasswordLoginView(Context context) {
        super(context, 1, "返回上一级", "repatveri", 3, "取消密码登录", "closepasswordlogin");
    }

    private TextView createHintView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(-10922410);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        textView.setPadding(DisplayUtil.dip2px(context, 24.0f), 0, 0, 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Checks run in order: empty, shorter than 6 characters, then
     * CommonUtils.containsBlankOrQuote. Each failure shows a toast, reports a YZSDK_PasswordFailed
     * event with a matching reason, and returns false. For example, "abc" fails the length check
     * and never reaches the character check.
     */
    boolean validatePassword() {
        String password = this.passwordInput.getText();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getContext(), "密码不能为空");
            EventReporter.report(getContext(), "YZSDK_PasswordFailed", "密码不合法", 0, "密码不能为空", 3);
            return false;
        } else if (password.length() < 6) {
            ToastUtil.show(getContext(), "密码长度不能小于6位");
            EventReporter.report(getContext(), "YZSDK_PasswordFailed", "密码不合法", 0, "密码长度不能小于6位", 3);
            return false;
        } else if (!CommonUtils.containsBlankOrQuote(password)) {
            return true;
        } else {
            ToastUtil.show(getContext(), "密码不能包含空格键、双引号、单引号");
            EventReporter.report(getContext(), "YZSDK_PasswordFailed", "密码不合法", 0, "密码不能包含空格键、双引号、单引号", 3);
            return false;
        }
    }

    @Override
    public View createView(final Context context, String... strArr) {
        setHeaderVisible(true);
        this.hintView = createHintView(context);
        // This call replaces the left-only padding from createHintView, adding a 24dp top padding
        // while keeping the 24dp left padding.
        this.hintView.setPadding(DisplayUtil.dip2px(context, 24.0f), DisplayUtil.dip2px(context, 24.0f), 0, 0);
        this.passwordInput = new InputField(context, DisplayUtil.dip2px(context, 12.0f), 1);
        this.passwordInput.setHint("请输入密码");
        this.passwordInput.setPasswordMode(true);
        this.captchaField = new CaptchaField(context);
        this.captchaField.setType(2);
        this.loginButton = new XButton(context);
        this.loginButton.setText("登录");
        this.loginButton.setOnClickListener(new LoginButtonListener(this));
        // The editor listeners decide between moving focus and submitting.
        this.passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.passwordInput.getEditText().setOnEditorActionListener(new PasswordEditorListener(this, context));
        this.captchaField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.captchaField.getEditText().setOnEditorActionListener(new CaptchaEditorListener(this));
        LinearLayout linearLayout = new LinearLayout(context);
        this.footerLinks = new FooterLinksView(context, "验证码登录", "找回密码");
        this.footerLinks.setPadding(0, DisplayUtil.dip2px(context, 28.0f), 0, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The vertical order of these addView calls is the on-screen order from top to bottom.
        linearLayout.addView(this.hintView);
        linearLayout.addView(this.passwordInput);
        linearLayout.addView(this.captchaField);
        linearLayout.addView(this.loginButton);
        linearLayout.addView(this.footerLinks);
        return linearLayout;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.callback = loginCallback;
    }

    public void setCaptchaLoginListener(View.OnClickListener onClickListener) {
        // The left footer link is the first label passed to FooterLinksView. Calling this before
        // createView throws NullPointerException because footerLinks is still null.
        this.footerLinks.setLeftClickListener(onClickListener);
    }

    public void showLoginHint(String str) {
        // Format 11-digit phone numbers as "xxx xxxx xxxx"
        if (str.length() == 11) {
            StringBuilder stringBuilder = new StringBuilder(str);
            stringBuilder.insert(7, " ");
            stringBuilder.insert(3, " ");
            str = stringBuilder.toString();
        }
        str = String.format("即将登录：%1$s", str);
        SpannableString spannableString = new SpannableString(str);
        // Index 5 is the length of the fixed prefix, so only the account part is coloured.
        spannableString.setSpan(new ForegroundColorSpan(-1220337), 5, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.hintView.setText(spannableString);
    }

    public void setForgotPasswordListener(View.OnClickListener onClickListener) {
        this.footerLinks.setRightClickListener(onClickListener);
    }

    public void toggleCaptchaInput(String str) {
        // If the captcha field is visible it is hidden; otherwise it is shown, and str is passed
        // to show.
        if (this.captchaField.isShown()) {
            this.captchaField.hide();
        } else {
            this.captchaField.show(str);
        }
    }
}
