/*
 * Parses a payment result string made of semicolon-separated key={value} pieces into status,
 * result and memo, then answers success or pending from the status. Any exception while parsing,
 * including one from a null input, is printed, and every field not yet set stays null.
 */
package com.elvano.sdk.platform.module.pay;

import android.text.TextUtils;

public class AlipayResult {
  String status;
  String result;
  String memo;

  public AlipayResult(final String data) {
    try {
      final String[] ps = data.split(";");
      for (final String str : ps) {
        if (str.startsWith("resultStatus")) {
          this.status = getValue(str, "resultStatus");
        }

        // The "=" in this prefix keeps resultStatus pieces out of this branch.
        if (str.startsWith("result=")) {
          this.result = getValue(str, "result");
        }

        if (str.startsWith("memo")) {
          this.memo = getValue(str, "memo");
        }
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  private String getValue(final String string, final String key) {
    // For the piece "resultStatus={9000}", the target "resultStatus={" has length 14 and sits at
    // index 0, so start is 14. The last "}" is at 18, so substring returns "9000".
    final String target = key + "={";
    int start = string.indexOf(target) + target.length();
    int end = string.lastIndexOf("}");
    return string.substring(start, end);
  }

  // Methods
  public String getResult() {
    return result;
  }

  public boolean isSuccess() {
    return TextUtils.equals(status, "9000");
  }

  public boolean isCancelled() {
    return TextUtils.equals(status, "8000");
  }

  @Override
  public String toString() {
    // Rebuilds the pieces in the order status, memo, result, and a null field prints as the text
    // null.
    StringBuilder builder = new StringBuilder();
    builder.append("resultStatus={").append(status).append("};");
    builder.append("memo={").append(memo).append("};");
    builder.append("result={").append(result).append("}");
    return builder.toString();
  }
}
