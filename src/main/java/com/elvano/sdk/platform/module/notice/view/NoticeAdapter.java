/*
 * Header bar built in code: a back button on the left that starts hidden, a close button to its
 * right, a centred title and a thin divider along the bottom. Every size scales from
 * DisplayUtil.getScreenSize against a 600-unit base, so baseSize must be set before any create
 * method runs. Owners attach click listeners and switch the buttons on or off after construction.
 */
package com.elvano.sdk.platform.module.notice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

///////////////////////////////////////////////////////////////////////////////////////////////////
// 头部的构件，是一个RelativeLayout
// 此布局包括：后退按钮，关闭按钮，标题
//
public class NoticeAdapter extends RelativeLayout {

    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleView;

    /**
     * Id of the back button, used for the close button's RIGHT_OF rule. RelativeLayout rules
     * resolve only among this layout's own children.
     */
    private final static int VIEW_ID = 1;
    private String title = "系统消息";
    /**
     * Screen size from DisplayUtil; every dimension below is baseSize * n / 600 in integer
     * arithmetic.
     */
    private int baseSize;

    public NoticeAdapter(Context context, String t) {
        super(context);
        // A null or empty argument keeps the default title.
        if (!TextUtils.isEmpty(t)) {
            title = t;
        }
        initViews(context);
    }

    private void initViews(Context context) {
        baseSize = DisplayUtil.getScreenSize(context);

        backButton = createBackButton(context);
        closeButton = createCloseButton(context);
        titleView = createTitle(context);

        View divider = createDivider(context);
        this.addView(backButton);
        this.addView(closeButton);
        this.addView(titleView);
        this.addView(divider);

        // Bar height is 88/600 of baseSize. For example, 1080 * 88 / 600 = 158 px after integer
        // division.
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (baseSize * 88 / 600)));
        this.setBackgroundColor(0xFFFF680F);
    }

    private View createDivider(Context context) {
        View divider = new View(context);
        // The divider is baseSize / 600 px tall, so it is 1 px at a baseSize of 600 to 1199 and 0
        // px below 600.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (baseSize * 1 / 600));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(0xFFA7A6AB);
        return divider;
    }

    public ImageView createBackButton(Context context) {
        ImageView iv = new ImageView(context);
        Drawable drawable = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/web_back");
        iv.setImageDrawable(drawable);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setAdjustViewBounds(true);
        iv.setId(VIEW_ID);
        iv.setVisibility(View.GONE);
        // Padding and left margin are 12/600 of baseSize, for example 21 px at 1080.
        int p = (int) (baseSize * 12 / 600);
        iv.setPadding(p, p, p, p);
        // Width is 60/600 of baseSize, for example 108 px at 1080; FIT_CENTER with adjusted bounds
        // keeps the icon's aspect inside it.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams((int) (baseSize * 60 / 600), (int) (baseSize * 60 / 600));
        layoutParams.leftMargin = p;
        iv.setLayoutParams(layoutParams);
        return iv;
    }

    /**
     * Takes View visibility constants such as VISIBLE or GONE. The null checks let it be called
     * without failing even if a button was never created.
     */
    public void setButtonsVisibility(int back, int close) {
        if (backButton != null) {
            backButton.setVisibility(back);
        }
        if (closeButton != null) {
            closeButton.setVisibility(close);
        }
    }

    public void setBackClickListener(OnClickListener back) {
        backButton.setOnClickListener(back);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public ImageView createCloseButton(Context context) {
        ImageView iv = new ImageView(context);
        Drawable drawable = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/web_close");
        iv.setImageDrawable(drawable);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setAdjustViewBounds(true);
        int p = (int) (baseSize * 12 / 600);
        iv.setPadding(p, p, p, p);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams((int) (baseSize * 60 / 600), (int) (baseSize * 60 / 600));
        layoutParams.addRule(RelativeLayout.RIGHT_OF, VIEW_ID);
        layoutParams.leftMargin = p;
        iv.setLayoutParams(layoutParams);
        return iv;
    }

    public void setCloseClickListener(OnClickListener close) {
        closeButton.setOnClickListener(close);
    }

    public TextView createTitle(Context context) {
        TextView tv = new TextView(context);
        // Text size is set in raw pixels at 36/600 of baseSize, for example 64 px at 1080, so it
        // does not follow the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (baseSize * 36 / 600));
        tv.setTextColor(Color.WHITE);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        tv.setLayoutParams(layoutParams);

        return tv;
    }
}
