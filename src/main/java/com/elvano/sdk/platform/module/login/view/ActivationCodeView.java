/*
 * Builds a vertical form for redeeming a code: a code input, a captcha field limited to number
 * input, and an activate button. The button's click listener in this package reads codeField,
 * activationInput and activationListener directly. createView must run before the other methods,
 * because they use the fields it sets. A tap goes through only when the captcha is valid, a
 * listener is set and the code is non-empty; onActivate then gets the entered code.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.text.InputType;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.CaptchaField;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;

public class ActivationCodeView extends BaseLoginView{

    public static class ActivationListener{
        public void onActivate(String code){}
    }

    private XButton activateButton;

    InputField activationInput;
    CaptchaField codeField;
    /**
     * Null until setActivationListener is called; while it is null, taps do nothing and no
     * empty-code toast is shown.
     */
    ActivationListener activationListener;
    public ActivationCodeView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, String... args) {
        setTitleVisible(false);

        activationInput = new InputField(context, DisplayUtil.dpToPx(context, 50), 1);

        activationInput.init(context);
        activationInput.setHint("请输入激活码");

        codeField = new CaptchaField(context);
        codeField.setInputType(InputType.TYPE_CLASS_NUMBER);

        activateButton = new XButton(context);
        activateButton.setText("激活");
        activateButton.setOnClickListener(new ActivationClickListener(this));


        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(activationInput);
        container.addView(codeField);
        container.addView(activateButton);

        return container;
    }

    /**
     * Rejects only an empty or null value, with a toast; any non-empty text, including spaces
     * alone, passes.
     */
    boolean checkActivationCode(){
        String code = activationInput.getValue();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getContext(), "激活码不能为空");
            return false;
        }
        return true;
    }

    public void setActivationListener(ActivationListener listener){
        this.activationListener = listener;
    }

    /**
     * Shows the captcha for key the first time; once the field is shown, later calls refresh it
     * and key is not used.
     */
    public void showCodeHint(String key){
        if(!codeField.isShown()){
            codeField.showCaptcha(key);
        }else{
            codeField.refresh();//刷新验证码
        }
    }

}
