/*
 * Runs on every global layout pass and keeps the toolbar's stored screen width in step with the
 * window's visible width. It returns early unless the toolbar is shown, its context is an
 * Activity, the device has a navigation bar, and the game config's orientation is not 1. When the
 * visible width differs from mScreenWidth, the new width is stored, passed to the toolbar handler
 * if there is one, and the layout is rebuilt.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;

/**
 * 全局布局监听器
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ToolBar toolBar;

    GlobalLayoutListener(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onGlobalLayout() {
        Logger.debug("onGlobalLayout");

        if (!this.toolBar.isShown()) {
            return;
        }

        if (this.toolBar.mContext == null || !(this.toolBar.mContext instanceof Activity)) {
            return;
        }

        // 如果手机没有NavigationBar
        if (!this.toolBar.checkDeviceHasNavigationBar(this.toolBar.mContext)) {
            return;
        }

        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        if (gameConfig != null && 1 == gameConfig.getOrientation()) {
            return;
        }

        Rect rect = new Rect();
        Activity activity = (Activity)this.toolBar.mContext;
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        Logger.debug(rect.right+", " + rect.left);
        // abs keeps the width positive whatever the order of the rect's edges.
        int width = Math.abs(rect.right-rect.left);
        // Layout passes fire often, and equal widths return here, so updateLayout runs only when
        // the width actually changes. For example, a stored 2340 with a visible 2214 triggers one
        // update.
        if(width == this.toolBar.mScreenWidth) {
            return;
        }
        this.toolBar.mScreenWidth = width;

        Logger.debug("mScreenWidth: "+this.toolBar.mScreenWidth);
        if(this.toolBar.mToolbarHandler != null) {
            this.toolBar.mToolbarHandler.setScreenWidth(this.toolBar.mScreenWidth);
        }
        // The handler is updated before updateLayout runs, and both use the newly stored width.
        this.toolBar.updateLayout(this.toolBar.mContext);
    }
}
