/*
 * Handles the reply to a request that replaces the phone number already bound to the account.
 * onSuccess passes the reply to handleResponse, which runs the base success handling and then
 * branches on a null, accepted or rejected reply, the same way as the bind flow but with its own
 * error key and tracking event. An accepted reply records the new number through UpgradeManager
 * and closes the activity, while a rejection shows the server's description. HTTP failures reach
 * onFailure, which adds an error report carrying the exception code.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class ChangePhoneCallback extends ProgressRequestCallback<BaseResponse> {
  final Activity activity;
  final String phone;
  final int bindType;
  final UpgradeManager owner;

  ChangePhoneCallback(UpgradeManager owner, Context context, Activity activity, String phone, int bindType) {
    super(context);
    this.owner = owner;
    this.activity = activity;
    this.phone = phone;
    this.bindType = bindType;
  }

  public void handleResponse(BaseResponse response) {
    super.onSuccess(response);

    if (response == null) {
      ToastUtil.show(activity, "网络请求异常，请稍后再试");
      EventReporter.reportFailure(activity, "YZSDK_UpgradeFailed", "升级失败", 0, "网络请求异常，请稍后再试");
      ErrorReporter.getInstance().report("ChangePhoneFailed", "更换手机号失败", 0, "服务器返回数据异常");
      return;
    }

    if (response.isSuccess()) {
      owner.updateBoundMobile(activity, phone, "", bindType, 1);
      ToastUtil.show(activity, "绑定成功，您可以使用手机号登录游戏");
      EventReporter.report(activity, "YZSDK_UpgradeSuccess", "升级完成", UpgradeManager.upgradeType);
      EventTracker.trackChangeMobile(activity, "更换绑定号码成功", "chmbsuccess");

      // Unlike binding, the activity is finished whatever its type, and no external bind callback
      // is answered.
      activity.finish();
    } else {
      ToastUtil.show(activity, response.getDesc());
      EventReporter.reportFailure(activity, "YZSDK_UpgradeFailed", "升级失败", response.getStatus(),
          response.getDesc());
      ErrorReporter.getInstance().report("ChangePhoneFailed", "更换手机号失败", response.getStatus(), response.getDesc());
    }
  }

  @Override
  public void onFailure(HttpException e, String strMsg) {
    super.onFailure(e, strMsg);
    ErrorReporter.getInstance()
        .report("ChangePhoneFailed", "更换手机号失败", e.getExceptionCode(), strMsg);
  }

  @Override
  public void onSuccess(BaseResponse response) {
    handleResponse(response);
  }
}
