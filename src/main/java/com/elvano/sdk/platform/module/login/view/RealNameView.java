/*
 * Builds the real-name verification form: a notice text, a name field, an ID field with a type
 * choice, a submit button and a switch-account link that starts hidden. buildContent creates the
 * widgets, keeps them in fields and stacks them in a RelativeLayout through fixed view ids.
 * Callers then attach behaviour with setSubmitListener, bindSubmitCallback and the other setters,
 * all of which assume buildContent has already run. Whether the form is submitted by button or by
 * keyboard action, the package-level input fields are read and the name, ID type and ID text are
 * handed to a RealNameViewListener.
 */
package com.elvano.sdk.platform.module.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.text.InputType;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.common.view.XButton;
import com.elvano.sdk.platform.module.login.LoginManager;

public class RealNameView extends BaseLoginView {
	/**
	 * The callback's onSubmit does nothing by default, so callers override only what they need. It
	 * is passed to the click listener and the editor listener that read the form.
	 */
	public static class RealNameViewListener {
		/**
		 * 当点击提交实名认证按钮的时候触发
		 * 
		 * @param userName
		 *            姓名
		 * @param credentialType
		 *            证件类型
		 * @param credentialValue
		 *            证件内容
		 */
		public void onSubmit(String userName, int credentialType,
				String credentialValue) {
		};
	}

	private TextView tipView;
	private XButton submitButton;
	private TextView switchAccountView;

	/**
	 * Package-private, so the listener classes in this package can read the entered name and ID
	 * directly.
	 */
	InputField nameInput;
	IdCardInputView idInput;

	/**
	 * The switch-account text starts as GONE and appears only through setSwitchAccountVisible.
	 */
	private RelativeLayout createSwitchRow(Context context) {
		RelativeLayout root = new RelativeLayout(context);
		root.setBackgroundColor(0x0);

		switchAccountView = new TextView(context);
		switchAccountView.setText("切换账号");
		switchAccountView.setPadding(0, 0, 0, DisplayUtil.dip2px(context,
				20));
		switchAccountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		switchAccountView.setTextColor(0xff9b9b9b);
		switchAccountView.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		switchAccountView.setLayoutParams(params);
		switchAccountView.setGravity(Gravity.CENTER_VERTICAL);
		switchAccountView.setVisibility(View.GONE);
		root.addView(switchAccountView);
		return root;
	}

	private TextView createNoticeView(Context context) {
		TextView textView = new TextView(context);
		textView.setText("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》要求，网络游戏用户完成实名认证后方可充值，请进行实名认证并再次尝试充值。");
		textView.setTextColor(0xff595656);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setPadding(
				DisplayUtil.dip2px(context, 24),
				DisplayUtil.dip2px(context, 1),
				DisplayUtil.dip2px(context, 24), 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		return textView;
	}

	public RealNameView(Context context) {
		super(context, LoginManager.getInstance().realNameState, "关闭身份认证页",
				"closeidentity");
	}

	@SuppressLint("ResourceType")
	@Override
	public View buildContent(Context context, String... args) {
		setLogoVisible(false);
		scaleSize(86);
		setContentOffset(0);
		tipView = createNoticeView(context);
		// These ids form the vertical chain: notice 1, name 2 below 1, ID input 3 below 2, submit
		// 5 below 3, switch row 6 below 5. Changing one id without updating the rules that point
		// to it breaks the stacking order.
		tipView.setId(1);
		nameInput = new InputField(context,
				DisplayUtil.dip2px(context, 5), 1);
		nameInput.initView(context);
		nameInput.setHint("请输入姓名，如张三");
		nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameLayoutParams.addRule(RelativeLayout.BELOW, tipView.getId());
		nameInput.setLayoutParams(nameLayoutParams);
		nameInput.setId(2);
		RelativeLayout switchAccountLayout = createSwitchRow(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 5);
		params.topMargin = DisplayUtil.dip2px(context, 10);
		switchAccountLayout.setLayoutParams(params);
		switchAccountLayout.setId(6);
		submitButton = new XButton(context);
		submitButton.setText("提交认证");
		RelativeLayout.LayoutParams submitLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 40));
		submitLayoutParams.setMargins(DisplayUtil.dip2px(context, 24),
				DisplayUtil.dip2px(context, 12),
				DisplayUtil.dip2px(context, 24), 0);
		// Points at id 3, which the ID input receives further down. RelativeLayout resolves the
		// rule at layout time, so assigning the id later is enough.
		submitLayoutParams.addRule(RelativeLayout.BELOW, 3);
		submitButton.setLayoutParams(submitLayoutParams);
		submitButton.setId(5);

		InputField Guojia = new InputField(context,
				DisplayUtil.dip2px(context, 5), 1);
		Guojia.initView(context);
		Guojia.setHint("请输入姓名，如张三");
		Guojia.setLabelWidth(DisplayUtil.dip2px(context, 120));

		idInput = new IdCardInputView(context,
				DisplayUtil.dip2px(context, 5),
				DisplayUtil.dip2px(context, 40));
		// Adds the BELOW rule to the layout params the IdCardInputView already carries, so its own
		// width and height are kept.
		RelativeLayout.LayoutParams idCardLayoutParams = (RelativeLayout.LayoutParams) idInput
				.getLayoutParams();
		idCardLayoutParams.addRule(RelativeLayout.BELOW, nameInput.getId());
		idInput.setId(3);

		RelativeLayout rootLayout = new RelativeLayout(context);
		rootLayout.addView(tipView);
		rootLayout.addView(nameInput);
		rootLayout.addView(submitButton);
		rootLayout.addView(switchAccountLayout);
		rootLayout.addView(idInput);
		return rootLayout;
	}

	public void bindSubmitCallback(final Context context,
			final RealNameViewListener callback) {
		// With no callback nothing is wired at all, including the name field's Next action.
		if (callback == null) {
			return;
		}
		if (nameInput != null) {
			nameInput.getEditText().setImeOptions(
					EditorInfo.IME_ACTION_NEXT);
			// The name field's Next action only clears focus. The ID field's Done action submits
			// the form through the callback.
			nameInput.getEditText().setOnEditorActionListener(
					new ClearFocusOnDoneListener(this));
		}
		if (idInput != null && idInput.getInputField() != null) {
			idInput.getInputField().setImeOptions(
					EditorInfo.IME_ACTION_DONE);
			idInput.getInputField().setOnEditorActionListener(
					new SubmitOnEditorActionListener(this,
							callback));
		}
	}

	public void setLinkText(TextView view, String text) {
		SpannableString spannable = new SpannableString(text);
		// Highlights from 18 characters before the end up to, but not including, the last
		// character. For example, a 30-character message gets characters 12 to 28. Text shorter
		// than 18 characters gives a negative start, and setSpan throws.
		spannable.setSpan(
				new LinkSpan(this),
				text.length() - 18, text.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A zero highlight colour stops a tapped span from showing a pressed background.
		view.setHighlightColor(0);
		view.setText(spannable);
	}

	public void setSubmitListener(RealNameViewListener listener) {
		submitButton.setOnClickListener(new SubmitClickListener(this,listener));
	}

	public void showMessage(String message, int state) {
		showMessageWithLink(message, state, false);
	}

	public void showMessageWithLink(String message, int state, boolean isLink) {
		if (tipView != null) {
			if (isLink) {
				setLinkText(tipView, message);
			} else {
				tipView.setText(message);
			}
		}
		// state is passed through scaleSize, and the result becomes the content offset.
		setContentOffset(scaleSize(state));
	}

	public void setSwitchAccountListener(View.OnClickListener listener) {
		if (switchAccountView != null) {
			switchAccountView.setOnClickListener(listener);
		}
	}

	public void setIdOptions(String[] idOptions) {
		// Requires buildContent to have run; idInput is null before that.
		idInput.setIdTypes(idOptions);
	}

	public void setSwitchAccountVisible(boolean visible) {
		switchAccountView.setVisibility(visible ? View.VISIBLE
				: View.GONE);
	}
}
