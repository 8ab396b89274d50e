/*
 * Builds the drop target shown while the floating toolbar is dragged: a full-size shadow image
 * under a centered row that holds an eye icon and a white hint label. Every size is a fraction of
 * the value read from DisplayUtil.getScreenSize at construction, so the layout scales with the
 * screen. switchBackground swaps the row's background between a null normal background and a
 * highlight loaded from assets. The bar getters expose the row's bounds so a caller can test
 * whether a drag point falls on it.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class DragHintLayout extends RelativeLayout {

  private Drawable normalBackground = null;
  /**
   * Field initializers run after the RelativeLayout constructor has returned, so getContext() is
   * already set here.
   */
  private Drawable topBackground =
      com.elvano.sdk.platform.common.util.DrawableUtils2.loadDrawableFromAssets(
          getContext(), "yzsdk_icon/topbtn");
  /**
   * Starts equal to normalBackground, which is null and matches the row's initial background;
   * switchBackground compares references, so this field is what tells the two states apart.
   */
  private Drawable currentBackground = normalBackground;
  private LinearLayout layout;
  private int size;

  public DragHintLayout(Context context) {
    super(context);
    // Must be set before initViews, because every padding, width and margin below divides this
    // value.
    this.size = com.elvano.sdk.platform.common.util.DisplayUtil.getScreenSize(context);
    initViews();
  }

  private void initViews() {
    // Added first so it sits beneath the row, since RelativeLayout draws children in insertion
    // order.
    addView(createShadowView());
    layout = createContainer();
    createEyeIcon();
    createHintText();
    addView(layout);
  }

  private ImageView createShadowView() {
    ImageView view = new ImageView(getContext());
    LayoutParams params =
        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    view.setScaleType(ImageView.ScaleType.FIT_XY);
    view.setImageDrawable(
        DrawableUtils2.loadDrawableFromAssets(
            getContext(), "yzsdk_icon/yzsdk_float_shadow"));
    view.setLayoutParams(params);

    return view;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private LinearLayout createContainer() {
    LinearLayout layout = new LinearLayout(getContext());
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);

    // With size 1080 the padding is 108 px left and right and 24 px top and bottom, using integer
    // division.
    layout.setPadding(size / 10, size / 45, size / 10, size / 45);
    layout.setBackgroundDrawable(normalBackground);
    layout.setLayoutParams(params);

    return layout;
  }

  private void createEyeIcon() {
    ImageView view = new ImageView(getContext());

    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // With size 1080 the icon box is 67 by 45 px; FIT_CENTER with adjusted bounds keeps the
    // image's aspect ratio inside it.
    params.width = size / 16;
    params.height = size / 24;
    view.setLayoutParams(params);
    params.gravity = Gravity.CENTER_VERTICAL;

    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    view.setAdjustViewBounds(true);
    view.setImageDrawable(
        DrawableUtils2.loadDrawableFromAssets(getContext(), "yzsdk_icon/yzsdk_float_eye"));

    // The right margin of size/24 separates the icon from the text, and the params are set again
    // so the margin change is applied.
    params.setMargins(0, 0, size / 24, 0);
    view.setLayoutParams(params);
    layout.addView(view);
  }

  private void createHintText() {
    TextView view = new TextView(getContext());
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER_VERTICAL;

    view.setText("拖动到此处隐藏");
    view.setTextColor(Color.WHITE);
    view.setLayoutParams(params);
    layout.addView(view);
  }

  public void switchBackground(boolean isTop) {
    if (layout != null) {
      // Each branch runs only on a real state change, so repeated calls with the same flag during
      // a drag do not reset the background.
      if (isTop && currentBackground == normalBackground) {
        layout.setBackgroundDrawable(this.topBackground);
        currentBackground = topBackground;
      } else if (!isTop && currentBackground == topBackground) {
        layout.setBackgroundDrawable(normalBackground);
        currentBackground = normalBackground;
      }
    }
  }

  public boolean isTopBackground() {
    return currentBackground == topBackground;
  }

  /**
   * These return 0 until the row has been laid out, and the coordinates are relative to this
   * layout, not the screen.
   */
  public int getBarWidth() {
    return layout.getWidth();
  }

  public int getBarHeight() {
    return layout.getHeight();
  }

  public int getBarX() {
    return (int) layout.getX();
  }

  public int getBarY() {
    return (int) layout.getY();
  }
}
