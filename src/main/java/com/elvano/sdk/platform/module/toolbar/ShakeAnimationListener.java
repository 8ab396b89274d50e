/*
 * An animation listener that, when a shake animation ends, puts the toolbar icon back to its base
 * width through resetSize on the toolbar's image layout. Start and repeat events are ignored.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.view.animation.Animation;

/**
 * 动画结束后重置图标大小的监听器
 */
class ShakeAnimationListener implements Animation.AnimationListener {

    final ToolBar toolBar;

    ShakeAnimationListener(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.toolBar.mImageLayout.resetSize();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
