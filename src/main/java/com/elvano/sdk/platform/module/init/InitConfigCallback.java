/*
 * Handles the reply to the init config request as a ProgressRequestCallback built on the dialog
 * context. Success and failure end the same way: a config is chosen and saved, InitManager.setup
 * runs, initialized is set and the InitCallback is told the work is done. Init therefore finishes
 * even without a network reply.
 */
package com.elvano.sdk.platform.module.init;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.response.ConfigResponse;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

class InitConfigCallback extends ProgressRequestCallback<ConfigResponse> {
    final InitManager manager;
    final Context context;
    final InitCallback callback;
    InitConfigCallback(InitManager manager, Context dialogContext, Context context, InitCallback callback) {
        super(dialogContext);
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }
    
    /**
     * Reads the bundled yz_default_config asset as UTF-8; if reading throws, the error is printed
     * and an empty string is returned.
     */
    private String loadDefaultConfig() {
        String result = "";
        try {
            InputStream in = context.getResources().getAssets().open("yz_default_config");
            //获取文件的字节数  
            int lenght = in.available();
            //创建byte数组  
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中  
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Picks the config to use: the server reply when it is present and successful, otherwise the
     * saved yzsdk_config string, or the bundled asset when nothing is saved. For example, a first
     * launch offline has no saved string, so the asset is parsed, stored under yzsdk_config and
     * applied; the next offline launch reuses that stored copy. Only a successful parse result
     * reaches SdkConfigManager.
     */
    private void applyConfig(ConfigResponse response) {
        if (response == null || !response.isSuccess()) {
            String sp = SpUtils.getString(context, "yzsdk_config");
            String json;
            if (TextUtils.isEmpty(sp)) {
                json = loadDefaultConfig();
            } else {
                json = sp;
            }
            response = JsonUtils.parseObject(json, ConfigResponse.class);
            ErrorReporter.getInstance().report("GetInitConfigFailed", "获取初始化配置失败", 0, "服务器返回数据异常");
        }
        SpUtils.putString(context, "yzsdk_config", JsonUtils.toJSONString(response));
        if (response != null && response.isSuccess()) {
            SdkConfigManager.getInstance().applyConfig(response);
        }
    }

    public void onConfigReceived(ConfigResponse response) {
        super.onSuccess(response);
        applyConfig(response);
        manager.setup(context);
        // Set before the callback so that code run from onCompleted sees isInitialized as true.
        manager.initialized = true;
        callback.onCompleted();//请求执行完成!!!
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // Passing null forces the saved or bundled config.
        applyConfig(null);
        manager.setup(context);
        manager.initialized = true;
        callback.onCompleted();//请求执行完成!!!
        ErrorReporter.getInstance().report("GetInitConfigFailed", "获取初始化配置失败", error.getExceptionCode(), msg);
    }
    
    @Override
    public void onSuccess(ConfigResponse t) {
        onConfigReceived(t);
    }
}
