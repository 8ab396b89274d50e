/*
 * Fetches OAID data from a server only when two saved timestamps allow it, and stores the
 * downloaded file's content. init returns at once when the saved expire time is over thirty days
 * ahead or the saved retry time is still in the future. Otherwise it posts game id, package name,
 * config id and time with an MD5 sign. On status "1" with data, an unchanged expire time only sets
 * a retry seven days ahead, while a new one triggers a download whose content, and then expire
 * time, are saved under "oa_id_update".
 */
package com.elvano.adsdk.oaid;

import android.content.Context;

import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.Tools;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OaIdManager {

    private static final String TAG = "SuperSDKAD_OaIdManager";

    private static OaIdManager INSTANCE;

    public static final String ASSET_FILE_NAME_CERT = ".cert.pem";

    /**
     * 30 × 86,400,000 = 2,592,000,000 ms, compared against millisecond differences.
     */
    public static final long THIRTY_DAYS_IN_MILLIS = TimeUnit.DAYS.toMillis(30);

    /**
     * 单例模式
     **/
    public static OaIdManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OaIdManager();
        }
        return INSTANCE;
    }

    /**
     * 初始化 Oaid
     */
    public void init(final Context context) {
        AdLog.d(TAG, "OaIdManager init Start");
        // Both saved values are parsed as millisecond timestamps by the checks below; a value
        // Long.parseLong rejects counts as not ahead and lets the request go on.
        final String lastTime = Tools.getSaveString(context, "oa_id_update", "oa_id_expire_time");
        final String sevenTime = Tools.getSaveString(context, "oa_id_update", "oa_id_seven_time");

        // Example: a retry time saved as now + 7 days makes isSevenDaysAhead true for the next
        // seven days, so every init in that window returns here without a request.
        if (isThirtyDaysAhead(lastTime) || isSevenDaysAhead(sevenTime)) {
            AdLog.d(TAG, "OaIdManager init 不小于 30 天，或上次请求距离本次大于7天");
            return;
        } else {
            AdLog.d(TAG, "OaIdManager init 小于 30 天或首次加载");
        }

        // 发送请求，获取 Oaid
        RequestParams params = new RequestParams();
        final String gameId = ConfigHandler.getInstance().getGameId();
        final String configId = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "");
        final String solutionKey = ConfigHandler.getInstance().getConfigInfo("solution_key", "");
        final String pkName = context.getPackageName();

        // Sent in seconds, unlike the millisecond values kept on the device.
        final String currentTime = (System.currentTimeMillis() / 1000L) + "";

        params.addBodyParameter("game_id", gameId + "");
        params.addBodyParameter("package_name", pkName);
        params.addBodyParameter("config_id", configId);
        params.addBodyParameter("current_time", currentTime);
        // The map repeats the four body values so the MD5 sign covers exactly what is posted:
        // sortParamMap's string with solutionKey appended. A field added to the body but not here
        // would go unsigned.
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", gameId + "");
        map.put("package_name", pkName);
        map.put("config_id", configId);
        map.put("current_time", currentTime);
        String sign = OaIdUtils.sortParamMap(map) + solutionKey;
        params.addBodyParameter("sign", EncryptUtils.MD5(sign));
        YADHttp yadHttp = new YADHttp();
        yadHttp.send(HttpRequest.HttpMethod.POST, "https://supersdk.example/Api/Api/GetOaid", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                AdLog.d(TAG, "OaIdManager OA_ID_REQUEST，RESPONSE is :" + result);

                JSONObject resultJson = JsonUtils.parseObject(result);
                String status = resultJson.getString("status");
                String msg = resultJson.getString("msg");

                // Any status other than the string "1", including a missing one, ends here without
                // saving, so the next init asks again.
                if (!"1".equals(status)) {
                    AdLog.d(TAG, "OaIdManager OA_ID_REQUEST Not Success");
                    return;
                } else {
                    // Without a data object nothing is saved either, and no retry time is set.
                    if (resultJson.containsKey("data")) {
                        AdLog.d(TAG, "OaIdManager 包含 data 参数");
                        JSONObject data = resultJson.getJSONObject("data");
                        String oaId = data.getString("oaid");
                        final String expireTime = data.getString("expire_time");
                        // When the expire time matches the saved one, only the retry time (now
                        // plus seven days, in milliseconds) is stored, and no download happens.
                        if (expireTime.equals(lastTime)) {
                            AdLog.d(TAG, "OaIdManager OA_ID_REQUEST 本次时间与首次保存时间对比一致，7 天后重试");
                            Tools.createSaveString(context, "oa_id_update", "oa_id_seven_time", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7) + "");
                            return;
                        }
                        // For a package com.example.game, the file is named
                        // com.example.game.cert.pem.
                        final String fileName = pkName + ASSET_FILE_NAME_CERT;
                        OaIdUtils.downloadFile(context, oaId, fileName, new OaIdUtils.DownloadListener() {
                            @Override
                            public void onDownloadComplete(String filePath) {
                                AdLog.d(TAG, "OaIdManager onDownloadComplete");
                                String fileContent = OaIdUtils.readFile(filePath);
                                AdLog.d(TAG, "OaIdManager onDownloadComplete fileContent：" + fileContent);
                                // Content is stored before the expire time, so a saved expire time
                                // always follows its file content.
                                Tools.createSaveString(context, "oa_id_update", "oa_id_file_content", fileContent);
                                // Saved only once the file is stored, so after a failed download the
                                // same expire time still downloads again.
                                Tools.createSaveString(context, "oa_id_update", "oa_id_expire_time", expireTime);
                            }

                            @Override
                            public void onDownloadFailed() {
                                // Only logged: no retry time is set, so the next init is not held
                                // back by the seven-day window.
                                AdLog.d(TAG, "OaIdManager onDownloadFailed");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // Network failures are only logged and set no retry time, so init requests again
                // on its next call.
                super.onFailure(exception, msg);
                AdLog.d(TAG, "OaIdManager OA_ID_REQUEST，FAILURE：" + msg);
            }
        });
    }

    /**
     * 判断时间戳是否比当前时间晚 30 天以上
     */
    public static boolean isThirtyDaysAhead(String timestamp) {
        // Example: a timestamp 31 days after now gives true, and one 29 days after gives false;
        // null, empty or non-numeric text makes parseLong throw and leaves false.
        boolean result = false;
        try {
            long timestampMillis = Long.parseLong(timestamp);
            long currentTimeMillis = System.currentTimeMillis();
            result = timestampMillis - currentTimeMillis > THIRTY_DAYS_IN_MILLIS;
        } catch (Exception ignore) {

        }
        return result;
    }

    /**
     * 判断时间戳是否晚于当前时间
     */
    public static boolean isSevenDaysAhead(String timestamp) {
        // True for any timestamp after the current millisecond, however small the gap; a time
        // equal to now or already past gives false, as does unparseable text.
        boolean result = false;
        try {
            long timestampMillis = Long.parseLong(timestamp);
            long currentTimeMillis = System.currentTimeMillis();
            result = timestampMillis - currentTimeMillis > 0;
        } catch (Exception ignore) {

        }
        return result;
    }

}
