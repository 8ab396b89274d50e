package com.elvano.sdk.platform.module.pay;

/**
 * An Alipay order as the charge page hands it over (yzsdk://alipay?{json}; keys such as
 * out_trade_no fill the fields of the same name). toString gives the order string PayTask.pay
 * takes; successUrl is the page shown once Alipay reports the payment.
 */
public class PayParams {

  private String partner;
  private String sellerId;
  private String outTradeNo;
  private String subject;
  private String body;
  private String totalFee;
  private String notifyUrl;
  private String sign;
  private String signType;
  private String successUrl;

  public String getOutTradeNo() {
    return outTradeNo;
  }

  public String getSuccessUrl() {
    return successUrl;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("partner=\"").append(partner).append("\"");
    builder.append("&seller_id=\"").append(sellerId).append("\"");
    builder.append("&out_trade_no=\"").append(outTradeNo).append("\"");
    builder.append("&subject=\"").append(subject).append("\"");
    builder.append("&body=\"").append(body).append("\"");
    builder.append("&total_fee=\"").append(totalFee).append("\"");
    builder.append("&notify_url=\"").append(notifyUrl).append("\"");
    builder.append("&service=\"mobile.securitypay.pay\"");
    builder.append("&payment_type=\"1\"");
    builder.append("&_input_charset=\"utf-8\"");
    builder.append("&sign=\"").append(sign).append("\"");
    builder.append("&sign_type=\"").append(signType).append("\"");
    return builder.toString();
  }
}
