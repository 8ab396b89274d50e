/*
 * Keeps the strength panel in step with the password field on each text change. Empty text shows
 * the length tip and hides the panel. Otherwise the panel is shown, and its label, suggestion and
 * step bar are set from CommonUtils.getPasswordStrength. The label, suggestion and bar are the
 * panel's own children, while the tip and the panel are read from the owner's fields.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.view.InputField;

class PasswordStrengthWatcher implements TextWatcher {
    /**
     * Holds the last text read from the field and is overwritten on every change.
     */
    private String currentText;
    final ForgotSetPasswordView owner;
    final InputField passwordInput;
    final TextView titleView;
    final TextView hintView;
    final StepIndicatorView strengthBar;

    PasswordStrengthWatcher(ForgotSetPasswordView owner, InputField passwordInput, TextView titleView, TextView hintView, StepIndicatorView strengthBar) {
        this.owner = owner;
        this.passwordInput = passwordInput;
        this.titleView = titleView;
        this.hintView = hintView;
        this.strengthBar = strengthBar;
    }

    /**
     * Left empty; only onTextChanged does any work.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Reads the field's text through InputField rather than using the sequence argument.
        this.currentText = this.passwordInput.getText();
        if (TextUtils.isEmpty(this.currentText)) {
            this.owner.hintView.setVisibility(View.VISIBLE);
            this.owner.strengthPanel.setVisibility(View.GONE);
        } else {
            this.owner.hintView.setVisibility(View.GONE);
            this.owner.strengthPanel.setVisibility(View.VISIBLE);
            SpannableString text;
            // Strengths 1, 2 and 3 map to weak, medium and strong. Any other value leaves the
            // previous label, suggestion and step in place.
            int strength = CommonUtils.getPasswordStrength(this.currentText);
            if (strength == 1) {
                text = new SpannableString("密码强度：弱");
                // Indexes 5 to 6 cover the single level character after 密码强度：, so only 弱 is
                // coloured.
                text.setSpan(new ForegroundColorSpan(-705219), 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.titleView.setText(text);
                this.hintView.setText("（试试字母、数字、符号混搭）");
                this.strengthBar.setStep(1);
            } else {
                strength = CommonUtils.getPasswordStrength(this.currentText);
                if (strength == 2) {
                    text = new SpannableString("密码强度：中");
                    text.setSpan(new ForegroundColorSpan(-20974), 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    this.titleView.setText(text);
                    this.hintView.setText("（试试字母、数字、符号混搭）");
                    this.strengthBar.setStep(2);
                } else {
                    strength = CommonUtils.getPasswordStrength(this.currentText);
                    if (strength == 3) {
                        text = new SpannableString("密码强度：强");
                        text.setSpan(new ForegroundColorSpan(-14367346), 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        this.titleView.setText(text);
                        // At the strong level the suggestion changes from the mixing advice to a
                        // reminder to remember the password.
                        this.hintView.setText("（请牢记您的密码）");
                        this.strengthBar.setStep(3);
                    }
                }
            }
        }

    }
}
