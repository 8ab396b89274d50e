/*
 * Shared manager for a full-width layout attached at the top of the window. attachToWindow adds
 * the drag hint layout and posts PositionUpdater to record its bounds. updateTouch then switches
 * the layout's background by whether the raw touch point falls inside those bounds.
 * hideFloatingView hides it, and if the top background was active, either opens the hide notice
 * screen or closes the toolbar and starts shake detection. onHideConfirmed saves the user's choice
 * before doing the latter.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.config.SdkConfigManager;

/**
 * 工具条管理类
 * 
 */
public class ToolbarManager {
	
	private WindowManager windowManager;
	private Context context;
	
	DragHintLayout floatingView;
	
	private int screenWidth;

	/** 如果不再提醒 过期处理相关 **/
	private static final int ONE_WEEK_MS = 1000 * 60 * 60 * 24 * 7;

	int viewWidth;
	int viewHeight;
	int viewX;
	int viewY;
	
	private static class ToolbarManagerHolder {
		private static ToolbarManager INSTANCE = new ToolbarManager();
	}

	public static ToolbarManager getInstance() {
		return ToolbarManagerHolder.INSTANCE;
	}


	/** 判断是否设置了 不提示 **/
	private void onDragToHide(Context context) {


		EventTracker.track(context, "拖拽浮窗到隐藏区域", "dragto");

		// With the stored flag true and under a week since the saved time, the toolbar goes
		// straight to shake mode. When the flag is false or the week has passed, the notice screen
		// opens again.
		if (SpUtils.getBoolean(context, "notice", true)) {
			// 超过7天，还是要弹窗
			if (isNoticeExpired(context)) {
				openHideNoticeActivity(context);
			} else {
				switchToShakeMode();
			}
		} else {
			openHideNoticeActivity(context);
		}
	}

	private void openHideNoticeActivity(Context context) {
		final Intent hide = new Intent(context, SdkActivity.class);
		hide.putExtra("model", "com.elvano.sdk.platform.module.toolbar.HideNoticeModel");
		hide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
		context.startActivity(hide);
	}

	private boolean isNoticeExpired(Context context) {
		final long lastTime = SpUtils.getLong(context, "time", true);
		// ONE_WEEK_MS is 1000*60*60*24*7 = 604,800,000 ms, which fits in an int.
		return (System.currentTimeMillis() - lastTime) >= ONE_WEEK_MS;
	}

	private void switchToShakeMode() {
		ToolBar tb = SdkManager.getInstance().createToolbar();
		if (tb == null)
			return;

		tb.close();
		// Uses the context saved by attachToWindow rather than a parameter, so this must run
		// before detachAndReset clears it.
		ShakeDetector.getInstance().start(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			detachAndReset();
		}
	}

	public void updateTouch(Context context, int rawX, int rawY) {
		if (!attachToWindow(context)) {
			return;
		}
		
		if(floatingView.getVisibility() != View.VISIBLE){
			floatingView.setVisibility(View.VISIBLE);
		}
		
		// Bounds come from PositionUpdater. Until that posted runnable runs they are all 0, so no
		// point counts as inside.
		if(rawX > viewX && rawX < viewX + viewWidth && rawY > viewY && rawY < viewY + viewHeight){
			//显示TOP布局，隐藏掉悬浮球
			floatingView.switchBackground(true);
		}else{
			//隐藏掉TOP布局，显示悬浮球
			floatingView.switchBackground(false);
		}

	}

	public void onHideConfirmed(boolean unnotice) {

		EventTracker.track(context, "点击确认隐藏浮窗", "clickhide");

		SpUtils.putBoolean(context, "notice", unnotice, true);
		if (unnotice) {
			SpUtils.putLong(context, "time", System.currentTimeMillis(), true);

			EventTracker.track(context, "最后选了不再提醒", "unotice");
		}

		switchToShakeMode();
	}

	public boolean attachToWindow(Context context) {
		// Attaches only while the config reports the float as closed. A null context or an already
		// attached window also stops here, the latter returning true.
		if(!SdkConfigManager.getInstance().isFloatClosed()){
			return false; 
		}

		if(context == null){
			return false;
		}
		
		if (windowManager != null) {
			return true;
		}

		this.context = context;
		
		if (floatingView == null) {

			floatingView = new DragHintLayout(context);
			

		}
		
		floatingView.post(new PositionUpdater(this));

		screenWidth = DisplayUtil.getScreenWidth(context);
		// 获取WindowManager
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 设置layoutParams
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

		// 显示在最上层
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		
		layoutParams.format = 1;

		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Height is 111/625 of the screen width, e.g. 1080*111/625 = 191 px after integer
		// division.
		layoutParams.height = screenWidth*111/625;

		// 设置悬浮窗口位置
		layoutParams.x = 0;
		layoutParams.y = 0;

		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		// 设置悬浮窗的Touch监听
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManager.addView(floatingView, layoutParams);
		return true;
	}

	public void hideFloatingView() {
		if (floatingView == null || floatingView.getVisibility() == View.GONE) {
			return;
		}
		floatingView.setVisibility(View.GONE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// removeWindowView keeps context, which onDragToHide below still needs.
			removeWindowView();
		}
		if (floatingView.isTopBackground()) {
			onDragToHide(context);
		}
	}

	public void removeWindowView() {
		if (windowManager != null) {
			windowManager.removeViewImmediate(floatingView);
			windowManager = null;
		}
	}

	public void detachAndReset() {
		// Does nothing when no window is attached, so context is cleared only together with the
		// window.
		if (windowManager != null) {
			windowManager.removeViewImmediate(floatingView);
			windowManager = null;
			context = null;
		}
	}
}
