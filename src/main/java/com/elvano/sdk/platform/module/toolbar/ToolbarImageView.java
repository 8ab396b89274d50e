/*
 * A frame holding a square toolbar icon with a notice dot layered over it. The dot is checked when
 * the notice managers report new or unread notices. The icon width can be changed and later
 * restored to the constructor size. Alpha, rotation and animations are all applied to the icon
 * alone, leaving the dot and the frame untouched.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvano.bcore.module.ai.util.NoticeCircle;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;

public class ToolbarImageView extends FrameLayout {

  private static final float DISABLED_ALPHA = 0.5f;

  private int size;

  private ImageView icon;

  private NoticeCircle noticeDot;

  public ToolbarImageView(Context context, int size) {
    super(context);
    this.size = size;
    setupViews(context, size);
  }

  /**
   * 初始化布局
   */
  private void setupViews(Context context, int size) {
    // One LayoutParams instance of size x size serves both the icon and the dot, so a width change
    // made through the icon's params also changes the object the dot holds.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
    ImageView icon = new ImageView(context);
    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    icon.setAdjustViewBounds(true);
    icon.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/toolbar_pressed"));
    icon.setLayoutParams(params);
    this.icon = icon;

    // The two extra sizes scale with screen width over 600; on a 1200 px wide screen they come to
    // 16 and 40.
    this.noticeDot = new NoticeCircle(context,
            size, 8 * DisplayUtil.getScreenWidth(context) / 600, 20 * DisplayUtil.getScreenWidth(context) / 600);
    noticeDot.setVisible(false);
    noticeDot.setLayoutParams(params);
    if (NewNoticeManager.getInstance().hasNewNotice()) {
      noticeDot.setVisible(true);
    }

    addView(icon, params);
    addView(noticeDot);
  }

  /**
   * 重置视图大小
   */
  public void resetSize () {
    // Puts the icon back to the size given at construction, undoing any adjustWidth delta, then
    // redraws.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.icon.getLayoutParams();
    params.width = this.size;
    this.icon.setLayoutParams(params);
    invalidate();
  }

  public void adjustWidth(int delta) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.icon.getLayoutParams();
    params.width = this.size + delta;
    this.icon.setLayoutParams(params);
  }

  /**
   * 设置图标背景
   */
  public void setIconBackground(Drawable drawable) {
    this.icon.setBackgroundDrawable(drawable);
  }

  public void setHighlight(boolean hasNewNotice) {
    // Because && binds tighter than ||, an unread notice checks the dot on its own, while a new
    // notice counts only when hasNewNotice is also true.
    if (hasNewNotice && NewNoticeManager.getInstance().hasNewNotice() || NoticeManager.getInstance().hasUnread()) {
      noticeDot.setVisible(true);
    } else {
      noticeDot.setVisible(false);
    }
  }

  public ImageView getIcon() {
    return this.icon;
  }

  public void setNoticeOffset(int offset) {
    this.noticeDot.setOrientaion(offset);
  }

  public void setIconDrawable(Drawable drawable) {
    icon.setImageDrawable(drawable);
  }

  public void dimIcon() {
    this.icon.setAlpha(DISABLED_ALPHA);
  }

  public void restoreIconAlpha() {
    // Leaves alpha alone when the icon is already fully opaque.
    if (this.icon.getAlpha() != 1f) {
      this.icon.setAlpha(1f);
    }
  }

  /**
   * Overridden so that rotation turns only the icon, while the frame and the dot keep their
   * orientation.
   */
  @Override
  public void setRotation(float rotation) {
    this.icon.setRotation(rotation);
  }

  /**
   * Likewise runs any animation on the icon only.
   */
  @Override
  public void startAnimation(Animation animation) {
    this.icon.startAnimation(animation);
  }
}
