/*
 * Holds the fields of a payment request message as public strings and renders them by hand as JSON
 * object text. Every field except subOrders is written as a quoted string, in declaration order,
 * with a comma after each. The result is a single flat object whose last member is subOrders.
 */
package com.elvano.sdk.platform.module.pay;

public class PaymentMessage {
  public String tid;
  public String msgSrc;
  public String requestTimestamp;
  public String merOrderId;
  public String mid;
  public String msgType;
  public String totalAmount;
  public String instMid;
  public String tradeType;
  public String sign;
  public String msgId;
  public String secureTransaction;
  public String srcReserve;
  public String subAppId;
  public String divisionFlag;
  public String platformAmount;
  public String subOrders;

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();

    // StringBuilder appends a null field as the text null, so it ends up inside quotes. For
    // example, a null tid gives "tid":"null", not a JSON null.
    builder.append("{");

    builder.append("\"tid\":").append("\"").append(tid).append("\",");
    builder.append("\"msgSrc\":").append("\"").append(msgSrc).append("\",");
    builder.append("\"requestTimestamp\":").append("\"")
        .append(requestTimestamp).append("\",");
    builder.append("\"merOrderId\":").append("\"").append(merOrderId)
        .append("\",");
    builder.append("\"mid\":").append("\"").append(mid).append("\",");
    builder.append("\"msgType\":").append("\"").append(msgType).append("\",");
    builder.append("\"totalAmount\":").append("\"").append(totalAmount)
        .append("\",");
    builder.append("\"instMid\":").append("\"").append(instMid).append("\",");
    builder.append("\"tradeType\":").append("\"").append(tradeType)
        .append("\",");
    builder.append("\"sign\":").append("\"").append(sign).append("\",");
    builder.append("\"msgId\":").append("\"").append(msgId).append("\",");
    builder.append("\"secureTransaction\":").append("\"")
        .append(secureTransaction).append("\",");
    builder.append("\"srcReserve\":").append("\"").append(srcReserve)
        .append("\",");
    builder.append("\"subAppId\":").append("\"").append(subAppId).append("\",");
    builder.append("\"divisionFlag\":").append("\"").append(divisionFlag)
        .append("\",");
    builder.append("\"platformAmount\":").append("\"").append(platformAmount)
        .append("\",");
    // subOrders is appended without quotes, so it must already be JSON text such as an array or an
    // object. If it is null, the output ends with a bare null value.
    builder.append("\"subOrders\":").append(subOrders);

    builder.append("}");
    return builder.toString();
  }
}
