/*
 * Opens the SDK's own activity on the QR capture screen for a result; the capture screen's answer
 * comes back to the calling activity under request code 256, which that activity must pass on to
 * the SDK.
 */
package com.elvano.sdk.platform.third;

import android.app.Activity;
import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.strings.SdkConstants;

/**
 * 扫描二维码：打开扫码页，结果由游戏Activity的onActivityResult(256)交给SdkManager.onActivityResult
 */
public final class ScanManager {

    public static final int REQUEST_CODE_SCAN = 256;

    private ScanManager() {
    }

    public static void startScan(Activity activity) {
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra(SdkActivity.MODEL_KEY, SdkConstants.MODEL_CAPTURE);
        intent.putExtra(SdkConstants.KEY_THEME_DIALOG, false);
        activity.startActivityForResult(intent, REQUEST_CODE_SCAN);
    }
}
