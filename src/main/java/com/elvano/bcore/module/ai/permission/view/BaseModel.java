/*
 * Base class for guide screen models. Every lifecycle and result hook is an empty no-op for
 * subclasses to override, and back handling can open another YmSdkActivity on a model named by
 * getBackModel.
 */
package com.elvano.bcore.module.ai.permission.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.bcore.module.ai.permission.YmSdkActivity;

public class BaseModel<T> {
    protected YmSdkActivity mSdkActivity;

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    protected Intent getBackData() {
        return null;
    }

    protected String getBackModel() {
        return "";
    }

    /**
     * A non-empty getBackModel launches a new YmSdkActivity for that model, carrying getBackData's
     * extras if there are any; it always returns true, so YmSdkActivity then runs its default back
     * handling.
     */
    public boolean onBackPressed() {

        String model = getBackModel();
        if (!TextUtils.isEmpty(model)) {
            Intent intent = new Intent(mSdkActivity, YmSdkActivity.class);
            intent.putExtra(YmSdkActivity.MODEL_NAME, model);
            Intent data = getBackData();
            if (data != null) {
                intent.putExtras(getBackData());
            }
            mSdkActivity.startActivity(intent);
        }
        return true;
    }

}
