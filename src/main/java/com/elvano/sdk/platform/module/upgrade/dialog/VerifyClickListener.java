/*
 * Passes the code typed in the PhoneVerifyView to its VerifyListener when the submit button is
 * tapped; if the code field is empty, it shows a toast and returns instead.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.View;

import com.elvano.sdk.platform.common.util.ToastUtil;

class VerifyClickListener implements View.OnClickListener {
    final PhoneVerifyView owner;
    final PhoneVerifyView.VerifyListener verifyListener;

    VerifyClickListener(PhoneVerifyView owner, PhoneVerifyView.VerifyListener verifyListener) {
        this.owner = owner;
        this.verifyListener = verifyListener;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.codeInput.getEditText().length() <= 0) {
            ToastUtil.showToast(this.owner.getContext(), "");
            return;
        }
        // Any non-empty code is forwarded, with no length or format check.
        this.verifyListener.onVerify(this.owner.codeInput.getInputText());
    }
}
