/*
 * Drives a guide screen for the microphone permission inside YmSdkActivity. The constructor puts a
 * GuideIILayout in the activity and wires its two buttons. One button closes with RESULT_OK. The
 * other either closes with PermissionConstant.RECORD_AUDIO or opens the app's system settings
 * page. When the user comes back, onResume checks RECORD_AUDIO again and closes with
 * RESULT_SUCCESS if it is now granted, so the result code tells the caller how the screen ended.
 */
package com.elvano.bcore.module.ai.permission.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.elvano.bcore.module.ai.permission.Tools;
import com.elvano.bcore.module.ai.permission.YmSdkActivity;
import com.elvano.bcore.module.ai.permission.PermissionConstant;

public class PerGuideIIModel extends BaseModel {

    private String TAG = PerGuideIIModel.class.getName();
    private String[] CONTENT;
    private GuideIILayout layout;

    public PerGuideIIModel(YmSdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        layout = new GuideIILayout(activity, CONTENT);
        mSdkActivity.setContentView(layout);

        layout.setExitGameListener(mExitGameListener);
        layout.setDefineListener(mDefineListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runtime permission checks exist only from Android M; below it nothing happens here, and
        // the screen stays until a button is pressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mSdkActivity != null) {
            if (mSdkActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                mSdkActivity.setResult(PermissionConstant.RESULT_SUCCESS);
                mSdkActivity.finish();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    View.OnClickListener mExitGameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSdkActivity.setResult(Activity.RESULT_OK);
            mSdkActivity.finish();
        }
    };

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When Tools.checkShow returns true, the screen closes and hands the decision back to
            // the caller; otherwise the user is sent to settings and onResume picks up the
            // outcome.
            final boolean forbidAlert = Tools.checkShow(mSdkActivity, Manifest.permission.RECORD_AUDIO);
            if (forbidAlert) {
                mSdkActivity.setResult(PermissionConstant.RECORD_AUDIO);
                mSdkActivity.finish();
            } else {
                Intent localIntent = new Intent();
                try {
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", mSdkActivity.getPackageName(), null));
                    mSdkActivity.startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
