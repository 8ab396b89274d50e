/*
 * The touch handler for the toolbar icon. Any touch first cancels the toolbar's pending messages,
 * and a finger lift also calls the gesture listener's snapToEdge. The event is then fed to the
 * toolbar's gesture detector, whose result decides whether the touch is consumed.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {

    final ToolBar toolBar;

    ImageTouchListener(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 用户进行操作时移除待处理的消息
        this.toolBar.removeMessage();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.toolBar.mGestureListener.snapToEdge();
        }
        return this.toolBar.mGestureDetector.onTouchEvent(event);
    }
}
