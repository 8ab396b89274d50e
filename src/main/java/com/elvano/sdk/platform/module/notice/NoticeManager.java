package com.elvano.sdk.platform.module.notice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.module.base.response.Notice;
import com.elvano.sdk.platform.module.toolbar.ToolBar;
import com.elvano.sdk.platform.strings.SdkConstants;

import java.util.List;

/**
 * The notices' read state: after login the newest notice is fetched, and one newer than the
 * last read marks the toolbar ball with a dot until the notice page is opened.
 */
public class NoticeManager {

    static final int PAGE_SIZE = 10;
    private static final String READ_ID_KEY = "notice_read_id";

    private static NoticeManager instance;

    /**
     * True once the newest notice has been fetched.
     */
    private boolean configured;
    private boolean unread;
    private int latestId;

    public static synchronized NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void checkLatestNotice(Context context) {
        requestNotices(context, 1, new LatestNoticeCallback(context.getApplicationContext()));
    }

    /**
     * Asks for one page (from 1) of the notices the server holds.
     */
    void requestNotices(Context context, int page, RequestCallBack<NoticeListResponse> callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("size", String.valueOf(PAGE_SIZE));
        CommonUtils.signParams(params);
        new ConfigRequester().send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/api/article/list", params, callback);
    }

    /**
     * Takes the newest notice of a first page; one the user has not read sets the dot.
     */
    void updateLatest(Context context, List<Notice> notices) {
        configured = true;
        latestId = notices == null || notices.isEmpty() ? 0 : notices.get(0).getId();
        String readId = SpUtils.getString(context, READ_ID_KEY);
        int read = TextUtils.isEmpty(readId) ? 0 : Integer.parseInt(readId);
        if (latestId > read && !unread) {
            unread = true;
            EventReporter.reportEvent(context, EventReporter.RECEIVE_NEW_NOTE_EVENT, "收到新公告");
            ToolBar toolBar = SdkManager.getInstance().createToolbar();
            if (toolBar != null) {
                toolBar.showRedPoint();
            }
        }
    }

    public void openNoticeActivity(Context context) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", SdkConstants.MODEL_NOTICE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void markAllRead(Context context) {
        SpUtils.putString(context, READ_ID_KEY, String.valueOf(latestId));
        unread = false;
    }

    public boolean hasUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
