/*
 * A phone-entry step of the account upgrade flow: a message line, a "+86" phone field, a next
 * button and a hint line stacked vertically. createContentView builds these views, so the binding
 * methods must only be called after it has run. Both the keyboard action and the button click go
 * through a listener object that calls validatePhone and hands a passing number to the caller's
 * UpgradeMobileListener.submit. Invalid input never reaches submit; it shows a toast and reports
 * an account-failure event instead.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.graphics.Color;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;
import com.elvano.sdk.platform.module.upgrade.UpgradeManager;

public class UpgradeMobileView extends BaseLoginView {
    private TextView messageView;
    InputField phoneField;
    private XButton nextButton;
    private TextView upgradeHint;

    public UpgradeMobileView(Context context) {
        super(context);
        // The close option is added to the title for every UpgradeManager.sourceType except 3.
        if (UpgradeManager.sourceType != 3) {
            addTitleOption(9, "关闭账号升级", "closeup");
        }
    }

    private TextView createMessageView(Context context) {
        TextView t = new TextView(context);
        t.setTextColor(-6579301);
        t.setTextSize(2, 12.0f);
        // The width is MATCH_PARENT and the height WRAP_CONTENT, with weight 1.
        t.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2, 1.0f);
        params.leftMargin = scaleSize(44);
        params.rightMargin = scaleSize(44);
        t.setLayoutParams(params);
        return t;
    }


    private TextView createUpgradeHint(Context context) {
        TextView t = new TextView(context);
        t.setText("");
        t.setTextSize(2, 14.0f);
        t.setTextColor(-6579301);
        t.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2, 1.0f);
        params.topMargin = DisplayUtil.dip2px(context, 16.0f);
        t.setLayoutParams(params);
        t.setGravity(Gravity.CENTER_HORIZONTAL);
        return t;
    }

    /**
     * Package-private so both PhoneEditorListener and PhoneClickListener share one check. An empty
     * or null entry fails with an "enter phone number" toast. A non-empty entry that
     * CommonUtils.isPhoneNumber rejects fails with an "enter a correct phone number" toast. Each
     * failure also reports a YZSDK_AccountFailed event before returning false.
     */
    final boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getContext(), "请输入手机号");
            EventReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法", 0, "请输入手机号", 2);
            return false;
        } else if (CommonUtils.isPhoneNumber(phone)) {
            return true;
        } else {
            ToastUtil.show(getContext(), "请输入正确的手机号");
            EventReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法", 0, "请输入正确的手机号", 2);
            return false;
        }
    }

    @Override
    public View createContentView(Context context, String... args) {
        this.messageView = createMessageView(context);
        this.phoneField = new InputField(context, 0, 0);
        this.phoneField.setPrefix(context, "+86");
        this.phoneField.setHint("请输入手机号");
        this.phoneField.setClearable(true);
        this.phoneField.initInput(context);
        this.phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        this.nextButton = new XButton(context);
        this.nextButton.setText("下一步");
        this.upgradeHint = createUpgradeHint(context);
        LinearLayout layout = new LinearLayout(context);
        // The views stack in the order they are added below.
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(this.messageView);
        layout.addView(this.phoneField);
        layout.addView(this.nextButton);
        layout.addView(this.upgradeHint);
        return layout;
    }

    /**
     * Replaces any earlier editor listener on the phone field's EditText; phoneField must already
     * exist, so call this after createContentView.
     */
    public void bindEditorAction(Activity activity, UpgradeMobileListener listener) {
        this.phoneField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.phoneField.getEditText().setOnEditorActionListener(new PhoneEditorListener(this, listener));
    }

    public void setSubmitListener(UpgradeMobileListener listener) {
        // A null listener is ignored, so any click listener set earlier stays on the button.
        if (listener == null) {
            return;
        }
        this.nextButton.setOnClickListener(new PhoneClickListener(this, listener));
    }

    /**
     * The click goes on the hint text rather than the next button.
     */
    public void setNextClickListener(View.OnClickListener onClickListener) {
        this.upgradeHint.setOnClickListener(onClickListener);
    }

    public void setPhoneText(String text) {
        this.phoneField.setText(text);
    }

    public interface UpgradeMobileListener {
        void submit(String phone);
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    /**
     * The hint shows the upgrade label, and takes clicks, only when upgradable is true.
     */
    public void setUpgradeState(boolean upgradable) {
        this.upgradeHint.setText(upgradable ? "升级为云帆账号" : "");
        this.upgradeHint.setEnabled(upgradable);
    }
}
