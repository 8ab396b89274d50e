/*
 * Builds a full-width row of two text buttons for permission dialogs. The view is a vertical
 * LinearLayout holding one horizontal row: a zero-size spacer with weight 1, then the left and
 * right buttons. The spacer takes up the spare width, so both buttons sit at the right end.
 * Callers set text, colors and click listeners through the setters after construction.
 */
package com.elvano.bcore.module.ai.permission.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.bcore.module.ai.permission.PermissionUtils;

public class PerSDCardButton extends LinearLayout {
    private Button mLeftButton;
    private Button mRightButton;

    public PerSDCardButton(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        init(context);
    }

    private void init(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The full width and the 10 dp top margin are set on this view's own params, which
        // separates the row from whatever sits above it.
        layoutParams.topMargin = PermissionUtils.dpToPx(context, 10);
        setLayoutParams(layoutParams);
        mLeftButton = createButton(context);
        mRightButton = createButton(context);
        View v = new View(context);
        // Width 0 with weight 1 lets the spacer take all the width the buttons leave over.
        LayoutParams params = new LayoutParams(0, 0, 1);
        v.setLayoutParams(params);
        linearLayout.addView(v);
        linearLayout.addView(mLeftButton);
        linearLayout.addView(mRightButton);
        addView(linearLayout);
    }

    private Button createButton(Context context) {
        Button button = new Button(context);
        button.setTextColor(0xFFFF6815);
        button.setTextSize(16);
        button.setBackgroundColor(0xFFFFFFFF);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 5 dp left margin spaces each button, the first one included, from the view before
        // it.
        layoutParams.leftMargin = PermissionUtils.dpToPx(context, 5);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(PermissionUtils.dpToPx(context, 4), 0, PermissionUtils.dpToPx(context, 4), 0);
        button.setLayoutParams(layoutParams);
        return button;
    }

    public void setLeftText(String text) {
        // Both buttons are built in the constructor, so these checks always pass once it has
        // returned.
        if (mLeftButton != null) {
            mLeftButton.setText(text);
        }
    }

    public void setLeftTextColor(int color) {
        if (mLeftButton != null) {
            mLeftButton.setTextColor(color);
        }
    }

    public void setRightText(String text) {
        if (mRightButton != null) {
            mRightButton.setText(text);
        }
    }

    public void setRightTextColor(int color) {
        if (mRightButton != null) {
            mRightButton.setTextColor(color);
        }
    }

    public void setLeftButtonListener(OnClickListener onClickListener) {
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(onClickListener);
        }
    }

    public void setRightButtonListener(OnClickListener onClickListener) {
        if (mRightButton != null) {
            mRightButton.setOnClickListener(onClickListener);
        }
    }
}
