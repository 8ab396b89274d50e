/*
 * Builds the screen shown for an account with no bound phone: a greeting title, a line naming the
 * account, and a button labelled with the service phone number. createView must run first, because
 * setAccountText, setServicePhone and setOnUnbindClickListener all use the views it creates. A tap
 * on the button goes through UnbindClickListener to an UnbindListener.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.XButton;

public class UnbindView extends BaseLoginView {

    /**
     * Has no text until setAccountText is called.
     */
    private TextView accountHint;
    private XButton submitButton;

    public UnbindView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, String... strings) {
        TextView title = this.createTitle(context);
        this.accountHint = this.createAccountHint(context);
        this.submitButton = new XButton(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(title);
        linearLayout.addView(this.accountHint);
        // The button has no label until setServicePhone is called.
        linearLayout.addView(this.submitButton);

        return linearLayout;
    }

    public TextView createTitle(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = dp(44);
        layoutParams.rightMargin = dp(44);
        layoutParams.topMargin = dp(20);
        TextView title = new TextView(context);
        title.setLayoutParams(layoutParams);
        title.setTextColor(-6579301);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setText("尊敬的玩家，您好");
        return title;
    }

    public void setOnUnbindClickListener(UnbindListener listener) {
        this.submitButton.setOnClickListener(new UnbindClickListener(this, listener));
    }

    public TextView createAccountHint(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = dp(44);
        layoutParams.rightMargin = dp(44);
        layoutParams.topMargin = dp(15);
        TextView hint = new TextView(context);
        hint.setLayoutParams(layoutParams);
        hint.setTextColor(-6579301);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return hint;
    }

    public void setAccountText(String username) {
        // For username abc the text reads 账号abc未绑定手机号，您可以联系人工客服找回密码, with no space around the
        // name.
        String unbindHint = String.format("账号%1$s未绑定手机号，您可以联系人工客服找回密码", username);
        this.accountHint.setText(unbindHint);
    }

    public void setServicePhone(String phoneNumber) {
        // The button text is the 客服电话： label followed by the given number, inserted as passed.
        this.submitButton.setText(String.format("客服电话：%1$s", phoneNumber));
    }

    /**
     * The default onUnbind does nothing; callers subclass it, as UnbindActionListener does in the
     * forgot module.
     */
    public static class UnbindListener {
        public void onUnbind() {
        }
    }
}
