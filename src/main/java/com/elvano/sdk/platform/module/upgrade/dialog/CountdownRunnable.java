package com.elvano.sdk.platform.module.upgrade.dialog;

// Ticks the send-code countdown once per second until it reaches zero.
class CountdownRunnable implements Runnable {
  final SmsVerifyView view;

  CountdownRunnable(SmsVerifyView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // At zero, MODE_RESET re-enables the button. This run does not repost, which ends the tick
    // chain.
    if (view.remainingSeconds <= 0) {
      view.updateState(SmsVerifyView.MODE_RESET);
      return;
    }
    String temp = (view.remainingSeconds--) + "s";
    view.sendCodeButton.setText(temp);
    view.handler.postDelayed(view.countdownTask, 1000);
  }
}
