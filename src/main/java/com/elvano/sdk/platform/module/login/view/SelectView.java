/*
 * Builds the login method chooser. buildContent first reads the game config, and only when
 * third-party login is enabled does it set the WeChat and QQ flags from non-empty init config
 * values. If neither flag is set, it builds a RelativeLayout holding a title and a centred row of
 * guest, mobile and account options. Otherwise it builds a vertical LinearLayout that also adds a
 * divider caption and a row of QQ and WeChat icons, hiding whichever is disabled. The public
 * setters attach click handlers to widgets stored during that build, so buildContent must run
 * first.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;

import java.io.IOException;

public class SelectView extends BaseLoginView {

	private TextView loginTitle;
	private TextView guestButton;
	private TextView mobileButton;
	private TextView accountButton;
	private ImageView wechatIcon;
	private ImageView qqIcon;
	/**
	 * Both flags start false and only loadThirdLoginFlags ever sets them, and only to true. They
	 * decide which layout buildContent returns and which LayoutParams type createTitle uses.
	 */
	private boolean wechatEnabled = false;
	private boolean qqEnabled = false;

	public SelectView(Context context) {
		super(context);
	}

	public SelectView(Context context, String closeTitle) {
		super(context, new String[]{closeTitle});
	}

	/**
	 * Loads the icon at a scaled 250 by 80 size. If loading throws IOException, the stack trace is
	 * printed and the button is still returned, without an image.
	 */
	private ImageView createIconButton(Context context, String path) {
		ImageView button = new ImageView(context);
		try {
			Drawable icon = DrawableUtils2.loadScaledDrawable(context,
					path, scaleSize(250), scaleSize(80));
			button.setImageDrawable(icon);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 0xffffff has a zero alpha byte, so this background is fully transparent, not white.
		button.setBackgroundColor(0xffffff);
		// Zero width with weight 1 gives every item in the row an equal share of the width.
		button.setLayoutParams(new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private TextView createTitle(Context context) {
		TextView tv = new TextView(context);
		ViewGroup.LayoutParams params;
		// The params type must match the parent: buildFullLayout adds the title to a LinearLayout,
		// and buildGuestLayout adds it to a RelativeLayout. This holds only because the flags are
		// loaded before either builder calls createTitle.
		if (qqEnabled || wechatEnabled) {
			params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		} else {
			params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			((RelativeLayout.LayoutParams)params).topMargin = scaleSize(20);
		}
		tv.setLayoutParams(params);
		tv.setText("请选择登录方式");
		// Sizes here go through scaleSize and are applied as raw pixels, unlike the real-name
		// views, which use sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(30));
		tv.setTextColor(0xff808080);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private TextView createLoginOption(Context context, String path, String text) {
		TextView logo = new TextView(context);
		logo.setText(text);
		logo.setGravity(Gravity.CENTER);
		logo.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(28));
		logo.setTextColor(0xff565656);
		try {
			Drawable icon = DrawableUtils2.loadScaledDrawable(context,
					path, scaleSize(132), scaleSize(132));
			// The icon is placed above the label, with a gap of 16 scaled units.
			logo.setCompoundDrawablesWithIntrinsicBounds(null, icon, null,
					null);
			logo.setCompoundDrawablePadding(scaleSize(16));
		} catch (IOException e) {
			e.printStackTrace();
		}
		logo.setBackgroundColor(0xffffff);
		logo.setLayoutParams(new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return logo;
	}

	private void loadThirdLoginFlags() {
		InitConfig ic;
		ic = SdkConfigManager.getInstance().getWeixin();
		// A missing config entry or an empty value leaves that option disabled.
		if (ic != null && !TextUtils.isEmpty(ic.getValue())) {
			wechatEnabled = true;
		}
		ic = SdkConfigManager.getInstance().getQq();
		if (ic != null && !TextUtils.isEmpty(ic.getValue())) {
			qqEnabled = true;
		}
	}

	private RelativeLayout createDividerRow(Context context) {
		TextView centerTextView = new TextView(context);
		centerTextView.setText("或通过以下方式登录");
		// Id 1 only serves as the anchor for the two lines and needs to be unique only within this
		// row.
		centerTextView.setId(1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		centerTextView.setLayoutParams(params);
		centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(28));
		centerTextView.setTextColor(0xff808080);
		centerTextView.setPadding(scaleSize(5), 0, scaleSize(5), 0);

		// Each 2px-high line stretches from an outer margin of 40 scaled units to the centred
		// caption, drawing a rule on both sides of it.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				2);
		params2.addRule(RelativeLayout.LEFT_OF, centerTextView.getId());
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.leftMargin = scaleSize(40);
		TextView line = new TextView(context);
		line.setBackgroundColor(Color.BLACK);
		line.setLayoutParams(params2);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				2);
		params3.addRule(RelativeLayout.RIGHT_OF, centerTextView.getId());
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.rightMargin = scaleSize(40);
		TextView line2 = new TextView(context);
		line2.setBackgroundColor(Color.BLACK);
		line2.setLayoutParams(params3);

		RelativeLayout middleRow = new RelativeLayout(context);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		middleRow.setLayoutParams(params4);
		middleRow.setGravity(Gravity.CENTER_VERTICAL);
		middleRow.addView(centerTextView);
		middleRow.addView(line);
		middleRow.addView(line2);
		return middleRow;
	}

	/**
	 * args must have at least one element, or args[0] throws below. The value "0" leaves the guest
	 * option out of the row.
	 */
	private RelativeLayout buildGuestLayout(Context context, String... args) {

		LinearLayout optionsLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams optionsLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		optionsLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		optionsLayout.setLayoutParams(optionsLayoutParams);
		optionsLayout.setGravity(Gravity.CENTER);

		guestButton = createLoginOption(context, "yzsdk_icon/login_guest", "快速体验");

		accountButton = createLoginOption(context, "yzsdk_icon/login_logo", "星河账号");

		mobileButton = createLoginOption(context, "yzsdk_icon/login_mobile", "手机账号");

		// With "0", the guest button is still created but never added, so setGuestVisible cannot
		// bring it onto the screen.
		if (!"0".equals(args[0]))
			optionsLayout.addView(guestButton);

		optionsLayout.addView(mobileButton);

		optionsLayout.addView(accountButton);

		RelativeLayout layout = new RelativeLayout(context);

		loginTitle = createTitle(context);
		layout.addView(loginTitle);

		layout.addView(optionsLayout);

		return layout;
	}

	private LinearLayout createThirdPartyRow(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		params.bottomMargin = scaleSize(20);

		LinearLayout middleOptionsLayout = new LinearLayout(context);
		middleOptionsLayout.setLayoutParams(params);
		middleOptionsLayout.setGravity(Gravity.CENTER);

		// Both icons are always created and added here; buildFullLayout hides the disabled one
		// afterwards.
		qqIcon = createIconButton(context, "yzsdk_icon/login_qq");
		wechatIcon = createIconButton(context, "yzsdk_icon/login_wx");

		middleOptionsLayout.addView(qqIcon);
		middleOptionsLayout.addView(wechatIcon);
		return middleOptionsLayout;
	}

	private LinearLayout buildFullLayout(Context context, String... args) {
		LinearLayout optionsLayout = new LinearLayout(context);
		optionsLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		optionsLayout.setGravity(Gravity.CENTER);

		guestButton = createLoginOption(context, "yzsdk_icon/login_guest", "快速体验");

		accountButton = createLoginOption(context, "yzsdk_icon/login_logo", "星河账号");

		mobileButton = createLoginOption(context, "yzsdk_icon/login_mobile", "手机账号");

		if (!"0".equals(args[0]))
			optionsLayout.addView(guestButton);

		optionsLayout.addView(mobileButton);

		optionsLayout.addView(accountButton);

		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setOrientation(LinearLayout.VERTICAL);

		loginTitle = createTitle(context);
		parentLayout.addView(loginTitle);

		parentLayout.addView(optionsLayout);

		parentLayout.addView(createDividerRow(context));

		parentLayout.addView(createThirdPartyRow(context));
		// GONE takes the disabled icon out of the weighted row, so the remaining icon gets the
		// whole width.
		if (!qqEnabled) {
			qqIcon.setVisibility(View.GONE);
		}
		if (!wechatEnabled) {
			wechatIcon.setVisibility(View.GONE);
		}
		return parentLayout;
	}

	@Override
	public View buildContent(Context context, String... args) {

		// Third-party flags are read only when the game config exists and enables third-party
		// login. Otherwise both stay false and the guest layout is used.
		GameConfig gc = SdkConfigManager.getInstance().getGameConfig();
		if (gc != null && gc.isThirdLogin()) {
			loadThirdLoginFlags();
		}
		if (!qqEnabled && !wechatEnabled) {
			return buildGuestLayout(context, args);
		} else {
			return buildFullLayout(context, args);
		}
	}

	public void setMobileLoginListener(View.OnClickListener listener) {
		mobileButton.setOnClickListener(listener);
	}

	public void setAccountLoginListener(View.OnClickListener listener) {
		accountButton.setOnClickListener(listener);
	}

	public void setGuestVisible(boolean visible) {
		// guestButton exists after either layout is built, but if it was never added to the row,
		// changing its visibility has no effect on screen.
		guestButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setGuestLoginListener(View.OnClickListener listener) {
		guestButton.setOnClickListener(listener);
	}

	public void setGuestVisible2(boolean visible) {
		guestButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setWechatLoginListener(View.OnClickListener listener) {
		// wechatIcon and qqIcon are created only by buildFullLayout. In the guest layout they stay
		// null, and these setters do nothing.
		if (wechatIcon != null) {
			wechatIcon.setOnClickListener(listener);
		}
	}

	public void setQqLoginListener(View.OnClickListener listener) {
		if (qqIcon != null) {
			qqIcon.setOnClickListener(listener);
		}
	}
}
