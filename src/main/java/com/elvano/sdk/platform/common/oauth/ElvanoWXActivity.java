/*
 * Runs the WeChat OAuth login inside a translucent activity that shows a loading overlay. When
 * started with the WX_FLAG extra set, onCreate reads the WeChat app id from config and registers
 * it. onResume then clears the flag and posts a delayed auth request, and the activity finishes
 * after sending it. When WeChat returns with a result, handleIntent routes it to onResp, which
 * forwards a successful code and state to SelectModelNew and finishes. A resume without the flag
 * just finishes.
 */
package com.elvano.sdk.platform.common.oauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.RelativeLayout;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.LoadingView;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.login.SelectModelNew;

import org.json.JSONException;
import org.json.JSONObject;

public class ElvanoWXActivity extends Activity implements
        IWXAPIEventHandler {
    private static final String TAG = "ElvanoWXActivity";
    private boolean wxLoginMode = false;
    private IWXAPI wxApi;
    @Override
    public void onBackPressed() {
        Logger.e("ElvanoWXActivity:onBackPressed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        Logger.e("ElvanoWXActivity:onCreate");


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The loading panel is 5/6 of the screen width, e.g. 900 px on a 1080 px screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(this) * 5/6, RelativeLayout.LayoutParams.WRAP_CONTENT);

        LoadingView view = new LoadingView(this);

        view.setMessage("加载中...");
        view.setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = new RelativeLayout(this);

        relativeLayout.addView(view);
        relativeLayout.setBackgroundColor(Color.argb(128,0,0,0));


        relativeLayout.setGravity(Gravity.CENTER);
        super.setContentView(relativeLayout);

        Intent intent = getIntent();
        // Only a launch with this flag sends a login request, and the toasts below are likewise
        // shown only in that mode.
        wxLoginMode = intent.getBooleanExtra(LoginTypes.WX_FLAG,false);

        InitConfig weixin = SdkConfigManager.getInstance().getWeixin();
        if (null==weixin){
            if (wxLoginMode)
                ToastUtil.show(this,"获取微信配置失败");
            this.finish();
            return;
        }
        String appid = null;

        try {
            // The config value is a JSON string; a parse failure leaves appid null, which the
            // empty check below treats like a missing id.
            JSONObject jsonObject = new JSONObject(weixin.getValue());
            appid = jsonObject.getString("app_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(appid)){
            if (wxLoginMode)
                ToastUtil.show(this,"获取微信参数失败");
            this.finish();
            return;
        }

        wxApi = WXAPIFactory.createWXAPI(this, appid, false);
        wxApi.registerApp(appid);
        if (!wxApi.isWXAppInstalled()) {
            if (wxLoginMode)
                ToastUtil.show(this, "请先安装微信客户端");
            //如果未安装微信，则直接关闭
            this.finish();
        }


        // Lets the WeChat API dispatch any request or response carried by the launching intent to
        // onReq or onResp.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A result delivered to an existing instance arrives here instead of in onCreate.
    wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.e("ElvanoWXActivity:onReq:"+baseReq);

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.e("ElvanoWXActivity:onResp");
        SendAuth.Resp result =  (SendAuth.Resp) baseResp;
        // Only a successful response forwards its code and state; any other error code just closes
        // the activity.
        if (result.errCode == BaseResp.ErrCode.ERR_OK) {
            SelectModelNew.sendWechatLogin(result.code,result.state);

        }
        finish();
    }

    @Override
    protected void onResume() {
            Logger.e("ElvanoWXActivityonResume");
        super.onResume();
        if (!wxLoginMode){
            finish();
            return;
        }
        // Clearing the flag makes the next resume, after returning from WeChat, finish instead of
        // sending a second request.
        wxLoginMode = false;
        LoginHandler handler = new LoginHandler();
        handler.sendEmptyMessageDelayed(LoginHandler.H_SEND_LOGIN_INFO, 300);

    }


    /**
     * Created in onResume on the main thread, so its messages are handled on that thread's looper;
     * the 300 ms delay runs the request after the resume has completed.
     */
    private class LoginHandler extends Handler {
        private static final int H_SEND_LOGIN_INFO = 21004;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21004:
                    // send oauth request
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_elvano";
                    boolean isSuccess = wxApi.sendReq(req);
                    Logger.e("ElvanoWXActivity:isSuccess="+isSuccess);
                    // A failed send is shown to the user and reported; the activity finishes
                    // either way.
                    if (!isSuccess) {
                        ToastUtil.show(ElvanoWXActivity.this, "调用微信登录失败");
                        ErrorReporter.getInstance().report("WXLoginFailed", "微信登录错误", 0, "");
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
