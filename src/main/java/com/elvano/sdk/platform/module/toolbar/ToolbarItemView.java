/*
 * Builds one toolbar entry: a vertical column holding a square icon with a notice dot over it and
 * a title, followed on the right by a thin split line. Every size is the screen width times a
 * share of 600, so the layout keeps its proportions across screen widths. The adapter fills in the
 * icon, title and dot after construction.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.NoticeCircle;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class ToolbarItemView extends RelativeLayout {

	private int screenWidth;

	private ImageView icon;
	private TextView titleView;
	private NoticeCircle checkView;

	public ToolbarItemView(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {


		screenWidth = DisplayUtil.getScreenWidth(context);

		LinearLayout itemLayout = new LinearLayout(context);
		// The id 22 is the anchor for the split line's RIGHT_OF rule in createSplitLine, so both
		// values must change together.
		itemLayout.setId(22);

		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout.setGravity(Gravity.CENTER);
		// On a 1080 px wide screen this is 1080*110/600 = 198 px.
		itemLayout.setMinimumWidth(screenWidth *110/600);

		FrameLayout iconLayout = createIconLayout(context);
		titleView = createTitleView(context);

		itemLayout.addView(iconLayout);
		itemLayout.addView(titleView);


		ImageView splitLine = createSplitLine(context);

		setPadding(0, 0, 0, 0);

		addView(itemLayout,layoutParams);
		addView(splitLine);

	}

	private TextView createTitleView(Context context) {
		TextView titleView = new TextView(context);

		titleView.setGravity(Gravity.CENTER);
		// Size is in pixels: 20*1080/600 = 36 px on a 1080 px screen.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*screenWidth/600);
		titleView.setTextColor(0xFF6F6E6E);

		titleView.setPadding(0,0,0,0);

		LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(ps);
		return titleView;
	}

	private FrameLayout createIconLayout(Context context) {

		icon = new ImageView(context);
		icon.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/toolbar_item_default"));
		icon.setClickable(true);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		icon.setAdjustViewBounds(true);

		// At 45/600 of the width the icon is 81 px square on a 1080 px screen.
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
				screenWidth *45 / 600,
				screenWidth *45 / 600);
		icon.setLayoutParams(iconParams);


		/**
		 * 选中状态图片显示
		 */
		checkView = new NoticeCircle(context,
				screenWidth*45/600,
				screenWidth*8/600,
				screenWidth*8/600);
		// The dot shares the icon's params and draws above it because it is added to the
		// FrameLayout later. It starts hidden.
		checkView.setLayoutParams(iconParams);
		checkView.setVisible(false);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				screenWidth*45/600,
				screenWidth*45/600);
		FrameLayout iconLayout = new FrameLayout(context);
		iconLayout.setLayoutParams(p);
		iconLayout.addView(icon);
		iconLayout.addView(checkView);
		return iconLayout;
	}


	private ImageView createSplitLine(Context context) {
		ImageView splitLine = new ImageView(context);
		splitLine.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/toolbar_split_line"));
		splitLine.setClickable(true);
		splitLine.setScaleType(ImageView.ScaleType.FIT_CENTER);
		splitLine.setAdjustViewBounds(true);

		// Width is 1080/600 = 1 px on a 1080 px screen, and integer division makes it 0 below 600
		// px. Height is 104 px at 1080 px.
		LayoutParams sp = new LayoutParams(screenWidth/600,
				screenWidth*58/600);
		splitLine.setPadding(0, 0, 0, 0);


		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		sp.addRule(RelativeLayout.RIGHT_OF, 22);
		splitLine.setLayoutParams(sp);

		return splitLine;
	}

	public ImageView getIcon() {
		return icon;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setChecked(boolean checked) {
		checkView.setVisible(checked);
	}

}
