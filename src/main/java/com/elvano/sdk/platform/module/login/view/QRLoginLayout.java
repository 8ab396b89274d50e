/*
 * Builds the scan-to-login confirmation screen on a white background. It places a centred title
 * 40dp from the top, the current account's name 20dp below it, and a QRLoginBottomView pinned 40dp
 * above the bottom edge. The two setters pass click listeners straight through to that bottom
 * view, so the owner wires the buttons after construction.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.strings.ColorConstants;

/**
 * 扫码登录确认页：标题、当前账号，底部是"登录"和"使用其他账号登录"。
 */
public class QRLoginLayout extends RelativeLayout {

    /**
     * Created in the constructor, so the listener setters below can be called any time after
     * construction.
     */
    private QRLoginBottomView bottomView;

    public QRLoginLayout(Context context) {
        super(context);
        setBackgroundColor(ColorConstants.COLOR_FFFFFFFF);

        TextView titleView = new TextView(context);
        titleView.setText("扫码登录");
        titleView.setTextColor(ColorConstants.COLOR_FF1B1B1B);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        // The account line below is laid out with a BELOW rule on id 1, so this id and that rule
        // must stay equal or the account line loses its anchor.
        titleView.setId(1);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DisplayUtil.dip2px(context, 40);
        addView(titleView, titleParams);

        TextView accountView = new TextView(context);
        // The name is read once here, so a later change of account does not update the text. With
        // no account the line ends right after the colon.
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        accountView.setText("即将在电脑上登录：" + (accounts == null ? "" : accounts.getUsername()));
        accountView.setTextColor(ColorConstants.COLOR_FF565656);
        accountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        accountView.setGravity(Gravity.CENTER);
        LayoutParams accountParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        accountParams.addRule(RelativeLayout.BELOW, 1);
        accountParams.topMargin = DisplayUtil.dip2px(context, 20);
        addView(accountView, accountParams);

        bottomView = new QRLoginBottomView(context);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.bottomMargin = DisplayUtil.dip2px(context, 40);
        addView(bottomView, bottomParams);
    }

    /**
     * "登录"：确认电脑端的扫码登录
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        bottomView.setLoginClickListener(listener);
    }

    /**
     * "使用其他账号登录"
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        bottomView.setOtherAccountClickListener(listener);
    }
}
