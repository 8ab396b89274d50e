/*
 * A lazily created singleton holding an app id that is read once through CommonUtils. An id of "0"
 * is treated as missing, logged as an error, and reported invalid by isAvailable.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.app.Activity;
import android.content.Context;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.Logger;
import com.tapitk.TapitkPanel;

public class TapitkManager {
  private String             appId    = "";
  private static TapitkManager instance = null;
  private final static String TAG = "TapitkManager";

  private TapitkManager() {
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized TapitkManager getInstance() {
    if (null == instance) {
      instance = new TapitkManager();
    }

    return instance;
  }

  public void init(Context context) {
    loadAppId(context);
    if ("0".equals(this.appId)) {
      Logger.e(TAG + "获取appId为空，请检查是否配置tapitk_appid");
    }
  }

  public void loadAppId(Context context) {
    Logger.debug(TAG + " start init");
    // Reads the id only while none is stored, so repeated init calls reuse the first value.
    if (appId.isEmpty()) {
      String appId = CommonUtils.getTapitkAppId(context);
      this.appId = appId;
    }
    if ("0".equals(this.appId)) {
      Logger.e(TAG + "获取appId为空，请检查是否配置tapitk_appid");
    }
  }

  /**
   * Compares only against "0"; every other stored value counts as valid.
   */
  public boolean isAvailable() {
    return !appId.equals("0");
  }

  /**
   * Opens the Tapitk panel for the app id; an unset app id is only logged.
   */
  public void show(Activity activity) {
    loadAppId(activity);
    if (!isAvailable()) {
      return;
    }
    TapitkPanel.show(activity, appId);
  }
}
