/*
 * Builds a centered, rounded dialog card telling the user that a phone number is already
 * registered, with a message above a row of two buttons. The upgrade button is created GONE and
 * nothing in this class shows it again, so only the confirm button is visible. Sizes scale from
 * DisplayUtil's screen unit against 625. Callers set the message with setRegisteredPhone and
 * attach handlers with the two setters.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class RegisteredPhoneView extends LinearLayout {

    private Button confirmButton;
    private Button upgradeButton;
    private TextView messageView;
    private int screenUnit;

    public RegisteredPhoneView(Context context) {
        super(context);
        init(context);
    }

    private Button createButton(Context context, String text, Drawable drawable) {
        Button button = new Button(context);
        LayoutParams params;

        int padding_button_text;

        button.setTextColor(Color.BLUE);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenUnit * 32 / 625);

        button.setBackgroundDrawable(drawable);

        button.setGravity(Gravity.CENTER);
        padding_button_text = screenUnit * 20 / 625;

        button.setPadding(0, padding_button_text, 0, padding_button_text);
        // Zero width with weight 1 splits the row among its visible buttons.
        params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        button.setLayoutParams(params);

        return button;

    }

    private LinearLayout createLayout(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        //主体布局
        // 添加提示文字
        messageView = createMessageView(context);
        // 添加按钮
        confirmButton = createButton(context, "",
                DrawableUtils2.createDrawableSelector(
                        new RoundCorner(context, -1, true),
                        new RoundCorner(context, -7829368, true))
        );

        upgradeButton = createButton(context, "升级为云帆账号",
                DrawableUtils2.createDrawableSelector(
                        new RoundCorner(context, -1, false),
                        new RoundCorner(context, -7829368, false))
        );

        upgradeButton.getPaint().setFakeBoldText(true);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.addView(confirmButton);
        buttonLayout.addView(upgradeButton);
        // GONE takes the upgrade button out of the layout, so the confirm button's weight fills
        // the whole row.
        upgradeButton.setVisibility(GONE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(new RoundCorner(context, -1));

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        // A fixed card width of 510/625 of the screen unit; for example, screenUnit 625 gives 510
        // px.
        layoutParams.width = (510 * screenUnit) / 625;
        layout.setLayoutParams(layoutParams);
        layout.addView(messageView);
        layout.addView(buttonLayout);

        return layout;
    }

    private TextView createMessageView(Context context) {
        TextView messageView = new TextView(context);
        messageView.setTextColor(-10922410);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * screenUnit / 625);
        // The division happens before the multiplication by 3, so the truncation is tripled; for
        // example, screenUnit 700 gives 7000 / 525 = 13, times 3 = 39 px on every side.
        int padding = screenUnit * 10 / 525 * 3;
        messageView.setPadding(padding, padding, padding, padding);
        return messageView;
    }

    public void init(Context context) {
        screenUnit = DisplayUtil.getScreenUnit(context);
        addView(createLayout(context));
        setGravity(Gravity.CENTER);
    }

    public void setConfirmClickListener(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setRegisteredPhone(String phoneNumber) {
        // The number is placed right after the three-character prefix, so it starts at index 3.
        SpannableString colorPhone = new SpannableString(String.format("手机号%1$s已被注册\n您可以选择升级为云帆账号", phoneNumber));
        // Colors characters 3 to 14, the eleven characters after the prefix; an 11-digit number is
        // colored exactly, while a shorter value also colors the text that follows it.
        colorPhone.setSpan(new ForegroundColorSpan(0xFFED610F), 3, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        messageView.setText(colorPhone);
    }

    public void setUpgradeClickListener(OnClickListener listener) {
        upgradeButton.setOnClickListener(listener);
    }
}
