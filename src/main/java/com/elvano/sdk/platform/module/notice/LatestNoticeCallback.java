/*
 * Receives the first page of notices asked for by NoticeManager.checkLatestNotice and hands its
 * list to NoticeManager.updateLatest, which may put the unread dot on the toolbar. A null or
 * unsuccessful response leaves the read state untouched, and a network failure is only logged.
 */
package com.elvano.sdk.platform.module.notice;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.platform.common.util.Logger;

class LatestNoticeCallback extends RequestCallBack<NoticeListResponse> {
    final Context context;

    LatestNoticeCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(NoticeListResponse result) {
        if (result != null && result.isSuccess()) {
            NoticeManager.getInstance().updateLatest(context, result.getData());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.error("checkLatestNotice failed: " + msg);
    }
}
