/*
 * Runs a two-step READ_PHONE_STATE flow. It first opens AdSdkActivity with the SD hint model. Only
 * if that screen returns result code 405 does it issue the system permission request; any other
 * result from that screen finishes the activity. A denial shows the SD card reminder, which asks
 * again or ends; the flow finishes with RESULT_SUCCESS and sets PermissionConstant.isFinish, which
 * onCreate cleared at the start.
 */
package com.elvano.adsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.elvano.adsdk.util.AdLog;

public class PermissionActivity extends Activity {

    private String TAG = PermissionActivity.class.getName();
    /**
     * Read from the launching Intent's REQUEST extra; it defaults to REQUEST_CODE_DEFAULT, for
     * which dealPermission requests nothing.
     */
    private int requestType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLog.d(TAG, "onCreate");
        requestType = getIntent().getIntExtra(PermissionConstant.REQUEST, PermissionConstant.REQUEST_CODE_DEFAULT);
        PermissionConstant.isFinish = false;


        Intent intent = new Intent(PermissionActivity.this, AdSdkActivity.class);
        intent.putExtra(AdSdkActivity.MODEL_NAME, Constants.PERMISSIONS_SD_HINT_MODEL);
        // 505 is the request code that onActivityResult checks to recognise the hint screen's
        // answer.
        startActivityForResult(intent, 505);

    }


    private void dealPermission(int requestType) {
        // Only READ_PHONE_STATE triggers a system request; other values make no request.
        if (requestType == PermissionConstant.READ_PHONE_STATE) { //电话权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PermissionConstant.READ_PHONE_STATE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdLog.d(TAG, ":onActivityResult|requestCode:" + requestCode + " ,resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 505 && resultCode == 405) {
            //同意
            dealPermission(this.requestType);
        } else if (requestCode == 505) {
            //不同意
            PermissionConstant.isFinish = false;
            finish();
        } else if (requestCode == PermissionConstant.READ_PHONE_STATE && resultCode == PermissionConstant.READ_PHONE_STATE) {
            // 提示页: 重新申请
            dealPermission(this.requestType);
        } else if (requestCode == PermissionConstant.READ_PHONE_STATE) {
            setResult(PermissionConstant.RESULT_SUCCESS);
            PermissionConstant.isFinish = true;
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AdLog.d(TAG, ":onRequestPermissionsResult|requestCode:" + requestCode + " ,grantResults:" + grantResults.length);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial first shows the reminder screen (showPerSDCardTip); its answer comes back to
        // onActivityResult, which asks again or ends. Otherwise the result is RESULT_SUCCESS and
        // isFinish becomes true.
        if (requestCode == PermissionConstant.READ_PHONE_STATE) {
            AdLog.d(TAG, "是否强制申请 READ_PHONE_STATE 权限 = " + PermissionConstant.isForce);
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPerSDCardTip(this, PermissionConstant.READ_PHONE_STATE);
                return;
            }
            setResult(PermissionConstant.RESULT_SUCCESS);
            PermissionConstant.isFinish = true;
            finish();
        }
    }


    /**
     * Launches the SD card model from the given activity, so the answer goes to that activity's
     * onActivityResult with the caller's requestCode. CLEAR_TOP reuses an AdSdkActivity already in
     * the task by clearing the activities above it, instead of stacking another.
     */
    public void showPerSDCardTip(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AdSdkActivity.class);
        intent.putExtra(AdSdkActivity.MODEL_NAME, Constants.PERMISSION_SDCARD_MODEL);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        AdLog.d(TAG, "onDestroy");
        super.onDestroy();
    }
}
