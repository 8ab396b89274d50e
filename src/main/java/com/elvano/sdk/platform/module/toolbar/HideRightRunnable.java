/*
 * Mirrors the left hide: steps x right every 10 ms until the bar passes screenWidth minus half its
 * width, then clamps x there so half the bar stays visible and switches the image.
 */
package com.elvano.sdk.platform.module.toolbar;


class HideRightRunnable implements Runnable {
  final ToolBarHandler handler;

  HideRightRunnable(ToolBarHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    if (this.handler.layoutParams.x <= this.handler.screenWidth - this.handler.width / 2) {
      this.handler.layoutParams.x += this.handler.step;
      this.handler.toolBar.updateImageLayout(1);
      this.handler.postDelayed(this, 10L);
      return;
    } else {
      this.handler.layoutParams.x = this.handler.screenWidth - this.handler.width / 2;
      this.handler.toolBar.setImagePressed();
      return;
    }
  }
}
