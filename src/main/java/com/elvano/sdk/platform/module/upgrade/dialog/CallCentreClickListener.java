/*
 * Click handler for the call-centre view's button that forwards each click to the CloseListener,
 * or ignores it when that listener is null.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.View;

class CallCentreClickListener implements View.OnClickListener {
  final CallCentreView view;
  final CallCentreView.CloseListener listener;

  CallCentreClickListener(CallCentreView view, CallCentreView.CloseListener listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      listener.onClose();
    }
  }
}
