package com.elvano.sdk.platform.module.pay;

import android.text.TextUtils;
import android.util.Base64;

/**
 * Decodes the Base64 text a scanner returns.
 */
public class Base64Codec {

  /**
   * Returns null for empty or malformed input.
   */
  public static byte[] decode(String data) {
    if (TextUtils.isEmpty(data)) {
      return null;
    }
    try {
      return Base64.decode(data, Base64.DEFAULT);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
