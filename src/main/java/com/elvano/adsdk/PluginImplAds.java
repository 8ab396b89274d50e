/*
 * Fans one advert lifecycle out to several advert plugins named in a JSON array config, and
 * filters and delays tracked events before forwarding them. At each of attachBaseContext,
 * appOnCreate and init, the array is parsed and each entry's jar_name is resolved by reflection to
 * a singleton through its static getInstance. That step is then called on the plugin with the
 * entry's own JSON, and the plugin is added to eachAds, which the lifecycle callbacks and track
 * loop over. An ad_open event is held in mEventId/mEventInfo while a READ_PHONE_STATE flow may run
 * through PermissionActivity, then replayed from adOpen. The ad_checkpa_open event also starts
 * OAID lookup, whose result is kept in memory and in SharedPreferences.
 */
package com.elvano.adsdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.elvano.adsdk.oaid.OaIdManager;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.MiitHelper;
import com.elvano.adsdk.util.Tools;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginImplAds extends AdvertTemplate {

    private static String TAG = "PluginImplAds";

    private Context mContext;
    private Activity mActivity;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PluginImplAds sPluginImplAds;

    // 子类
    private ArrayList<AdvertTemplate> eachAds = new ArrayList<>();
    /**
     * The pending ad_open event, kept while the permission flow runs so adOpen can replay it; it
     * is never cleared, so a later adOpen call sends the last open event again.
     */
    private String mEventId;
    private Map<String, String> mEventInfo;

    // 是否开启 使用sdk内部调用的广告
    private boolean isSupersdkTrackAd = false;
    /**
     * Marker that eventInfo's supersdkAdKey must equal for an event to count as sent by the SDK
     * itself rather than by the game; compared in adTrackType.
     */
    private String supersdk = "supersdk";

    /**
     * Filled by the lookup callback, or loaded lazily from SharedPreferences by getOaid.
     */
    private String oaid;

    private PluginImplAds() {
    }

    public static PluginImplAds getInstance() {
        if (sPluginImplAds == null) {
            sPluginImplAds = new PluginImplAds();
        }
        return sPluginImplAds;
    }

    /**
     * Expects extend to be a JSON array of plugin objects; a parse error aborts the remaining
     * entries, while a failure inside one entry is caught in adAttachBaseContextByJarName and
     * skips only that entry.
     */
    @Override
    public void attachBaseContext(final Application application, final Context base, String extend) {
        AdLog.d(TAG, "attachBaseContext:");
        try {
            JSONArray jsonArray = new JSONArray(extend);
            for (int i = 0; i < jsonArray.length(); i++) {
                adAttachBaseContextByJarName(application, base, jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 jar 包调用广告的 attachBaseContext 方法
     *
     * @param application
     * @param base
     * @param jsonObject
     */
    private void adAttachBaseContextByJarName(final Application application, final Context base, JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                AdLog.d(TAG, "adAttachBaseContext: PluginImplAds add a new AttachBaseContext start");
                // get throws when jar_name is missing, and the cast fails if it is not a string;
                // either is caught below and the entry is skipped.
                String jarName = (String) jsonObject.get("jar_name");
                jarName = replace(jarName);
                AdLog.d(TAG, "adAttachBaseContext jarName:" + jarName);
                // Each plugin class must expose a public static no-argument getInstance; invoke
                // passes the Class object as receiver, which reflection ignores for a static
                // method.
                Class<?> adClass = Class.forName(jarName);
                Method moment = adClass.getMethod("getInstance");
                AdvertTemplate ad = (AdvertTemplate) moment.invoke(adClass);
                AdLog.d(TAG, "adAttachBaseContext: PluginImplAds add a new AttachBaseContext end");
                // A plugin joins eachAds only after its own step returns; if that step throws, the
                // plugin is not added.
                if (ad != null) {
                    ad.attachBaseContext(application, base, jsonObject.toString());
                    eachAds.add(ad);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void appOnCreate(Context appContext, String configInfo) {
        AdLog.d(TAG, "appOnCreate:");
        mContext = appContext;
        // Drops plugins collected by attachBaseContext so the list is rebuilt from configInfo; an
        // empty configInfo leaves eachAds empty.
        eachAds.clear();
        if (TextUtils.isEmpty(configInfo)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(configInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                adAppOnCreateByJarName(appContext, jsonObject);
                // Flags are applied in array order, and here isSupersdkTrackAd can only turn on
                // and PermissionConstant.isRequest only turn off, so one entry enabling either is
                // enough for the whole config.
                isTrackAdType(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 jar 包调用广告的 appOnCreate 方法
     *
     * @param appContext
     * @param jsonObject
     */
    private void adAppOnCreateByJarName(Context appContext, JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                AdLog.d(TAG, "adAppOnCreate: PluginImplAds add a new appOnCreate start");
                String jarName = (String) jsonObject.get("jar_name");
                jarName = replace(jarName);
                AdLog.d(TAG, "adAppOnCreate jarName:" + jarName);
                Class<?> adClass = Class.forName(jarName);
                Method moment = adClass.getMethod("getInstance");
                AdvertTemplate ad = (AdvertTemplate) moment.invoke(adClass);
                AdLog.d(TAG, "adAppOnCreate: PluginImplAds add a new appOnCreate end");
                if (ad != null) {
                    ad.appOnCreate(appContext, jsonObject.toString());
                    eachAds.add(ad);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void init(Activity act, String configInfo) {
        AdLog.d(TAG, "adEvent->init:");
        // Clears and rebuilds eachAds again, so the plugin set after init is the one from this
        // configInfo; mActivity is stored even when configInfo is empty.
        eachAds.clear();
        mActivity = act;
        // 如果初始化是空，直接返回
        if (TextUtils.isEmpty(configInfo)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(configInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                adInitByJarName(act, jsonObject);
                isTrackAdType(jsonObject);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 jar 包调用广告的 init 方法
     *
     * @param act
     * @param jsonObject
     */
    private void adInitByJarName(Activity act, JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                AdLog.d(TAG, "adInit: PluginImplAds add a new init start");
                String jarName = (String) jsonObject.get("jar_name");
                jarName = replace(jarName);
                AdLog.d(TAG, "adInit jarName:" + jarName);
                Class<?> adClass = Class.forName(jarName);
                Method moment = adClass.getMethod("getInstance");
                AdvertTemplate ad = (AdvertTemplate) moment.invoke(adClass);
                AdLog.d(TAG, "adInit: PluginImplAds add a new init end");
                if (ad != null) {
                    ad.init(act, jsonObject.toString());
                    eachAds.add(ad);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String replace(String jarName) {
        // Rewrites every occurrence, e.g. "com.elvano.adsdkover.X" becomes "com.elvano.adsdk.X".
        jarName = jarName.replace("adsdkover", "adsdk");
        return jarName;
    }

    /**
     * 判断当前源是否使用sdk内部调用的广告
     *
     * @param jsonObject
     */
    private void isTrackAdType(JSONObject jsonObject) {
        try {
            AdLog.d(TAG, "渠道参数 = " + jsonObject.toString());
            JSONObject param = jsonObject.optJSONObject("extr");

            // 1. 判断是否使用 sdk内部调用的广告
            if (param != null && param.toString().contains("supersdktrackad")) {
                // The contains test on the serialized extr only pre-filters; optString also turns
                // a number 1 into "1", so either form enables the flag, while any other value,
                // such as "true", leaves it unchanged.
                String supersdktrackad = param.optString("supersdktrackad");
                if (!TextUtils.isEmpty(supersdktrackad) && supersdktrackad.equals("1")) {
                    isSupersdkTrackAd = true;
                } else {
                    AdLog.d(TAG, "广告参数中无 supersdktrackad 字段,使用游戏调用广告事件");
                }
            } else {
                // 走正常调用
                AdLog.d(TAG, "广告参数中无 supersdktrackad 字段,使用游戏调用广告事件");
            }

            // 2. 判断 区分使用那个事件获取 IMEI
            if (param != null && param.toString().contains("forceimei")) {
                // Only the value "2" stops the READ_PHONE_STATE request, through the static
                // PermissionConstant.isRequest that adTrack reads; other values leave that flag as
                // it was.
                String forceimei = param.optString("forceimei");
                if (!TextUtils.isEmpty(forceimei) && forceimei.equals("2")) {
                    AdLog.d(TAG, "广告参数中有 forceimei 字段, 不请求 READ_PHONE_STATE 权限");
                    PermissionConstant.isRequest = false;
                } else {
                    AdLog.d(TAG, "广告参数中无 forceimei 字段,请求 READ_PHONE_STATE 权限");
                }
            } else {
                AdLog.d(TAG, "广告参数中无 forceimei 字段,强制获取IMEI权限");
            }

        } catch (Exception e) {
            // 走正常调用
            AdLog.d(TAG, "广告参数中无 supersdktrackad 字段,使用游戏调用广告事件, error = " + (e.getStackTrace()));
        }
    }

    /**
     * ad_checkpa_open runs at once on the caller's thread and also starts OAID lookup. Any other
     * event is posted to the UI thread and sent 2000 ms later through a Handler created there.
     * Such events are dropped, not queued, while mActivity is null, which is the case before init.
     */
    @Override
    public void track(final String eventId, final Map<String, String> eventInfo) {

        if (!TextUtils.isEmpty(eventId) && eventId.equals("ad_checkpa_open")) {
            // 检测ADID
            Constants.isCheckPA = true;
            initOaid();
            adTrackType(eventId, eventInfo);
        } else {
            if (null == mActivity) {
                AdLog.d(TAG, "调用广告事件异常,mActivity = " + mActivity);
                return;
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adTrackType(eventId, eventInfo);
                        }
                    }, 2000);
                }

            });
        }

    }

    /**
     * 判断那种事件需要使用sdk内部调用的广告 和 白名单发送事件
     *
     * @param eventId
     * @param eventInfo
     */
    private void adTrackType(String eventId, Map<String, String> eventInfo) {
        // Only these six events are filtered by origin; any other event goes straight to adTrack.
        // An event counts as SDK-originated when eventInfo maps supersdkAdKey to "supersdk". With
        // isSupersdkTrackAd on, only SDK-originated events pass; with it off, only game-originated
        // ones pass, so each such event is sent once, from whichever side the config selects.
        if (!TextUtils.isEmpty(eventId) && (eventId.equals("ad_open")
                || eventId.equals("ad_login")
                || eventId.equals("ad_createrole")
                || eventId.equals("ad_levelup")
                || eventId.equals("ad_exit")
                || eventId.equals("ad_register"))) {

            if (isSupersdkTrackAd) {
                if (eventInfo != null && eventInfo.containsKey("supersdkAdKey") && !TextUtils.isEmpty(eventInfo.get("supersdkAdKey")) && eventInfo.get("supersdkAdKey").equals(supersdk)) {
                    adTrack(eventId, eventInfo);
                } else {
                    AdLog.d(TAG, "渠道以开启使用sdk内部调用的广告,该事件是游戏调用的广告事件,不执行 eventId:" + eventId);
                }
            } else {
                if (eventInfo != null && eventInfo.containsKey("supersdkAdKey") && !TextUtils.isEmpty(eventInfo.get("supersdkAdKey")) && eventInfo.get("supersdkAdKey").equals(supersdk)) {
                    AdLog.d(TAG, "渠道未开启使用sdk内部调用的广告,该事件是sdk内部调用的广告事件,不执行 eventId:" + eventId);
                } else {
                    adTrack(eventId, eventInfo);
                }
            }
        } else {
            adTrack(eventId, eventInfo);
        }
    }

    /**
     * 处理广告事件,负责 区分使用那个事件获取 IMEI
     *
     * @param eventId
     * @param eventInfo
     */
    private void adTrack(String eventId, Map<String, String> eventInfo) {

        AdLog.d(TAG, "adEvent->eventId:" + eventId);
        // Every event except ad_open goes straight to all plugins; ad_open is stored first because
        // the permission steps below may finish later and replay it through adOpen.
        if (TextUtils.isEmpty(eventId) || !eventId.equals("ad_open")) {
            eventTrack(eventId, eventInfo);
        } else {
            // 调 open
            mEventId = eventId;
            mEventInfo = eventInfo;
            // Without an activity, or with isRequest switched off by forceimei, ad_open is sent at
            // once; isForce chooses between checking every time (readPhoneState) and asking at
            // most once per window (requestPermission).
            if (mActivity != null && PermissionConstant.isRequest) {
                if (PermissionConstant.isForce) {
                    readPhoneState();
                } else {
                    requestPermission();
                }
            } else {
                eventTrack(eventId, eventInfo);
            }
        }
    }

    private void requestPermission() {
        if (mActivity != null) {
            SharedPreferences ad_imei_permission = mActivity.getSharedPreferences("AD_IMEI_PERMISSION", Context.MODE_PRIVATE);
            // The stored time is rewritten on every request, so the window counts from the latest
            // one, and a missing value reads as 0, so the first call always asks. 172800000 ms is
            // 2 × 24 × 3600 × 1000; for example, a request 30 hours ago skips straight to adOpen.
            long firstApplyTimes = ad_imei_permission.getLong("firstApplyTimes", 0);
            // 距上次申请超过两天才再次申请
            if (System.currentTimeMillis() - firstApplyTimes > 172800000) {
                ad_imei_permission.edit().putLong("firstApplyTimes", System.currentTimeMillis()).apply();
                readPhoneState();
                AdLog.d(TAG, "申请了获取设备信息权限");
            } else {
                adOpen();
            }
        } else {
            adOpen();
        }
    }

    /**
     * 游戏调用广告事件,全部调用
     *
     * @param eventId
     * @param eventInfo
     */
    private void eventTrack(String eventId, Map<String, String> eventInfo) {
        // Each plugin gets its own copy of eventInfo, so a change one plugin makes cannot reach
        // the next, and a failure in one plugin is caught so the rest still receive the event.
        // ad_checkpa_open is not forwarded as an event but triggers each plugin's checkPAInit.
        for (AdvertTemplate adSDK : eachAds) {
            try {

                if (!TextUtils.isEmpty(eventId) && eventId.equals("ad_checkpa_open")) {
                    adSDK.checkPAInit();
                } else {
                    adSDK.track(eventId, copyMap(eventInfo));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        // Lifecycle calls reach plugins in the order they were added, and an exception from one
        // plugin does not stop the others.
        for (AdvertTemplate adSDK : eachAds) {
            try {
                adSDK.onStart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        for (AdvertTemplate adSDK : eachAds) {
            try {
                adSDK.onStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        for (AdvertTemplate adSDK : eachAds) {
            try {
                adSDK.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        for (AdvertTemplate adSDK : eachAds) {
            try {
                adSDK.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes a shallow copy into a new HashMap; a null eventInfo stays null and is passed to each
     * plugin's track as null.
     */
    private Map<String, String> copyMap(Map<String, String> eventInfo) {
        Map<String, String> newEventInfo = null;
        if (eventInfo != null) {
            newEventInfo = new HashMap<>();
            for (String key : eventInfo.keySet()) {
                newEventInfo.put(key, eventInfo.get(key));
            }
        } else {
            AdLog.d(TAG, "eventsInfo is null");
        }
        return newEventInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        AdLog.d(TAG, "onActivityResult|requestCode: " + requestCode + " ,resultCode: " + resultCode);
        AdLog.d(TAG, "onActivityResult|PermissionActivity是否正常关闭: " + PermissionConstant.isFinish + " ,是否强制申请 READ_PHONE_STATE 权限: " + PermissionConstant.isForce);

        // 8919 is the request code readPhoneState uses to start PermissionActivity. A resultCode
        // of 200 replays the held ad_open. Otherwise, if PermissionActivity did not finish
        // normally, forced mode asks again and non-forced mode sends the event anyway; if it did
        // finish with another code, nothing is sent.
        switch (requestCode) {
            case 8919:
                if (resultCode == 200) {
                    AdLog.d(TAG, "用户同意(或者不是强势获取权限)获取手机信息权限");
                    adOpen();
                } else if (!PermissionConstant.isFinish && PermissionConstant.isForce) {
                    readPhoneState();
                } else if (!PermissionConstant.isFinish && !PermissionConstant.isForce) {
                    adOpen();
                }
                break;
            default:

                break;
        }
    }

    private void readPhoneState() {
        // Granted permission, an Android version below M, or a null mActivity all skip the request
        // and send the held event.
        if (isReadPhoneState() || mActivity == null) {
            AdLog.d(TAG, "应用有获取手机信息权限");
            adOpen(); //已获得权限
        } else {
            // PermissionActivity is started only when the support library's
            // ActivityCompat.requestPermissions is found; otherwise the event is sent without
            // asking.
            if (hasRequestMethod()) {
                AdLog.d(TAG, "申请获取设备信息权限");
                Intent intent = new Intent();
                intent.setClass(mActivity, PermissionActivity.class);
                intent.putExtra("REQUEST", 8919);
                mActivity.startActivityForResult(intent, 8919);
            } else {
                AdLog.d(TAG, "缺少获取权限的V4库");
                adOpen();
            }
        }
    }

    private Boolean isReadPhoneState() {
        // Runtime permissions exist only from API 23 (M); below that, the permission is granted at
        // install time, so true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mActivity == null) {
            return true;
        } else {
            int re = mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (re == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void adOpen() {

        // mEventId is set only by adTrack for ad_open, so null here means no open event has been
        // received yet and nothing is sent.
        if (mEventId != null) {
            eventTrack(mEventId, mEventInfo);
        } else {
            AdLog.d(TAG, "open事件上报失败");
        }

    }

    // 判断是否存在请求授权的方法
    private boolean hasRequestMethod() {
        try {
            // The class is looked up by name so this code runs without the support library; a
            // missing class or method yields false, and since getMethod never returns null,
            // finding the method yields true.
            Class<?> adClass = Class.forName("android.support.v4.app.ActivityCompat");// 官方类
            if (adClass != null) {
                Method moment = adClass.getMethod("requestPermissions", Activity.class, String[].class, int.class); // 方法有参数
                return moment != null;
            } else {
                return false;
            }
        } catch (ClassNotFoundException e1) {
            AdLog.d(TAG, "|hasRequestMethod,没找到这个类"); // 检查库
            return false;
        } catch (NoSuchMethodException e) {
            AdLog.d(TAG, "|hasRequestMethod,没找到这个方法");
            return false;
        }
    }

    private void initOaid() {

        // 初始化JLibrary
        // 此处通过判断是硬件设备，才来进行初始化
        try {
            AdLog.d(TAG, "模拟器 = " + Tools.isSimulator(mContext) + " ,安卓系统版本 = " + android.os.Build.VERSION.SDK_INT);
            // Runs only on devices that are not emulated, at API 23 or higher; any exception is
            // logged and the lookup step below still runs.
            if (!Tools.isSimulator(mContext) && android.os.Build.VERSION.SDK_INT >= 23) {
                JLibrary.InitEntry(mContext.getApplicationContext());
                OaIdManager.getInstance().init(mContext);
            }
        } catch (Exception e) {
            AdLog.d(TAG, "获取oaid,JLibrary.InitEntry初始化异常:" + e.getMessage());
        }

        // 获取oaid
        try {
            if (!Tools.isSimulator(mContext) && android.os.Build.VERSION.SDK_INT >= 23) {
                // The id comes back through appIdsUpdater's OnIdsAvalid, not as a return value;
                // that callback stores it in oaid and in SharedPreferences.
                MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
                miitHelper.getDeviceIds(mContext);
            }

        } catch (Exception e) {
            AdLog.d(TAG, "获取oaid,MiitHelper初始化异常:" + e.getMessage());
        }

    }

    /**
     * Keeps each reported id in memory and on disk; a save failure is only logged, so the
     * in-memory value stays usable.
     */
    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String ids) {
            oaid = ids;
            // 此时的 oaid 存入SharedPreferences不进行其他逻辑处理
            AdLog.d(TAG, "获取到 oaid = " + ids);

            // 存入 oaid
            try {
                Tools.createSaveString(mContext, Constants.YZ_OAID_SP_PATH, Constants.YZID_OAID, ids);
            } catch (Exception e) {
                AdLog.d(TAG, "保存oaid失败");
            }
        }
    };

    /**
     * Falls back to the stored value when the in-memory one is empty and caches it if found; when
     * neither exists it returns the string "0", so callers never get null or an empty string.
     */
    public String getOaid(Context context) {
        if (TextUtils.isEmpty(oaid)) {
            oaid = Tools.getSaveString(context, Constants.YZ_OAID_SP_PATH, Constants.YZID_OAID);
        }

        return TextUtils.isEmpty(oaid) ? "0" : oaid;
    }

}
