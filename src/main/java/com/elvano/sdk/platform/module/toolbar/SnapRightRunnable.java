/*
 * Slides the toolbar to the right edge in 10 ms steps so that it stops with its right side flush
 * to the screen, then saves the position the same way the left snap does.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.view.WindowManager;

class SnapRightRunnable implements Runnable {
  final ToolBarHandler handler;

  SnapRightRunnable(ToolBarHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    // The limit is screenWidth minus the full width: with screenWidth 1080 and width 100 the bar
    // ends at x 980, after overshooting by at most one step.
    if (this.handler.layoutParams.x <= this.handler.screenWidth - this.handler.width) {
      WindowManager.LayoutParams layoutparams = this.handler.layoutParams;
      layoutparams.x = this.handler.step + layoutparams.x;
      this.handler.toolBar.updateImageLayout();
      this.handler.postDelayed(this, 10L);
      return;
    } else {
      this.handler.layoutParams.x = this.handler.screenWidth - this.handler.width;
      this.handler.toolBar.updateImageLayout();
      // The position goes under the same toolbar_x and toolbar_y keys as the left snap, so the
      // last finished snap wins whichever side it ended on.
      if (handler.toolBar != null
          && handler.toolBar.getContext() != null
          && com.elvano.sdk.platform.config.SdkConfigManager.getInstance().getGameConfig() != null
          && com.elvano.sdk.platform.config.SdkConfigManager.getInstance().getGameConfig()
              .isToolbarMemory()) {
        com.elvano.sdk.platform.common.util.SpUtils.putInt(
            handler.toolBar.getContext(), "toolbar_x", handler.layoutParams.x);
        com.elvano.sdk.platform.common.util.SpUtils.putInt(
            handler.toolBar.getContext(), "toolbar_y", handler.layoutParams.y);
      }
      return;
    }
  }
}
