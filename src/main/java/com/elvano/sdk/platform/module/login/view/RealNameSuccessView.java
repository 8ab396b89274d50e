/*
 * Shows a confirmation panel for a player who has already passed real-name verification, with a
 * message and an acknowledge button. buildContent creates both and stores them in fields. After
 * that, setUserInfo fills in the message and setOkListener wires the button.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.XButton;

public class RealNameSuccessView extends BaseLoginView {
	private TextView messageView;
	private XButton okButton;

	public RealNameSuccessView(Context context) {
		super(context);
	}

	@Override
	public View buildContent(Context context, String... args) {
		setBackVisible(false);
		messageView = createMessageView(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(messageView);
		okButton = new XButton(context);
		okButton.setText("我知道了");
		// Uses a plain 14sp size, without the scaling the intercept panel applies to its button.
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		layout.addView(okButton);

		return layout;
	}

	private TextView createMessageView(Context context) {
		TextView textView = new TextView(context);
		// Until setUserInfo runs, the raw template with its %1$s-style placeholders is what
		// appears on screen.
		textView.setText("您已经是实名认证用户\n\n\n姓名：%1$s\n\n%2$s号：%3$s");
		textView.setTextColor(0xff595656);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = DisplayUtil.dip2px(
				context, 25);
		params.leftMargin = DisplayUtil.dip2px(
				context, 23);
		params.bottomMargin = DisplayUtil.dip2px(
				context, 30);
		textView.setLayoutParams(params);
		return textView;
	}

	public void setUserInfo(String name, String typeName, String idValue) {
		// Positional placeholders: 1 is the name, 2 is the credential type label placed before 号,
		// 3 is the number. For example, ("A", "护照", "123") gives 姓名：A and 护照号：123.
		String template = "您已经是实名认证用户\n\n\n姓名：%1$s\n\n%2$s号：%3$s";
		SpannableString text = new SpannableString(String.format(template,
				name, typeName, idValue));
		messageView.setText(text);
	}

	public void setOkListener(View.OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}
}
