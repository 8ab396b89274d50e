package com.elvano.sdk.platform.module.toolbar;

import android.view.WindowManager;

/**
 * Slides the icon right until half of it is past the right edge.
 */
class HideRightRunnable implements Runnable {
  final ToolBarHandler handler;

  HideRightRunnable(ToolBarHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    // With screenWidth 1080 and width 100 the loop stops past 1030 and x is clamped to 1030.
    if (this.handler.layoutParams.x <= this.handler.screenWidth - this.handler.width / 2) {
      WindowManager.LayoutParams layoutparams = this.handler.layoutParams;
      layoutparams.x = this.handler.step + layoutparams.x;
      this.handler.toolBar.updateImageLayout(1);
      this.handler.postDelayed(this, 10L);
      return;
    } else {
      WindowManager.LayoutParams layoutparams1 = this.handler.layoutParams;
      layoutparams1.x = this.handler.screenWidth - this.handler.width / 2;
      this.handler.toolBar.setImagePressed();
      return;
    }
  }
}
