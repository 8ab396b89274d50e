/*
 * Builds the real-name verification screen from the intent's real_type. It records the type in
 * LoginManager, tracks the event and fills the ID-type options from the server config. It then
 * sets the message, close and switch-account controls for that type. The verify listener,
 * switch-account listener and result callback are attached to the view, and open() reports whether
 * the screen is not skippable.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.login.view.RealNameView;

public class RealNameModel extends BaseModule {

    RealNameView realNameView;

    /**
     * Screen type from the real_type extra, 1 when the extra is absent. Types 1, 2, 4 and 5 have
     * their own settings, and any other value takes the final else branch.
     */
    int realType = 1;

    /**
     * Cleared only for types 1, 4 and 5, and open() returns its negation.
     */
    private boolean skippable = true;

    private boolean realNameVerified = false;

    public RealNameModel(final SdkActivity activity, Intent intent) {
        this.activity = activity;
        realType = intent.getIntExtra("real_type", 1);
        LoginManager.getInstance().loginType = realType;

        EventTracker.track(this.activity,
                LoginManager.getInstance().realNameState, "身份认证", "identity");

        realNameView = new RealNameView(activity);

        SdkConfigManager.getInstance().refreshRealNameConfig();

        SdkConfigManager.getInstance().refreshLoginConfig();

        realNameVerified = LoginManager.getInstance().isRealNameVerified();
        //需要展示的tab
        InitConfig config = SdkConfigManager.getInstance().getIdType();
        String[] configTab = null;
        // Labels indexed by ID-type code 1 to 5, and each configured code picks its label from
        // here.
        String[] fullName = {"","身份证","港澳台居民往来内地通行证","港澳台身份证","护照","军人/警察身份证"};
        if (config != null) {
            String id_type = config.getValue();
            try{
                // An empty config value falls back to code 1, so only the ID card is offered.
                if (TextUtils.isEmpty(id_type)) {
                    id_type = "1";
                    configTab = new String[]{fullName[Integer.parseInt(id_type)]};
                } else {
                    // A value such as "1,4" splits into {"1","4"} and yields the labels at indexes
                    // 1 and 4, ID card then passport, in config order.
                    String[] ids = id_type.split(",");
                    configTab = new String[ids.length];
                    for (int i=0;i<ids.length;i++) {
                        configTab[i] = fullName[Integer.parseInt(ids[i])];
                    }
                }
                realNameView.setIdOptions(configTab);
            } catch (Exception e) {
                Logger.logTagged("RealNameModel RealNameModel: ", e.fillInStackTrace().toString());
                configTab = new String[]{fullName[1]};
                realNameView.setIdOptions(configTab);
            }

        } else {
            configTab = new String[]{fullName[1]};
            realNameView.setIdOptions(configTab);
        }

        // Types 1, 4 and 5 show the switch-account control wired to continueListener and clear
        // skippable. Type 2 and the else branch hide switch-account and keep the screen skippable.
        // Only type 1 uses the linked notice.
        if (1 == realType) {
            realNameView.setSwitchAccountVisible(true);
            realNameView.setGuestTip("您正在使用游客模式游玩，仅能体验50分钟；为不影响完整游戏体验，建议您尽快进行实名认证。");
            realNameView.setSwitchAccountListener(continueListener);
            realNameView.setCloseVisible(false);
            skippable = false;
            String tips = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》要求，网络游戏用户进行实名认证后可进入游戏和充值。";
            realNameView.showMessageWithLink(tips, 0, true);
        } else if (2 == realType) {
            realNameView.setCloseVisible(true);
            realNameView.setSwitchAccountVisible(false);
            realNameView.showMessage("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》要求，网络游戏用户完成实名认证后方可充值，请进行实名认证并再次尝试充值。", 10);
            skippable = true;
        } else if (4 == realType){
            realNameView.setCloseVisible(true);
            realNameView.setSwitchAccountVisible(true);
            realNameView.setSwitchAccountListener(continueListener);
            realNameView.showMessage("您的游客体验时间已经耗尽，请您完成实名认证后继续游戏。", 0);
            realNameView.setGuestTip("您正在使用游客模式游玩，仅能体验50分钟；为不影响完整游戏体验，建议您尽快进行实名认证。");
            skippable = false;
        } else if (5 == realType) {
            realNameView.setCloseVisible(false);
            realNameView.setSwitchAccountVisible(true);
            realNameView.setSwitchAccountListener(continueListener);
            realNameView.showMessage("您的游客体验时间已经耗尽，请您完成实名认证后继续游戏。", 0);
            skippable = false;
        } else {
            realNameView.setCloseVisible(true);
            realNameView.setSwitchAccountVisible(false);
            realNameView.showMessage("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》要求，网络游戏用户需要进行实名认证。", 0);
            skippable = true;
        }
        realNameView.setResultCallback(new RealNameModelCallback(this));

        activity.setContentView(realNameView);

        // verifyListener is attached twice: as the submit click listener, and through
        // bindSubmitCallback together with the activity.
        realNameView.setSubmitListener(verifyListener);

        realNameView.bindSubmitCallback(this.activity, verifyListener);


    }

    /**
     * Field initializers run before the constructor body, so this listener and continueListener
     * are already set when the constructor attaches them.
     */
    private RealNameView.RealNameViewListener verifyListener = new IdentityVerifyListener(this);

    private View.OnClickListener continueListener = new SwitchAccountClickListener(this);

    /**
     * True for types 1, 4 and 5, and false for type 2 and every other type.
     */
    @Override
    public boolean open() {
        return !skippable;
    }


}
