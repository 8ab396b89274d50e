/*
 * Drives the screen shown while READ_PHONE_STATE is not granted: it puts a PerSDCardLayout into
 * the host activity and ends the activity with a result code telling the caller what happened. The
 * left button finishes with RESULT_OK. The right button either finishes with 8919 so the
 * permission can be requested again, or opens the app settings page. onResume finishes with 200
 * once the permission is granted.
 */
package com.elvano.adsdk.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.os.Build;
import android.view.View;

import com.elvano.adsdk.AdSdkActivity;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.Tools;
import com.elvano.adsdk.PermissionConstant;

public class PerSDCardModel extends BaseModel {

    private String TAG = PerSDCardModel.class.getName();

    private PerSDCardLayout layout;

    public PerSDCardModel(AdSdkActivity mSdkActivity, Intent intent) {
        layout = new PerSDCardLayout(mSdkActivity);
        this.mSdkActivity = mSdkActivity;
        // shouldShowRequestPermissionRationale is false after "don't ask again", so the right
        // button is relabelled to lead to settings.
        if (!Tools.checkShow(mSdkActivity, Manifest.permission.READ_PHONE_STATE)) {
            layout.setCancelText("前往设置");
        }
        mSdkActivity.setContentView(layout);
        AdLog.d(TAG,"PerSDCardModel");
        layout.setExitGameListener(mExitGameListener);
        layout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mExitGameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdLog.d(TAG,"mExitGameListener");
            mSdkActivity.setResult(Activity.RESULT_OK);
            mSdkActivity.finish();
        }
    };


    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdLog.d(TAG,"mDefineListener");
            //需要展示权限说明时，返回并重新申请权限
            if (Tools.checkShow(mSdkActivity, Manifest.permission.READ_PHONE_STATE)) {
                // 8919 is returned only while a rationale can still be shown, that is, while a new
                // request dialog can still appear.
                mSdkActivity.setResult(PermissionConstant.READ_PHONE_STATE);
                mSdkActivity.finish();
            } else {
                // 否则跳转到应用设置页进行引导
                Intent settingsIntent = new Intent();
                try {
                    settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    settingsIntent.setData(Uri.fromParts("package", mSdkActivity.getPackageName(), null));
                    // Opening settings does not finish the activity; coming back from settings
                    // triggers onResume, which checks the permission.
                    mSdkActivity.startActivity(settingsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    public void onResume() {
        AdLog.d(TAG,"onResume");
        super.onResume();
        // checkSelfPermission exists only from API 23, so on older versions this screen never
        // finishes itself here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mSdkActivity == null) {
                return;
            }
            //如果为前往设置 ,返回时会 走onResume,如果权限已获取。则直接关闭
            if (!Tools.checkShow(mSdkActivity, Manifest.permission.READ_PHONE_STATE) && layout != null) {
                layout.setCancelText("前往设置");
            }

            int getPhoneState = mSdkActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (getPhoneState == PackageManager.PERMISSION_GRANTED) {
                AdLog.d(TAG, "已获得 READ_PHONE_STATE 权限");
                mSdkActivity.setResult(PermissionConstant.RESULT_SUCCESS);
                mSdkActivity.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        AdLog.d(TAG,"onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
