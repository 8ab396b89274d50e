/*
 * Builds a vertical panel with a centred message and a confirm button, telling an underage player
 * that play is blocked at the current time. buildContent creates both widgets and stores them in
 * fields. showUnderageNotice fills in the message and setConfirmListener wires the button, so both
 * rely on buildContent having run first.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.XButton;

/**
 * 未成年人防沉迷时段限制提示视图
 */
public class RealNameInterceptView extends BaseLoginView {
	private TextView messageView;
	private XButton confirmButton;

	public RealNameInterceptView(Context context, boolean showCloseButton,
			String closeTitle, String... args) {
		super(context, showCloseButton, closeTitle, args);
	}

	@Override
	public View buildContent(Context context, String... args) {
		// Turns off the base view's back control for this panel.
		setBackVisible(false);
		messageView = createMessageView(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(messageView);
		confirmButton = new XButton(context);
		confirmButton.setText("确定");
		// The base size 16 is scaled to pixels and then converted back to sp, because setTextSize
		// is given the SP unit here; the message view does the same with 14.
		confirmButton.setTextSize(
				TypedValue.COMPLEX_UNIT_SP,
				DisplayUtil.px2sp(context,
						DisplayUtil.scaleTextSize(context, 16)));
		layout.addView(confirmButton);

		return layout;
	}

	private TextView createMessageView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(
				TypedValue.COMPLEX_UNIT_SP,
				DisplayUtil.px2sp(context,
						DisplayUtil.scaleTextSize(context, 14)));
		textView.setGravity(Gravity.CENTER);
		// Full width with 42dp side margins, so the centred text wraps inside the panel instead of
		// at its edges.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = DisplayUtil.dip2px(
				context, 10);
		params.leftMargin = DisplayUtil.dip2px(
				context, 42);
		params.bottomMargin = DisplayUtil.dip2px(
				context, 24);
		params.rightMargin = DisplayUtil.dip2px(
				context, 42);
		textView.setLayoutParams(params);
		return textView;
	}

	public void showUnderageNotice() {
		String noticeText = "由于您是未成年人，根据国家防沉迷\n系统的要求，您在此时段无法进行游戏";
		SpannableString text = new SpannableString(noticeText);
		ForegroundColorSpan orangeSpan = new ForegroundColorSpan(
				Color.parseColor("#FFA145"));
		// The range 11 to 19 is end-exclusive, so characters 11 through 18 are coloured: 国 through
		// 统, including the line break at index 16. Editing noticeText shifts this range, and an
		// end past the text length makes setSpan throw.
		text.setSpan(orangeSpan, 11, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		messageView.setText(text);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}
}
