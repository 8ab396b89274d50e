/*
 * Handles the server reply to a request that binds a phone number to the account during upgrade,
 * turning it into local state, user messages and analytics. onSuccess passes the reply to
 * handleResponse, which first runs the base class's own success handling and then branches three
 * ways: null reply, accepted reply, rejected reply. Only an accepted reply records the bound
 * number through the owning UpgradeManager, answers and clears that manager's bind callback, and
 * closes the host when it is an SdkActivity. Transport errors arrive in onFailure, which adds an
 * error report with the exception code.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.BindInfo;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class BindMobileCallback extends ProgressRequestCallback<BaseResponse> {
  final Activity activity;
  final String phone;
  final int bindType;
  final Accounts accounts;
  final UpgradeManager owner;

  BindMobileCallback(UpgradeManager owner, Context context, Activity activity, String phone,
      int bindType, Accounts accounts) {
    super(context);
    this.owner = owner;
    this.activity = activity;
    this.phone = phone;
    this.bindType = bindType;
    this.accounts = accounts;
  }

  public void handleResponse(BaseResponse response) {
    super.onSuccess(response);

    // There is no server status to pass on here, so the failure is reported with code 0.
    if (response == null) {
      ToastUtil.show(activity, "网络请求异常，请稍后再试");
      EventReporter.reportFailure(activity, "YZSDK_UpgradeFailed", "升级失败", 0, "网络请求异常，请稍后再试");
      ErrorReporter.getInstance().report("BindMobileFailed", "绑定手机号失败", 0, "服务器返回数据异常");
      return;
    }

    if (response.isSuccess()) {
      owner.updateBoundMobile(activity, phone, "", bindType, 1);
      ToastUtil.show(activity, "绑定成功，您可以使用手机号登录游戏");
      EventTracker.trackUpgrade(activity, "完成手机账号升级", "upmbsuccess");
      EventReporter.report(activity, "YZSDK_UpgradeSuccess", "升级完成", UpgradeManager.upgradeType);

      // The external bind callback, when one is registered, is answered once: binding has no
      // success page to wait for.
      if (owner.bindCallback != null) {
        BindInfo bindInfo = new BindInfo(accounts.getUuid(), phone, true);
        owner.bindCallback.onComplete(bindInfo, true);
        // Clearing the shared reference stops a later success on the same manager from answering
        // the same caller a second time.
        owner.bindCallback = null;
      }

      // Other host activities stay open; only the SDK's own screen is closed here.
      if (activity instanceof SdkActivity) {
        activity.finish();
      }
    } else {
      ToastUtil.show(activity, response.getDesc());
      EventReporter.reportFailure(activity, "YZSDK_UpgradeFailed", "升级失败", response.getStatus(),
          response.getDesc());
      ErrorReporter.getInstance().report("BindMobileFailed", "绑定手机号失败", response.getStatus(), response.getDesc());
    }
  }

  @Override
  public void onFailure(HttpException e, String strMsg) {
    super.onFailure(e, strMsg);
    ErrorReporter.getInstance()
        .report("BindMobileFailed", "绑定手机号失败", e.getExceptionCode(), strMsg);
  }

  @Override
  public void onSuccess(BaseResponse response) {
    handleResponse(response);
  }
}
