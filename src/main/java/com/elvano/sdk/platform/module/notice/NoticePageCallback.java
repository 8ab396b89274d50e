/*
 * Holds the page number of one NoticeModel request and reports the result back through
 * onPageLoaded. A null or unsuccessful response and a network failure all arrive as a null list,
 * which the model treats as a load failure.
 */
package com.elvano.sdk.platform.module.notice;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;

class NoticePageCallback extends RequestCallBack<NoticeListResponse> {
    final NoticeModel model;
    final int page;

    NoticePageCallback(NoticeModel model, int page) {
        this.model = model;
        this.page = page;
    }

    @Override
    public void onSuccess(NoticeListResponse result) {
        model.onPageLoaded(page, result != null && result.isSuccess() ? result.getData() : null);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        model.onPageLoaded(page, null);
    }
}
