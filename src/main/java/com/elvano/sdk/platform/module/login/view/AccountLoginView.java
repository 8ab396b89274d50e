/*
 * Builds the account-and-password login form as one vertical column: account field, a hint line
 * that can stand in for it, password field, captcha field, login button and protocol footer.
 * createView creates every child and must run before any other method, because the other methods
 * all use the fields it sets. The listener classes in this package read accountInput,
 * passwordInput, captchaField and loginListener directly and call validateInputs. If validation
 * passes, they hand the account, password, captcha code and captcha id to LoginListener.onLogin.
 * validateInputs stops at the first failing rule, showing a toast and reporting one event for it.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.text.InputType;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.CaptchaField;
import com.elvano.sdk.platform.common.view.FooterLinksView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;

/**
 * 密码登录页（账号密码登录视图）
 */

public class AccountLoginView extends BaseLoginView {
    private FooterLinksView protocolView;

    /**
     * Package-private so the editor and click listeners in this package can read the values and
     * move focus between fields.
     */
    InputField accountInput, passwordInput;
    private XButton loginButton;
    CaptchaField captchaField;
    private TextView hintView;

    /**
     * Callers subclass this and override onLogin; the base method does nothing.
     */
    public static class LoginListener {
        public void onLogin(String account, String password, String captcha, String captchaKey) {
        }
    }

    /**
     * Stays null until setLoginListener is called. Every submit path checks it first and skips
     * validation entirely while it is null, so no toast appears.
     */
    LoginListener loginListener;

    public static class ClearListener {
        public void clear() {
        }
    }

    public AccountLoginView(Context context) {
        super(context);
    }

    private TextView createHintView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xff595656);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Sets left padding only; createView then replaces it with 24dp on both the left and the
        // top.
        textView.setPadding(DisplayUtil.dpToPx(context, 24), 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        return textView;
    }


    @Override public View createView(final Context context, String... args) {
        setTitleVisible(true);
        accountInput = new InputField(context, DisplayUtil.dpToPx(context, 14), 1);
        hintView = createHintView(context);
        hintView.setPadding(DisplayUtil.dpToPx(context, 24), DisplayUtil.dpToPx(context, 24), 0, 0);
        // Hidden at first; setHintVisible shows it in place of the account field.
        hintView.setVisibility(View.GONE);
        accountInput.init(context);
        accountInput.setHint("请输入游族账号或手机号");
        accountInput.setClearable(true);

        passwordInput = new InputField(context, DisplayUtil.dpToPx(context, 10), 1);
        passwordInput.setHint("请输入密码");
        passwordInput.setPassword(true);
        passwordInput.init(context);

        captchaField = new CaptchaField(context);
        captchaField.setInputType(InputType.TYPE_CLASS_NUMBER);

        loginButton = new XButton(context);
        loginButton.setText("登录");
        loginButton.setOnClickListener(new LoginClickListener(this));

        // Keyboard chain: the account field's next action moves to the password field. The
        // password field's action moves to the captcha if it is shown and otherwise submits. The
        // captcha's done action submits.
        accountInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountInput.getEditText().setOnEditorActionListener(new AccountEditorActionListener(this));
        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordInput.getEditText().setOnEditorActionListener(new PasswordEditorActionListener(this, context));
        captchaField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        captchaField.getEditText().setOnEditorActionListener(new CaptchaEditorActionListener(this));

        LinearLayout layout = new LinearLayout(context);

        protocolView = new FooterLinksView(context);
        protocolView.setPadding(0, DisplayUtil.dpToPx(context, 12), 0, 0);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(accountInput);
        layout.addView(hintView);
        layout.addView(passwordInput);
        layout.addView(captchaField);//验证码
        layout.addView(loginButton);
        layout.addView(protocolView);
        return layout;
    }

    /**
     * Checks the account first, then the password, and returns false at the first broken rule.
     * Example: account "abcd" has 4 characters and fails the 5-character minimum, so the password
     * is never checked. Password "ab 1234" passes the 6-character minimum but fails the
     * blank-or-quote check. The captcha is not checked here.
     */
    final boolean validateInputs() {

        String account = accountInput.getValue(), password;
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(getContext(), "账号不能为空");
            EventReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法", 0, "账号不能为空", 3);
            return false;
        } else if (account.length() < 5) {//非法账号
            ToastUtil.showToast(getContext(), "账号长度不能小于5位");
            EventReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法", 0, "账号长度不能小于5位", 3);
            return false;
        }

        password = passwordInput.getValue();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getContext(), "密码不能为空");
            EventReporter.report(getContext(), "YZSDK_PasswordFailed", "密码不合法", 0, "密码不能为空", 3);
            return false;
        } else if (password.length() < 6) {
            ToastUtil.showToast(getContext(), "密码长度不能小于6位");
            EventReporter.report(getContext(), "YZSDK_PasswordFailed", "密码不合法", 0, "密码长度不能小于6位", 3);
            return false;
        } else if (CommonUtils.containsBlankOrQuote(password)) {//非法密码
            ToastUtil.showToast(getContext(), "密码不能包含空格键、双引号、单引号");
            EventReporter.report(getContext(), "YZSDK_PasswordFailed", "密码不合法", 0, "密码不能包含空格键、双引号、单引号", 3);
            return false;

        }

        return true;
    }

    /**
     * Reads the field even while setHintVisible(true) has hidden it, since hiding does not clear
     * the text.
     */
    public String getAccount() {
        return accountInput.getValue();
    }


    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Shows either the account field or the hint line, never both. The account value stays in the
     * hidden field and is still what the listeners submit.
     */
    public void setHintVisible(Boolean visible) {
        if (visible) {
            accountInput.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
        } else {
            accountInput.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
        }
    }

    public void setProtocolClickListener(View.OnClickListener listener) {
        // Sets the footer's secondary link; setProtocolListener sets the primary one.
        protocolView.setSecondaryListener(listener);
    }

    public void showLoginHint(String account) {
        String hint = String.format("即将登录：%1$s", account);
        SpannableString spanString = new SpannableString(hint);
        ForegroundColorSpan span = new ForegroundColorSpan(0xffed610f);
        // The prefix "即将登录：" is 5 characters, so the span colours only the account. For account
        // "user01" the text has 11 characters and the span covers 5 to 11. This only sets the
        // text; setHintVisible(true) is what displays it.
        spanString.setSpan(span, 5, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        hintView.setText(spanString);
    }

    public void setProtocolListener(View.OnClickListener listener) {
        protocolView.setPrimaryListener(listener);
    }

    public void setAccountText(String account) {
        accountInput.setText(account);
    }

    public void setProtocolChecked(boolean checked) {
        protocolView.setChecked(checked);
    }

    /**
     * The first call shows the captcha for the given key; while the field is shown, later calls
     * refresh it and ignore key. isShown is false when any ancestor is hidden or the view is
     * detached, so on a hidden page the captcha is shown again instead of refreshed.
     */
    public void toggleCaptcha(String key){
        if(!captchaField.isShown()){
            captchaField.showCaptcha(key);
        }else {
            captchaField.refresh();//刷新验证码
        }
    }
}
