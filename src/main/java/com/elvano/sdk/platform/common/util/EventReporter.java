/*
 * Builds JSON payloads and hands them to AnalysisSDK.reportEvent. Every payload starts from the
 * device info string AnalysisSDK returns for the context, or from an empty object if that string
 * is blank or not valid JSON. report(ctx, YZLogType, param) sends signed role-creation or enter-game records
 * under CPS_CHANNEL_TAG; it needs a logged-in account and a server_id, and an enter-game record
 * must also pass a once-per-day-per-user gate kept in SharedPreferences. The reportEvent variants
 * add SDK fields through buildEventData and send under EVENT_CATEGORY. All methods are static, and
 * the only persisted state is that per-user day record.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:这个类主要负责数据的统一上传
 */
public class EventReporter {
    public static final int TYPE_ONE_B = 1;
    public static final int TYPE_TWO_C = 2;
    public static final int TYPE_THREE_A = 3;
    public static final int TYPE_THREE_D = 3;
    public static final int TYPE_FOUR_E = 4;
    public static final int TYPE_FIVE_F = 5;

    private static final String EVENT_CATEGORY = "ElvanoSDK";
    private static final String CPS_CHANNEL_TAG = "CPS_178";
    private static final String CPS_SIGN_KEY = "YOUR_CPS_SIGN_KEY";
    private static final String CPS_PREFS_NAME = "cps_enter_game_time";

    public static final String LOGIN_FAILED_EVENT = "YZSDK_LoginFailed";
    public static final String REGISTER_FAILED_EVENT = "YZSDK_RegisterFailed";
    public static final String UPGRADE_FAILED_EVENT = "YZSDK_UpgradeFailed";
    public static final String GET_CAPTCHA_FAILED_EVENT = "YZSDK_GetCaptchaFailed";
    public static final String ACCOUNT_FAILED_EVENT = "YZSDK_AccountFailed";
    public static final String PASSWORD_FAILED_EVENT = "YZSDK_PasswordFailed";
    public static final String REGISTER_PAGE_EVENT = "YZSDK_RegisterPage";
    public static final String REGISTER_SUCCESS_EVENT = "YZSDK_RegisterSuccess";
    public static final String UPGRADE_PAGE_EVENT = "YZSDK_UpgradePage";
    public static final String UPGRADE_SUCCESS_EVENT = "YZSDK_UpgradeSuccess";
    public static final String CLICK_FLOAT_WINDOW_EVENT = "YZSDK_ClickFloatWindowButton";
    public static final String RECEIVE_NEW_NOTE_EVENT = "YZSDK_ReceiveNewNote";
    public static final String CLICK_NOTE_DETAIL_EVENT = "YZSDK_ClickNoteDetail";

    /**
     * Initialises the AnalysisSDK singleton that every report method here calls; the two booleans
     * go to its init unchanged.
     */
    public static void init(Context ctx) {
        AnalysisSDK.getInstance().init(ctx, false, true);
    }

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    public static final int ROLE_STATE_ONE = 1;
    public static final int ROLE_STATE_TWO = 2;
    public static final int ROLE_STATE_THREE = 3;
    public static final int ROLE_STATE_FOUR = 4;

    public static final int LOG_LEVEL_ONE = 1;
    public static final int LOG_LEVEL_TWO = 2;
    public static final int LOG_LEVEL_THREE = 3;
    public static final int LOG_LEVEL_FOUR = 4;
    public static final int LOG_LEVEL_FIVE = 5;
    public static final int LOG_LEVEL_ONE_ALT = 1;
    public static final int LOG_LEVEL_TWO_ALT = 2;

    /**
     * Any type other than CREATE_ROLE is handled as an enter-game report. param must hold
     * server_id, plus role_id for CREATE_ROLE; a missing value logs an error and nothing is sent.
     */
    public static void report(Context ctx, YZLogType type, Map<String, String> param) {
        if (type == null) {
            return;
        }
        Accounts account = SdkConfigManager.getInstance().getAccounts();
        if (account == null || TextUtils.isEmpty(account.getUuid())) {
            Logger.e("submitExtendData-" + type.getName() + "-user_id is empty");
            return;
        }
        String deviceInfo = AnalysisSDK.getInstance().getDeviceInfo(ctx);
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(deviceInfo)) {
            try {
                // A parse failure keeps the empty object, so the report still goes out without
                // device fields.
                jsonObject = new JSONObject(deviceInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String eventId;
        if (YZLogType.CREATE_ROLE == type) {
            eventId = "create_role";
            String roldId = param.get("role_id");
            if (TextUtils.isEmpty(roldId)) {
                Logger.e("submitExtendData-" + type.getName() + "-role_id is empty:" + roldId);
                return;
            }
            try {
                jsonObject.put("role_id", roldId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // This gate records today for the user as soon as it passes. It is consulted only when
            // server_id is present; a call lacking it is rejected below without using the day.
            if (!TextUtils.isEmpty(param.get("server_id")) && !shouldReportEnterGame(ctx, account.getUuid())) {
                return;
            }
            eventId = "enter_game";
        }

        String server_id = param.get("server_id");
        if (TextUtils.isEmpty(server_id)) {
            Logger.e("submitExtendData-" + type.getName() + "-server_id is empty:" + server_id);
            return;
        }

        String cps_id = SdkConfigManager.getInstance().getGameConfig().getChannel();
        // A blank channel or "0" falls back to the app id followed by "_0_0"; for example, app id
        // 1001 gives "1001_0_0".
        if (TextUtils.isEmpty(cps_id) || "0".equals(cps_id)) {
            cps_id = SdkConfigManager.getInstance().getGameConfig().getAppId() + "_0_0";
        }
        long ts = System.currentTimeMillis();
        try {
            // m is added only when the last digit of ts is 7, 8 or 9, about three calls in ten. It
            // is the MD5 of ts, the app signature MD5 and cps_id joined as strings, so ts 1007
            // hashes "1007" + signature + cps_id.
            if (ts % 10 > 6) {
                String m = CryptUtils.getMD5(ts + CommonUtils.getAppSignatureMd5(ctx, ctx.getPackageName()) + cps_id);
                jsonObject.put("m", m);
            }

            jsonObject.put("user_id", account.getUuid());
            jsonObject.put("server_id", server_id);
            jsonObject.put("cps_id", cps_id);
            // ts goes in as a string and is the same millisecond value used for m.
            jsonObject.put("ts", ts + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keys are sorted so the parameters reach computeSign in a fixed alphabetical order. Every
        // field is signed, device info included.
        List keys = new ArrayList();
        for (Iterator it = jsonObject.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);

        try {
            RequestParams requestParams = new RequestParams();
            for (Object item : keys) {
                requestParams.addBodyParameter(item.toString(), jsonObject.getString(item.toString()));
            }
            // sign is added after the loop, so it is not itself among the signed parameters.
            jsonObject.put("sign", CommonUtils.computeSign(requestParams, CPS_SIGN_KEY));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.b("result cps data: " + eventId + ", " + jsonObject.toString());
        // Sent under CPS_CHANNEL_TAG with empty third and fourth arguments, unlike the
        // EVENT_CATEGORY reports below, which pass pType third.
        AnalysisSDK.getInstance().reportEvent(eventId, CPS_CHANNEL_TAG, "", "", jsonObject.toString());
    }

    /**
     * @param ctx 上下文
     * @param pId 事件标识
     * @param pType 事件类型
     */
    public static void reportEvent(Context ctx, String pId, String pType) {
        // Shorthand that sends yz_type 0.
        report(ctx, pId, pType, 0);
    }

    /**
     * @param ctx 上下文
     * @param pId 事件标识
     * @param pType 事件类型
     * @param pYZType 事件从那里发起
     */
    public static void report(Context ctx, String pId, String pType, int pYZType) {
        // Adds yz_type to the device and SDK fields from buildEventData; a put failure is printed
        // and the event is still sent.
        JSONObject jsonObject = buildEventData(ctx);
        try {
            jsonObject.put("yz_type", pYZType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalysisSDK.getInstance().reportEvent(pId, EVENT_CATEGORY, pType, "", jsonObject.toString());
    }

    /**
     * @param ctx 上下文
     * @param pId 事件标识
     * @param pType 事件类型
     * @param pLabel 事件标签
     */
    public static void report(Context ctx, String pId, String pType, String pLabel) {
        AnalysisSDK.getInstance().reportEvent(pId, EVENT_CATEGORY, pType, pLabel, buildEventData(ctx).toString());
    }

    /**
     * @param ctx 上下文
     * @param pId 事件标识
     * @param pType 事件类型
     * @param pYZId 上传的值
     * @param pYZTitle 上传的值
     */
    public static void reportEventWithTitle(Context ctx, String pId, String pType, int pYZId, String pYZTitle) {
        // yz_id and yz_title go in alongside the buildEventData fields, and a null pYZTitle leaves
        // no yz_title key, since JSONObject.put with null removes the mapping.
        JSONObject jsonObject = buildEventData(ctx);
        try {
            jsonObject.put("yz_id", pYZId);
            jsonObject.put("yz_title", pYZTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalysisSDK.getInstance().reportEvent(pId, EVENT_CATEGORY, pType, "", jsonObject.toString());
    }

    /**
     * @param ctx 上下文
     * @param pId 事件标识
     * @param pType 事件类型
     * @param pYZCode yz_code 上传的值
     * @param pYZDesc yz_desc 上传的值
     */
    public static void reportFailure(Context ctx, String pId, String pType, int pYZCode, String pYZDesc) {
        // Delegates with yz_type 0.
        report(ctx, pId, pType, pYZCode, pYZDesc, 0);
    }

    /**
     * @param ctx 上下文
     * @param pId 事件标识
     * @param pType 事件类型
     * @param pYZCode yz_code 上传的值
     * @param pYZDesc yz_desc 上传的值
     * @param pYZType 事件发起处
     */
    public static void report(Context ctx, String pId, String pType, int pYZCode, String pYZDesc, int pYZType) {
        // Carries the same base fields as the other variants plus yz_type, yz_code and yz_desc.
        JSONObject jsonObject = buildEventData(ctx);
        try {
            jsonObject.put("yz_type", pYZType);
            jsonObject.put("yz_code", pYZCode);
            jsonObject.put("yz_desc", pYZDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalysisSDK.getInstance().reportEvent(pId, EVENT_CATEGORY, pType, "", jsonObject.toString());
    }

    /**
     * The stored day is keyed by user id, so each user gets at most one true per day and different
     * users on one device are tracked separately.
     */
    private static boolean shouldReportEnterGame(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        long ts = System.currentTimeMillis();
        //当前时间换算成天数，每个用户每天只上报一次
        long now = ts / 1000 / 60 / 60 / 24;
        SharedPreferences prefs = context.getSharedPreferences(CPS_PREFS_NAME, Context.MODE_PRIVATE);
        // A missing entry returns -1, which never equals a day number, so a user's first call
        // returns true.
        long last = prefs.getLong(userId, -1);
        if (last == now) {
            return false;
        }
        // commit writes synchronously, so a second call right after this one already sees the new
        // day.
        prefs.edit().putLong(userId, now).commit();
        return true;
    }

    /**
     * Public, so other code can build the same base payload. yz_appid is skipped when there is no
     * game config, while yz_version is always added.
     */
    public static JSONObject buildEventData(Context ctx) {
        String deviceInfo = AnalysisSDK.getInstance().getDeviceInfo(ctx);
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(deviceInfo)) {
            try {
                jsonObject = new JSONObject(deviceInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
            if (gameConfig != null) {
                jsonObject.put("yz_appid", gameConfig.getAppId());
            }
            jsonObject.put("yz_version", SdkConfigManager.getInstance().getSdkVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
