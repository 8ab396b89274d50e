/*
 * Runs a repeating poll on the main thread for the account's new-message count and marks the
 * toolbar when messages arrive. startPolling checks the config switch, cancels any earlier chain
 * and posts a PollRunnable. Each run of poll reposts that runnable for the next interval, then
 * sends a signed request whose MessageCallback reports back through onMessages. Callers read and
 * reset the hasNew flag through hasNewNotice and setHasNew.
 */
package com.elvano.sdk.platform.module.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.toolbar.ToolBar;

/**
 * New messages for the logged-in account (V4s/message), asked for after login and every 5
 * minutes, when the config turns the toolbar's dot on (isOpenMenuMsg "1"). New messages put a
 * dot on the ball and on the ulink menu items until one is opened.
 */
public class NewNoticeManager {

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    static final long POLL_INTERVAL = 5 * 60 * 1000L;

    private static NewNoticeManager instance;

    private boolean hasNew;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PollRunnable pollRunnable;

    public static synchronized NewNoticeManager getInstance() {
        if (instance == null) {
            instance = new NewNoticeManager();
        }
        return instance;
    }

    public boolean hasNewNotice() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    /**
     * Starts again with each login: asks at once, then every POLL_INTERVAL.
     */
    public void startPolling(Context context) {
        InitConfig config = SdkConfigManager.getInstance().getMenuMsgConfig();
        if (config == null || !"1".equals(config.getValue())) {
            return;
        }
        // Removing the earlier runnable keeps only one poll chain alive when startPolling runs
        // again after another login.
        if (pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
        pollRunnable = new PollRunnable(this, context.getApplicationContext());
        handler.post(pollRunnable);
    }

    void poll(Context context) {
        // Rescheduled before any check, so the chain keeps going even when no account is logged in
        // or the request fails.
        handler.postDelayed(pollRunnable, POLL_INTERVAL);
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (accounts == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", accounts.getUuid());
        params.addBodyParameter("session_id", accounts.getSessionId());
        CommonUtils.signParams(params);
        new ConfigRequester().send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/V4s/message", params, new MessageCallback(this));
    }

    void onMessages(int num) {
        // The dot is set only on the change from no new messages to some. While hasNew stays true,
        // later counts do nothing until setHasNew(false) clears it.
        if (num > 0 && !hasNew) {
            hasNew = true;
            ToolBar toolBar = SdkManager.getInstance().createToolbar();
            if (toolBar != null) {
                toolBar.showRedPoint();
            }
        }
    }
}
