/*
 * Runs a runtime request for the audio-recording permission behind a guide screen and hands one
 * result code back to whoever started it. onCreate reads the "REQUEST" extra and opens the guide
 * inside YmSdkActivity. The guide's result arrives in onActivityResult, which either finishes or
 * asks the system for the permission. The system's answer arrives in onRequestPermissionsResult,
 * which finishes or, when PermissionConstant.isForce is set, reopens a second guide under the same
 * request code 1010. The loop runs until a branch calls finish, and the static
 * PermissionConstant.isFinish flag is shared with other code.
 */
package com.elvano.bcore.module.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.ai.permission.PermissionConstant;
import com.elvano.bcore.module.ai.permission.YmSdkActivity;

public class PermissionActivity extends Activity {

    /**
     * Read once in onCreate and read again when the guide returns 300, so that branch asks for the
     * same permission that started the activity.
     */
    private int requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unknown extra, such as the default 8986, takes the default branch: the
        // activity returns RESULT_OK and closes without showing anything.
        requestType = getIntent().getIntExtra("REQUEST", 8986);
        // Reset on every launch; only the branches that end the flow set it back to true, so other
        // code reading it sees false while a request is still in progress.
        PermissionConstant.isFinish = false;
        // 8918: record audio permission request; 1010: guide view request code
        switch (requestType) {
            case PermissionConstant.RECORD_AUDIO:
                showGuideView(this, 1010);
                break;
            default:
                this.setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Only 8918 starts a system request; for any other value nothing is started and the activity
     * stays open with no result set.
     */
    private void dealPermission(int requestType) {
        switch (requestType) {
            case PermissionConstant.RECORD_AUDIO:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionConstant.RECORD_AUDIO);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes from the guide view: 200 closed, 300 go to settings, -300 going to settings failed
        if (requestCode == 1010 && resultCode == PermissionConstant.RECORD_AUDIO) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionConstant.RECORD_AUDIO);
        } else if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            this.setResult(Activity.RESULT_OK);
            PermissionConstant.isFinish = true;
            finish();
        } else if (requestCode == 1010 && resultCode == PermissionConstant.RESULT_SUCCESS) {
            this.setResult(PermissionConstant.RESULT_SUCCESS);
            PermissionConstant.isFinish = true;
            finish();
        } else if (requestCode == 1010 && resultCode == PermissionConstant.RESULT_GUIDE_SUCCESS) {
            dealPermission(requestType);
        } else if (requestCode == 1010 && resultCode == PermissionConstant.RESULT_GUIDE_FAILED) {
            this.setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionConstant.RECORD_AUDIO) {
            BCoreLog.d("是否强制申请 RECORD_AUDIO 权限 = " + PermissionConstant.isForce);
            // An empty grantResults, which the system gives for an interrupted request, counts as
            // a denial.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                BCoreLog.d("已获得 RECORD_AUDIO 权限");
                // A grant and an unforced denial both return 200, so the caller can't tell them
                // apart from the result code alone.
                this.setResult(PermissionConstant.RESULT_SUCCESS);
                PermissionConstant.isFinish = true;
                finish();
            } else {
                if (PermissionConstant.isForce) {
                    // The second guide also returns under 1010, so a forced denial goes back
                    // through onActivityResult and can ask again until the guide returns 200 or
                    // RESULT_OK.
                    showPerSDCardTip(this, 1010);
                } else {
                    this.setResult(PermissionConstant.RESULT_SUCCESS);
                    PermissionConstant.isFinish = true;
                    finish();
                }
            }
        }
    }

    public void showPerSDCardTip(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, YmSdkActivity.class);
        intent.putExtra("model", "com.elvano.bcore.module.ai.permission.view.PerGuideIIModel");
        // If a YmSdkActivity is already in the task, the activities above it are cleared before it
        // is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    public void showGuideView(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, YmSdkActivity.class);
        intent.putExtra("model", "com.elvano.bcore.module.ai.permission.view.PerGuideModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        BCoreLog.d("onDestroy");
        super.onDestroy();
    }
}
