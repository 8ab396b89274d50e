/*
 * Handles the reply to a phone status check. A successful reply passes the account status to the
 * SendCodeCallback. A null reply, a refused reply or an HTTP failure is reported to ErrorReporter
 * with an empty description. Only the null and refused replies also show a toast. onError is never
 * called, so the callback is only invoked on success.
 */
package com.elvano.sdk.platform.module.regist;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.response.CheckAccountResponse;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class PhoneStatusCallback extends ProgressRequestCallback<CheckAccountResponse> {
    
	final RegistManager outer;
	final Context context;
	final SendCodeCallback statusCallback;
	
	PhoneStatusCallback(RegistManager outer, Context dialogContext, String message, Context context, SendCodeCallback callback) {
		super(dialogContext, message);
		this.outer = outer;
        this.context = context;
        this.statusCallback = callback;
	}

	@Override
	public void onSuccess(CheckAccountResponse checkAccountResponse) {
        super.onSuccess(checkAccountResponse);
        // A null reply shows a blank toast and is reported with code 0.
        if(checkAccountResponse == null) {
            ToastUtil.show(context, "");
            ErrorReporter.getInstance().report("CheckPhoneStatusFailed", "", 0, "");
        }else{
            if(checkAccountResponse.isSuccess()) {
                AccountStatus type = checkAccountResponse.getAccountStatus();
                if(statusCallback != null) {
                    statusCallback.onStatus(type);
                }
            }else{
                // A refusal shows the server's description and reports its status and description.
                ToastUtil.show(context, checkAccountResponse.getDesc());
                ErrorReporter.getInstance().report("CheckPhoneStatusFailed", "", checkAccountResponse.getStatus(), checkAccountResponse.getDesc());
            }
        }
	}
	
	@Override
	public void onFailure(HttpException httpException, String errorMsg) {
		super.onFailure(httpException, errorMsg);
		// Only the exception code and message are reported; no toast is shown here and
		// statusCallback is not told.
		ErrorReporter.getInstance().report("CheckPhoneStatusFailed", "", httpException.getExceptionCode(), errorMsg);
	}

}
