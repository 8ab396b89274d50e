/*
 * Shows a queue waiting dialog sized to 278 by 170 dp. It starts a QueueCountDownTimer that ticks
 * every second for a random wait and receives this model and the activity.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.login.view.QueueLoadingView;

import java.util.Random;

/**
 * 登陆排队窗口;<br/>
 * 
 */
public class QueueModel extends BaseModule {

	QueueLoadingView queueView;

	public QueueModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		queueView = new QueueLoadingView(activity);
		setDialogWindowSize(this.activity);
		this.activity.setContentView(queueView);
		Random random = new Random();
		// nextInt(16) gives 0 to 15, so the wait is 5 to 20 seconds; for example, a draw of 7
		// gives 12 s, passed on as 12000 ms.
		int waitTime = random.nextInt(16) + 5;
		QueueCountDownTimer cutTimer = new QueueCountDownTimer(this, waitTime * 1000, 1000, activity);
		cutTimer.start();
	}

	private void setDialogWindowSize(Activity activity) {
		Window window = activity.getWindow();
		// Only width and height are changed on the current attributes before they are written back
		// to the window.
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.width = DisplayUtil.dpToPx(activity, 278);
		wlp.height = DisplayUtil.dpToPx(activity, 170);
		window.setAttributes(wlp);
	}

	@Override
	public boolean open() {
		return true;
	}
}
