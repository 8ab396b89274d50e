/*
 * Shows a floating toolbar made of two overlay windows, a round icon (mImageLayout) and a menu
 * list (mListLayout), both managed through WindowManager. init binds the toolbar to a context,
 * derives every size from the screen width, and builds the views and their layout params; the show
 * and open methods then add both windows, while updateLayout only repositions an icon that is
 * already shown. Touches on the icon feed a GestureDetector whose DragListener moves the icon, and
 * a tap toggles the list through showOrHide. ToolBarHandler schedules edge snapping and auto-hide,
 * hide and destroy remove the windows, and destroyX/destroyY carry the last position into the next
 * show. close sets closeFloat, which makes init refuse until open clears it.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class ToolBar {

	/**
	 * Stays -1 until show, show(x, y) or updateLayout fills it from getDisplay.
	 */
	int mScreenWidth = -1;
	private int mScreenHeight = -1;
	/**
	 * Screen width from DisplayUtil; init derives every toolbar size below from it as a share of
	 * 600.
	 */
	private int mLayoutWidth;
	private int mShakeWidth;
	private int mToolbarHeight;
	private int mListItemWidth;
	private int mListHeight;
	private int mToolbarMargin;
	/**
	 * Number of menu items the list is sized for, capped at mMaxListLines: 3 items give 3, 7 items
	 * give 4.5.
	 */
	private float mListLines;
	private float mMaxListLines;

	private ToolBarAnimations mToolBarAnimations = new ToolBarAnimations();

	/**
	 * Last position saved by hide or snapToEdge, -1 when there is none; with -1 in both,
	 * show(Context) places the icon from createImageParams instead of calling show(x, y).
	 */
	private int destroyX = -1;
	private int destroyY = -1;

	private WindowManager mWindowManager;

	ToolbarListView mListLayout;

	/**
	 * When set through setDisplay, getDisplay returns this point as is instead of measuring the
	 * screen.
	 */
	private Point mScreenPoint;

	ToolbarImageView mImageLayout;
	private WindowManager.LayoutParams mLayoutParams;
	private WindowManager.LayoutParams mListParams;
	private Animation.AnimationListener mShakeAnimationListener = new ShakeAnimationListener(this);
	private Animation.AnimationListener mListHideistener = new HideAnimationListener(this);
	private ToolbarListView.ListListener mListListener = new ListItemListener(this);

	/**
	 * Rebuilt on every full init, receiving the toolbar height and the snap step.
	 */
	ToolBarHandler mToolbarHandler;
	private View.OnTouchListener mTouchListener = new ImageTouchListener(this);

	Context mContext;
	GestureDetector mGestureDetector;
	/**
	 * Also read by hide, which copies its rawX/rawY into destroyX/destroyY.
	 */
	DragListener mGestureListener;

	public ToolBar() {

	}

	/**
	 * 判断是否运行在 BlueStacks 模拟器上
	 */
	private boolean checkBlueStacks() {
		// Build.getString is static, so the class object passed to invoke serves only as the
		// receiver argument; any reflection failure falls through to false.
		try {
			Class<?> clazz = Class.forName("android.os.Build");
			Method getString = clazz.getDeclaredMethod("getString", String.class);
			getString.setAccessible(true);
			Object object = getString.invoke(clazz, "ro.build.id");
			Logger.debug(object + "");
			// The build id is lowercased before comparing it with the fixed id string.
			if (object != null && "kot49h".equals(object.toString().toLowerCase())) {
				Logger.verbose("bluestacks=true");
				return true;
			}
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return false;
	}

	final boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		// The framework bool resource gives the starting answer when it exists; if the id is 0 the
		// answer starts as false.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			// The qemu.hw.mainkeys system property overrides the resource: "1" means no navigation
			// bar, "0" forces one, and any other value or reflection failure keeps the resource
			// answer.
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {

		}
		return hasNavigationBar;
	}

	private WindowManager.LayoutParams createImageParams(Context context) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		// The window height is fixed to the icon size, while the width wraps so the shake
		// animation can widen the view.
		params.height = mToolbarHeight;
		params.type = getTooBarType(context);
		Logger.info("param " + params.type);
		// 图片格式，效果为背景透明
		params.format = PixelFormat.RGBA_8888;
		// 窗口行为：无焦点，允许在窗口外的触摸，保持屏幕常亮
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_KEEP_SCREEN_ON;
		// 调整悬浮窗口至左上角，便于调整坐标
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// With toolbar memory on, the saved toolbar_x/toolbar_y are used, and a stored -1 is
		// replaced by the default; on a 1920x1080 display with an icon of 272 the default is x
		// 1648, y 540.
		if (SdkConfigManager.getInstance().getGameConfig() != null && SdkConfigManager.getInstance().getGameConfig().isToolbarMemory()) {
			int x = SpUtils.getInt(mContext, "toolbar_x");
			int y = SpUtils.getInt(mContext, "toolbar_y");
			switch (x)
			{
			case -1:
				// getDisplay reads mContext and mWindowManager, which init assigns before calling
				// this method.
				x = getDisplay().x - mToolbarHeight;
				break;
			default:
				break;
			}
			switch (y)
			{
			case -1:
				y = getDisplay().y / 2;
				break;
			default:
				break;
			}
			// 以屏幕左上角为原点，设置x、y初始值
			params.x = x;
			params.y = y;
		} else {
			params.x = getDisplay().x - mToolbarHeight;
			params.y = getDisplay().y / 2;
		}
		return params;
	}

	private int getApplicationType() {
		return WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
	}

	private WindowManager.LayoutParams getListParams(Context context) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		// Same window type and alignment as the icon but without FLAG_KEEP_SCREEN_ON; x and y are
		// left at 0 here and set by showList each time the list opens.
		params.height = mToolbarHeight;
		params.type = getTooBarType(context);
		Logger.info("param " + params.type);
		// 图片格式，效果为背景透明
		params.format = PixelFormat.RGBA_8888;
		// 窗口行为：无焦点，允许在窗口外的触摸
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// 调整悬浮窗口至左上角，便于调整坐标
		params.gravity = Gravity.LEFT | Gravity.TOP;
		return params;
	}

	/**
	 * Checks run in order and the first match wins. An Activity context gets the panel type on
	 * every fallback path, other contexts get TYPE_PHONE (TYPE_APPLICATION_OVERLAY on 26+ when the
	 * target SDK is 26+); TYPE_TOAST is used only on 19 to 25 with a navigation bar and no earlier
	 * match.
	 */
	@SuppressLint("NewApi")
	private int getTooBarType(Context context) {
		// 根据运行环境和系统版本选择悬浮窗的窗口类型
		if (checkBlueStacks()) {
			return (context instanceof Activity ? getApplicationType() : WindowManager.LayoutParams.TYPE_PHONE);
		}
		if (Build.VERSION.SDK_INT == 19) {
			return (context instanceof Activity ? getApplicationType() : WindowManager.LayoutParams.TYPE_PHONE);
		}
		if ((Build.VERSION.SDK_INT >= 25)
				&& (context.getApplicationInfo().targetSdkVersion >= 26)) {
			return (context instanceof Activity ? getApplicationType() : Build.VERSION.SDK_INT >= 26
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
		}
		// This branch returns TYPE_PHONE even for an Activity context once overlay permission is
		// granted.
		if ((Build.VERSION.SDK_INT >= 23) && Settings.canDrawOverlays(context)) {
			return WindowManager.LayoutParams.TYPE_PHONE;
		}
		// Reached only when none of the checks above returned.
		if ((checkDeviceHasNavigationBar(context)) && (Build.VERSION.SDK_INT >= 19) && (Build.VERSION.SDK_INT < 26)) {
			return WindowManager.LayoutParams.TYPE_TOAST;
		}
		return (context instanceof Activity ? getApplicationType() : WindowManager.LayoutParams.TYPE_PHONE);
	}

	/**
	 * Returns false for a null context or after close, and true without rebuilding anything when
	 * the context is unchanged; otherwise it moves the layout listener and any shown windows off
	 * the old context before building fresh views.
	 */
	private boolean init(Context context) {
		Logger.info("context:" + context + "|" + mContext);
		// 保护，当传null进来时，不操作
		if (context == null) {
			return false;
		}
		if (closeFloat) {
			Logger.error("game already close float,float init failed");
			return false;
		}
		if (context == mContext) {
			return true;
		}
		if (mContext instanceof Activity) {
			((Activity) mContext).getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalListener);
		}
		// Windows added under the previous context are removed here, because the views are
		// replaced below.
		if (isShown()) {
			try {
				mWindowManager.removeViewImmediate(mListLayout);
				mWindowManager.removeViewImmediate(mImageLayout);
			} catch (Exception e) {
				Logger.error("添加view，出错：" + e.getMessage());
			}
		}
		if (context instanceof Activity) {
			((Activity) context).getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalListener);
		}
		// The notice check runs only while NoticeManager is not yet configured.
		if (!NoticeManager.getInstance().isConfigured()) {
			NoticeManager.getInstance().checkLatestNotice(context);
		}
		mToolBarAnimations = new ToolBarAnimations();
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mLayoutWidth = DisplayUtil.getScreenWidth(context);
		// On a 1920-wide screen these give margin 160, icon 272, item width 352, list height 230
		// and shake width 19.
		mToolbarMargin = mLayoutWidth * 50 / 600;
		mToolbarHeight = mLayoutWidth * 85 / 600;
		mListItemWidth = mLayoutWidth * 110 / 600;
		mListHeight = mLayoutWidth * 72 / 600;
		mShakeWidth = mLayoutWidth * 6 / 600;
		mMaxListLines = 4.5f;
		// mContext must be set before createImageParams, which reads it directly and through
		// getDisplay.
		mContext = context;
		mLayoutParams = createImageParams(context);
		// The snap step is 12/600 of the width but at least 20: 1920 gives 38, 600 gives 20.
		mToolbarHandler = new ToolBarHandler(this, mToolbarHeight, Math.max(mLayoutWidth * 12 / 600, 20));
		mImageLayout = new ToolbarImageView(context, mToolbarHeight);
		mImageLayout.setOnTouchListener(mTouchListener);

		List menuList = SdkConfigManager.getInstance().getMenuList();
		// Sorts the config's menu list in place, so its elements must be Comparable.
		Collections.sort(menuList);
		float listCount = menuList.size();
		mListLines = (listCount > mMaxListLines ? mMaxListLines : listCount);
		// The list width is item width times visible lines, e.g. 352 * 4.5 = 1584.
		mListLayout = new ToolbarListView(context, (int) (mListItemWidth * mListLines), mToolbarHeight, mListHeight);
		mListLayout.setVisibilityListener(mListListener);
		mListLayout.setItems(menuList);
		mGestureDetector = new GestureDetector(context, mGestureListener = new DragListener());
		mListParams = getListParams(context);
		return true;
	}

	/**
	 * downX/downY hold the finger's offset inside the icon at touch-down; rawX/rawY hold the
	 * latest drag point on screen and stay -1 until the first scroll.
	 */
	class DragListener implements GestureDetector.OnGestureListener {
		int downX, downY;
		int rawX = -1, rawY = -1;

		private DragListener() {
		}

		/**
		 * 终点：让toolbar自动滑向屏幕的左边或者右边
		 */
		public void snapToEdge() {
			sendHideMessage(); // 重置自动隐藏信息。
			// 触摸的X坐标未更新，中断
			if (rawX < 0) {
				// Without any drag there is no side to snap to, so only the auto-hide reset above
				// happens.
				return;
			}
			// 显示左竖条，中断
			if (mLayoutParams.x == 0) {
				// An icon already flush with the left or right edge is hidden without scheduling a
				// snap.
				ToolbarManager.getInstance().hideFloatingView();
				return;
			}
			// 显示右竖条，中断
			if (mLayoutParams.x == mScreenWidth - mToolbarHeight) {
				ToolbarManager.getInstance().hideFloatingView();
				return;
			}
			mLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// 触摸的位置在左边
			if (rawX <= mScreenWidth / 2) {
				mToolbarHandler.scheduleSnapLeft();
			}
			// 触摸的位置在右边
			else {
				mToolbarHandler.scheduleSnapRight();
			}
			destroyY = rawY;
			// Records 0 or the full width so a later show(x, y) puts the icon back on the same
			// side at the same height.
			destroyX = (rawX <= mScreenWidth / 2 ? 0 : mScreenWidth);
			// 松开手指时，缩到边上
			ToolbarManager.getInstance().hideFloatingView();
		}

		@Override
		public boolean onDown(MotionEvent arg0) {
			// Coordinates relative to the icon, so dragging keeps the same point of the icon under
			// the finger.
			downX = (int) arg0.getX();
			downY = (int) arg0.getY();
			return false;
		}

		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {

		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
			// 已经显示列表了，就不能滑动了
			if (mListLayout.isShown()) {
				// Dragging is ignored while the list is open, keeping the list window aligned with
				// the icon.
				return false;
			}
			rawX = (int) arg1.getRawX();
			rawY = (int) arg1.getRawY();
			// The icon's top-left is the finger position minus the grab offset: raw 500 with
			// offset 40 gives x 460.
			mLayoutParams.x = rawX - downX;
			mLayoutParams.y = rawY - downY;
			// Only y is clamped during a drag; x may leave the screen and is clamped by
			// onSingleTapUp and the show paths.
			if (mLayoutParams.y < 0) {
				mLayoutParams.y = 0;
			} else if (mLayoutParams.y > mScreenHeight - mToolbarHeight) {
				mLayoutParams.y = mScreenHeight - mToolbarHeight;
			}
			updateImageLayout();
			// Reports the icon's centre point to ToolbarManager.
			ToolbarManager.getInstance().updateTouch(mContext, mLayoutParams.x + mImageLayout.getWidth() / 2,
					mLayoutParams.y + mImageLayout.getHeight() / 2);
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			// 纠正可能存在的位置问题
			if (mLayoutParams.x < 0) {
				// Clamps x into the range 0 to width minus icon size before the tap acts.
				mLayoutParams.x = 0;
			} else if (mLayoutParams.x > mScreenWidth - mToolbarHeight) {
				mLayoutParams.x = mScreenWidth - mToolbarHeight;
			}
			// 更新图片位置
			updateImageLayout();
			// 已经在显示动画或者隐藏过程中，不再继续执行显示或隐藏
			if (animating) {
				// A tap during a list animation is consumed without toggling again.
				return true;
			}
			showOrHide();
			return true;
		}

	}


	private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener = new GlobalLayoutListener(this);

	boolean animating;

	private void sendHideMessage() {
		mToolbarHandler.scheduleAutoHide();
	}

	final void removeMessage() {
		mToolbarHandler.cancelAutoHide();
	}

	/**
	 * 在小浮球旁边显示菜单列表
	 */
	private void showList() {
		// Does nothing when the icon window is not shown.
		if (!mImageLayout.isShown()) {
			return;
		}
		// 切换小浮球的背景
		mImageLayout.setIconBackground(new RoundCorner(mContext, 0xffEDEDED, (mToolbarHeight / 2)));
		Animation enterAnimation;
		// mLayoutParams.x是小浮球左上角的坐标
		if (mLayoutParams.x <= mScreenWidth / 2) {
			// 对齐左边
			mListLayout.sortByDefaultOrder();
			// mToolbarHeight宽的左边距和mToolbarMargin的上边距
			mListLayout.setContainerPadding(mToolbarHeight, mToolbarMargin);
			// 列表显示动画的左端，小浮球的半径
			enterAnimation = mToolBarAnimations.getLeftEnterAnimation((mToolbarHeight / 2));
			// 窗口的起始点是小浮球左上角的坐标
			mListParams.x = mLayoutParams.x;
		} else {
			// 对齐右边
			mListLayout.sortByPriority();
			// On the right the list extends leftward: with a 3-item list of 1056, margin 160 and
			// icon x 1648, the window x below is 1648 - 1056 - 160 = 432.
			mListLayout.setContainerPadding(mToolbarMargin, mToolbarHeight);
			// 列表显示动画的右端，“mListItemWidth * mListLines”列表的宽，“mToolbarHeight
			// / 2”是小浮球的半径
			enterAnimation = mToolBarAnimations.getRightEnterAnimation(
					(int) ((float) mToolbarMargin + (mListItemWidth * mListLines) + (mToolbarHeight / 2)));
			// 窗口的起始点是小浮球左上角的坐标，还需要小浮球靠右对齐
			mListParams.x = (int) (mLayoutParams.x - (mListItemWidth * mListLines) - mToolbarMargin);
		}
		// The list window shares the icon's top edge.
		mListParams.y = mLayoutParams.y;
		mListLayout.startAnimation(enterAnimation);
		mListLayout.setVisibility(View.VISIBLE);
		mImageLayout.setHighlight(false);
		try {
			// Moves the list window added in show; the window is not added here.
			mWindowManager.updateViewLayout(mListLayout, mListParams);
		} catch (Exception e) {
			Logger.error("添加view，出错：" + e.getMessage());
		}
	}

	final void updateLayout(Context context) {
		// init rebuilds only when the context changed; with the same context it keeps the existing
		// views and params.
		if (!init(context)) {
			return;
		}
		mScreenWidth = getDisplay().x;
		mScreenHeight = getDisplay().y;
		mToolbarHandler.setScreenWidth(mScreenWidth);
		// No saved position, or one on the right half, puts the icon at the right edge, otherwise
		// at the left edge.
		mLayoutParams.x = destroyX == -1 || destroyX >= mScreenWidth / 2 ? (mScreenWidth - mToolbarHeight) : 0;
		// Without a saved y the icon is vertically centred: height 1080 and icon 272 give 404.
		mLayoutParams.y = destroyY == -1 ? (mScreenHeight - mToolbarHeight) / 2 : destroyY;
		mLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mImageLayout.setVisibility(View.VISIBLE);
		updateImageLayout(true);
		sendHideMessage();
	}

	@SuppressLint("NewApi")
	public void close() {
		// The flag is set before hide so hide stops the ShakeDetector instead of hiding the
		// floating view, and later init calls refuse.
		closeFloat = true;
		hide();
	}

	public void destroy() {
		if (mToolbarHandler != null) {
			// Pending snap and auto-hide messages are dropped before the views go away.
			mToolbarHandler.cancelAll();
		}
		if (mListLayout != null && isShown()) {
			try {
				mWindowManager.removeViewImmediate(mListLayout);
			} catch (Exception e) {
				Logger.error("添加view，出错：" + e.getMessage());
			}
			mListLayout = null;
		}
		// Windows are removed only while the icon is shown; the view references are cleared only
		// in that case.
		if (mImageLayout != null && isShown()) {
			try {
				mWindowManager.removeViewImmediate(mImageLayout);
			} catch (Exception e) {
				Logger.error("添加view，出错：" + e.getMessage());
			}
			mImageLayout = null;
		}
		if (mContext instanceof Activity) {
			((Activity) mContext).getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalListener);
		}
		mContext = null;
		mToolBarAnimations = null;
		// Clearing the saved position makes the next show use the default placement.
		destroyX = -1;
		destroyY = -1;
		ToolbarManager.getInstance().detachAndReset();
	}

	public Context getContext() {
		return mContext;
	}

	public Point getDisplay() {
		// Not cached when measured: each call measures again unless setDisplay stored a point.
		if (mScreenPoint != null) {
			return mScreenPoint;
		}
		int screenWidth = 0;
		int screenHeight = 0;

		if ((mContext != null) && (mContext instanceof Activity)) {
			Rect localRect = new Rect();
			((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
			Logger.info("rect:" + localRect);
			int width = Math.abs(localRect.right - localRect.left);
			int height = Math.abs(localRect.bottom - localRect.top);
			screenWidth = width;
			screenHeight = height;
		} else {
			Display display = mWindowManager.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			screenWidth = width;
			screenHeight = height;
		}

		GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
		if (gameConfig == null) {
			return new Point(screenWidth, screenHeight);
		}
		Logger.info("width:" + screenWidth + "  height:" + screenHeight);
		// Orientation 1 makes width the shorter side and height the longer; any other value swaps
		// them, so a 1080x1920 frame becomes (1920, 1080).
		if (1 == gameConfig.getOrientation()) {
			return new Point(Math.min(screenWidth, screenHeight), Math.max(screenWidth, screenHeight));
		} else {
			return new Point(Math.max(screenWidth, screenHeight), Math.min(screenWidth, screenHeight));
		}
	}

	public WindowManager.LayoutParams getImageParms() {
		return mLayoutParams;
	}

	private boolean closeFloat;

	public void hide() {
		// 此处代码一定要出现在 if (!isShown()) {return;} 之前
		if (!closeFloat) {
			ToolbarManager.getInstance().hideFloatingView();
		} else {
			ShakeDetector.getInstance().stop();
		}
		if (!isShown()) {
			return;
		}
		// Saves the last drag point for the next show; both stay -1 if the icon was never dragged.
		destroyX = mGestureListener.rawX;
		destroyY = mGestureListener.rawY;
		if (isShown()) {
			if (mListLayout != null) {
				Logger.verbose("remove mListLayout");
				try {
					mWindowManager.removeViewImmediate(mListLayout);
				} catch (Exception e) {
					Logger.error("添加view，出错：" + e.getMessage());
				}
				// Marked GONE after removal so the views read as hidden until a show path makes
				// them visible again.
				mListLayout.setVisibility(View.GONE);
			}
			mToolbarHandler.cancelAll();
			if (mImageLayout != null) {
				Logger.verbose("remove mImageLayout");
				try {
					mWindowManager.removeViewImmediate(mImageLayout);
				} catch (Exception e) {
					Logger.error("添加view，出错：" + e.getMessage());
				}
				mImageLayout.setVisibility(View.GONE);
			}
		}
	}

	public void hideList() {
		// 判断左右按左坐标和屏幕中心点的大小关系
		Animation exitAnimation = (mLayoutParams.x <= mScreenWidth / 2
				? mToolBarAnimations.getLeftExitAnimation((mToolbarHeight / 2), mListHideistener)
				: mToolBarAnimations.getRightExitAnimation(
				(int) ((float) mToolbarMargin + (mListItemWidth * mListLines) + (mToolbarHeight / 2)), mListHideistener));
		mListLayout.startAnimation(exitAnimation);
	}

	boolean isListShown() {
		// A missing list counts as shown.
		return mListLayout == null || mListLayout.isShown();
	}

	public boolean isShown() {
		return mImageLayout != null && mImageLayout.isShown();
	}

	@SuppressLint("NewApi")
	public void open(Context activity) {
		// A y of -1 sends open to show(Context), which may still reuse a saved position.
		open(activity, 0, -1);
	}

	@SuppressLint("NewApi")
	public void open(Context activity, int destroyX, int destroyY) {
		// Cleared first because init refuses while closeFloat is set.
		closeFloat = false;
		if (destroyY != -1) {
			show(activity, destroyX, destroyY);
		} else {
			show(activity);
		}
	}

	public void openInitPoint(Context context) {
		// Right edge, vertically centred, using the sizes measured by the last show.
		open(context, mScreenWidth - mToolbarHeight, (mScreenHeight - mToolbarHeight) / 2);
	}

	public void setDisplay(Point display) {
		mScreenPoint = display;
	}

	void setImagePressed() {
		mImageLayout.dimIcon();
	}

	public void show(Context context) {
		// 如果此时是活动状态，改变坐标，则特殊处理
		if (isShown() && context == mContext) {
			updateLayout(context);
			return;
		}
		if (closeFloat) {
			// While closed only shake detection starts, because init refuses in either path below.
			ShakeDetector.getInstance().start(context);
		}
		if (destroyX == -1 && destroyY == -1) {
			if (!init(context)) {
				return;
			}
			mScreenWidth = getDisplay().x;
			mScreenHeight = getDisplay().y;
			mToolbarHandler.setScreenWidth(mScreenWidth);
			// 修正超出屏幕的坐标
			if (mLayoutParams.y < 0) {
				mLayoutParams.y = 0;
			}
			if (mLayoutParams.x < 0) {
				mLayoutParams.x = 0;
			} else if (mLayoutParams.x > mScreenWidth - mToolbarHeight) {
				mLayoutParams.x = mScreenWidth - mToolbarHeight;
			}
			mLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_NOT_TOUCH_MODAL;
			try {
				// Both windows are added here, the list first and then the icon.
				mWindowManager.addView(mListLayout, mListParams);
				mWindowManager.addView(mImageLayout, mLayoutParams);
			} catch (Exception e) {
				Logger.error("添加view，出错：" + e.getMessage());
			}
			mImageLayout.setVisibility(View.VISIBLE);
			updateImageLayout(true);
			sendHideMessage();
			return;
		}
		// A saved position is restored through show(x, y), which snaps x to a side.
		show(context, destroyX, destroyY);
	}

	// 添加view时，小浮球的x,y坐标，以小浮球的左上角坐标算
	public void show(Context context, int x, int y) {
		if (!init(context)) {
			return;
		}
		// 如果此时是活动状态，改变坐标，则特殊处理
		if (isShown()) {
			try {
				// Both windows are removed first so the addView calls below do not add a view a
				// second time.
				mWindowManager.removeViewImmediate(mListLayout);
				mWindowManager.removeViewImmediate(mImageLayout);
			} catch (Exception e) {
				Logger.error("游戏设置悬浮窗位置，并且悬浮窗存在，但是先移除的时候，出错：" + e.getMessage());
			}
		}
		mScreenWidth = getDisplay().x;
		mScreenHeight = getDisplay().y;
		mToolbarHandler.setScreenWidth(mScreenWidth);
		// x snaps to the nearer side: on a 1920-wide screen x 900 gives 0 and x 1000 gives 1648.
		mLayoutParams.x = (x < mScreenWidth / 2) ? 0 : (mScreenWidth - mToolbarHeight);
		// y is capped so the icon stays above the bottom edge.
		mLayoutParams.y = y > (mScreenHeight - mToolbarHeight) ? (mScreenHeight - mToolbarHeight) : y;
		mLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mImageLayout.setVisibility(View.VISIBLE);
		try {
			mWindowManager.addView(mListLayout, mListParams);
			mWindowManager.addView(mImageLayout, mLayoutParams);
		} catch (Exception e) {
			Logger.error("添加view，出错：" + e.getMessage());
		}
		updateImageLayout(true);
		sendHideMessage();
	}

	public void showOrHide() {
		// The list's visibility decides whether a tap opens or closes it.
		if (mListLayout.isShown()) {
			hideList();
		} else {
			showList();
		}
	}

	public void showRedPoint() {
		if (mImageLayout != null) {
			mImageLayout.setHighlight(true);
		}
	}

	public void showYmhy(Context context) {
		// The menu is extended even when the list does not exist yet; an existing list gets the
		// re-sorted items.
		SdkConfigManager.getInstance().addYmblUrlToMenu();
		// toolBar.mListLayout 会出现空指针，所以先判断
		if (mListLayout != null) {
			List menuList = SdkConfigManager.getInstance().getMenuList();
			Collections.sort(menuList);
			mListLayout.setItems(menuList);
		}
	}

	@SuppressLint("NewApi")
	void updateImageLayout() {
		// Passes 2 to setNoticeOffset.
		updateImageLayout(false, 2);
	}

	void updateImageLayout(int reset) {
		// Same as above but with a caller-chosen notice offset.
		updateImageLayout(false, reset);
	}

	void updateImageLayout(boolean needAnimation) {
		updateImageLayout(needAnimation, 2);
	}

	@SuppressLint("NewApi")
	void updateImageLayout(boolean needAnimation, int reset) {
		// Movement always turns the notice highlight on and restores the icon's alpha.
		mImageLayout.setNoticeOffset(reset);
		// 移动的时候就显示红点
		mImageLayout.setHighlight(true);
		mImageLayout.restoreIconAlpha();
		if (Build.VERSION.SDK_INT >= 11) {
			// Two full turns from edge to edge: x 0 gives 0 degrees, x 1648 of 1648 gives 720, and
			// 824 gives 360, using integer division.
			mImageLayout.setRotation(mLayoutParams.x * 360 * 2 / (mScreenWidth - mToolbarHeight));
		}
		try {
			mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
		} catch (Exception e) {
			Logger.error("添加view，出错：" + e.getMessage());
		}
		// 列表显示时，忽略显示图片的动画
		if (needAnimation && !mListLayout.isShown()) {
			mImageLayout.adjustWidth(2 * mShakeWidth);
			mImageLayout.startAnimation(mToolBarAnimations.getShakeAnimation(mShakeWidth, mShakeAnimationListener));
		}
	}

}
