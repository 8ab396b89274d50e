/*
 * Reads a deep-link payload when the app starts, checks its signature, reports it to a server and
 * passes it to a callback. The payload is read only after both init and setCheckPaInitFlag have
 * run, in either order, because each sets its flag and then calls agreePrivacyInit. That method
 * takes the "value" query parameter from the launching Activity's intent URI, or falls back to the
 * clipboard, and base64-decodes it. callbackSuccess stores the result in static mDeepLinkJson and
 * verifies it with isReport. Only a verified payload is posted by reportDeepLinkData and then
 * handed to InitDeepLinkCallback.onSuccess.
 */
package com.prinodor.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prinodor.deeplink.bean.DeepLinkConfig;
import com.prinodor.deeplink.bean.ReportResponse;
import com.prinodor.deeplink.callback.InitDeepLinkCallback;
import com.prinodor.deeplink.common.DeepLinkHttp;
import com.prinodor.deeplink.common.DeepLinkUtils;
import com.prinodor.deeplink.utils.DeepLinkLog;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DeepLinkManager {
    private static final String TAG = "DeepLinkManager";
    /**
     * Both static flags are only ever set to true, so once both are set, each later call to init
     * or setCheckPaInitFlag reads and reports the payload again.
     */
    private static boolean mInitFlag = false;
    private static boolean mCheckPaFlag = false;
    private Activity mActivity;
    private DeepLinkConfig mConfig;
    private InitDeepLinkCallback mCallback;
    /**
     * Holds the last payload passed to callbackSuccess; reportDeepLinkData reads it from here.
     */
    private static String mDeepLinkJson = "";
    /**
     * Appended to the concatenated values before hashing in isReport.
     */
    private static final String SIGN_KEY = "";

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once across threads.
     */
    public static DeepLinkManager getInstance() {
        return DeepLinkManagerHolder.INSTANCE;
    }

    private static class DeepLinkManagerHolder {
        private static final DeepLinkManager INSTANCE = new DeepLinkManager();

    }

    /**
     * 初始化 deepLink
     *
     * @param activity 页面入口的 Activity
     * @param callback 回调
     */
    public void init(Activity activity, DeepLinkConfig config, InitDeepLinkCallback callback) {
        mActivity = activity;
        mCallback = callback;
        mConfig = config;
        mInitFlag = true;
        // If consent was not given yet, this call only logs; processing waits for
        // setCheckPaInitFlag.
        agreePrivacyInit();
    }

    /**
     * 用户同意隐私协议调用这个方法
     */
    public void setCheckPaInitFlag() {
        mCheckPaFlag = true;
        // If init has not run yet, this call only logs; processing waits for init.
        agreePrivacyInit();
    }


    private void agreePrivacyInit() {
        if (mInitFlag && mCheckPaFlag) {
            if (mActivity != null) {
                // 获得页面入口的 Activity，通过 intent 读取页面 scheme
                Intent intent = mActivity.getIntent();
                if (intent != null) {
                    // deeplink 页面携带参数示例：appname13123216://app?value=xxxxx
                    Uri uri = intent.getData();
                    if (null == uri) {
                        // 没有 scheme 数据时，从剪贴板读取
                        DeepLinkLog.d("init: uri is null");
                        // Clipboard fallback, used only when the launching intent carries no data
                        // URI.
                        String clip = DeepLinkUtils.getClipboardContent(mActivity);
                        if (TextUtils.isEmpty(clip)) {
                            DeepLinkLog.d("init: clip is null");
                            return;
                        }
                        String decodedClip = DeepLinkUtils.base64Decode(clip);
                        // The clipboard text is base64-decoded before the value is extracted; an
                        // empty result ends here without calling the callback.
                        String value = DeepLinkUtils.getClipboardValue(decodedClip);
                        DeepLinkLog.d("init:decode:" + decodedClip + ",\nclip:" + clip + "\n,value:" + value);
                        if (TextUtils.isEmpty(value)) {
                            DeepLinkLog.d("init: clip is null");
                            return;
                        }
                        callbackSuccess(value);
                    } else {
                        schemeData(uri);
                    }
                } else {
                    DeepLinkLog.d("init: intent is null");
                }
            } else {
                DeepLinkLog.d("init: mActivity is null");
            }
        } else {
            DeepLinkLog.d("init: No Success");
        }
    }

    private void schemeData(Uri uri) {
        // 完整的 url
        String url = uri.toString();
        // scheme 部分
        String scheme = uri.getScheme();
        // host 部分
        String host = uri.getHost();
        // port 部分
        int port = uri.getPort();
        // Path 部分
        String path = uri.getPath();
        String path1 = uri.getEncodedPath();
        // Query 部分
        String queryString = uri.getQuery();
        DeepLinkLog.d("init: queryString:" + queryString);
        // 参数部分
        String systemInfo = uri.getQueryParameter("value");
        DeepLinkLog.d("init: systemInfo:" + systemInfo);
        // The parameter is base64-decoded first, so the string passed on is the decoded JSON that
        // isReport expects.
        systemInfo = DeepLinkUtils.base64Decode(systemInfo);
        // 回调参数
        callbackSuccess(systemInfo);
    }

    /**
     * Parses value as a JSON object, concatenates the values of every key except "sign" in
     * ascending key order, and compares the MD5 of that text plus SIGN_KEY with the "sign" field.
     * For example, {"b":"2","a":"1","sign":"s"} gives data "12". An exception during parsing is
     * caught, and the comparison then runs on whatever sign and data hold at that point.
     */
    public boolean isReport(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        Map<String, String> map = new HashMap<>();
        String sign = "";
        String data = "";
        try {
            JSONObject jsonRequCode = new JSONObject(value);
            Iterator keyIter = jsonRequCode.keys();
            String key = "";
            while (keyIter.hasNext()) {
                key = "" + keyIter.next();
                // The signature field is kept out of the signed data.
                if ("sign".equals(key)) {
                    sign = jsonRequCode.getString(key);
                    continue;
                }
                // getString coerces numbers and booleans to their text form, so they are signed as
                // text.
                map.put(key, jsonRequCode.getString(key));
            }
            ArrayList mapEntryList = new ArrayList(map.entrySet());
            // Sorting makes the result independent of the key order in the JSON; String.compareTo
            // is case-sensitive, so "B" sorts before "a".
            Collections.sort(mapEntryList, new Comparator<Map.Entry<String, String>>() {
                // 升序排序
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            for (int i = 0; i < mapEntryList.size(); i++) {
                try {
                    Map.Entry<String, String> map1 = (Map.Entry<String, String>) mapEntryList.get(i);
                    // Values are joined with no separator, so {"a":"12","b":"3"} and
                    // {"a":"1","b":"23"} produce the same data.
                    data = data + (map1.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String signNeed = EncryptUtils.MD5(data + SIGN_KEY);
        boolean result = sign.equals(signNeed);
        DeepLinkLog.d("isReport: " + result);
        return result;
    }

    private void callbackSuccess(String value) {
        // Returns silently unless init has supplied both a callback and a config.
        if (mCallback == null || mConfig == null) {
            return;
        }
        // The value is stored before the check because reportDeepLinkData reads the static field,
        // not a parameter.
        mDeepLinkJson = value;
        if (isReport(mDeepLinkJson)) {
            mInitFlag = true;
            // The report is sent asynchronously, so onSuccess runs without waiting for the server.
            reportDeepLinkData();
            mCallback.onSuccess(mDeepLinkJson);
        }
    }

    /**
     * Requires init to have set mConfig and mActivity, because the request is built from their
     * fields.
     */
    public void reportDeepLinkData() {
        RequestParams params = new RequestParams();
        DeepLinkLog.d("deepLink: " + mDeepLinkJson);
        final String data = DeepLinkUtils.getRequestJson(mActivity, mConfig.mOpId, mConfig.mPackageName,
                mConfig.mGameId, mConfig.mGameVersion, mDeepLinkJson);
        DeepLinkLog.d("reportDeepLinkData: data:" + data);
        DeepLinkLog.d("reportDeepLinkData: params:" + params);
        // The request JSON is sent base64-encoded as the "data" body parameter of the POST.
        params.addBodyParameter("data", DeepLinkUtils.base64Encode(data));
        // The server reply is only logged in both branches; it never reaches mCallback.
        new DeepLinkHttp().send(HttpRequest.HttpMethod.POST, "https://deeplink.example/upload_event", params, new RequestCallBack<ReportResponse>() {
            @Override
            public void onSuccess(ReportResponse response) {
                super.onSuccess(response);
                DeepLinkLog.d("onSuccess: response:" + response);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                DeepLinkLog.d("onFailure: msg:" + msg);
            }
        });
    }
}
