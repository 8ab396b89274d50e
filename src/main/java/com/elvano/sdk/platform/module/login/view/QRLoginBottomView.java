/*
 * Draws the bottom area of a QR-login screen: a rounded-outline login button and a clickable
 * "other account" text stacked in a vertical column. All three constructors end in the same layout
 * build, so both child views exist once any constructor returns and their click listeners can be
 * attached at any time after. The column is centered fully when the game config orientation is 1,
 * and only horizontally otherwise.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.config.SdkConfigManager;

public class QRLoginBottomView extends RelativeLayout {
    private Context context;
    private Button loginButton;
    private TextView otherAccountView;

    public QRLoginBottomView(Context c) {
        this(c, null);
    }

    public QRLoginBottomView(Context c, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr, the value every shorter constructor ends up using.
        this(c, attrs, -1);
    }

    public QRLoginBottomView(Context c,  @Nullable AttributeSet attrs,  int defStyleAttr) {
        super(c, attrs, defStyleAttr);
        this.context = c;
        initLayout();
    }

    private int toPixels(int size) {
        // Converts a dp size to pixels for the current screen, as used for every dimension below.
        return DisplayUtil.dip2px(context, size);
    }

    private void initLayout() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Orientation 1 centers the column on both axes; any other value centers it horizontally
        // and keeps it at the top.
        int rule = SdkConfigManager.getInstance().getGameConfig().getOrientation() == 1 ?
                RelativeLayout.CENTER_IN_PARENT : RelativeLayout.CENTER_HORIZONTAL;
        params.addRule(rule);
        linearLayout.setLayoutParams(params);
        addView(linearLayout);
        linearLayout.addView(createLoginButton());
        linearLayout.addView(createOtherAccountView());
    }
    private Button createLoginButton() {
        loginButton = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(toPixels(300), toPixels(45));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        loginButton.setLayoutParams(params);

        loginButton.setText("登录");
        // The button background is drawn with white, two sizes derived from 45dp and 1dp, and the
        // same orange later used for the text.
        RoundCorner curveDrawable = new RoundCorner(context, 0xFFFFFFFF, toPixels(45), toPixels(1), 0xFFED610F);
        loginButton.setBackgroundDrawable(curveDrawable);
        loginButton.setTextColor(0xFFED610F);
        int paddingSize = toPixels(10);
        // Only horizontal padding is set, leaving the 45dp height for the text.
        loginButton.setPadding(paddingSize, 0, paddingSize, 0);
        return loginButton;
    }

    private TextView createOtherAccountView() {
        otherAccountView = new TextView(context);
        // Made clickable explicitly since a TextView is not clickable by default; the 10dp padding
        // on all sides enlarges its touch area.
        otherAccountView.setClickable(true);
        otherAccountView.setText("使用其他账号登录");
        otherAccountView.setTextColor(0xFF565656);

        int padding = toPixels(10);
        otherAccountView.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        otherAccountView.setLayoutParams(params);
        return otherAccountView;
    }

    public void setLoginClickListener(View.OnClickListener clickListener){
        loginButton.setOnClickListener(clickListener);
    }
    public void setOtherAccountClickListener(View.OnClickListener clickListener){
        otherAccountView.setOnClickListener(clickListener);
    }
}
