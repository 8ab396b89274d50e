/*
 * Slides the toolbar to the left edge in 10 ms steps, then pins x at 0. When the game config
 * enables toolbar memory, it saves the final x and y to preferences under toolbar_x and toolbar_y.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.view.WindowManager;

class SnapLeftRunnable implements Runnable {
  final ToolBarHandler handler;

  SnapLeftRunnable(ToolBarHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    // x can overshoot below 0 by up to one step before the else branch pins it back to 0.
    if (this.handler.layoutParams.x >= 0) {
      WindowManager.LayoutParams layoutparams = this.handler.layoutParams;
      layoutparams.x -= this.handler.step;
      this.handler.toolBar.updateImageLayout();
      this.handler.postDelayed(this, 10L);
      return;
    } else {
      this.handler.layoutParams.x = 0;
      this.handler.toolBar.updateImageLayout();
      // The position is stored once, after the slide finishes, rather than on every frame; nothing
      // is saved when the config is missing or memory is off.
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
