/*
 * Tracks the collapse animation of the toolbar list. The toolbar's animating flag is true from
 * start to end, and the list layout is set to GONE only when the animation ends, so the list stays
 * visible while it animates out.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.view.View;
import android.view.animation.Animation;

/**
 * 收起动画监听器
 */
class HideAnimationListener implements Animation.AnimationListener {

    final ToolBar toolBar;

    HideAnimationListener(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.toolBar.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding happens before the flag is cleared, so by the time animating reads false the list
        // is already GONE.
        this.toolBar.mListLayout.setVisibility(View.GONE);
        this.toolBar.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
