/*
 * Handles an account check reply without reporting anything. On success it passes the status to
 * the callback; otherwise it shows a toast. This class never calls onError, so on failure the
 * callback hears nothing from it.
 */
package com.elvano.sdk.platform.module.regist;

import android.content.Context;

import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.response.CheckAccountResponse;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class AccountStatusCallback extends ProgressRequestCallback<CheckAccountResponse> {
    
	final RegistManager outer;
	final Context context;
	final SendCodeCallback statusCallback;
	
	AccountStatusCallback(RegistManager outer, Context dialogContext, String message, Context context, SendCodeCallback callback) {
		super(dialogContext, message);
		this.outer = outer;
        this.context = context;
        this.statusCallback = callback;
	}

	@Override
	public void onSuccess(CheckAccountResponse checkAccountResponse) {
        super.onSuccess(checkAccountResponse);
        // A null reply shows only a blank toast; the callback is not invoked.
        if(checkAccountResponse == null) {
            ToastUtil.show(context, "");
        }else{
            if(checkAccountResponse.isSuccess()) {
                AccountStatus type = checkAccountResponse.getAccountStatus();
                if(statusCallback != null) {
                    statusCallback.onStatus(type);
                }
            }else{
                // A refusal from the server shows the server's description as the toast text.
                ToastUtil.show(context, checkAccountResponse.getDesc());
            }
        }
	}

}
