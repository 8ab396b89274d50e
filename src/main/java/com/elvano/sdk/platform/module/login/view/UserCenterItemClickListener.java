/*
 * Routes a tap on a user center menu row to the screen that row's InitConfig asks for. Nothing
 * happens unless SdkConfigManager holds an account and the tapped item is an InitConfig. The
 * account-protect flag is checked first and starts the upgrade flow, tracked as "upgrade" for
 * guests and as "security" otherwise. After that the notice, real-name and privacy flags are tried
 * in turn, and any other row opens its own value as a web page with the query from
 * UserCenterView.buildAccountRequest appended.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.login.LoginManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.module.toolbar.ToolbarItemView;
import com.elvano.sdk.platform.module.upgrade.UpgradeManager;

class UserCenterItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterView owner;
    final Context context;

    UserCenterItemClickListener(UserCenterView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An adapter item that is not an InitConfig leaves initConfig null, and the tap is then
        // ignored below.
        Object item = parent.getItemAtPosition(position);
        InitConfig initConfig = null;
        if ((item instanceof InitConfig))
            initConfig = (InitConfig) item;
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();

        if (accounts != null) {
            if (initConfig == null)
                return;
            if (initConfig.isAccountProtect()) {
                String title;
                String eventKey;
                if (accounts.isGuest()) {
                    EventReporter.report(this.context, "YZSDK_ClickFloatWindowButton", "点击个人中心", 4);
                    title = "账号升级";
                    eventKey = "upgrade";
                } else {
                    EventReporter.report(this.context, "YZSDK_ClickFloatWindowButton", "点击个人中心", 5);
                    title = "账号保护";
                    eventKey = "security";
                }
                EventTracker.track(this.context, title, eventKey);
                // connectMode is a static field on EventTracker, so this setting stays in effect
                // for later tracking calls, not just this one.
                EventTracker.connectMode = EventTracker.ConnectMode.SERVER_DEFAULT;
                UpgradeManager.getInstance().startUpgrade(this.context, 1);
            } else {
                if (initConfig.isNoticeItem()) {
                    NoticeManager.getInstance().openNoticeActivity(this.context);
                    // The notice screen opens either way, but the row's checked state is cleared
                    // and all notices are marked read only when the row view is a ToolbarItemView.
                    if ((view instanceof ToolbarItemView)) {
                        ((ToolbarItemView) view).setChecked(false);
                        NoticeManager.getInstance().markAllRead(this.context);
                    }
                    EventReporter.report(this.context, "YZSDK_ClickFloatWindowButton", "点击个人中心", 3);
                    EventTracker.track(this.context, "公告", "notice");
                    return;
                }
                if (initConfig.isRealNameItem()) {
                    EventTracker.track(this.context, "实名认证", "floatidentity");
                    LoginManager.getInstance().checkRealNameSession(this.context);
                    return;
                }
                if (initConfig.isUserPrivacy()) {
                    EventTracker.track(this.context, "点击个人中心内用户隐私按钮", "privacy");
                    InitConfig privacyConfig = SdkConfigManager.getInstance().getUserPrivacyUrl();
                    if (privacyConfig != null) {
                        UiManager.getInstance().loadWeb(this.context, privacyConfig.getValue());
                    }
                } else {
                    String separator;
                    String value;
                    value = initConfig.getValue();
                    // Picks the joiner for the account query. A value such as "page?a=1" already
                    // has a query, so the parameters follow "&"; a value such as "page" gets "?".
                    if (value.contains("?")) {
                        separator = "&";
                    } else {
                        separator = "?";
                    }
                    value = value + owner.buildAccountRequest(separator);

                    // A blank orientation opens the page without one. A numeric value such as "1"
                    // is passed on as the int 1. A non-numeric value such as "land" fails parsing
                    // and falls back to the call without an orientation.
                    if (TextUtils.isEmpty(initConfig.getOrientation())) {
                        UiManager.getInstance().loadWeb(this.context, value, true);
                    } else {
                        try {
                            int orientationInt = Integer.parseInt(initConfig.getOrientation());
                            UiManager.getInstance().loadWeb(this.context, value, true, orientationInt);
                        } catch (Exception e) {
                            UiManager.getInstance().loadWeb(this.context, value, true);
                        }
                    }

                }
            }


        }
    }
}
