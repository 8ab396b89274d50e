/*
 * One dropdown row holds the account's icon on the left, its username, and a clear button on the
 * right, on a white background at least 48dp tall. The adapter creates each row once and attaches
 * a clear listener through setClearClickListener. For every position shown, it calls bind and
 * reaches the listener again through getClearClickListener to point it at that account.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

/**
 * 单个帐号菜单的样式
 */
public class AccountItemView extends RelativeLayout {
	/**
	 * 游戏用户名中显示的截取帐号类图标还是默认头像类图标
	 */
	private ImageView logoView;
	/**
	 * 单个帐号菜单中的用户名
	 */
	private TextView nameView;
	/**
	 * 删除帐号按钮
	 */
	private ImageView clearView;
	/**
	 * IconView的ID
	 */
	private static final int DEFAULT_VIEW_ID = 1;
	/**
	 * 帐号的删除按钮上的点击事件
	 */
	private OnClickListener clearClickListener;
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	private final int viewId = DEFAULT_VIEW_ID;

	public AccountItemView(Context context) {
		super(context);
		screenWidth = DisplayUtil.getScreenWidth(context);

		logoView = createLogoView(context);
		clearView = createClearView(context);
		nameView = createNameView(context);

		// Children are added name, clear, logo; RelativeLayout draws them in add order, so the
		// logo is drawn last, above the others.
		addView(nameView);
		addView(clearView);
		addView(logoView);
		setMinimumHeight(DisplayUtil.dpToPx(context, 48));
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);
	}

	/**
	 * Username in light grey on a single line, placed right of the view carrying DEFAULT_VIEW_ID
	 * with a 10dp gap.
	 */
	private TextView createNameView(Context context) {
		TextView textView = new TextView(context);
		textView.setSingleLine(true);
		textView.setTextColor(0xffcdccce);
		textView.setGravity(Gravity.LEFT);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setPadding(0, DisplayUtil.dpToPx(context, 2), 0, 0);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.RIGHT_OF, DEFAULT_VIEW_ID);
		params.leftMargin = DisplayUtil.dpToPx(context, 10);
		textView.setLayoutParams(params);
		return textView;
	}

	/**
	 * A 20 by 26dp clear button pinned to the right edge; its click listener is attached later by
	 * setClearClickListener.
	 */
	private ImageView createClearView(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(context, 20), DisplayUtil.dpToPx(context, 26));
		params.addRule(ALIGN_PARENT_RIGHT);
		ImageView textView = new ImageView(context);
		textView.setId(DEFAULT_VIEW_ID);
		textView.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(
				context, "yzsdk_icon/clear"));
		textView.setLayoutParams(params);
		return textView;
	}

	/**
	 * A 26dp icon pinned left, showing the logo asset until bind loads the account's icon.
	 */
	private ImageView createLogoView(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(context, 26), DisplayUtil.dpToPx(context, 26));
		params.addRule(ALIGN_PARENT_LEFT);
		ImageView logo = new ImageView(context);
		logo.setId(DEFAULT_VIEW_ID);
		logo.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(context,
				"yzsdk_icon/logo"));
		logo.setLayoutParams(params);
		return logo;
	}

	public OnClickListener getClearClickListener() {
		return clearClickListener;
	}

	/**
	 * Called for every displayed position, including recycled rows, so it overwrites both the name
	 * and the icon each time.
	 */
	public void bind(Context context, String username, int type) {
		nameView.setText(username);
		Drawable drawable = DrawableUtils2.loadDrawableFromAssets(context,
				CommonUtils.getIconPath(username, type));
		logoView.setImageDrawable(drawable);
	}

	/**
	 * 删除按钮
	 */
	public void setClearClickListener(
			View.OnClickListener clearClickListener) {
		// Kept so the adapter can fetch and rebind it for recycled rows, and also wired to the
		// clear button.
		this.clearClickListener = clearClickListener;
		clearView.setOnClickListener(clearClickListener);
	}
}
