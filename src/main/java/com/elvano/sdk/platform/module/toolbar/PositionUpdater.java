/*
 * Copies the floating bar's size and screen position into ToolbarManager, whose updateTouch uses
 * them as the bounds for its hit test.
 */
package com.elvano.sdk.platform.module.toolbar;

class PositionUpdater implements Runnable {
	
	final ToolbarManager manager;

	PositionUpdater(ToolbarManager manager) {
		this.manager = manager;
	}

	public void run() {

		manager.viewWidth = manager.floatingView.getBarWidth();
		manager.viewHeight = manager.floatingView.getBarHeight();

		manager.viewX = manager.floatingView.getBarX();
		manager.viewY = manager.floatingView.getBarY();
	}
}
