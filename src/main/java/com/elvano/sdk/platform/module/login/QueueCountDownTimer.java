/*
 * Counts down a login queue, showing the remaining whole seconds in the queue view. When the time
 * runs out, it opens login selection and finishes the activity.
 */
package com.elvano.sdk.platform.module.login;

import android.os.CountDownTimer;

import com.elvano.sdk.platform.SdkActivity;

class QueueCountDownTimer extends CountDownTimer {
	final QueueModel model;
	final SdkActivity activity;

	QueueCountDownTimer(QueueModel model, long millisInFuture, long countDownInterval, SdkActivity activity) {
		super(millisInFuture, countDownInterval);
		this.model = model;
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		LoginManager.getInstance().startSelectModel(activity, null);
		activity.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (millisUntilFinished > 0) {
			// Integer division drops the fraction, so 2500 ms remaining is shown as "2s".
			String msg = (millisUntilFinished / 1000) + "s";
			this.model.queueView.setMessage(msg);
		}
	}
}
