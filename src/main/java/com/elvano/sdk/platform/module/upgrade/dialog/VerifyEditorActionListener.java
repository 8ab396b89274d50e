/*
 * Handles any editor action on the PhoneVerifyView code field, just as VerifyClickListener handles
 * taps. It forwards the entered code to the VerifyListener, or shows a toast when the field is
 * empty.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.ToastUtil;

class VerifyEditorActionListener implements TextView.OnEditorActionListener {
    final PhoneVerifyView owner;
    final PhoneVerifyView.VerifyListener verifyListener;

    VerifyEditorActionListener(PhoneVerifyView owner, PhoneVerifyView.VerifyListener verifyListener) {
        this.owner = owner;
        this.verifyListener = verifyListener;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // actionId is not checked, so any editor action, not only Done, triggers verification.
        if (this.owner.codeInput.getEditText().length() <= 0) {
            ToastUtil.showToast(this.owner.getContext(), "");
            return false;
        }

        this.verifyListener.onVerify(this.owner.codeInput.getInputText());
        // Both branches return false, so the IME's default handling, such as hiding the keyboard
        // on Done, still runs.
        return false;
    }
}
