/*
 * Shows a one-button guide screen: the constructor puts a GuideLayout into the host activity, and
 * pressing its confirm button sets PermissionConstant.RESULT_GUIDE_SUCCESS as the result and
 * finishes the activity.
 */
package com.elvano.bcore.module.ai.permission.view;

import android.content.Intent;
import android.view.View;

import com.elvano.bcore.module.ai.permission.YmSdkActivity;
import com.elvano.bcore.module.ai.permission.PermissionConstant;

public class PerGuideModel extends BaseModel {

    private String TAG = PerGuideModel.class.getName();
    private String[] CONTENT;
    private GuideLayout layout;
    private String mCountry;
    private String mLanguage;

    public PerGuideModel(YmSdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        layout = new GuideLayout(activity, CONTENT);
        mSdkActivity.setContentView(layout);

        // Only the confirm button gets a listener, so RESULT_GUIDE_SUCCESS is the only result this
        // screen sets.
        layout.setConfirmListener(mDefineListener);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSdkActivity.setResult(PermissionConstant.RESULT_GUIDE_SUCCESS);
            mSdkActivity.finish();
        }
    };
}
