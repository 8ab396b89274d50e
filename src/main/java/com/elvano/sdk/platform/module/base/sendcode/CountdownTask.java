/*
 * Ticks the resend countdown of a SendCodeView once a second, showing the remaining seconds until
 * the counter reaches zero and the view resets.
 */
package com.elvano.sdk.platform.module.base.sendcode;

class CountdownTask implements Runnable {

    final SendCodeView owner;

    CountdownTask(SendCodeView view) {
        owner = view;
    }

    @Override
    public void run() {
        if (owner.secondsLeft <= 0) {
            owner.handleState(SendCodeView.STATE_RESET);
            return;
        }
        //如果倒计时还未结束, 则继续
        owner.resendView.setText(owner.secondsLeft-- + "秒后重发");
        // The line above shows the count and then decrements it, and this re-posts the view's
        // single task instance, the one onDetachedFromWindow removes; with handleState's first
        // step a full count shows 59 down to 1 before the reset.
        owner.handler.postDelayed(owner.countdownTask, 1000);
    }
}
