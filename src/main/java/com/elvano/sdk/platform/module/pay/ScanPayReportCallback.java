/*
 * Receives the response to a scan-to-pay report. It lets the base callback handle the success
 * first, then only logs the response's status and description.
 */
package com.elvano.sdk.platform.module.pay;

import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class ScanPayReportCallback extends RequestCallBack<BaseResponse> {
  public void handleReport(final BaseResponse result) {
    super.onSuccess(result);
    Logger.info("扫码支付上报结果：" + result.getStatus() + "    desc:" + result.getDesc());
  }

  // Methods
  @Override
  public void onSuccess(final BaseResponse result) {
    handleReport(result);
  }
}
