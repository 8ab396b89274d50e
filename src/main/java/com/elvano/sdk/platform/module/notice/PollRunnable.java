/*
 * Lets the main-thread Handler of NewNoticeManager call poll with the application context. poll
 * reposts the current runnable each time it runs.
 */
package com.elvano.sdk.platform.module.notice;

import android.content.Context;

class PollRunnable implements Runnable {
    final NewNoticeManager manager;
    final Context context;

    PollRunnable(NewNoticeManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.poll(context);
    }
}
