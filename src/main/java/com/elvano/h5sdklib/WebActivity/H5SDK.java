package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.content.Intent;

import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The "h5sdk" module: shows an H5 page over the game and passes calls between the page and the
 * other modules. openH5View starts WebViewActivity with the page, callH5APIForCommon hands a call
 * to the page; the page's calls come back as callNativeAPIForCommon and closing the view as
 * H5ViewDidClose, both to the module listener.
 */
public class H5SDK extends BCoreModule {
    public static final String MODULE_NAME = "h5sdk";
    public static final String MODULE_VERSION = "1.0.0";

    private DialogView mView;

    private static class InstanceImpl {
        private static final H5SDK mInstance = new H5SDK();
    }

    public static H5SDK getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String getModuleVersion() {
        return MODULE_VERSION;
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        H5SDKLog.d("callFunction " + funcName);
        return ClassUtils.invoke(this, MODULE_NAME, funcName, params);
    }

    /**
     * params: h5url, the page; extend, a JSON object (or its text) whose values go to the view as
     * its userInfo.
     */
    public void openH5View(Map<String, Object> params) {
        String url = StringUtil.toString(params.get("h5url"));
        HashMap<String, String> user = new HashMap<>();
        Object extend = params.get("extend");
        if (extend != null) {
            try {
                JSONObject object = new JSONObject(String.valueOf(extend));
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    user.put(key, object.optString(key));
                }
            } catch (Exception e) {
                H5SDKLog.d("openH5View extend is not JSON: " + extend);
            }
        }
        Activity activity = getActivity();
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("userInfo", user);
        activity.startActivity(intent);
    }

    /** params: funcName and data, handed to the page as one JSON object. */
    public void callH5APIForCommon(Map<String, Object> params) {
        if (mView == null || !Config.isMainViewShowing) {
            H5SDKLog.d("callH5APIForCommon: no page shown");
            return;
        }
        JSONObject call = new JSONObject();
        try {
            call.put("funcName", StringUtil.toString(params.get("funcName")));
            call.put("data", StringUtil.toString(params.get("data")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView.callH5(call.toString());
    }

    public void setView(DialogView view) {
        mView = view;
    }

    @Override
    public void onResume() {
        if (mView != null) {
            mView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mView != null) {
            mView.onPause();
        }
    }

    /** The page called the game: data is the JSON text it sent ({funcName, data}). */
    void onNativeCall(String data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", 1);
            result.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        report("callNativeAPIForCommon", result.toString());
    }

    void onViewClosed(DialogView view) {
        if (mView == view) {
            mView = null;
        }
        report("H5ViewDidClose", "{\"code\":1}");
    }

    private void report(String funcName, String result) {
        H5SDKLog.d(funcName + " " + result);
        OnModuleListener listener = getModuleListener();
        if (listener != null) {
            listener.onModule(MODULE_NAME, funcName, result);
        }
    }
}
