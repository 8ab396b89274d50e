/*
 * Builds the confirmation layout for hiding the floating toolbar, stacked vertically: a message
 * with a coloured phrase, a looping shake animation, a checkbox row and a row with a cancel and a
 * hide button. createView is the entry point and must run before setOnHideClickListener, because
 * the hide button exists only after the layout is built. The checkbox view is shared with
 * CheckToggleListener, which flips its selected flag, and isChecked reads that flag back.
 * CancelClickListener handles the cancel button.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.common.view.BaseLoginView;

import java.io.IOException;
import java.io.InputStream;

public class HideNoticeView extends BaseLoginView{

	/**
	 * Started as soon as it is built, and stopped in onDetachedFromWindow so the looping frames do
	 * not keep running after the view leaves the window.
	 */
	private AnimationDrawable shakeAnimation;
	/**
	 * Package-private so CheckToggleListener can toggle it; its selected flag is the checkbox
	 * state that isChecked reports.
	 */
	ImageView checkBox;
	private int screenWidth;

	public HideNoticeView(Context context) {
		super(context, false);
	}

	private View buildLayout(String... args) {
		LinearLayout container = new LinearLayout(getContext());
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		container.setPadding(scaledSize(40), scaledSize(60), scaledSize(40), scaledSize(60));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(containerParams);
		
		// Children are added in display order from top to bottom: message, animation, checkbox
		// row, buttons.
		TextView message = createMessageView();
		container.addView(message);

		ImageView imageView = createShakeImage();
		container.addView(imageView);

		LinearLayout checkBoxLayout = createCheckboxRow();
		container.addView(checkBoxLayout);

		RelativeLayout buttonLayout = createButtonRow();
		container.addView(buttonLayout);

		return container;
	}

	private ImageView createShakeImage(){
		ImageView imageView = new ImageView(getContext());
		shakeAnimation = new AnimationDrawable();
		// Four frames of 100 ms each, repeated, give a 400 ms loop.
		shakeAnimation.setOneShot(false);
		shakeAnimation.addFrame(DrawableUtils2.loadDrawableFromAssets(getContext(), "yzsdk_icon/hide_image/yzsdk_float_shake_01"), 100);
		shakeAnimation.addFrame(DrawableUtils2.loadDrawableFromAssets(getContext(), "yzsdk_icon/hide_image/yzsdk_float_shake_09"), 100);
		shakeAnimation.addFrame(DrawableUtils2.loadDrawableFromAssets(getContext(), "yzsdk_icon/hide_image/yzsdk_float_shake_17"), 100);
		shakeAnimation.addFrame(DrawableUtils2.loadDrawableFromAssets(getContext(), "yzsdk_icon/hide_image/yzsdk_float_shake_25"), 100);
		imageView.setBackgroundDrawable(shakeAnimation);
		shakeAnimation.start();
		LinearLayout.LayoutParams imageViewLP = new LinearLayout.LayoutParams(
				DisplayUtil.dpToPx(getContext(), 80),
				DisplayUtil.dpToPx(getContext(), 80));
		// 80 dp square, centred horizontally, 20 dp below the message.
		imageViewLP.gravity = Gravity.CENTER_HORIZONTAL;
		imageViewLP.topMargin = DisplayUtil.dpToPx(getContext(), 20);
		imageView.setLayoutParams(imageViewLP);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	private TextView createMessageView() {
		TextView tv = new TextView(getContext());
		SpannableString ss = new SpannableString("浮标隐藏后，「摇一摇」可重新显示。");
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFEC6C1B);
		// The colour runs from the opening bracket up to and including the closing one, indexes 6
		// to 11 (end exclusive) in this text. If the text is edited, both brackets must still be
		// present, because an indexOf result of -1 makes setSpan throw.
		ss.setSpan(colorSpan, "浮标隐藏后，「摇一摇」可重新显示。".indexOf("「"), "浮标隐藏后，「摇一摇」可重新显示。".indexOf("」") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		tv.setText(ss);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		tv.setTextColor(Color.GRAY);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textLp.gravity = Gravity.CENTER_HORIZONTAL;
		tv.setLayoutParams(textLp);

		return tv;
	}



	private Drawable loadAssetBitmap(String path) throws IOException {
		InputStream in = getContext().getAssets().open(path);
		try {
			// The stream is closed in finally even if decoding throws. An IOException from open
			// reaches the caller.
			return new BitmapDrawable(BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
	}

	private LinearLayout createCheckboxRow() {
		LinearLayout selectLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams selectLayoutLP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		selectLayoutLP.gravity = Gravity.CENTER_HORIZONTAL;
		selectLayout.setLayoutParams(selectLayoutLP);
		// Setting the margin after setLayoutParams still takes effect, because the row keeps this
		// same params object.
		selectLayoutLP.topMargin = scaledSize(30);

		checkBox = new ImageView(getContext());
		LinearLayout.LayoutParams checkBoxLP = new LinearLayout.LayoutParams(
				scaledSize(35), scaledSize(35));
		try {
			Drawable drawableUnchecked = loadAssetBitmap("yzsdk_icon/cbox_unchecked");
			Drawable drawableChecked = loadAssetBitmap("yzsdk_icon/cbox_checked");
			checkBox.setBackgroundDrawable(DrawableUtils2.createSelectedSelector(drawableUnchecked, drawableChecked));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		checkBoxLP.gravity = Gravity.CENTER_VERTICAL;
		checkBox.setScaleType(ImageView.ScaleType.CENTER);
		checkBox.setLayoutParams(checkBoxLP);
		selectLayout.addView(checkBox);

		TextView selectText = new TextView(getContext());
		selectText.setTextColor(Color.GRAY);
		LinearLayout.LayoutParams selectTextLP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		selectText.setText("不再提示");
		selectTextLP.gravity = Gravity.CENTER_VERTICAL;
		selectTextLP.leftMargin = scaledSize(10);
		selectText.setLayoutParams(selectTextLP);
		selectLayout.addView(selectText);

		// The listener is on the whole row, so tapping the text also toggles the box.
		selectLayout.setOnClickListener(new CheckToggleListener(this));
		return selectLayout;
	}

	private RelativeLayout createButtonRow() {
		RelativeLayout buttonLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams  buttonLayoutLP = new LinearLayout.LayoutParams (
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		buttonLayoutLP.topMargin = scaledSize(30);

		Button cancel = new Button(getContext());
		final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(getContext(), 130),
				DisplayUtil.dpToPx(getContext(), 50));

		// Both selector states get the same RoundCorner settings.
		cancel.setBackgroundDrawable(DrawableUtils2.createDrawableSelector(new RoundCorner(scaledSize(60), 2, 0xFF888888),
				new RoundCorner(scaledSize(60), 2, 0xFF888888)));
		cancel.setText("取消");
		
		cancel.setGravity(Gravity.CENTER);
		cancel.setTextColor(Color.GRAY);
		cancel.setLayoutParams(lp1);
		cancel.setOnClickListener(new CancelClickListener(this));

		// Cancel has no position rule, so RelativeLayout places it at the left. The hide button's
		// lp2 aligns it to the right.
		FrameLayout hide = createHideButtonLayout();
		buttonLayout.setLayoutParams(buttonLayoutLP);
		buttonLayout.addView(cancel);
		buttonLayout.addView(hide);

		return buttonLayout;
	}

	private FrameLayout createHideButtonLayout() {
		final FrameLayout hide = new FrameLayout(getContext());
		final RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(getContext(), 130),
				DisplayUtil.dpToPx(getContext(), 50));
		// The rounded image is added first so it lies under the button. The button's background is
		// cleared, so only its text shows over the image.
		AssetRoundImageView back = new AssetRoundImageView(getContext(), scaledSize(60), "yzsdk_icon/hide_ensure");
		FrameLayout.LayoutParams backLP = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		back.setLayoutParams(backLP);
		back.setScaleType(ImageView.ScaleType.FIT_XY);
		hide.addView(back);

		hideButton = new Button(getContext());
		FrameLayout.LayoutParams hideLP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		hideButton.setBackgroundDrawable(null);
		hideButton.setText("隐藏");
		
		hideButton.setGravity(Gravity.CENTER);
		hideButton.setLayoutParams(hideLP);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		hide.addView(hideButton);

		hide.setLayoutParams(lp2);
		return hide;
	}

	@Override
	public View createView(String... args) {
		// screenWidth is recorded before the layout is built, and args pass straight through.
		screenWidth = DisplayUtil.getScreenWidth(getContext());
		return buildLayout(args);
	}

	public boolean isChecked() {
		// Returns false when the layout has not been built yet.
		if(checkBox != null){
			return checkBox.isSelected();
		}
		return false;
	}

	private Button hideButton;


	public void setOnHideClickListener(OnClickListener listener){
		// hideButton is null until createView has built the layout.
		hideButton.setOnClickListener(listener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Null if the view is detached before createView ran.
		if (shakeAnimation != null) {
			shakeAnimation.stop();
		}
	}
}
