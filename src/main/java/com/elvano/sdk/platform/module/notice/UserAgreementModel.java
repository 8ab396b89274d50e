package com.elvano.sdk.platform.module.notice;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.notice.view.NoticeTermsView;

/**
 * The privacy policy and the terms of use, one page each with its check box. Checking the first
 * turns to the second; with both checked the agreement to this privacy version is kept and the
 * page closes.
 */
public class UserAgreementModel extends BaseModule {

    NoticeTermsView termsView;

    public UserAgreementModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        termsView = new NoticeTermsView(activity);
        AgreementCheckListener listener = new AgreementCheckListener(this);
        termsView.setFirstCheckedListener(listener);
        termsView.setSecondCheckedListener(listener);
        activity.setContentView(termsView);
    }

    void onCheckedChanged() {
        if (termsView.isFirstChecked() && termsView.isSecondChecked()) {
            InitConfig privacy = SdkConfigManager.getInstance().getUserPrivacyUrl();
            if (privacy != null) {
                SpUtils.putString(activity, "privacyVersion", privacy.getDesc());
            }
            activity.finish();
        } else if (termsView.isFirstChecked()) {
            termsView.showSecondPage(true);
        }
    }
}
