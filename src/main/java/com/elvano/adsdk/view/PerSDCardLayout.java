/*
 * Scrollable content of the permission reminder dialog: a centered card of width
 * Tools.getLayoutWidth holding a title, a tip text and a PerSDCardButton bar. The bar's left
 * button is labelled for leaving and its right button for requesting the permission. Callers
 * attach actions through setExitGameListener for the left button and setDefineListener for the
 * right, and may relabel the right button with setCancelText.
 */
package com.elvano.adsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.adsdk.util.Tools;
import com.elvano.bcore.module.ai.permission.view.RoundCorner;

public class PerSDCardLayout extends ScrollView {

    private TextView mTitleText;

    private TextView mTipText;

    private int mLayoutWidth;


    public PerSDCardLayout(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        // Must be read before createLinearLayout, because every size in the title, text and card
        // is computed from it; a zero here would give zero-sized views.
        mLayoutWidth = Tools.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    private PerSDCardButton mBottom;

    private View createLinearLayout(Context context) {
        mTitleText = createTitle(context);
        mTipText = createTextView(context);
        mTipText.setText("拒绝[获取设备信息]权限可能会导致您的游戏无法正常运行。\n我们需要获取该权限用于追踪bug，帮助您获得更好的游戏体验。");

        mBottom = new PerSDCardButton(context);
        mBottom.setLeftText("狠心离开");
        mBottom.setRightText("申请权限");

        LinearLayout parent = createParentLayout(context);
        parent.addView(mTitleText);
        parent.addView(mTipText);
        parent.addView(mBottom);
        return parent;
    }

    /**
     * 如果点举了禁止权限，则此按钮变成  引导
     *
     * @param str
     */
    public void setCancelText(String str) {
        // Despite its name, this changes the right-hand button, the one wired by
        // setDefineListener.
        mBottom.setRightText(str);
    }

    private TextView createTitle(Context context) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, mLayoutWidth * 110 / 600);
        lp.gravity = Gravity.CENTER;
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText("温馨提醒");
        title.setTextColor(0xff000000);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
        int padding = mLayoutWidth * 44 / 600;
        title.setPadding(padding, 0, padding, 0);
        title.setLayoutParams(lp);
        return title;
    }

    private TextView createTextView(Context context) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextColor(0xff1b1b1b);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        text.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        text.setLayoutParams(lp);
        int padding = mLayoutWidth * 30 / 600;
        // There is no top padding, so the tip sits directly under the title; the bottom padding
        // separates it from the button bar.
        text.setPadding(padding, 0, padding, padding);
        return text;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout lin = new LinearLayout(context);
        lin.setBackgroundDrawable(new RoundCorner(context, 0xffffffff));
        lin.setOrientation(LinearLayout.VERTICAL);
        // The card uses FrameLayout params because its parent is this ScrollView, itself a
        // FrameLayout. A fixed width of mLayoutWidth with center gravity centers it horizontally.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mLayoutWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lin.setLayoutParams(lp);
        return lin;
    }

    public void setTip(String tip) {
        mTipText.setText(tip);
    }

    public void setExitGameListener(OnClickListener listener) {
        mBottom.setLeftButtonListener(listener);
    }

    public void setDefineListener(OnClickListener listener) {
        mBottom.setRightButtonListener(listener);
    }
}
