/*
 * Verifies an SMS code for the upgrade and password-change flows on top of SendCodeModel, steered
 * entirely by the static UpgradeManager.sourceType. The constructor picks return and close texts
 * per source, getModel picks the previous page, and onCodeVerified sends the verified key onward:
 * reset password for source 3, bind mobile for 2, account upgrade for 1. The failure hooks record
 * verifail1 or verifail2 under the change-password or upgrade category. The account, mobile and
 * sessionId fields come from the base class.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.base.MobileCodeKey;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeModel;
import com.elvano.sdk.platform.module.forgot.ForgotManager;

public class UpgradeCaptchaModel extends SendCodeModel {

	public UpgradeCaptchaModel(SdkActivity activity, Intent intent) {
		super(activity, intent);
		setVisible(true);
		int returnState;
		String returnText;
		String returnEvent;
		int closeState;
		String closeText;
		String closeEvent;

		// Password change (3) and the upgrade sources (1, 2) get their own texts; any other source
		// returns before updateView, so the base view keeps its defaults.
		if (UpgradeManager.sourceType == 3) {
			// Only source 3 replaces the submit text.
			setSubmitText("短信验证通过即可重置密码");
			returnState = 4;
			returnText = "返回上一级";
			returnEvent = "reveri";
			closeState = 7;
			closeText = "关闭验证页面";
			closeEvent = "closeveri";
		} else if(UpgradeManager.sourceType == 1 || UpgradeManager.sourceType == 2) {
			returnState = 6;
			returnText = "返回上一级";
			returnEvent = "reveri";
			closeState = 9;
			closeText = "关闭验证页";
			closeEvent = "closeveri";
		} else {
			return;
		}
		updateView(returnState, returnText, returnEvent, closeState, closeText, closeEvent);
	}

	@Override
	protected String getModel() {
		// Source 3 returns to the protect tips page; any other value, including ones outside 1 to
		// 3, returns to the upgrade mobile page.
		String result;
		if (UpgradeManager.sourceType == 3) {
			result = "com.elvano.sdk.platform.module.upgrade.UpgradeProtectTipsModel";
		} else {
			result = "com.elvano.sdk.platform.module.upgrade.UpgradeMobileModel";
		}
		return result;
	}

	@Override
	public void onSubmit() {
	}

	@Override
	public void onCodeVerified(MobileCodeKey mobileCode) {
		// Falls back to mobile when no account was given, e.g. account null and mobile set gives
		// username = mobile; only the source 1 branch uses it.
		String username = account == null ? mobile : account;

		if (UpgradeManager.sourceType == 3) {
			EventTracker.trackChangePassword(
					activity, "输入验证码", "verification");
			ForgotManager.getInstance().openResetPassword(activity, account, mobile,
							mobileCode.getMobileCodeKey(), sessionId,
							"com.elvano.sdk.platform.module.upgrade.UpgradeCaptchaModel",
							true);
		} else if (UpgradeManager.sourceType == 2) {
			EventTracker.trackUpgrade(
					activity, "手机号验证", "vericode");
			UpgradeManager.getInstance().bindMobile(activity, mobile,
					mobileCode.getMobileCodeKey());
		} else if (UpgradeManager.sourceType == 1){
			EventTracker.trackUpgrade(
					activity, "手机号验证", "vericode");
			// 升级为账号
			UpgradeManager.getInstance().changeAccount(activity, username, "",
					mobileCode.getMobileCodeKey(), 10, true);
		}

		// Finishes for every source, even when none of the branches above ran.
		activity.finish();
	}

	@Override
	public void onCheckFailed() {
		if (UpgradeManager.sourceType == 3) {
			EventTracker.trackChangePassword(
					activity, "验证失败", "verifail2");
		} else {
			EventTracker.trackUpgrade(
					activity, "验证失败", "verifail2");
		}
	}

	@Override
	protected Intent getExtras() {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("session_id", sessionId);
		return intent;
	}

	@Override
	public void onRequestFailed(int code) {
		// The base handling runs first; code 14 then adds one event under the flow's category, and
		// the early return keeps source 3 out of the upgrade category.
		super.onRequestFailed(code);
		if (code == 14) {
			if (UpgradeManager.sourceType == 3) {
				EventTracker.trackChangePassword(
						activity, "验证失败", "verifail1");
				return;
			}
			EventTracker.trackUpgrade(
					activity, "验证失败", "verifail1");
		}
	}
}
