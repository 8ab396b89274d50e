/*
 * Builds the account registration form: account, password, a captcha that can be hidden, a submit
 * button and an agreement checkbox. Keyboard actions move focus from account to password, to the
 * captcha when it is shown, and then submit. Each submit path first runs validateInput and then
 * passes account, password, captcha code and captcha token to a RegistAccountListener. Keyboard
 * submits use the listener from bindListener, while button clicks use the one given to
 * setSubmitListener, so both must be set to cover both paths.
 */
package com.elvano.sdk.platform.module.regist.input;

import android.app.Activity;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.AgreementCheckView;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.CaptchaField;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;

public class RegistAccountView extends BaseLoginView {
	
	/**
	 * These fields exist only after createContentView has run, and the public methods below use
	 * them directly.
	 */
	InputField accountField;
	InputField passwordField;
	CaptchaField captchaField;
	private XButton submitButton;
	private AgreementCheckView agreementView;
	/**
	 * Used only by the keyboard actions; while it is null, keyboard submits are ignored.
	 */
	RegistAccountListener listener;
    
    public RegistAccountView(Context context) {
        super(context, 2, "", "retlogin", 5, "", "closeregister");
    }

    @Override
    public View createContentView(final Context context, String... args) {
        
        setFirstButtonVisible(true);
        setSecondButtonVisible(true);
        
        accountField = new InputField(context, DisplayUtil.dip2px(context, 0.0f), 1);
        accountField.addClearButton(context);
        accountField.setHint("");
        accountField.setAccountStyle(true);
        accountField.setVerticalMargins( DisplayUtil.dip2px( context, 20.0f), DisplayUtil.dip2px(context, 6.0f));
        
        passwordField = new InputField( context, DisplayUtil.dip2px(context, 0.0f), 1);
        passwordField.setHint("密码：6-20个字符组合");
        
        captchaField = new CaptchaField(context);
        captchaField.setHint("");
        captchaField.setType(2);
        
        submitButton = new XButton(context);
        submitButton.setText("");
        
        agreementView = new AgreementCheckView( context, 1);
        
        // A flag of 1 shows the password as plain text, and any other flag masks it again.
        passwordField.setToggleIcons( context, "yzsdk_icon/show", "yzsdk_icon/hide", new InputField.ToggleListener(){
            @Override
            public void onToggle( int flag ){
                passwordField.getEditText().setTransformationMethod( (1 == flag) ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance() );
            }
        });
        
        accountField.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountField.getEditText().setOnEditorActionListener( new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event ){
                // IME_ACTION_NEXT and IME_NULL (Enter on a hardware keyboard) both move focus to
                // the password field. Returning true consumes every action, so the editor's
                // default handling never runs.
                if(EditorInfo.IME_ACTION_NEXT == actionId || actionId == EditorInfo.IME_NULL){
                    accountField.getEditText().clearFocus();
                    passwordField.getEditText().requestFocus();
                }
                return true;
            }
        });
        
        passwordField.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordField.getEditText().setOnEditorActionListener( new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event ){
                // If the captcha is shown, focus moves on to it. Otherwise the password is the
                // last visible field, so this action hides the keyboard and submits.
                if( captchaField.isShown()){
                    passwordField.getEditText().clearFocus();
                    captchaField.getEditText().requestFocus();
                }else{
                    // hideKeyboard needs an Activity; with any other Context the keyboard stays
                    // open but the submit still goes ahead.
                    if( context instanceof Activity ){
                        CommonUtils.hideKeyboard((Activity)context);
                    }
                    if(listener != null && validateInput()){
                        listener.onSubmit(accountField.getText(), passwordField.getText(), captchaField.getCode(), captchaField.getToken());
                    }
                }
                return true;
            }
        });
        
        captchaField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        captchaField.getEditText().setOnEditorActionListener( new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event ){
                if(listener != null && validateInput()){
                    listener.onSubmit(accountField.getText(), passwordField.getText(), captchaField.getCode(), captchaField.getToken());
                }
                // Returning false leaves the editor's default Done handling in place after the
                // submit attempt.
                return false;
            }
        });
    
        // The order of addView sets the on-screen order from top to bottom.
        LinearLayout container = new LinearLayout( context);
        container.setOrientation(LinearLayout.VERTICAL);
        
        container.addView(accountField);
        container.addView(passwordField);
        container.addView(captchaField);
        container.addView(submitButton);
        container.addView(agreementView);
        
        return container;
        
    }
    
    /**
     * Only stores the listener for the keyboard paths; the activity argument is not read here.
     */
    public void bindListener( Activity activity, RegistAccountListener listener) {
        this.listener = listener;
    }
    
    public void setSubmitListener(final RegistAccountListener submitListener) {
        // A null listener returns early and leaves any earlier click handler on the button.
        if( submitListener == null ){
            return;
        }
        
        submitButton.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View v ){
                if(validateInput()){
                    submitListener.onSubmit(accountField.getText(), passwordField.getText(), captchaField.getCode(), captchaField.getToken());
                }
            }
        });
    }
    
    public void setAgreementListener(View.OnClickListener listener) {
        agreementView.setAgreementListener(listener);
    }
    
    public void setPrivacyListener(View.OnClickListener listener) {
        agreementView.setPolicyListener(listener);
    }
    
    public void removeAgreementListener( View.OnClickListener listener) {
        agreementView.removeAgreementListener(listener);
    }
    
    
    // Checks agreement, captcha, account and password in turn; the first failure shows a toast
    private boolean validateInput(){
    	// The agreement is checked first, so with the box unchecked no other rule runs.
    	// captchaField.check() decides on its own whether the captcha passes.
    	if( !agreementView.isChecked() ){
            ToastUtil.show( getContext(), "请先同意游族用户服务协议");
            return false;
        }
        
        if( !captchaField.check() ){
            return false;
        }
        
        // Account rules run in order and stop at the first failure. For example, "ab" fails the
        // length rule, "12345" fails the all-digits rule, and "abc12" reaches isValidUsername.
        // Each failure also sends a YZSDK_AccountFailed event.
        if( accountField.getEditText().length() <= 0 ){
            ToastUtil.show( getContext(), "账号不能为空");
            EventReporter.report( getContext(), "YZSDK_AccountFailed", "", 0, "账号不能为空", 1);
            return false;
        }else if( accountField.getEditText().length() < 5 ){
            ToastUtil.show( getContext(), "账号长度不能小于5位");
            EventReporter.report( getContext(), "YZSDK_AccountFailed", "", 0, "账号长度不能小于5位", 1);
            return false;
        }else if(CommonUtils.isNumeric(accountField.getText())) {
        	ToastUtil.show(getContext(), "账号不能为纯数字");
        	EventReporter.report( getContext(), "YZSDK_AccountFailed", "", 0, "账号不能为纯数字", 1);
        	return false;
        }else if(!CommonUtils.isValidUsername(accountField.getText())){
        	ToastUtil.show(getContext(), "账号只能是小写字母和数字组合，且字母开头");
        	EventReporter.report( getContext(), "YZSDK_AccountFailed", "", 0, "账号只能是小写字母和数字组合，且字母开头", 1);
        	return false; 
        }
        
        // Password rules also stop at the first failure: empty, then shorter than 6, then the
        // blank-or-quote check. Each failure sends a YZSDK_PasswordFailed event.
        if( passwordField.getEditText().length() <= 0 ){
            ToastUtil.show( getContext(), "密码不能为空");
            EventReporter.report( getContext(), "YZSDK_PasswordFailed", "", 0, "密码不能为空", 1);
            return false;
        }else if( passwordField.getEditText().length() < 6 ){
            ToastUtil.show( getContext(), "密码长度不能小于6位");
            EventReporter.report( getContext(), "YZSDK_PasswordFailed", "", 0, "密码长度不能小于6位", 1);
            return false;
        }else if(CommonUtils.containsBlankOrQuote(passwordField.getText())){
			ToastUtil.show(getContext(), "");
            EventReporter.report( getContext(), "YZSDK_PasswordFailed", "", 0, "", 1);
			return false;
		}
        return true;
    }
    
    public interface RegistAccountListener {
        void onSubmit(String username, String password, String captcha, String captchaToken);
    }
    
    /**
     * The first call shows the captcha for url and tightens the margins so the taller form fits.
     * Later calls only refresh the captcha and do not use url.
     */
    public void showCaptcha(String url) {
        if( !captchaField.isShown()){
            captchaField.show(url);
            accountField.setVerticalMargins( DisplayUtil.dip2px(getContext(), 20.0f), 0);
            passwordField.setVerticalMargins(DisplayUtil.dip2px(getContext(), 2.0f), 0);
            submitButton.setTopMargin(DisplayUtil.dip2px(getContext(), 2.0f));
        }else{
            captchaField.refresh();
        }
    }

    
}
