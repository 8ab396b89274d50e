/*
 * Forwards a tap on the unbind view's button to its UnbindListener, and ignores the tap when no
 * listener was given.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.view.View;

class UnbindClickListener implements View.OnClickListener {
    final UnbindView owner;
    final UnbindView.UnbindListener listener;

    UnbindClickListener(UnbindView view, UnbindView.UnbindListener unbindListener) {
        this.owner = view;
        this.listener = unbindListener;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onUnbind();
        }

    }

}
