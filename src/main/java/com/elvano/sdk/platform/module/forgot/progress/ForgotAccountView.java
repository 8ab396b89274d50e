/*
 * Builds the first screen of the forgot-password flow: a hint text, an account-or-phone input and
 * a next button, stacked vertically. The tip is shown only when ForgotManager reports a non-empty
 * bound phone. Input reaches an AccountSubmitListener in two ways, the keyboard done action and
 * the next button, and each passes the field's text. createView must run before the listener and
 * text setters, because they use the views it creates.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;
import com.elvano.sdk.platform.module.forgot.ForgotManager;

public class ForgotAccountView extends BaseLoginView {

    /**
     * Package-visible so that the account click and editor listeners can read its text.
     */
    InputField inputField;
    private XButton nextButton;

    public ForgotAccountView(Context context) {
        super(context, 3, "返回上一级", "reretritmobile", 6, "关闭页面", "closeretri");
    }

    private TextView createHintView(Context context) {
        TextView view = new TextView(context);
        view.setText("如果已经绑定手机，可通过短信验证找回密码。");
        view.setTextColor(-6579301);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setPadding(this.dp(44), this.dp(20), this.dp(44), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return view;
    }

    @Override
    public View createView(Context context, String... strings) {
        // 设置提示语visible
        if (TextUtils.isEmpty(ForgotManager.getInstance().getBoundPhone())){
            this.setTipVisible(false);
        } else {
            this.setTipVisible(true);
        }
        // 创建提示语view
        TextView hintView = createHintView(context);
        // 初始化输入框
        inputField = new InputField(context, DisplayUtil.dpToPx(context, 10), 9);
        inputField.init(context);
        inputField.setHint("请输入星云账号或手机号");
        inputField.setClearEnabled(true);
        // 创建下一步按钮
        nextButton = new XButton(context);
        nextButton.setText("下一步");
        nextButton.setStyle(0);
        // 构筑页面
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(hintView);
        layout.addView(inputField);
        layout.addView(nextButton);

        return layout;
    }

    public void setOnSubmitListener(AccountSubmitListener listener) {
        // Does nothing if it is called before createView has built the field, so no keyboard
        // listener is attached.
        if (inputField == null) {
            return;
        }
        // 设置软键盘输入操作选项
        this.inputField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        // 设置输入法上的键盘回调
        this.inputField.getEditText().setOnEditorActionListener(new AccountEditorActionListener(this, listener));
    }

    public void setOnNextClickListener(AccountSubmitListener listener) {
        // Unlike setOnSubmitListener this has no null check, so it needs createView to have built
        // nextButton first.
        this.nextButton.setOnClickListener(new AccountClickListener(this, listener));
    }

    public void setInputText(String text) {
        this.inputField.setText(text);
    }

    /**
     * The default onNext does nothing; callers subclass it and override onNext.
     */
    public static class AccountSubmitListener {
        public void onNext(String input) {
        }
    }
}
