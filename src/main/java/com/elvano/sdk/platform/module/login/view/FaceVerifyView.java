/*
 * Builds, entirely in code, a fixed-size card on an asset background with a title, a two-part
 * notice and a row of two buttons, skip and start verification. The constructor assembles the
 * pieces through the private create methods. createButtonLayout stores both buttons in fields, and
 * the two listener setters attach caller behaviour to those buttons. The view handles only the
 * back key itself, consuming it. Everything else is left to the listeners the caller supplies.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class FaceVerifyView extends RelativeLayout {
    /**
     * Both buttons are assigned by createButtonLayout during construction, so the listener setters
     * always find them.
     */
    private Button skipButton;
    private Button verifyButton;
    private TextView titleView;

    public FaceVerifyView(Context context) {
        super(context);
        // createContainer gives the card an effective size of 330×231dp, because the 310dp height
        // passed to the params constructor is replaced right after.
        RelativeLayout relativeLayout = createContainer(context);
        TextView title = createTitle(context);
        LinearLayout message = createMessageLayout(context);
        // The message is centred in the card.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The side margins are unequal, 35dp left and 30dp right, so the text block sits slightly
        // right of true centre.
        layoutParams.leftMargin = DisplayUtil.dip2px(context, 35.0f);
        layoutParams.rightMargin = DisplayUtil.dip2px(context, 30.0f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        LinearLayout buttons = createButtonLayout(context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.bottomMargin = DisplayUtil.dip2px(context, 18.0f);
        // The button row sits 18dp above the card's bottom edge.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // addView without params keeps the params set in createTitle, so the title spans the
        // card's width at the top with a 10dp top margin.
        relativeLayout.addView(title);
        relativeLayout.addView(message, layoutParams);
        relativeLayout.addView(buttons, layoutParams2);
        addView(relativeLayout);
        // Centres the card inside this view.
        setGravity(Gravity.CENTER);
    }

    private LinearLayout createMessageLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView greeting = createMessageText(context);
        greeting.setText("尊敬的用户:");
        TextView message = createMessageText(context);
        message.setText("系统判断你当前账号可能是未成年人在使用，请配合完成人脸识别，未通过或拒绝验证，该账号将无法进行游戏。");
        View view = new View(context);
        // A thin spacer view separates the greeting line from the notice text below it.
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.px2sp(context, 6.0f)));
        linearLayout.addView(greeting);
        linearLayout.addView(view);
        linearLayout.addView(message);
        return linearLayout;
    }

    private LinearLayout createButtonLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.verifyButton = createVerifyButton(context);
        this.verifyButton.setText("开始验证");
        this.verifyButton.setTextColor(Color.WHITE);
        // The size is scaled for the screen first and then converted to sp.
        this.verifyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtil.px2sp(context, DisplayUtil.scaleTextSize(context, 16.0f)));
        this.skipButton = createSkipButton(context);
        this.skipButton.setText("暂不验证");
        // The text colour matches the stroke colour that createSkipButton sets, so the outline and
        // the label share one colour.
        this.skipButton.setTextColor(-24251);
        this.skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtil.px2sp(context, DisplayUtil.scaleTextSize(context, 16.0f)));
        // Both buttons are 119×39dp. Only the second gets a 30dp left margin, so skip sits on the
        // left and verify on the right with a 30dp gap between them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 119.0f), DisplayUtil.dip2px(context, 39.0f));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 119.0f), DisplayUtil.dip2px(context, 39.0f));
        layoutParams2.leftMargin = DisplayUtil.dip2px(context, 30.0f);
        linearLayout.addView(this.skipButton, layoutParams);
        linearLayout.addView(this.verifyButton, layoutParams2);
        return linearLayout;
    }

    private Button createVerifyButton(Context context) {
        Button button = new Button(context);
        // A left-to-right gradient between two colours with 3dp rounded corners forms the filled,
        // primary-looking button.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-16120, -25820});
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(context, 3.0f));
        button.setBackgroundDrawable(gradientDrawable);
        return button;
    }

    private Button createSkipButton(Context context) {
        Button button = new Button(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(context, 3.0f));
        // The background is white with a 1px border.
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The stroke width is given in raw pixels, so it stays 1px on every screen density.
        gradientDrawable.setStroke(1, -24251);
        gradientDrawable.setColor(Color.WHITE);
        button.setBackgroundDrawable(gradientDrawable);
        return button;
    }

    private TextView createMessageText(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The notice text uses the same sizing path as the buttons, starting from a base size of
        // 13.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtil.px2sp(context, DisplayUtil.scaleTextSize(context, 13.0f)));
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.LEFT);
        return textView;
    }

    private TextView createTitle(Context context) {
        TextView textView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayUtil.dip2px(context, 10.0f);
        textView.setLayoutParams(layoutParams);
        textView.setText("示例游戏人脸识别验证");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtil.px2sp(context, DisplayUtil.scaleTextSize(context, 15.0f)));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private RelativeLayout createContainer(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The params constructor receives 330×310dp, but the width and height are then set
        // explicitly, leaving 330×231dp as the final size.
        LayoutParams layoutParams = new LayoutParams(DisplayUtil.dip2px(context, 330.0f), DisplayUtil.dip2px(context, 310.0f));
        layoutParams.width = DisplayUtil.dip2px(context, 330.0f);
        layoutParams.height = DisplayUtil.dip2px(context, 231.0f);
        relativeLayout.setLayoutParams(layoutParams);
        // The whole card background, including the area behind the title, comes from one image
        // loaded from the assets path.
        relativeLayout.setBackgroundDrawable(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/face_verify_title_logo"));
        return relativeLayout;
    }

    /**
     * Each call replaces any listener set earlier on the verify button.
     */
    public void setVerifyClickListener(OnClickListener onClickListener) {
        if (this.verifyButton != null) {
            this.verifyButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Each call replaces any listener set earlier on the skip button.
     */
    public void setSkipClickListener(OnClickListener onClickListener) {
        if (this.skipButton != null) {
            this.skipButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key whenever this view receives it, so back cannot
        // dismiss the card and the user must use one of the two buttons. Other keys get the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
