package com.elvano.adsdk.view;

import android.content.Intent;
import android.view.View;

import com.elvano.adsdk.AdSdkActivity;
import com.elvano.adsdk.util.AdLog;

/**
 * The notice shown before the READ_PHONE_STATE request: confirming finishes with 405, which
 * PermissionActivity takes as consent; closing it any other way is a decline.
 */
public class PermissionsSDHintModel extends BaseModel {

    private String TAG = PermissionsSDHintModel.class.getName();

    public PermissionsSDHintModel(AdSdkActivity mSdkActivity, Intent intent) {
        this.mSdkActivity = mSdkActivity;
        PermissionsHintSDLayout layout = new PermissionsHintSDLayout(mSdkActivity);
        mSdkActivity.setContentView(layout);
        layout.setConfirmListener(mConfirmListener);
    }

    View.OnClickListener mConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdLog.d(TAG, "mConfirmListener");
            mSdkActivity.setResult(405);
            mSdkActivity.finish();
        }
    };
}
