/*
 * A login-style form for upgrading to a named account, stacking a hidden hint line, account and
 * password fields, a submit button and an agreement checkbox in createView. validateInputs is the
 * shared gate: both the submit button and the password field's Done action call it before handing
 * the account and password to a SubmitListener. The button path uses the listener given to
 * setSubmitListener, while the keyboard path uses the callback field set by setCallback. The
 * helper listeners read the package-private fields directly, so every setter and listener depends
 * on createView having run first.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.text.InputType;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.view.AgreementCheckView;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;

public class UpgradeLoginView extends BaseLoginView {

    /**
     * Read only by PasswordEditorActionListener; the submit button keeps the separate listener
     * given to setSubmitListener.
     */
    SubmitListener callback;
    private AgreementCheckView agreementView;
    InputField accountInput;
    InputField passwordInput;
    private XButton submitButton;
    private TextView registeredHint;

    private TextView createHintView(Context context) {
        LinearLayout.LayoutParams params;
        TextView textView;
        textView = new TextView(context);
        textView.setTextColor(0xFF9B9B9B);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = scale(44);
        params.rightMargin = scale(44);
        params.topMargin = DisplayUtil.dpToPx(context, 6.0F);
        textView.setLayoutParams(params);
        return textView;
    }

    public UpgradeLoginView(Context context) {
        super(context, 6, "",
                "", 9, "", "closeup2");
    }

    // Checks agreement, account and password; shows a toast and reports the failure on the first problem
    boolean validateInputs() {
        if (!agreementView.isAgreed()) {
            ToastUtil.showToast(getContext(), "请先同意云帆用户服务协议");
            return false;
        }
        // Lengths are taken from the EditText, while content checks use getInputText.
        if (accountInput.getEditText().length() <= 0) {
            ToastUtil.showToast(getContext(), "账号不能为空");
            EventReporter.report(getContext(), "YZSDK_AccountFailed", "", 0, "账号不能为空", 2);
            return false;
        }
        // Checks run in order and stop at the first failure; for example, "abc" fails here and
        // never reaches the numeric or username checks.
        if (accountInput.getEditText().length() < 5) {
            ToastUtil.showToast(getContext(), "账号长度不能小于5位");
            EventReporter.report(getContext(), "YZSDK_AccountFailed", "", 0, "账号长度不能小于5位", 2);
            return false;
        }
        // A purely numeric account is rejected before the format check, so it gets its own
        // message.
        if (CommonUtils.isNumeric(accountInput.getInputText())) {
            ToastUtil.showToast(getContext(), "账号不能为纯数字");
            EventReporter.report(getContext(), "YZSDK_AccountFailed", "", 0, "账号不能为纯数字", 2);
            return false;
        }
        if (!CommonUtils.isValidUsername(accountInput.getInputText())) {
            ToastUtil.showToast(getContext(), "账号只能是小写字母和数字组合，且字母开头");
            EventReporter.report(getContext(), "YZSDK_AccountFailed", "", 0,
                    "账号只能是小写字母和数字组合，且字母开头", 2);
            return false;
        }
        if (passwordInput.getEditText().length() <= 0) {
            ToastUtil.showToast(getContext(), "密码不能为空");
            EventReporter.report(getContext(), "YZSDK_PasswordFailed", "", 0, "密码不能为空", 2);
            return false;
        }
        // Only a minimum length of 6 is enforced here.
        if (passwordInput.getEditText().length() < 6) {
            ToastUtil.showToast(getContext(), "密码长度不能小于6位");
            EventReporter.report(getContext(), "YZSDK_PasswordFailed", "", 0, "密码长度不能小于6位", 2);
            return false;
        }
        return true;
    }

    @Override
    public View createView(Context context, String... params) {
        LinearLayout root;

        setBackVisible(true);

        registeredHint = createHintView(context);
        // Stays hidden until showRegisteredPhone makes it visible.
        registeredHint.setVisibility(View.GONE);

        accountInput = new InputField(context, DisplayUtil.dpToPx(context, 24.0F), 1);
        accountInput.setLabel("");
        accountInput.setHint("");
        accountInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        accountInput.setAccountMode(true);
        accountInput.addClearButton(context);

        passwordInput = new InputField(context, DisplayUtil.dpToPx(context, 12.0F), 1);
        passwordInput.setLabel("");
        passwordInput.setHint("密码：6-20个字符组合");
        passwordInput.addToggleIcon(context, "yzsdk_icon/show", "yzsdk_icon/hide", new PasswordToggleListener(this));

        // Next on the account field moves focus to the password field, and Done on the password
        // field submits through the keyboard path.
        accountInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountInput.getEditText().setOnEditorActionListener(new AccountEditorActionListener(this));

        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.getEditText().setOnEditorActionListener(new PasswordEditorActionListener(this));

        agreementView = new AgreementCheckView(context, 1);

        submitButton = new XButton(context);
        submitButton.setText("");

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(registeredHint);
        root.addView(accountInput);
        root.addView(passwordInput);
        root.addView(submitButton);
        root.addView(agreementView);

        return root;
    }

    public void setCallback(SubmitListener callback) {
        this.callback = callback;
    }

    public void setAgreementListener(View.OnClickListener listener) {
        agreementView.setCheckClickListener(listener);
    }

    /**
     * The listener is wrapped even when it is null; in that case a tap only runs validation.
     */
    public void setSubmitListener(SubmitListener listener) {
        submitButton.setOnClickListener(new SubmitClickListener(this, listener));
    }

    /**
     * Must follow createView, because registeredHint is created there; each call replaces the hint
     * text.
     */
    public void showRegisteredPhone(String phoneNumber) {
        registeredHint.setVisibility(View.VISIBLE);
        accountInput.setMargins(DisplayUtil.dpToPx(getContext(), 8.0F), 0);
        SpannableString message = new SpannableString(String.format("手机号 %1$s 已被注册，您可以选择升级为云帆账号", phoneNumber));
        registeredHint.setText(message);
    }

    public interface SubmitListener {

        void onSubmit(String account, String password);
    }

    public void setAgreementLinkListener(View.OnClickListener listener) {
        agreementView.setLinkClickListener(listener);
    }
}
