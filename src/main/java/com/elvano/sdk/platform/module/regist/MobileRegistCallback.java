/*
 * Handles the reply to a mobile registration request. A successful reply that carries a username
 * and password logs in at once through UiManager. Each failure shows a toast and goes to
 * ErrorReporter. The null and refused cases also go to EventReporter, with a last argument of 1 or
 * 2 to tell them apart.
 */
package com.elvano.sdk.platform.module.regist;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.UiManager;

class MobileRegistCallback extends ProgressRequestCallback<RegistResponse> {

	final RegistManager outer;
	final Context context;
	
	MobileRegistCallback(RegistManager outer, Context dialogContext, String message, Context context) {
		super(dialogContext, message);
		this.outer = outer;
        this.context = context;
	}

	@Override
	public void onSuccess(RegistResponse registResponse) {
        super.onSuccess(registResponse);
        // A null reply is reported with status 0 and the marker value 1.
        if( registResponse == null ){
            ToastUtil.show( context, "");
            EventReporter.report( context, "YZSDK_RegisterFailed", "", 0, "", 1);
		    ErrorReporter.getInstance().report("MobileRegisterFailed", "手机号注册失败", 0, "");
        }else{
            if( registResponse.isSuccess() ){
                // Registration returns the new credentials, which are used to log in right away
                if( registResponse.getUser() != null && registResponse.getUser().getUsername() != null && registResponse.getUser().getPassword() != null ){
                    UiManager.getInstance().loginRequest(context, registResponse.getUser().getUsername(), registResponse.getUser().getPassword(), true, 2);
                }else{
                    ToastUtil.show(context, "");
                }
            }else{
                ToastUtil.show( context, registResponse.getDesc());
                // A server refusal uses the server's status and description, and the marker 2
                // separates it from the null-reply case.
                EventReporter.report( context, "YZSDK_RegisterFailed", "", registResponse.getStatus(), registResponse.getDesc(), 2);
                ErrorReporter.getInstance().report("MobileRegisterFailed", "手机号注册失败", registResponse.getStatus(), registResponse.getDesc());
            }
        }
	}
	
	@Override
	public void onFailure(HttpException httpException, String errorMsg) {
		super.onFailure(httpException, errorMsg);
		// Unlike the other two failure paths, an HTTP failure goes only to ErrorReporter and not
		// to EventReporter.
		ErrorReporter.getInstance().report("MobileRegisterFailed", "手机号注册失败", httpException.getExceptionCode(), errorMsg);
	}

}
