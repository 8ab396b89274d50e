/*
 * Manages a floating assistant toolbar made of four overlay windows: a draggable icon, a chat
 * bubble, a select panel and a model list. Each window is added to or removed from the
 * WindowManager using LayoutParams kept in fields. init sizes every window from one layout width
 * and builds the views and their params once per context. show clamps the icon position and adds
 * it, and the other panels are placed from the icon's current x and y, opening toward whichever
 * half of the screen the icon is on. Touches on the icon go through a GestureDetector: scrolling
 * drags the icon, and lifting the finger hands it to ToolbarHandler to slide to the nearer edge.
 */
package com.elvano.bcore.module.ai.toolbar;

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
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.supersdk.bcore.platform.internal.common.screenutil.utils.ScreenUtil;
import com.supersdk.framework.constant.PreferenceTools;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.ai.AIModule;
import com.elvano.bcore.module.ai.Bean.ModelListBean;
import com.elvano.bcore.module.ai.Bean.SpeechModelBean;
import com.elvano.bcore.module.ai.util.LayoutUtils;
import com.elvano.bcore.module.ai.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * 主要显示view的控制类
 */
public final class ToolBar{
	/**
	 * 屏幕宽度
	 */
	private int mScreenWidth = -1;
	/**
	 * 屏幕高度
	 */
	private int mScreenHeight = -1;
	/**
	 * 显示widget的窗口管理器
	 */
	private WindowManager mWindowManager;
	/**
	 * icon
	 */
	private ImageLayout mImageLayout;
	/**
	 * Select界面
	 */
	private SelectLayout mSelectLayout;
	/**
	 * mImageLayout的LayoutParams
	 */
	private WindowManager.LayoutParams mLayoutParams;
	/**
	 * mSelectLayout的LayoutParams
	 */
	private WindowManager.LayoutParams mSelectParams;
	/**
	 * icon的手势识别
	 */
	private GestureDetector mGestureDetector;
	/**
	 * Replaced with a fresh instance on each successful init and set to null by destroy.
	 */
	private ToolBarAnimations mToolBarAnimations = new ToolBarAnimations();
	/**
	 * 左右旋转时左端距离
	 */
	private int leftMargin = 0;
	/**
	 * 左右旋转时右端距离
	 */
	private int rightMargin = 0;
	/**
	 * icon贴边移动与隐藏的处理器
	 */
	private ToolbarHandler mToolbarHandler;
	/**
	 * 语音列表
	 */
	private Map<String,SpeechModelBean> speechModelBeans;
	/**
	 * 当前模型类型
	 */
	private String currentType;
	/**
	 * 模型集合
	 */
	private ArrayList<ModelListBean> modelList = new ArrayList<>();
	/**
	 * 切换模型框
	 */
	private ModelLayout mModelLayout;
	/**
	 * 聊天内容框
	 */
	private ChatLayout mChatLayout;
	/**
	 * 是否记忆位置
	 * false：设置为默认，toolbar出现在右边1/2高处
	 */
	private boolean isToolbarMemory = true;


	/**
	 * When set through setDisplay, getDisplay returns this point instead of measuring the screen.
	 */
	private Point mScreenPoint;
	private GestureListener mGestureListener;
	/**
	 * Side length of the square icon window, a quarter of the layout width; most other offsets are
	 * measured in it.
	 */
	private int mToolbarHeight;
	private WindowManager.LayoutParams mChatParams;
	/**
	 * Chat, tips, select, list, item and button sizes below are all derived from mLayoutWidth in
	 * init, so they change only when the context changes.
	 */
	private int mChatHeight;
	private int mTipsHeight;
	private int mSelectWidth;
	private int mSelectHeight;
	private WindowManager.LayoutParams mModelParams;
	private int mLayoutWidth;
	private int mListWidth;
	private int mItemHeight;
	private int mButtonWidth;
	private Context mContext;

	/**
	 * A null context makes init return false and leaves every view and params field null, so later
	 * calls would fail.
	 */
	public ToolBar(Context context) {
		super();
		init(context);
	}

	public Context getContext() {
		return mContext ;
	}

	/**
	 * 显示view
	 * @param context
	 */
	public void show(Context context) {
		// An already shown toolbar goes through updateLayout. For the same context it moves the icon
		// back to the default right-side position instead of the saved one; a new context hides it
		// and shows it again there.
		if (isShown()){
			updateLayout(context);
			return;
		}
		// init returns early without rebuilding when the context is the one already held, so the
		// existing views and params are reused.
		if (!init(context)){
			return;
		}
		// Width and height are cached here because getIsRight, the panel placement and onUp all
		// compare against them.
		mScreenWidth = getDisplay().x;
		mScreenHeight = getDisplay().y;
		mToolbarHandler.setScreenWidth(mScreenWidth);
		/**
		 * 通过x y 和ScreenWidth判断是否靠边去，定位icon的布局
		 */
		if (mLayoutParams.y < 0) {
			mLayoutParams.y = 0;
		}
		// Worked example with width 1080 and icon 270: x = -5 becomes 0, x = 900 becomes 810, x =
		// 600 is past the middle and becomes 810, while x = 300 and x = 540 are left as they are.
		if (mLayoutParams.x < 0) {
			mLayoutParams.x = 0;
		} else if (mLayoutParams.x > mScreenWidth - mToolbarHeight) {
			mLayoutParams.x = mScreenWidth - mToolbarHeight;
		} else if (mLayoutParams.x > mScreenWidth / 2 && mLayoutParams.x < mScreenWidth - mToolbarHeight) {//防止横屏状态下，toolbar定位到屏幕中间位置
			BCoreLog.d("AIModule show 更新前初始image位置"+mLayoutParams.x);
			mLayoutParams.x = mScreenWidth - mToolbarHeight;
			BCoreLog.d("AIModule show 更新后初始image位置"+mLayoutParams.x);

		}
		// 可触摸
		mLayoutParams.flags = 40;
		try {
			mWindowManager.addView(mImageLayout, mLayoutParams);
		} catch (Exception e) {
			BCoreLog.d("AIModule show 添加view，出错：" + e.getMessage());
			e.printStackTrace();
		}
		// The sleep icon is applied only when initModelData has supplied a map containing the
		// current type.
		SpeechModelBean speechModelBean = speechModelBeans != null ? speechModelBeans.get(currentType) : null;
		if (speechModelBean!= null){
			mImageLayout.setToolbarImage(speechModelBean.getSleep_icon());
		}

		mImageLayout.setVisibility(View.VISIBLE);

		// Re-applies the params through the UI thread after the synchronous add.
		updateImageLayout();
	}

	private boolean init(Context context) {
		BCoreLog.d("AIModule context:"+context + "|"+mContext);
		if (context == null) return false;
		if (context == mContext){
			BCoreLog.e("AIModule context 已赋值");
			return true;
		}
		// The sizes must be computed before createImageParams and the layout constructors, which
		// read them from fields.
		mToolBarAnimations = new ToolBarAnimations();
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		// Example with a layout width of 600: icon 150, chat 72, tips 30, list 150, button 187,
		// select 240 by 300, item 80. The handler edge distance is max(12, 20) = 20.
		mToolbarHeight = (mLayoutWidth * 150 / 600);
		mChatHeight = (int) (mLayoutWidth * 72 / 600);
		mTipsHeight = (int) (mLayoutWidth * 30 / 600);
		mListWidth = (mLayoutWidth * 150 / 600);
		mButtonWidth = (int) (mChatHeight * 2.6);
		mSelectHeight = (int) (mLayoutWidth * 240 / 600);
		mSelectWidth = (int) (mLayoutWidth * 300 / 600);
		mItemHeight = (int) (mLayoutWidth * 80 / 600);
		// mContext must be assigned before createImageParams, which reads saved positions through
		// it.
		mContext = context;
		mLayoutParams = createImageParams(context);
		// The third argument never drops below 20, even on small layouts.
		mToolbarHandler = new ToolbarHandler(this, mToolbarHeight, Math.max((mLayoutWidth * 12 / 600), 20));
		//icon的图片
		mImageLayout = new ImageLayout(context, mToolbarHeight);
		mImageLayout.setOnTouchListener(mTouchListener);
		// 聊天内容
		mChatLayout = new ChatLayout(context,mToolbarHeight*3, mChatHeight, mTipsHeight);
		mChatParams = getChatParams(context);
		//模式选择
		mSelectLayout = new SelectLayout(context, mButtonWidth, mChatHeight);
		mSelectParams = getSelectParams(context);
		//列表
		mModelLayout = new ModelLayout(context, mListWidth,mItemHeight);
		mModelParams = getModelParams(context);
		// The listener is kept in mGestureListener because the touch listener calls its onUp
		// directly on ACTION_UP.
		mGestureDetector = new GestureDetector(context, mGestureListener = new GestureListener());
		return true;
	}

	/**
	 * 加载生成的模型列表
	 * @param speechModelBeans
	 * @param currentType
	 */
	public void initModelData(Map<String,SpeechModelBean> speechModelBeans,String currentType){
		// Both fields are stored even when the map is null; show and setToolbarImage look up the
		// current type in it later.
		this.speechModelBeans = speechModelBeans;
		this.currentType = currentType;
		if (speechModelBeans != null) {
			// The list is rebuilt with a "full" entry at each end, so an empty map still loads two
			// entries. Entry order follows the map's iteration order. A null map leaves the
			// previous list unchanged and reloads it.
			modelList.clear();
			modelList.add(new ModelListBean("full", ""));
			for (SpeechModelBean bean : speechModelBeans.values()) {
				modelList.add(new ModelListBean(bean.getName(), bean.getModel_type()));
			}
			modelList.add(new ModelListBean("full", ""));
		}
		mModelLayout.loadData(modelList); //加载数据列表
	}

	/**
	 * Returns the live list, so callers see later rebuilds and can modify it.
	 */
	public ArrayList<ModelListBean> getModelList (){
		return this.modelList;
	}

	/**
	 * Toolbar ImageLayout icon 等的设定
	 * @param context
	 * @return
	 */
	private WindowManager.LayoutParams createImageParams(Context context) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		params.width = mToolbarHeight;
		params.height = mToolbarHeight;
		// Each window's type comes from getTooBarType for the same context, so all four windows
		// share one type.
		params.type = getTooBarType(context);
		BCoreLog.d("AIModule param " + params.type);
		params.format = PixelFormat.RGBA_8888;
		/**
		 * FLAG_NOT_FOCUSABLE 设置了不会获得焦点  FLAG_NOT_TOUCH_MODAL 窗口外的触摸传给下层  FLAG_KEEP_SCREEN_ON 保持屏幕常亮
		 */
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.gravity = Gravity.LEFT | Gravity.TOP;

		//记住最后的位置
		if (isToolbarMemory) {
			int x = PreferenceTools.getInt(mContext, "toolbar_x");
			int y = PreferenceTools.getInt(mContext, "toolbar_y");
			// A stored -1 is treated as no saved value. Example on a 1080 by 2200 display with
			// icon 270: x = 810 at the right edge and y = 1100 - 135 = 965, centring the icon
			// vertically.
			if (x == -1) {
				x = getDisplay().x - mToolbarHeight;
			}
			if (y == -1) {
				y = getDisplay().y / 2 - mToolbarHeight / 2;
			}
			params.x = x;
			params.y = y;
		} else {
			// With memory off the saved values are ignored and the same right-middle default is
			// used.
			params.x = getDisplay().x - mToolbarHeight;
			params.y = getDisplay().y / 2 - mToolbarHeight / 2;
		}
		return params;
	}

	public void hide(){
		// Nothing is removed unless the icon is currently shown, so hidden panels stay attached if
		// the icon was already gone.
		if (!isShown()) return;
		try {
			// Each hide method is null-safe and removes its window only if it has a parent. An
			// exception in one skips the rest and the callback removal.
			hideChat();
			hideImage();
			hideSelect();
			hideModel();

			if (mToolbarHandler != null){
				mToolbarHandler.removeAllCallbacks();
			}
		} catch (Exception e) {
			BCoreLog.e("AIModule hide remove view，出错：" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 注销toolbar
	 */
	public void destroy(){
		// Pending handler callbacks are cleared first so none runs against views that are about to
		// be nulled.
		if (mToolbarHandler != null){
			mToolbarHandler.removeAllCallbacks();
		}
		try {

			// The icon is nulled only when it is shown; otherwise the reference is kept.
			if (mImageLayout != null && isShown()) {
				hideImage();
				mImageLayout= null;
			}
			if (mChatLayout != null) {
				hideChat();
				mChatLayout= null;
			}
			if (mSelectLayout != null) {
				hideSelect();
				mSelectLayout = null;
			}
			if (mModelLayout != null) {
				hideModel();
				mModelLayout = null;
			}
		} catch (Exception e) {
			BCoreLog.e("AIModule removeView，出错：" + e.getMessage());
			e.printStackTrace();
		}
		// Clearing mContext makes the next init with any non-null context rebuild every view and
		// params object.
		mContext = null;
		mToolBarAnimations = null;
	}

	/**
	 * 判断工具图是否显示
	 * @return
	 */
	public boolean isShown(){
		// False after destroy, before init, or whenever the icon view reports not shown, for
		// example after hideImage set it to GONE.
		return mImageLayout != null && mImageLayout.isShown();
	}

	/**
	 * 获取悬浮窗的窗口类型
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	private int getTooBarType(Context context) {
		// Checks run in order and the first match wins. In each branch an Activity gets
		// TYPE_APPLICATION_PANEL and any other context gets TYPE_PHONE, or TYPE_APPLICATION_OVERLAY
		// on API 26+ when the target SDK is 26+. TYPE_TOAST is returned only on API 19-25 when a
		// navigation bar is detected.
		if (checkBlueStacks()) {
			if (context instanceof Activity) {
				return getApplicationType();
			} else {
				return WindowManager.LayoutParams.TYPE_PHONE;
			}
		}

		// On API 19 the choice is the same as in the emulator branch above.
		if (Build.VERSION.SDK_INT == 19) {
			if (context instanceof Activity) {
				return getApplicationType();
			} else {
				return WindowManager.LayoutParams.TYPE_PHONE;
			}
		}

		// N_MR1 is API 25, so on API 25 with target 26 or higher a non-Activity context still gets
		// TYPE_PHONE here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && context.getApplicationInfo().targetSdkVersion >= 26) {// android7.1.1以上，并且targetSDK 26以上
			if (context instanceof Activity) {
				return getApplicationType();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			} else {
				return WindowManager.LayoutParams.TYPE_PHONE;
			}
		}

		// 6.0以上且允许显示悬浮窗
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context)) {
			return WindowManager.LayoutParams.TYPE_PHONE;
		}
		// 有虚拟按键的设备
		if (checkDeviceHasNavigationBar(context)) {
			// API 19 has already returned above, so this branch is reached only on API 20 to 25.
			// On API 26 and later without overlay permission, control falls through to the default
			// below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT&&  Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
				return WindowManager.LayoutParams.TYPE_TOAST;
			}

		}
		if (context instanceof Activity) {
			return getApplicationType();
		} else {
			return WindowManager.LayoutParams.TYPE_PHONE;
		}
	}

	/**
	 * BlueStacks
	 *
	 * @return
	 */
	private boolean checkBlueStacks() {
		try {
			// Reads ro.build.id through the hidden Build.getString method by reflection. The class
			// object is passed as the receiver of the static call.
			Class clazz = Class.forName("android.os.Build");
			Method method = clazz.getDeclaredMethod("getString", String.class);
			method.setAccessible(true);
			Object value = method.invoke(clazz, "ro.build.id");
			BCoreLog.v(value + "");
			// Compares the lowercased build id with a fixed value. Any reflection failure is
			// printed and treated as no match.
			if (value != null && "kot49h".equals(value.toString().toLowerCase())) {
				BCoreLog.i("AIModule bluestacks=true");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断手机是否有虚拟按键
	 * @param context
	 * @return
	 */
	private boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		// Starts from the framework boolean resource when it exists; an id of 0 means the resource
		// is absent, and the result stays false.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			// qemu.hw.mainkeys 可覆盖上面的配置
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			// Reads the property through the hidden SystemProperties class. A failed lookup keeps
			// the resource value, and any value other than "1" or "0" also keeps it.
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
		}
		return hasNavigationBar;
	}

	/**
	 * 根据横竖屏设置聊天内容页面显示边界
	 */
	public void getMarginByRotation() {
		// Sets leftMargin and rightMargin, which showChat and showSelectView add to the panel x so
		// panels clear the status bar in landscape.
		int rotation = mWindowManager.getDefaultDisplay().getRotation();
		int orientation = mContext.getResources().getConfiguration().orientation;
		BCoreLog.d("AIModule getMarginByRotation orientation:" + orientation);
		BCoreLog.d("AIModule getMarginByRotation rotation:" + rotation);
		//orientation   竖直=1 横屏=2   rotation 0=正常；1=90；2=180；3=270
		if (orientation == 1) {
			leftMargin = 0;
			rightMargin = 0;
		} else {
			// Landscape with rotation 0 or 2 changes neither margin, so values from an earlier
			// call remain.
			if (rotation == 1) {
				leftMargin = ScreenUtil.getStatusBarHeight(mContext);
				rightMargin = 0;
			} else if (rotation == 3) {
				leftMargin = 0;
				// Negative so the panel shifts left, away from the status bar on the right side.
				rightMargin = -ScreenUtil.getStatusBarHeight(mContext);
			}
		}
	}

	public void setDisplay(Point point) {
		mScreenPoint = point;
	}

	/**
	 * 获取除去虚拟键盘之外屏幕宽高
	 * @return
	 */
	public Point getDisplay() {
		// A point supplied through setDisplay wins over any measurement.
		if (mScreenPoint != null) {
			return mScreenPoint;
		} else {
			int width = 0;
			int height = 0;
			//使用rect获取界面可用区域大小
			if (mContext != null && mContext instanceof Activity) {
				Rect rect = new Rect();
				((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				BCoreLog.d("AIModule rect:" + rect);
				width = Math.abs(rect.right - rect.left);
				height = Math.abs(rect.bottom - rect.top);
			} else {
				Display display = mWindowManager.getDefaultDisplay();
				width = display.getWidth();
				height = display.getHeight();
			}
			boolean isLandscape = Utils.getOrientation(mContext);// 横屏
			BCoreLog.d("AIModule width:" + width + "  height:" + height);
			// The two sides are reordered to match the orientation. Example: a 1080 by 2200 frame
			// in landscape gives (2200, 1080), and in portrait gives (1080, 2200).
			if (isLandscape) {
				return new Point(Math.max(width, height), Math.min(width, height));
			} else {
				return new Point(Math.min(width, height), Math.max(width, height));
			}
		}
	}

	/**
	 * 设置聊天内容的布局
	 * @param context
	 * @return
	 */
	private WindowManager.LayoutParams getChatParams(Context context) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Three icons wide, tall enough for the chat line plus the tips strip.
		params.width = mToolbarHeight*3;
		params.height = mChatHeight+mTipsHeight ;
		params.type = getTooBarType(context);
		BCoreLog.d("AIModule param " + params.type);
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		return params;
	}

	/**
	 * 设置按钮选择项的布局
	 * @param context
	 * @return
	 */
	private WindowManager.LayoutParams getSelectParams(Context context) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// The select window is square, mSelectHeight on both sides.
		params.width = mSelectHeight;
		params.height = mSelectHeight;
		params.type = getTooBarType(context);
		BCoreLog.d("AIModule param " + params.type);
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		return params;
	}

	/**
	 * 设置列表项的布局
	 * @param context
	 * @return
	 */
	private WindowManager.LayoutParams getModelParams(Context context) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// The model window uses the select width and height, so it is wider than the select panel.
		params.width = mSelectWidth;
		params.height = mSelectHeight;
		params.type = getTooBarType(context);
		BCoreLog.d("AIModule param " + params.type);
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		return params;
	}

	public void showOrHideSelect() {
		// Toggles using the select view's own shown state.
		if (mSelectLayout.isShown()) {
			hideSelect();
		} else {
			showSelectView();
		}
	}

	/**
	 * 判断是否在右边
	 * @return
	 */
	public boolean getIsRight() {
		// Compares against the width cached by show or updateLayout, which stays -1 until one of
		// them runs.
		return mLayoutParams.x > mScreenWidth / 2;
	}

	/**
	 * 显示聊天内容框
	 */
	public void showChat() {
		// The chat bubble opens only when the icon is shown and neither the select panel nor the
		// model list is open.
		if (!mImageLayout.isShown()) return;
		if (!mSelectLayout.isShown() && !mModelLayout.isShown()) {
			getMarginByRotation();
			if (mLayoutParams.x <= mScreenWidth / 2) {
				mChatParams.x = mToolbarHeight + leftMargin ;
				BCoreLog.e("AIModule showChat mChatParams.x = "+ mChatParams.x);
				mChatLayout.setTipsViewStart(true);
			} else {
				// The bubble is three icons wide, so its right edge meets the icon's left edge.
				// Example: icon x 810 with height 270 gives chat x = 810 - 810 = 0, plus
				// rightMargin.
				mChatParams.x = mLayoutParams.x - mToolbarHeight*3 + rightMargin;
				mChatLayout.setTipsViewStart(false);
			}
			// Centres the bubble's chat row on the icon's vertical centre. Example: y 965, icon
			// 270, chat 129 gives 965 + 135 - 64 = 1036.
			mChatParams.y = mLayoutParams.y+mToolbarHeight/2-mChatHeight/2;
			mChatLayout.setVisibility(View.VISIBLE);
			try {
				// A view that already has a parent is updated instead of added again; a second
				// addView on the same view would throw.
				if (mChatLayout.getParent() != null) {
					mWindowManager.updateViewLayout(mChatLayout, mChatParams);
				} else {
					mWindowManager.addView(mChatLayout, mChatParams);
				}
			} catch (Exception e) {
				BCoreLog.e("AIModule showChat 添加view，出错：" + e.getMessage());
				e.printStackTrace();
			}
		}

	}

	/**
	 * 替換内容
	 * @param text
	 */
	public void setChatText(String text) {
		mChatLayout.setChatText(text);
	}

	/**
	 * 开始走马灯
	 * @param isRight
	 */
	public void startMarquee(boolean isRight){
		mChatLayout.startMarquee(isRight);
	}

	/**
	 * 显示按钮选择view
	 */
	public void showSelectView() {
		/**
		 * 当前状态显示toolbar时才可以show出列表
		 */
		if (!mImageLayout.isShown()) return;

		getMarginByRotation();
		ScaleAnimation scaleAnimation = null;
		/**
		 * 设置列表页面的左右边界，及列表开启的动画
		 */
		if (mLayoutParams.x <= mScreenWidth / 2) {
			mSelectParams.x = mToolbarHeight + leftMargin ;
			BCoreLog.e("AIModule showSelectView mSelectParams.x = "+ mSelectParams.x);
			scaleAnimation = mToolBarAnimations.getSelectLeftAnimation();
		} else {
			// Example with icon x 810 and select 432: panel x = 378 plus rightMargin, ending at
			// the icon's left edge.
			mSelectParams.x = mLayoutParams.x - mSelectHeight + rightMargin;
			scaleAnimation = mToolBarAnimations.getSelectRightAnimation();
		}
		// Centres the square panel on the icon's centre. Example: y 965, select 432, icon 270
		// gives 965 - 216 + 135 = 884.
		mSelectParams.y = mLayoutParams.y - mSelectHeight / 2 + mToolbarHeight / 2;
		// The animation is started before the view is attached. The side chosen above picks the
		// animation that expands from that side.
		mSelectLayout.startAnimation(scaleAnimation);
		mSelectLayout.setOrientationParams(getIsRight());
		mSelectLayout.setVisibility(View.VISIBLE);
		try {
			if (mSelectLayout.getParent() != null) {
				mWindowManager.updateViewLayout(mSelectLayout, mSelectParams);
			} else {
				mWindowManager.addView(mSelectLayout, mSelectParams);
			}
		} catch (Exception e) {
			BCoreLog.e("AIModule showSelectView 添加view，出错：" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 展示模型列表
	 * @param position 当前选中列表的index
	 */
	public void showModelView(int position){
		if (!mImageLayout.isShown()) return;
		//通过x 和ScreenWidth判断靠哪边，定位布局
		if (mLayoutParams.x <= mScreenWidth / 2) {
			// The left-side list starts at the icon's own x. On the right it shifts left by half
			// the model window's width.
			mModelParams.x = mLayoutParams.x;
		} else {
			mModelParams.x = mLayoutParams.x - mSelectWidth / 2;
		}
		mModelParams.y = mLayoutParams.y - mSelectHeight / 2 + mToolbarHeight / 2;
		mModelLayout.setOrientationParams(getIsRight());
		mModelLayout.setVisibility(View.VISIBLE);
		// position is passed straight to the model layout, which marks that row as selected.
		mModelLayout.setSelectPosition(position);
		try {
			if (mModelLayout.getParent() != null) {
				mWindowManager.updateViewLayout(mModelLayout, mModelParams);
			} else {
				mWindowManager.addView(mModelLayout, mModelParams);
			}
		} catch (Exception e) {
			BCoreLog.e("AIModule showModelView 添加view，出错：" + e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * 加载toolbar图标
	 */
	public void setToolbarImage(String url){
		// Icon changes are ignored while the icon is hidden; show applies the sleep icon itself
		// when it runs.
		if (!mImageLayout.isShown()) {
			BCoreLog.e("AIModule setToolbarImage 直接返回");
			return;
		}
		mImageLayout.setToolbarImage(url);
	}
	public void setToolbarClickable(boolean isClickable) {
		mImageLayout.setClickable(isClickable);
	}

	public void setChatImage(boolean isError){
		// Has no effect unless the select panel is open.
		if(!mSelectLayout.isShown())return;
		mSelectLayout.setChatImg(isError,getIsRight());
	}

	public void setGuideImage(boolean isGuiding){
		if(!mSelectLayout.isShown())return;
		mSelectLayout.setWakeImg(isGuiding,getIsRight());
		mSelectLayout.setSelectImg(isGuiding, getIsRight());
		// Guide clicks are disabled while guiding is in progress and re-enabled when it ends.
		mSelectLayout.setGuideClickable(!isGuiding);
	}

	public void setSelectionChangeListener(onModelLayoutListener listener) {
		mModelLayout.setSelectionChangeListener(listener);
	}

	public void hideImage() {
		if(mImageLayout != null){
			mImageLayout.setVisibility(View.GONE);
			if (mImageLayout.getParent() != null) {
				// removeViewImmediate detaches the window synchronously, so getParent is null
				// right after and a later add works.
				mWindowManager.removeViewImmediate(mImageLayout);
			}
		}
	}
	public void hideChat() {
		if (mChatLayout != null) {
			mChatLayout.setVisibility(View.GONE);
			if (mChatLayout.getParent() != null) {
				mWindowManager.removeViewImmediate(mChatLayout);
			}
		}
	}

	public void hideSelect() {
		if(mSelectLayout != null){
			mSelectLayout.setVisibility(View.GONE);
			if(mSelectLayout.getParent()!=null) {
				mWindowManager.removeViewImmediate(mSelectLayout);
			}
		}
	}

	public void hideModel() {
		if (mModelLayout != null) {
			mModelLayout.setVisibility(View.GONE);
			if (mModelLayout.getParent() != null) {
				mWindowManager.removeViewImmediate(mModelLayout);
			}
		}
	}


	boolean isChatShown(){
		return mChatLayout ==null || mChatLayout.isShown();
	}

	/**
	 * Used by onScroll to block dragging while any panel is open, since the panels are positioned
	 * from the icon.
	 */
	boolean isViewShown() {
		return mChatLayout.isShown() || mSelectLayout.isShown() || mModelLayout.isShown();
	}
	public boolean isSelectShown(){
		return mSelectLayout.isShown();
	}
	public boolean isModelShown() {
		return mModelLayout.isShown();
	}

	void setImagePressed(){
		mImageLayout.setImageViewHide();
	}
	/**
	 * 更新icon的位置
	 */
	public void updateImageLayout() {
		// The layout update always runs on the UI thread of the activity held by AIModule, so it
		// can be called from the gesture thread or elsewhere. Failures such as a detached view are
		// only logged.
		AIModule.getInstance().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
				} catch (Exception e) {
					BCoreLog.e("AIModule updateImageLayout 添加view，出错：" + e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}
	private void removeMessage() {
		mToolbarHandler.removeHideMessage();
	}

	public WindowManager.LayoutParams getImageParms() {
		return mLayoutParams;
	}

	/**
	 * Each touch cancels a pending hide message so the icon stays visible while being handled.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			//如果手指离开屏幕时，贴边
			removeMessage();
			// onUp runs before the detector sees ACTION_UP, so snapping starts from the last
			// dragged position.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mGestureListener.onUp();
			}
			return mGestureDetector.onTouchEvent(event);
		}
	};

	// toolbar移动与点击事件控制
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Last raw finger position from onScroll. -1 means no drag has happened yet.
		 */
		int rawX = -1;
		int rawY = -1;
		int internalX;
		int internalY;

		@Override
		public boolean onDown(MotionEvent e) {
			// The finger's offset inside the icon is kept so dragging moves the icon without
			// jumping under the finger.
			internalX = (int) e.getX();// 获取相对View的坐标，即以此View左上角为原点
			internalY = (int) e.getY();
			return false;
		}

		public void onUp() {

			if (rawX < 0){ //尚未拖动过
				return;
			}
			// No slide is scheduled when the icon is already flush with either edge.
			if (mLayoutParams.x == 0 || mLayoutParams.x == mScreenWidth - mToolbarHeight) {
				// 已经贴边，不处理
				return;
			}
			mLayoutParams.flags = 40;
			// The side is chosen from the finger's raw x, not the icon's. Example with width 1080:
			// a release at 500 slides left, and one at 600 slides right.
			if (rawX <= mScreenWidth / 2) {
				mToolbarHandler.moveToLeft();
			} else {
				mToolbarHandler.moveToRight();
			}

		}


		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			BCoreLog.d("AIModule toolBar onSingleTap");
			// setGestureTapListener must have been called before the first tap, because the field
			// is used without a null check.
			gestureTapListener.onSingleTap();
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {
			if (isViewShown())
				return false;
			rawX = (int) e2.getRawX();
			rawY = (int) e2.getRawY();
			// The icon's top-left follows the finger minus the offset recorded in onDown.
			mLayoutParams.x = rawX - internalX;
			mLayoutParams.y = rawY - internalY;
			// Keeps room for the select panel above and below the icon. Example with select 432
			// and screen 2200: y is held within 216 to 1768.
			if (mLayoutParams.y < mSelectHeight / 2) {
				mLayoutParams.y = mSelectHeight / 2;
			} else if (mLayoutParams.y > mScreenHeight - mSelectHeight) {
				mLayoutParams.y = mScreenHeight - mSelectHeight;
			}
			updateImageLayout();
			return false;

		}



		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

	};

	/**
	 * 抖动动画结束后恢复图标
	 */
	private Animation.AnimationListener mShakeAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Restores the icon's normal look once a shake animation ends.
			mImageLayout.backToNormal();
		}

	};


	/**
	 * 监听布局变化，竖屏且有虚拟按键时，可用宽度变化后重新定位toolbar
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			BCoreLog.d("AIModule onGlobalLayout");
			// Reacts only for an Activity context while the icon is shown, on a device with a
			// navigation bar, in portrait.
			if (!isShown()) return;
			if (mContext != null && mContext instanceof Activity) {
				if (!checkDeviceHasNavigationBar(mContext))//判断是否有虚拟按键,没有虚拟按键时，不做逻辑处理
				{
					return;
				}

				if (Utils.getOrientation(mContext)){//横屏时，不做逻辑处理
					return;
				}
				Rect rect = new Rect();
				((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				BCoreLog.d(rect.right +", "+ rect.left);
				int currentWidth = Math.abs(rect.right - rect.left);
				// An unchanged visible width needs no work; otherwise the new width is pushed to
				// the handler before the icon is relocated.
				if (currentWidth == mScreenWidth) {
					return;
				}
				mScreenWidth = currentWidth;
				BCoreLog.d("AIModule mScreenWidth: " +mScreenWidth);
				if (mToolbarHandler !=null) {
					mToolbarHandler.setScreenWidth(mScreenWidth);
				}
				// updateLayout with the same context moves the icon back to the default
				// right-middle spot.
				updateLayout(mContext);

			}
		}
	};

	public boolean isToolbarMemory() {
		return isToolbarMemory;
	}

	private GestureTapListener gestureTapListener;
	public void setGestureTapListener(GestureTapListener gestureTapListener){
		this.gestureTapListener = gestureTapListener;
	}

	public void setSelectLayoutListener(SelectLayoutListener selectLayoutListener) {
		mSelectLayout.setSelectLayoutListener(selectLayoutListener);
	}

	private void updateLayout(Context context) {
		// A different context hides every window and shows again. After hide the icon is no longer
		// shown, so show takes the full init path rather than looping back here.
		if (context != null && context != mContext) {
			hide();
			show(context);
			return;
		}
		if (!init(context)) return;
		mScreenWidth = getDisplay().x;
		mScreenHeight = getDisplay().y;
		mToolbarHandler.setScreenWidth(mScreenWidth);
		//默认定位在右侧
		mLayoutParams.x = mScreenWidth - mToolbarHeight;
		mLayoutParams.y = (mScreenHeight - mToolbarHeight)/2;
		//可触摸
		mLayoutParams.flags = 40;
		mImageLayout.setVisibility(View.VISIBLE);
		updateImageLayout();
	}

	private int getApplicationType() {
		// Used for every Activity context, so those windows are attached as panels of the
		// application window.
		return WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
	}

}
