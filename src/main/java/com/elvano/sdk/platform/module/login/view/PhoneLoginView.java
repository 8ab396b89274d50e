/*
 * Builds the phone-number login form: a +86 phone field, a next button, an agreement checkbox, and
 * a row of other login methods. The WeChat, QQ and TapTap buttons in that row appear only when the
 * SDK config holds a non-empty key for each. Every child is created in createView, so the setters
 * below, except configureImeAction, need it to have run first. Each option listener passed in is
 * wrapped so it fires only when the agreement box is checked. The next button also validates the
 * number before handing it to PhoneSubmitCallback.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.AgreementCheckView;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.ConfirmButton;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;

/**
 * 手机登录View
 */
public class PhoneLoginView extends BaseLoginView {

    /**
     * Package-private so PhoneSubmitClickListener can read the typed number directly.
     */
    InputField phoneInput;              // 手机号输入框
    private ConfirmButton secondaryButton;
    private XButton nextButton;
    private LoginMethodsView loginOptions;
    private Context context;
    private AgreementCheckView agreementView;

    /**
     * The three flags start false, and only loadConfigs sets them, always to true. If third-party
     * login is off in the game config they stay false and all three buttons are hidden.
     */
    private boolean hasFirstConfig = false;      //是否有微信登录的key值
    private boolean hasSecondConfig = false;     //是否有qq登录的key值
    private boolean hasThirdConfig = false;      //是否有taptap登录的key值


    public PhoneLoginView(Context context) {
        super(context);
        this.context = context;
    }

    public PhoneLoginView(Context context, String viewId) {
        super(context, viewId);
        this.context = context;
    }

    /**
     * 检查用户是否勾选了用户服务协议
     */
    boolean checkAgreement() {
        // Shows a toast and returns false when the box is unchecked. PhoneSubmitClickListener and
        // every Protected listener call this before doing anything else.
        if (!agreementView.isChecked()) {
            ToastUtil.show(getContext(), "请先同意星辰用户服务协议");
            return false;
        }
        return true;
    }

    /**
     * 校验手机号
     * 不能为空
     */
    boolean validatePhone(String phoneText) {
        // TextUtils.isEmpty treats null and "" alike, so a null input gets the first message
        // instead of failing in length().
        if (TextUtils.isEmpty(phoneText)) {
            ToastUtil.show(getContext(), "请输入手机号");
            EventReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法", 0, "请输入手机号", 1);
            return false;
        } else if (phoneText.length() < 6 || !CommonUtils.isPhoneNumber(phoneText)) {
            ToastUtil.show(getContext(), "请输入正确的手机号");
            EventReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法", 0, "请输入正确的手机号", 1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 换成像素
     */
    private int dipToPx(int value) {
        return DisplayUtil.dpToPx(context, value);
    }


    /**
     * 拉取微信、QQ、taptap的配置
     * 检验游戏后台是否配置了key值
     */
    private void loadConfigs() {
        // Each config may be null or carry an empty value; a flag is set only for a non-null
        // config with a non-empty value.
        InitConfig weixin = SdkConfigManager.getInstance().getWeixin();
        InitConfig qq = SdkConfigManager.getInstance().getQq();
        InitConfig taptap = SdkConfigManager.getInstance().getTaptap();
        if (weixin != null && !TextUtils.isEmpty(weixin.getValue())) {
            hasFirstConfig = true;          //微信key值存在
        }
        if (qq != null && !TextUtils.isEmpty(qq.getValue())) {
            hasSecondConfig = true;        //qq的key值存在
        }
        if (taptap != null && !TextUtils.isEmpty(taptap.getValue())) {
            hasThirdConfig = true;          //taptap的key值存在
        }
    }

    /**
     * 返回页面的view
     * 包含：手机输入框，下一步按钮，协议勾选框，分割线和其他登录方式
     */
    @Override
    public View createView(Context context, String... viewId) {
        // The context parameter shadows the field, and this method uses the parameter.
        setCloseVisible(true);
        GameConfig config = SdkConfigManager.getInstance().getGameConfig();
        // loadConfigs is skipped when the game config is null or third-party login is off.
        if (config != null && config.isThirdLogin()) {   //拉取第三方(微信、QQ、taptap)登录的配置信息
            loadConfigs();
        }


        // Each call creates new views and replaces the fields, so listeners set on the previous
        // views do not carry over.
        phoneInput = new InputField(context, DisplayUtil.dpToPx(context, 24.0F));
        phoneInput.setPrefix("+86  ");
        phoneInput.setHintText("请输入手机号注册/登录");
        phoneInput.setAreaCode(context, "+86");
        phoneInput.setClearButtonVisible(true);
        phoneInput.initInput(context);

        secondaryButton = new ConfirmButton(context, toPx(60));
        secondaryButton.setButtonState(true, false);
        secondaryButton.setButtonText("下一步");

        nextButton = new XButton(context);           //点击下一步按钮
        nextButton.setText("下一步");
        nextButton.setStyle(0);

        LinearLayout loginLayout = new LinearLayout(context);
        loginLayout.setOrientation(LinearLayout.VERTICAL);

        loginLayout.addView(phoneInput);
        loginLayout.addView(nextButton);

        agreementView = new AgreementCheckView(context);    //勾选框
        agreementView.initView(context);
        loginLayout.addView(agreementView);                   //添加协议勾选框

        OtherLoginDivider divider = new OtherLoginDivider(context);
        loginOptions = new LoginMethodsView(context);
        loginLayout.addView(divider);                //其他登录方式
        loginLayout.addView(loginOptions);

        // The mapping matches loadConfigs: the second flag controls QQ, the first WeChat and the
        // third TapTap.
        if (!hasSecondConfig) {
            loginOptions.getQqButton().setVisibility(View.GONE);
        }
        if (!hasFirstConfig) {
            loginOptions.getWechatButton().setVisibility(View.GONE);
        }
        if (!hasThirdConfig) {
            loginOptions.getTapButton().setVisibility(View.GONE);
        }
        return loginLayout;
    }

    /**
     * Returns with no change when createView has not run; otherwise it sets only the keyboard
     * action to Done and attaches no listener.
     */
    public void configureImeAction(Activity activity, final PhoneSubmitCallback phoneSubmitCallback) {
        if (phoneInput == null) {
            return;
        }
        phoneInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * A null callback leaves the next button's current listener in place. Otherwise each click
     * goes through the agreement and phone checks before reaching the callback.
     */
    public void setNextClickListener(final PhoneSubmitCallback phoneSubmitCallback) {
        if (phoneSubmitCallback == null) {
            return;
        }
        nextButton.setOnClickListener(new PhoneSubmitClickListener(this, phoneSubmitCallback));
    }

    public void setAgreementClickListener(View.OnClickListener clickListener) {
        agreementView.setAgreementListener(clickListener);
    }

    public void setPhoneText(String phone) {
        phoneInput.setInputText(phone);
    }

    public void setPolicyClickListener(View.OnClickListener clickListener) {
        agreementView.setPolicyListener(clickListener);
    }

    /**
     * The primary option is the guest button and the secondary option is the account button.
     */
    public void setPrimaryOptionVisible(boolean visible) {
        loginOptions.getGuestButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSecondaryOptionVisible(boolean visible) {
        loginOptions.getAccountButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each option setter wraps its listener so it runs only when checkAgreement passes: account
     * uses ProtectedClickListener, guest Secondary, WeChat Tertiary, QQ Quaternary and TapTap
     * Quinary. All five wrappers behave the same.
     */
    public void setSecondOptionClickListener(View.OnClickListener clickListener) {
        loginOptions.getAccountButton().setOnClickListener(new ProtectedClickListener(this, clickListener));
    }

    public void setPrimaryOptionClickListener(View.OnClickListener clickListener) {
        loginOptions.getGuestButton().setOnClickListener(
                new ProtectedSecondaryClickListener(this, clickListener));
    }

    public void setThirdOptionClickListener(View.OnClickListener clickListener) {
        loginOptions.getWechatButton().setOnClickListener(
                new ProtectedTertiaryClickListener(this, clickListener));
    }

    public void setFourthOptionClickListener(View.OnClickListener clickListener) {
        loginOptions.getQqButton().setOnClickListener(
                new ProtectedQuaternaryClickListener(this, clickListener));
    }

    public void setFifthOptionClickListener(View.OnClickListener clickListener) {
        loginOptions.getTapButton().setOnClickListener(
                new ProtectedQuinaryClickListener(this, clickListener));
    }

    /**
     * Receives the phone text exactly as getInputText returned it, once both checkAgreement and
     * validatePhone have passed.
     */
    public interface PhoneSubmitCallback {

        void onPhoneSubmit(String phone);
    }

}
