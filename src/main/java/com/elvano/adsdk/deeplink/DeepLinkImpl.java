/*
 * Connects a deep-link library to the ad module's lifecycle and builds a statistics map of device,
 * build and config values. init keeps the activity, fills a DeepLinkConfig from ConfigHandler and
 * the package info, loads the module config into moduleMap and starts DeepLinkManager, whose
 * success callback hands its data to AdverCallback.extraResult under "yzDeepLink". getStatsData
 * then reads mActivity and moduleMap, plus shared preferences reached through AdvertModule's
 * activity. track and the four lifecycle hooks are empty.
 */
package com.elvano.adsdk.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.elvano.adsdk.PluginImplAds;
import com.prinodor.deeplink.DeepLinkManager;
import com.prinodor.deeplink.bean.DeepLinkConfig;
import com.prinodor.deeplink.callback.InitDeepLinkCallback;
import com.elvano.adsdk.deeplink.utils.Constant;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.ad.AdverCallback;
import com.elvano.bcore.module.ad.AdvertModule;
import com.elvano.bcore.module.ad.AdvertTemplate;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.repair.RepairOut;
import com.elvano.bcore.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkImpl extends AdvertTemplate {

    /**
     * Set only in init, and used by getStatsData for the throwaway WebView and the YZID lookup.
     */
    private Activity mActivity;
    /**
     * Module configs by module name, from ConfigHandler.initConfigFile; this stays null until init
     * runs, and until then getLoginSdkId returns an empty string.
     */
    private Map<String, JSONObject> moduleMap;

    /**
     * Holds the single instance, which is built when this nested class is first loaded, on the
     * first getInstance call.
     */
    private static class DeepLinkImplHolder {
        private static final DeepLinkImpl mInstance = new DeepLinkImpl();
    }

    public static final DeepLinkImpl getInstance() {
        return DeepLinkImplHolder.mInstance;
    }

    @Override
    public void init(Activity activity, String extra) {
        this.mActivity = activity;
        BCoreLog.d("DeepLinkImpl.init");
        DeepLinkConfig config = new DeepLinkConfig();
        config.mGameId = ConfigHandler.getInstance().getGameId();
        config.mOpId = ConfigHandler.getInstance().getOpId();
        config.mPackageName = activity.getPackageName();
        // A failed version lookup is printed and leaves mGameVersion unset, and init still goes
        // on.
        try {
            config.mGameVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleMap = ConfigHandler.getInstance().initConfigFile(activity);
        DeepLinkManager.getInstance().init(activity, config, new InitDeepLinkCallback() {
            @Override
            public void onSuccess(String data) {
                BCoreLog.d("DeepLinkImpl.DeepLinkManager.callback");
                // Passes status 1 and the raw data string on unchanged; no failure callback is
                // registered here, so a failed deep-link init reports nothing from this class.
                AdverCallback.extraResult("yzDeepLink", 1, "deeplink data success", data);
            }
        });
    }


    @Override
    public void checkPAInit() {
        super.checkPAInit();
        BCoreLog.d("DeepLinkImpl.checkPAInit");
        // The flag is set only after super.checkPAInit has returned without throwing.
        DeepLinkManager.getInstance().setCheckPaInitFlag();
    }

    private String getLoginSdkId() {
        if (moduleMap == null) {
            return "";
        }
        try {
            // Walks moduleMap["platform"]["sdk_list"][0]["sdk_id"]; a missing platform entry, a
            // non-array sdk_list, an empty list or a wrong element type throws, and that is turned
            // into an empty string. For example, a platform config of
            // {"sdk_list":[{"sdk_id":"12"}]} yields "12".
            String loginSdkId = ((JSONObject) ((JSONArray) moduleMap.get("platform").get("sdk_list")).get(0)).getString("sdk_id");
            BCoreLog.d("DeepLinkImpl.getLoginSdkId.loginSdkId=" + loginSdkId);
            return loginSdkId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Every key is always present. Fields with no value here are "", and ids that are not found
     * fall back to "0". Call this after init, since mActivity feeds the WebView and the elvano id.
     */
    public Map<String, String> getStatsData() {
        Map<String, String> stats = new HashMap<>();
        stats.put("server_id", "");
        stats.put("account", "");
        stats.put("role_id", "");
        stats.put("role_name", "");
        stats.put("role_level", "");
        stats.put("vip_grade", "");
        stats.put("os_config_id", ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", ""));
        stats.put("channel_id", AppUtils.getChannelId());
        stats.put("framework_version", AdvertModule.getInstance().getModuleVersion());
        stats.put("game_id", ConfigHandler.getInstance().getConfigInfo("yz_game_id", ""));
        // One params map serves both reflective ElvanoModule.getValue calls; its "key" entry is
        // replaced before the second call, and a null result from either call becomes "0".
        Map<String, Object> params = new HashMap<>();
        params.put("key", "opid");
        Object opId = RepairOut.invoke("com.elvano.bcore.module.elvano.ElvanoModule", "getValue", params);
        stats.put("op_id", opId == null ? "0" : opId.toString());
        params.put("key", "opgameid");
        Object opGameId = RepairOut.invoke("com.elvano.bcore.module.elvano.ElvanoModule", "getValue", params);
        stats.put("op_game_id", opGameId == null ? "0" : opGameId.toString());
        stats.put("login_sdk_id", getLoginSdkId());
        stats.put("osdk_game_id", ConfigHandler.getInstance().getConfigInfo("osdk_game_id", ""));
        String UA = "";
        try {
            // The user agent comes from a new WebView on mActivity; any exception is printed and
            // UA stays empty.
            UA = new WebView(mActivity).getSettings().getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // UA is wrapped in a JSON object and stored as its string form under the extend key, so a
        // UA of "abc" is stored as {"UA":"abc"}.
        JSONObject extend = new JSONObject();
        extend.put("UA", UA);

        stats.put(Constant.CLIENT_IP, "");
        stats.put(Constant.RECEIVE_TIME, System.currentTimeMillis() + "");
        stats.put(Constant.EXTEND, extend.toString());
        stats.put(Constant.UNI_DEVICE_ID, "");
        stats.put(Constant.ELVANO_ID, YZIDManager.getInstance().getYZID(mActivity));
        stats.put(Constant.YZ_AD_ID, getYzadid());
        stats.put(Constant.IS_HARMONY_OS, "");
        stats.put(Constant.SHUMEI_ID, getShuMeiId());
        stats.put(Constant.FRINGERPRINT_ID, "");
        stats.put(Constant.CLIENT_ID, "");
        stats.put(Constant.OLD_FINGERPRINT_ID, "");
        BCoreLog.v("getStatsData: " + stats);
        return stats;
    }

    public String getShuMeiId() {
        // Reads through AdvertModule's activity rather than mActivity, so it depends on
        // AdvertModule holding an activity, not on init here; a missing entry gives "0".
        SharedPreferences sharedPreferences = AdvertModule.getInstance().getActivity().getSharedPreferences("elvano_device_id_sp_name", Context.MODE_PRIVATE);
        return sharedPreferences.getString("shumei_id", "0");
    }

    public String getYzadid() {
        SharedPreferences sharedPreferences = AdvertModule.getInstance().getActivity().getSharedPreferences("analysis_sp_name", Context.MODE_PRIVATE);
        // Foreign builds report the Google advertising id and the others the OAID that
        // PluginImplAds keeps; "0" when absent.
        return BCoreUrls.getInstance().isForeign() ? sharedPreferences.getString("google_ad_id", "0") : PluginImplAds.getInstance().getOaid(AdvertModule.getInstance().getActivity());
    }

    /**
     * No-op: events passed here are dropped.
     */
    @Override
    public void track(String eventName, Map<String, String> map) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }
}
