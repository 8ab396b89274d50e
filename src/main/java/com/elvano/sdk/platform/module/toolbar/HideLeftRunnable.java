/*
 * Moves the toolbar left by one step every 10 ms until half its width is off screen, then clamps x
 * there and switches the toolbar image.
 */
package com.elvano.sdk.platform.module.toolbar;


import com.elvano.sdk.platform.common.util.Logger;

class HideLeftRunnable implements Runnable {
  final ToolBarHandler handler;

  HideLeftRunnable(ToolBarHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    Logger.d(
        "test mLeftHideRunnable:" + this.handler.layoutParams.x + "|" + (-this.handler.width / 2));
    // Example: with width 100 and step 20, starting at x 0 the frames reach -20, -40 and -60; -60
    // is below -50, so the next run clamps x to -50.
    if (this.handler.layoutParams.x >= -this.handler.width / 2) {
      this.handler.layoutParams.x -= this.handler.step;
      this.handler.toolBar.updateImageLayout();
      this.handler.postDelayed(this, 10L);
      return;
    } else {
      this.handler.layoutParams.x = -this.handler.width / 2;
      this.handler.toolBar.setImagePressed();
      return;
    }
  }
}
