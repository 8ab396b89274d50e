/*
 * Receives the answer to each message poll made by NewNoticeManager.poll and passes the count of
 * new messages to onMessages. Null responses, unsuccessful ones and ones without data are dropped,
 * and failures are only logged. Polling goes on either way, since poll schedules the next run
 * before sending.
 */
package com.elvano.sdk.platform.module.notice;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.module.base.response.MessageResponse;

class MessageCallback extends RequestCallBack<MessageResponse> {
    final NewNoticeManager manager;

    MessageCallback(NewNoticeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(MessageResponse result) {
        if (result != null && result.isSuccess() && result.getData() != null) {
            manager.onMessages(result.getData().getNum());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.error("message poll failed: " + msg);
    }
}
