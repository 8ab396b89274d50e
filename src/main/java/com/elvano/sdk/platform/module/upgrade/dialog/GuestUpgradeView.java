/*
 * Builds a centered, fixed-width, rounded dialog card telling a guest-mode user that upgrading to
 * a phone account is safer. The card holds a title, a message and two buttons side by side. Every
 * size comes from DisplayUtil's screen unit scaled against 625, so the proportions stay the same
 * across screens. Callers attach click handlers through the two setters, which rely on the
 * constructor's init having built the buttons.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class GuestUpgradeView extends LinearLayout {

    /**
     * The base length for all sizes; dimensions are written as n * screenUnit / 625, so with
     * screenUnit 1250 a text size of 32 becomes 64 px.
     */
    private int screenUnit;
    private Button primaryButton;
    private Button secondaryButton;

    public GuestUpgradeView(Context context) {
        super(context);
        init(context);
    }

    private Button createButton(Context context, String text, Drawable drawable) {
        Button button = new Button(context);
        LinearLayout.LayoutParams params;

        button.setTextColor(Color.BLUE);
        button.setText(text);
        // The multiplication happens before the integer division, so little precision is lost; for
        // example, screenUnit 700 gives 700 * 32 / 625 = 35 px (35.84 truncated).
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenUnit * 32 / 625);

        button.setBackgroundDrawable(drawable);

        button.setGravity(Gravity.CENTER);
        int padding_button_text = screenUnit * 20 / 625;

        button.setPadding(0, padding_button_text, 0, padding_button_text);
        // Zero width with weight 1 makes every visible button in the horizontal row share the
        // row's width equally.
        params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        button.setLayoutParams(params);

        return button;
    }

    private LinearLayout createDialogLayout(Context context) {
        // This sets the orientation of the outer view itself; the card built below gets its own
        // vertical orientation separately.
        setOrientation(LinearLayout.VERTICAL);
        //主体布局
        // 添加标题
        TextView titleView = createTitleView(context);
        // 添加提示文字
        TextView messageView = createMessageView(context);
        // 添加按钮
        primaryButton = createButton(context, "",
                DrawableUtils2.createDrawableSelector(
                        new RoundCorner(context, -1, true),
                        new RoundCorner(context, -7829368, true))
        );

        secondaryButton = createButton(context, "",
                DrawableUtils2.createDrawableSelector(
                        new RoundCorner(context, -1, false),
                        new RoundCorner(context, -7829368, false))
        );

        secondaryButton.getPaint().setFakeBoldText(true);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.addView(primaryButton);
        buttonLayout.addView(secondaryButton);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(new RoundCorner(context, -1));

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        // Replaces MATCH_PARENT with a fixed width of 510/625 of the screen unit; for example,
        // screenUnit 625 gives a 510 px card.
        layoutParams.width = (510 * screenUnit) / 625;
        layout.setLayoutParams(layoutParams);
        layout.addView(titleView);
        layout.addView(messageView);
        layout.addView(buttonLayout);

        return layout;
    }

    private TextView createTitleView(Context context) {
        TextView titleView = new TextView(context);
        titleView.setText("");
        titleView.setTextColor(-10922410);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * screenUnit / 625);
        titleView.setPadding(0, 20 * screenUnit / 625, 0, 10 * screenUnit / 625);
        titleView.setGravity(Gravity.CENTER);
        return titleView;
    }

    private TextView createMessageView(Context context) {
        TextView messageView = new TextView(context);
        messageView.setText("当前账号为游客模式，升级为手机账号更安全哦.");
        messageView.setTextColor(-10922410);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * screenUnit / 625);
        int padding = 44 * screenUnit / 525;
        // The bottom padding doubles a value that was already truncated; for example, screenUnit
        // 700 gives 11 px at the top and 22 px at the bottom.
        messageView.setPadding(padding, screenUnit * 10 / 625, padding, screenUnit * 10 / 625 * 2);
        return messageView;
    }

    /**
     * screenUnit is computed first because every create method reads it; the constructor calls
     * init, which is what makes the button setters usable.
     */
    public void init(Context context) {
        screenUnit = DisplayUtil.getScreenUnit(context);
        addView(createDialogLayout(context));
        setGravity(Gravity.CENTER);
    }

    public void setPrimaryClickListener(OnClickListener listener) {
        primaryButton.setOnClickListener(listener);
    }

    public void setSecondaryClickListener(OnClickListener listener) {
        secondaryButton.setOnClickListener(listener);
    }
}
