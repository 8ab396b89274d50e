/*
 * Builds a title bar with a back button on the left, a close button on the right and a centred
 * logo loaded from assets. Each constructor may store back and close action codes, then builds the
 * views. Taps go to BackClickListener and CloseClickListener, which call runBackAction or
 * runCloseAction to send the matching EventTracker event before navigating. The close listener
 * also reads realNameCallback, copyText and hasCopyText directly. Calling setBackClickListener or
 * setCloseClickListener replaces those default listeners, so their tracking and navigation no
 * longer happen.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.common.util.EventTracker;

public class RealNameTitleBar extends RelativeLayout{
	private ImageView closeButton;
	private ImageView backButton;
	private ImageView logoView;

	/**
	 * Action codes choose which EventTracker call a tap makes; 0 (the default) and any unlisted
	 * code make no call. Back accepts codes 1 to 6 and close accepts 1 to 9, and the two use
	 * different mappings.
	 */
	private int closeAction;
	private String closeArg1;
	private String closeArg2;
	private String extra;

	private int backAction;
	private String backArg1;
	private String backArg2;

	private int screenWidth;

	
	/**
	 * Set by setCallback; CloseClickListener reports a false result with empty strings to it, then
	 * sets it back to null.
	 */
	RealNameCallback realNameCallback;
	
	String copyText;
	
	/**
	 * Only setCopyText sets this to true, and CloseClickListener resets it when closing an
	 * Activity; the toast needs it true and copyText non-empty.
	 */
	Boolean hasCopyText = false;

	public RealNameTitleBar(Context context) {
		super(context);
		initViews(context);
	}

	public RealNameTitleBar(Context context, String extra) {
		super(context);
		this.extra = extra;
		initViews(context);
	}

	public RealNameTitleBar(Context ctx, int backAction, String backArg1, String backArg2, int closeAction, String closeArg1, String closeArg2) {
		super(ctx);
		this.backAction = backAction;
		this.backArg1 = backArg1;
		this.backArg2 = backArg2;
		this.closeAction = closeAction;
		this.closeArg1 = closeArg1;
		this.closeArg2 = closeArg2;
		initViews(ctx);
	}
	
	/**
	 * Field initializers run right after super(), before the constructor body calls initViews, so
	 * this listener already exists when it is attached to the button.
	 */
	private OnClickListener backListener = new BackClickListener(this);

	/**
	 * Example: backAction 3 sends trackMessage with backArg1 and backArg2. The arguments are
	 * passed as stored, so they are null when a constructor without action arguments was used.
	 */
	final void runBackAction() {
		switch (this.backAction) {
		case 1:
			EventTracker.trackQuit(getContext(), this.backArg1, this.backArg2);
			break;
		case 2:
			EventTracker.trackOpen(getContext(), this.backArg1, this.backArg2);
			break;
		case 3:
			EventTracker.trackMessage(getContext(), this.backArg1, this.backArg2);
			break;
		case 4:
			EventTracker.trackPage(getContext(), this.backArg1, this.backArg2);
			break;
		case 5:
			EventTracker.trackSystem(getContext(), this.backArg1, this.backArg2);
			break;
		case 6:
			EventTracker.trackTimer(getContext(), this.backArg1, this.backArg2);
		}
	}
	/**
	 * Created the same way as backListener, so it exists before initViews attaches it.
	 */
	private OnClickListener closeListener = new CloseClickListener(this);

	final void runCloseAction() {
		switch (this.closeAction) {
		case 1:
			EventTracker.trackAppear(getContext(), this.closeArg1, this.closeArg2);
			break;
		case 2:
			EventTracker.trackButtonClick(getContext(), this.closeArg1, this.closeArg2);
			break;
		case 3:
			EventTracker.trackQuit(getContext(), this.closeArg1, this.closeArg2);
			break;
		case 4:
			EventTracker.trackDisappear(getContext(), this.closeArg1, this.closeArg2);
			break;
		case 5:
			EventTracker.trackOpen(getContext(), this.closeArg1, this.closeArg2);
			break;
		case 6:
			EventTracker.trackMessage(getContext(), this.closeArg1, this.closeArg2);
			break;
		case 7:
			EventTracker.trackPage(getContext(), this.closeArg1, this.closeArg2);
			break;
		case 8:
			EventTracker.trackSystem(getContext(), this.closeArg1, this.closeArg2);
			break;
		case 9:
			EventTracker.trackTimer(getContext(), this.closeArg1, this.closeArg2);
		}
	}

	private void initViews(Context ctx) {
		this.screenWidth = DisplayUtil.getScreenWidth(ctx);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		this.backButton = createBackButton(ctx);
		this.backButton.setOnClickListener(this.backListener);
		this.closeButton = createCloseButton(ctx);
		this.closeButton.setOnClickListener(this.closeListener);
		this.logoView = createLogoView(ctx);

		addView(this.backButton);
		addView(this.closeButton);
		addView(this.logoView);

		// The bar fills its parent's width and wraps its content's height.
		setLayoutParams(params);
	}

	private ImageView createBackButton(Context ctx) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(ctx, 35), DisplayUtil.dip2px(ctx, 35));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.setMargins(DisplayUtil.dip2px(ctx, 7), DisplayUtil.dip2px(ctx, 7), 0, 0);
		ImageView imageView = new ImageView(ctx);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		imageView.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(ctx, "yzsdk_icon/back"));
		imageView.setPadding(DisplayUtil.dip2px(ctx, 10), DisplayUtil.dip2px(ctx, 10), DisplayUtil.dip2px(ctx, 10), DisplayUtil.dip2px(ctx, 10));
		imageView.setLayoutParams(params);

		// The back button starts hidden until setBackVisible(true) is called; the close button and
		// logo start visible.
		imageView.setVisibility(View.GONE);
		return imageView;
	}

	private ImageView createCloseButton(Context ctx) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(ctx, 35), DisplayUtil.dip2px(ctx, 35));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, DisplayUtil.dip2px(ctx, 7), DisplayUtil.dip2px(ctx, 7), 0);
		ImageView imageView = new ImageView(ctx);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		imageView.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(ctx, "yzsdk_icon/close"));

		imageView.setLayoutParams(params);
		imageView.setPadding(DisplayUtil.dip2px(ctx, 10), DisplayUtil.dip2px(ctx, 10), DisplayUtil.dip2px(ctx, 10), DisplayUtil.dip2px(ctx, 10));

		return imageView;
	}

	private ImageView createLogoView(Context ctx) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(ctx, 180), 
																			 DisplayUtil.dip2px(ctx, 70) );
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		ImageView logoView = new ImageView(ctx);
		logoView.setPadding(0, DisplayUtil.dip2px(ctx, 30), 0, 0);
		logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logoView.setAdjustViewBounds(true);
		logoView.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(ctx, "yzsdk_icon/title_logo"));
		logoView.setLayoutParams(params);

		return logoView;
	}

	/**
	 * Example: count 10 gives a 60dp logo height with 20dp top and 10dp bottom padding, replacing
	 * the 70dp height and 30dp top padding set at creation.
	 */
	public void adjustLogoHeight(int count, Context ctx) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.logoView.getLayoutParams();
		params.height = DisplayUtil.dip2px(ctx, 50 + count);
		this.logoView.setLayoutParams(params);
		this.logoView.setPadding(0, DisplayUtil.dip2px(getContext(), 20), 0, DisplayUtil.dip2px(getContext(), count));
	}

	/**
	 * Also resets the back action to 0 with empty arguments, so back taps stop sending events.
	 */
	public void setCloseAction(int action, String arg1, String arg2)
	{
		setActions(0, "", "", action, arg1, arg2);
	}

	public void setActions(int backAction, String backArg1, String backArg2, int closeAction, String closeArg1, String closeArg2)
	{
		this.backAction = backAction;
		this.backArg1 = backArg1;
		this.backArg2 = backArg2;

		this.closeAction = closeAction;
		this.closeArg1 = closeArg1;
		this.closeArg2 = closeArg2;
	}

	/**
	 * Replaces the default BackClickListener, so runBackAction and onBackPressed no longer run on
	 * tap.
	 */
	public void setBackClickListener(OnClickListener listener) {
		this.backButton.setOnClickListener(listener);
	}

	public void setCallback(RealNameCallback realNameCallback)
	{
		this.realNameCallback = realNameCallback;
		
	}

	/**
	 * Also sets the flag, so CloseClickListener toasts this text on close if it is non-empty.
	 */
	public void setCopyText(String copyText)
	{
		this.hasCopyText = true;
		this.copyText = copyText;
		
	}

	public void setLogoVisible(boolean visible) {
		this.logoView.setVisibility(visible ? View.VISIBLE:View.GONE);
	}

	/**
	 * Replaces the default CloseClickListener, dropping its tracking, toast, callback report and
	 * Activity finish.
	 */
	public void setCloseClickListener(OnClickListener listener) {
		this.closeButton.setOnClickListener(listener);
	}

	public void setBackVisible(boolean visible)
	{
		this.backButton.setVisibility(visible ? View.VISIBLE:View.GONE);
	}
	
	public void setCloseVisible(boolean visible)
	{
		this.closeButton.setVisibility(visible ? View.VISIBLE:View.GONE);
	}

}
