// Stand-in for the module host's listener (com.supersdk.openapi): every module result reaches the game here.
package com.supersdk.openapi;

public interface OnSuperSDKListener {
    void onSuperSDK(String moduleName, String funcName, String result);
}
