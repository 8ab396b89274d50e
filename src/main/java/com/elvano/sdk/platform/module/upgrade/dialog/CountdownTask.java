/*
 * A Runnable that drives PhoneVerifyView's send-code countdown: each run shows the remaining
 * seconds on the button and reposts itself one second later, until the count reaches zero and the
 * view is reset.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

class CountdownTask implements Runnable {
    final PhoneVerifyView owner;

    CountdownTask(PhoneVerifyView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.remainingSeconds <= 0) {
            this.owner.handleState(PhoneVerifyView.MODE_RESET);
        } else {
            // Post-decrement shows the current value and then lowers it; for example, a count of 3
            // shows "3" and leaves 2.
            String label = this.owner.remainingSeconds-- + "";
            this.owner.sendCodeButton.setText(label);
            this.owner.handler.postDelayed(this.owner.countdownTask, 1000L);
        }
    }
}
