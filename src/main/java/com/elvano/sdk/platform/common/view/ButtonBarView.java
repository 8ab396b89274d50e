/*
 * Builds a horizontal bar of two bold white buttons on a light grey background, each with a
 * rounded, state-dependent background from DrawableUtils2. The constructor creates both buttons
 * once, so every later setter only forwards text, listeners, visibility or selected state to them.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class ButtonBarView extends LinearLayout {

	private Button leftButton;
	private Button rightButton;

	public ButtonBarView(Context context) {
		super(context);
		initViews(context);
	}

	private Button createButton(Context ctx, Drawable background, int margin) {
		Button btn = new XButton(ctx);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(14);
		btn.setMaxHeight(DisplayUtil.dip2px(ctx, 32));
		btn.setMaxLines(2);
		// valueOf("END") resolves to TruncateAt.END, so text longer than two lines ends in an
		// ellipsis.
		btn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		btn.setBackgroundDrawable(background);
		btn.setPadding(0, 0, 0, 0);
		btn.getPaint().setFakeBoldText(true);

		// Width 0 with weight 1 makes the two buttons split the bar's width equally; if one is set
		// to GONE, the other takes the whole width less its margin.
		LayoutParams params = new LayoutParams(0, DisplayUtil.dip2px(ctx, 28), 1.0f);
		// Only a positive margin becomes a left gap: the left button passes 0 and the right one
		// passes 30dp.
		if (margin > 0) {
			params.leftMargin = margin;
		}
		params.topMargin = DisplayUtil.dip2px(ctx, 2);

		btn.setGravity(Gravity.CENTER);
		btn.setLayoutParams(params);
		return btn;
	}

	private void initViews(Context ctx) {
		leftButton = createButton(ctx, DrawableUtils2.createDrawableSelector(new RoundCorner(ctx, Color.rgb(249, 161, 27)), new RoundCorner(ctx, Color.rgb(255, 104, 15))), 0);
		rightButton = createButton(ctx, DrawableUtils2.createDrawableSelector(new RoundCorner(ctx, Color.rgb(121, 189, 154)), new RoundCorner(ctx, Color.rgb(121, 189, 154)), null, new RoundCorner(ctx, Color.rgb(121, 189, 154))),
				DisplayUtil.dip2px(ctx, 30));
		addView(leftButton);
		addView(rightButton);
		this.setBackgroundColor(Color.rgb(245, 245, 245));
		setOrientation(HORIZONTAL);
	}

	public void setLeftClickListener(OnClickListener listener) {
		this.leftButton.setOnClickListener(listener);
	}

	public void setLeftText(String text) {
		leftButton.setText(text);
	}

	public void setButtonsVisible(boolean showLeft, boolean showRight) {
		leftButton.setVisibility(showLeft ? VISIBLE : GONE);
		rightButton.setVisibility(showRight ? VISIBLE : GONE);
	}

	public void setRightClickListener(OnClickListener listener) {
		this.rightButton.setOnClickListener(listener);
	}

	public void setRightText(String text) {
		rightButton.setText(text);
	}

	/**
	 * Each flag is applied independently, and neither button starts out selected.
	 */
	public void setButtonsSelected(boolean leftSelected, boolean rightSelected) {
		leftButton.setSelected(leftSelected);
		rightButton.setSelected(rightSelected);
	}

}
