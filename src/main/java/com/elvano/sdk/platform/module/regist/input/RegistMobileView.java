/*
 * Builds a form with a single phone field and a submit button. Both the keyboard Done action and a
 * button click run checkMobile, and only a number that passes it is handed to a
 * RegistMobileListener.
 */
package com.elvano.sdk.platform.module.regist.input;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;

public class RegistMobileView extends BaseLoginView {

    public RegistMobileView(Context context) {
        super(context, 3, "取消手机账号登录", "closelogin");
    }
    
    InputField inputField;
    private XButton submitButton;
    
    /**
     * Empty or null input gets its own message. Otherwise the number needs at least 6 characters
     * and must pass isPhoneNumber. For example, "12345" fails on length, so isPhoneNumber is not
     * called for it.
     */
    final boolean checkMobile(String mobile) {
		if( TextUtils.isEmpty(mobile)) {
			ToastUtil.show(getContext(), "请输入手机号");
			EventReporter.report( getContext(), "YZSDK_AccountFailed", "", 0, "请输入手机号", 1);
			return false;
		}else if(mobile.length()< 6 || !CommonUtils.isPhoneNumber(mobile)){
			ToastUtil.show(getContext(), "请输入正确的手机号");
			EventReporter.report( getContext(), "YZSDK_AccountFailed", "", 0, "请输入正确的手机号", 1);
			return false;
		}
		return true;
	}

	@Override
    public View createContentView(Context context, String... args) {
        
        setFirstButtonVisible(true);
        
        // The field is built here, so setEditorListener, setSubmitListener and setMobile depend on
        // createContentView having run.
        inputField = new InputField(context, DisplayUtil.dip2px(context, 40.0f), 0);
        inputField.setLabel("");
        inputField.setHint("");
        inputField.setIcon(context, "");
        inputField.setMobileStyle(true);
        inputField.addClearButton(context);
        
        submitButton = new XButton(context);
        submitButton.setText("");
        
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(inputField);
        container.addView(submitButton);
        
        return container;
    }

	public void setEditorListener(Activity activity, final RegistMobileListener listener) {
		// If the content has not been built yet, the call returns silently and no keyboard handler
		// is attached.
		if( inputField == null ){
			return;
		}
		inputField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		inputField.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String mobile = inputField.getText();
				if(checkMobile(mobile)) {
					listener.onSubmit(mobile);
				}
				// Returning false lets the editor's default Done handling run whether or not the
				// number passed.
				return false;
			}
		});
	}
	
	public void setSubmitListener(final RegistMobileListener listener) {
		// A null listener leaves the button with no click handler from this method.
		if( listener == null ){
			return;
		}
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = inputField.getText();
				if(checkMobile(mobile)) {
					listener.onSubmit(mobile);
				}
			}
		});
    }

	/**
	 * Fills the field directly, for example to pre-fill a known number; checkMobile does not run
	 * until the user submits.
	 */
	public void setMobile(String phone) {
		inputField.setText(phone);
	}
	
	public interface RegistMobileListener {
		void onSubmit(String phone);
	}
}
