/*
 * Shows the real-name success screen from the real_name, real_card and id_type intent extras. It
 * turns the numeric ID type into its label and wires the OK button to a close listener.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.login.view.RealNameSuccessView;

public class RealNameSuccessModel extends BaseModule {

    public RealNameSuccessModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        String name = intent.getStringExtra("real_name");
        String id_card = intent.getStringExtra("real_card");
        //身份证类型,身份类型 值为1-5：身份证、港澳台居民往来内地通行证、港澳台身份证、护照、军人/警察身份证
        int id_type = intent.getIntExtra("id_type", 1);

        RealNameSuccessView view = new RealNameSuccessView(this.activity);

        view.setUserInfo(name, getIdTypeName(id_type), id_card);

        view.setOkListener(confirmListener);

        activity.setContentView(view);

    }

    /**
     * Codes 2 to 5 map to their labels. Code 1 and any other value, such as 0 or 9, keep the ID
     * card label.
     */
    private String getIdTypeName(int type) {
        String idTypeName = "身份证";
        switch (type) {
            case 2:
                idTypeName = "港澳台居民往来内地通行证";
                break;
            case 3:
                idTypeName = "港澳台身份证";
                break;
            case 4:
                idTypeName = "护照";
                break;
            case 5:
                idTypeName = "军人/警察身份证";
                break;
            default:
                break;
        }

        return idTypeName;
    }

    /**
     * This field is initialized before the constructor body runs, so it is set when the
     * constructor passes it to setOkListener.
     */
    private View.OnClickListener confirmListener = new RealNameSuccessCloseClickListener(this);

}
