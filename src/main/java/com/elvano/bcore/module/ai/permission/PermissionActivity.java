/*
 * Runs the microphone permission flow as a chain of activity results. onCreate accepts only the
 * RECORD_AUDIO request type and opens the first guide screen with request code 1010. The guide's
 * result code then either asks the system for the permission or finishes this activity. When
 * PermissionConstant.isForce is set, a denied system request opens the second guide screen, again
 * under 1010, so its answer comes back through onActivityResult. The static
 * PermissionConstant.isFinish is cleared on start and set on most finishing paths.
 */
package com.elvano.bcore.module.ai.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.elvano.bcore.base.BCoreLog;

/**
 * 语音授权 Activity
 */
public class PermissionActivity extends Activity {

    private int requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // A missing extra yields REQUEST_CODE_DEFAULT, which matches no request type and so leads
        // to RESULT_FAILED below.
        requestType = intent.getIntExtra(PermissionConstant.REQUEST, PermissionConstant.REQUEST_CODE_DEFAULT);
        PermissionConstant.isFinish = false;

        if (requestType == PermissionConstant.RECORD_AUDIO) {
            showGuideView(this, 1010);
        } else {
            setResult(PermissionConstant.RESULT_FAILED);
            finish();
        }
    }

    /**
     * 申请指定的权限。
     */
    private void dealPermission(int requestType) {
        if (requestType == PermissionConstant.RECORD_AUDIO) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionConstant.RECORD_AUDIO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs request code 1010, the code both guide screens are started with; a
        // result code matched by no branch leaves this activity open with no result set.
        if (requestCode == 1010 && resultCode == PermissionConstant.RECORD_AUDIO) //去申请 麦克风权限
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionConstant.RECORD_AUDIO);
        } else if (requestCode == 1010 && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            PermissionConstant.isFinish = true;
            finish();
        } else if (requestCode == 1010 && resultCode == PermissionConstant.RESULT_SUCCESS)
        {
            setResult(PermissionConstant.RESULT_SUCCESS);
            PermissionConstant.isFinish = true;
            finish();
        } else if (requestCode == 1010 && resultCode == PermissionConstant.RESULT_GUIDE_SUCCESS)
        {
            // The guide was accepted, so the permission is requested for the type read in
            // onCreate.
            dealPermission(requestType);
        } else if (requestCode == 1010 && resultCode == PermissionConstant.RESULT_GUIDE_FAILED)
        {
            // The guide was declined; this finishes with RESULT_OK but leaves isFinish false.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PermissionConstant.RECORD_AUDIO) {
            BCoreLog.d("是否强制申请 RECORD_AUDIO 权限 = " + PermissionConstant.isForce);

            // 授权成功
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BCoreLog.d("已获得 RECORD_AUDIO 权限");
                setResult(PermissionConstant.RESULT_SUCCESS);
                PermissionConstant.isFinish = true;
                finish();
            } else {
                if (PermissionConstant.isForce)       //强制申请
                    showPerSDCardTip(this, 1010);
                else        //取消申请
                {
                    // Without forcing, a denial still reports RESULT_SUCCESS, the same code as a
                    // grant.
                    setResult(PermissionConstant.RESULT_SUCCESS);
                    PermissionConstant.isFinish = true;
                    finish();
                }
            }
        }
    }

    /**
     * 强制申请提示框
     */
    public void showPerSDCardTip(Activity contex, int requestCode) {
        Intent mIntent = new Intent(contex, YmSdkActivity.class);
        mIntent.putExtra(YmSdkActivity.MODEL_NAME, PermissionConstant.PERMISSION_GUIDE_II_MODEL);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a YmSdkActivity is already in the task, the activities
        // above it are closed.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        contex.startActivityForResult(mIntent, requestCode);
    }

    /**
     * 权限引导提示框
     */
    public void showGuideView(Activity contex, int requestCode) {
        Intent mIntent = new Intent(contex, YmSdkActivity.class);
        mIntent.putExtra(YmSdkActivity.MODEL_NAME, PermissionConstant.PERMISSION_GUIDE_MODEL);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        contex.startActivityForResult(mIntent, requestCode);
    }

    @Override
    public void onDestroy() {
        BCoreLog.d("onDestroy");
        super.onDestroy();
    }
}
