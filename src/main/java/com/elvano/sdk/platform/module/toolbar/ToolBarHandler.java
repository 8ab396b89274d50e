/*
 * Drives the toolbar's edge motion on this handler's looper. The four runnables share this
 * object's width, screenWidth, step and layoutParams, and each reposts itself every 10 ms until it
 * reaches its end. A delayed message with what 1 implements auto-hide, sliding the bar half off
 * whichever edge is closer.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

public class ToolBarHandler extends Handler {

  final private int frameDelay = 10;
  ToolBar toolBar;
  int width;
  int screenWidth;
  int step;
  WindowManager.LayoutParams layoutParams;

  private Runnable hideLeftRunnable = new HideLeftRunnable(this);
  private Runnable hideRightRunnable = new HideRightRunnable(this);
  private Runnable snapLeftRunnable = new SnapLeftRunnable(this);
  private Runnable snapRightRunnable = new SnapRightRunnable(this);

  ToolBarHandler(ToolBar toolBar, int width, int step) {
    this.toolBar = toolBar;
    layoutParams = this.toolBar.getImageParms();
    this.width = width;
    this.step = step;
  }

  void scheduleSlideLeft() {
    postDelayed(hideLeftRunnable, frameDelay);
  }

  void setScreenWidth(int screenWidth) {
    this.screenWidth = screenWidth;
  }

  void scheduleSlideRight() {
    postDelayed(hideRightRunnable, frameDelay);
  }

  void setWidth(int width) {
    this.width = width;
  }

  /**
   * Cancelling the opposite snap first keeps two snaps from pushing x in different directions.
   */
  void scheduleSnapLeft() {
    removeCallbacks(snapRightRunnable);
    postDelayed(snapLeftRunnable, frameDelay);
  }

  void scheduleSnapRight() {
    removeCallbacks(snapLeftRunnable);
    postDelayed(snapRightRunnable, frameDelay);
  }

  /**
   * Removes the pending auto-hide message along with every motion runnable, stopping any slide
   * partway.
   */
  public void cancelAll() {
    cancelAutoHide();
    removeCallbacks(hideLeftRunnable);
    removeCallbacks(hideRightRunnable);
    removeCallbacks(snapLeftRunnable);
    removeCallbacks(snapRightRunnable);
  }

  public void scheduleAutoHide() {
    cancelAutoHide();
    // Re-arming cancels the previous message, so auto-hide fires 5 s after the most recent call.
    sendEmptyMessageDelayed(1, 5000);
  }

  public void cancelAutoHide() {
    removeMessages(1);
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (toolBar.isListShown()) {
      toolBar.showOrHide();
    }
    // The flags are overwritten with a fixed value before the slide starts.
    layoutParams.flags = 552;
    // Example: with screenWidth 1080, x 540 lies on the midpoint and hides left, while x 541 hides
    // right.
    if (layoutParams.x <= this.screenWidth / 2) {
      scheduleSlideLeft();
    } else {
      scheduleSlideRight();
    }
  }
}
