/*
 * Builds the new-password screen of the forgot-password flow: a title naming the account, a
 * password input with a show/hide toggle, a length tip, a strength panel and a submit button.
 * While the user types, PasswordStrengthWatcher swaps the tip and the strength panel. Both the
 * submit button and the keyboard done action run validate before passing the text to a
 * PasswordSubmitListener. The tag passed to the constructor sets type, which is sent with
 * validation failure reports.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotSetPasswordView extends BaseLoginView {
    /**
     * Set to 4 when the view is created for the captcha model tag and to 2 otherwise; it is used
     * only as the last argument of validation failure reports.
     */
    private int type;

    /**
     * These three fields are package-visible so that the listeners and the strength watcher in
     * this package can reach them.
     */
    InputField passwordInput;
    RelativeLayout strengthPanel;
    TextView hintView;
    private TextView titleView;

    private XButton submitButton;

    public ForgotSetPasswordView(Context context, String tag) {
        super(context);
        // The tag must equal the full class-name string exactly; any other tag, including null,
        // gives 2.
        if ("com.elvano.sdk.platform.module.forgot.ForgotCaptchaModel".equals(tag)) {
            type = 4;
        } else {
            type = 2;
        }
    }

    public ForgotSetPasswordView(Context context, String tag, int number1, String text1, String tag1, int number2, String text2, String tag2) {
        super(context, number1, text1, tag1, number2, text2, tag2);
        if ("com.elvano.sdk.platform.module.forgot.ForgotCaptchaModel".equals(tag)) {
            type = 4;
        } else {
            type = 2;
        }
    }

    /**
     * Builds the strength panel, hidden at first, and attaches a watcher to the password field
     * that fills in the panel's label, suggestion and step bar as the text changes.
     */
    private RelativeLayout createStrengthPanel(Context context, InputField passwordInput) {
        TextView strengthText = new TextView(context);
        strengthText.setTextColor(-3289906);
        strengthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        strengthText.setPadding(0, DisplayUtil.dpToPx(context, 24), 0, 0);
        // This is only the initial text; the watcher replaces it with the computed level on the
        // first change.
        strengthText.setText("密码强度：强");

        // This local shadows the hintView field: it is the strength suggestion inside the panel,
        // not the length tip.
        TextView hintView = new TextView(context);
        hintView.setTextColor(-3289906);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        hintView.setPadding(0, DisplayUtil.dpToPx(context, 24), 0, 0);
        hintView.setText("（试试字母、数字、符号混搭）");

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        // The suggestion is aligned to the right, while the strength label stays at the default
        // top-left position.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        hintView.setLayoutParams(layoutParams2);

        StepIndicatorView relativeLayout = new StepIndicatorView(context);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 6));
        layoutParams3.topMargin = DisplayUtil.dpToPx(context, 12);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
        RelativeLayout current = new RelativeLayout(context);
        current.setLayoutParams(layoutParams4);
        // The panel stays hidden until the field first holds text; the watcher then toggles it
        // against the length tip.
        current.setVisibility(View.GONE);
        current.addView(strengthText);
        current.addView(hintView);
        current.addView(relativeLayout);
        current.setPadding(this.dp(44), 0, this.dp(44), 0);

        // The watcher also reads this view's hintView and strengthPanel fields, so both must be
        // assigned before the first text change.
        TextWatcher textWatcher = new PasswordStrengthWatcher(this, passwordInput, strengthText, hintView, relativeLayout);
        passwordInput.getEditText().addTextChangedListener(textWatcher);

        return current;
    }

    private TextView createTitle(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);

        TextView textView = new TextView(context);
        textView.setTextColor(-6579301);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(this.dp(44), DisplayUtil.dpToPx(context, 15), this.dp(44), 0);
        return textView;
    }

    private TextView createTip(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);

        TextView textView = new TextView(context);
        textView.setTextColor(-6579301);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setLayoutParams(layoutParams);
        textView.setText("6-20个字符，区分大小写，不含特殊字符");
        textView.setPadding(DisplayUtil.dpToPx(context, 24), DisplayUtil.dpToPx(context, 12), 0, 0);
        return textView;
    }

    private boolean isNumeric(String str) {
        // The pattern matches digits only, and because of the star an empty string also counts as
        // numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View createView(Context context, String... arg2) {
        this.setTipVisible(true);
        this.titleView = this.createTitle(context);
        this.passwordInput = new InputField(context, DisplayUtil.dpToPx(context, 12), 1);
        this.passwordInput.setHint("请输入新密码");
        // The toggle calls PasswordVisibilityListener, which switches the field between plain and
        // masked text.
        this.passwordInput.enableToggle(context, "yzsdk_icon/show", "yzsdk_icon/hide", new PasswordVisibilityListener(this));
        this.hintView = this.createTip(context);
        // hintView is assigned on the line before, so the tip exists before the watcher attached
        // here can toggle it.
        this.strengthPanel = this.createStrengthPanel(context, this.passwordInput);
        this.submitButton = new XButton(context);
        this.submitButton.setStyle(15);
        this.submitButton.setText("修改密码");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(this.titleView);
        layout.addView(this.passwordInput);
        layout.addView(this.hintView);
        layout.addView(this.strengthPanel);
        layout.addView(this.submitButton);

        return layout;
    }

    public void setSubmitListener(PasswordSubmitListener listener) {
        // Like the account view, this does nothing when createView has not yet built the field.
        if (passwordInput == null) {
            return;
        }
        this.passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.passwordInput.getEditText().setOnEditorActionListener(new PasswordEditorActionListener(this, listener));
    }

    /**
     * Checks run in order: empty, shorter than 6, then blank or quote characters. The first
     * failure is shown as a toast and reported with type, and true is returned only when every
     * check passes; for example, abc fails the length check.
     */
    public boolean validate() {
        EditText localEditText = this.passwordInput.getEditText();
        int n = localEditText.length();
        boolean valid = false;
        String errorMsg = "";
        if (n == 0) {
            errorMsg = "密码不能为空";
            valid = false;
        } else if (localEditText.length() < 6) {
            errorMsg = "密码长度不能小于6位";
            valid = false;
        } else if (CommonUtils.containsBlankOrQuote(this.passwordInput.getText())) {
            errorMsg = "密码不能包含空格键、双引号、单引号";
            valid = false;
        } else {
            valid = true;
        }

        if (!valid) {
            ToastUtil.showToast(this.getContext(), errorMsg);
            EventReporter.report(this.getContext(), "YZSDK_PasswordFailed", "密码不合法", 0, errorMsg, this.type);
        }

        return valid;
    }

    public void setSubmitClickListener(PasswordSubmitListener listener) {
        // Like the editor action, a tap submits only after validate passes.
        this.submitButton.setOnClickListener(new PasswordClickListener(this, listener));
    }

    public void setAccountTitle(String account) {
        // 纯数字账号按手机号遮挡中间六位
        if (isNumeric(account) == true) {
            // An account of 13812345678 splits into groups of 3, 6 and 2 digits and becomes
            // 138******78; non-numeric accounts pass through unchanged.
            account = account.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2");
        }
        String title = String.format("正在设置账号 %1$s 的密码", account);
        SpannableString span = new SpannableString(title);

        // The span starts at 6, the space after the six-character prefix, and ends before 7 +
        // length. For account ab the span is 6 to 9, so the space and ab are coloured.
        int s = 6;
        int e = 7 + account.length();
        span.setSpan(new ForegroundColorSpan(-1220337), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        this.titleView.setText(span);
    }

    public void setSubmitText(String text) {
        this.submitButton.setText(text);
    }

    /**
     * Receives the password text, but only after validate has passed.
     */
    public interface PasswordSubmitListener {
        public void onSubmit(String password);
    }
}
