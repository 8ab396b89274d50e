/*
 * The confirmation shown after a guest account is upgraded. It is a message with the new account
 * name highlighted, above a confirm button. setAccountMessage fills the message, and
 * setConfirmListener wires the button through NoticeClickListener. Both setters rely on the views
 * built in createContentView.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.XButton;

public class UpgradeGuestSuccessView extends BaseLoginView {
    private TextView messageView;
    private XButton confirmButton;

    /**
     * A concrete class with an empty onConfirm, so callers override only what they need.
     */
    public static class UpgradeGuestSuccessListener {
        public void onConfirm() {}
    }

    public UpgradeGuestSuccessView(Context context) {
        super(context);
    }

    private TextView createMessageView(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        textView.setTextColor(-15000805);
        textView.setTextSize(2, 12.0f);
        textView.setPadding(
                DisplayUtil.dip2px(context, 32.0f),
                DisplayUtil.dip2px(context, 40.0f),
                DisplayUtil.dip2px(context, 32.0f),
                DisplayUtil.dip2px(context, 10.0f));
        return textView;
    }

    @Override
    public View createContentView(Context context, String... args) {
        this.messageView = createMessageView(context);
        this.confirmButton = new XButton(context);
        this.confirmButton.setText("朕知道了");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        layout.addView(this.messageView);
        layout.addView(this.confirmButton);
        return layout;
    }

    public void setConfirmListener(UpgradeGuestSuccessListener listener) {
        // The listener may be null; NoticeClickListener then ignores the click.
        this.confirmButton.setOnClickListener(new NoticeClickListener(this, listener));
    }

    public void setAccountMessage(String account) {
        // Replaces every #account marker with the account name; account must not be null, or
        // String.replace throws.
        String message = "您已成功将游客账号升级为云帆账号#account，以后请您用该账号登录游戏。".replace("#account", account);
        SpannableString spannableString = new SpannableString(message);
        // The span starts at the first occurrence of account, which is the inserted name unless
        // that text also appears earlier in the message. An empty account gives a zero-length span
        // at 0.
        int indexOf = message.indexOf(account);
        spannableString.setSpan(new ForegroundColorSpan(-38891), indexOf, account.length() + indexOf, 17);
        this.messageView.setText(spannableString);
    }
}
