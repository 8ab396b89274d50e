/*
 * Keeps one process-wide instance that holds the game settings and Context given to init, the
 * Accounts, and one InitConfig entry per server config key. applyConfig walks the server's config
 * list and stores each entry in the field that matches its key. It also rebuilds the menu list
 * from the entries flagged as menu items. The refresh methods re-run applyConfig on the JSON saved
 * under "yzsdk_config". They only work after init has supplied a Context.
 */
package com.elvano.sdk.platform.config;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.ConfigResponse;
import com.elvano.sdk.platform.module.base.response.InitConfig;

import java.util.ArrayList;
import java.util.List;

public final class SdkConfigManager {

	private InitConfig delAccountInstructions;// 用户注销

	private InitConfig giftPackCenter;// 礼包领取窗口

	private InitConfig serviceSdkUrl;// 客服中心webviewurl

	private InitConfig idType;

	private InitConfig portalWebsite;// 官网

	private InitConfig limitPurchase;// 限购

	public InitConfig getIdType() {
		return idType;
	}

	private InitConfig guestModeFcm;

	public InitConfig getGuestModeFcm() {
		return guestModeFcm;
	}

	public InitConfig getMenuMsgConfig() {
		return isOpenMenuMsg;
	}

	public InitConfig getServiceSdkUrl() {
		return serviceSdkUrl;
	}

	private InitConfig isOpenMenuMsg;

	private GameConfig gameConfig;

	private Context context;

	private Accounts accounts;

	private InitConfig gameChargeUrl;

	private InitConfig registerBindMobile;

	private InitConfig perferLoginType;

	private List<InitConfig> menuItems;

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static SdkConfigManager instance;

	private InitConfig support, contractUrl, loginPolicy, userPrivacyUrl, qq, kfTel, fastLogin, taptap;

	private InitConfig ymblUrl;// 积分官网

	private InitConfig weixin, faceRecognition, authenticate, loginCdKey;// 实名认证

	private InitConfig abnormal;// 预防未成年

	private InitConfig floatConfig;

	private InitConfig adAuthenticateV2;

	private InitConfig notes;

	private InitConfig isMobLogin;

	public InitConfig getAdAuthenticateV2() {
		return adAuthenticateV2;
	}

	/**
	 * Adds the ymblUrl entry only when one has been stored and the list does not already contain
	 * it. applyConfig clears the menu, so this must be called again after each applyConfig to keep
	 * the entry.
	 */
	public void addYmblUrlToMenu() {
		if (ymblUrl != null && !menuItems.contains(ymblUrl))
			menuItems.add(ymblUrl);
	}

	private SdkConfigManager() {
		// The list is created once here and then cleared and refilled in place, so a list obtained
		// from getMenuList sees later changes.
		menuItems = new ArrayList<>();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static final synchronized SdkConfigManager getInstance() {
		if (instance == null) {
			instance = new SdkConfigManager();
		}
		return instance;
	}

	public boolean isFloatClosed() {
		// True only when a float entry exists and its value is exactly "1"; a value of "0" or
		// null, or no entry at all, gives false.
		return floatConfig != null && "1".equals(floatConfig.getValue());
	}

	public boolean isLoginCdKeyOn() {
		return loginCdKey != null && "1".equals(loginCdKey.getValue());
	}

	public String getSdkVersion() {
		return "5.9.2";
	}

	public InitConfig getFloatConfig() {
		return floatConfig;
	}

	/**
	 * Stores references only; without this call, context stays null and applySavedConfig does
	 * nothing.
	 */
	public void init(GameConfig gameConfig, Context context) {
		this.gameConfig = gameConfig;
		this.context = context;
		return;
	}

	public void setAccounts(final Accounts accounts) {
		this.accounts = accounts;
	}

	public void applyConfig(final ConfigResponse initResponse) {
		// A null or failed response changes nothing, so the fields and the menu from the last
		// successful apply stay as they were.
		if (initResponse == null || !initResponse.isSuccess()) {
			return;
		}
		List<InitConfig> configs = initResponse.getConfig();
		if (configs == null) {
			return;
		}
		// Only the menu is reset; the fields are not. A key missing from the new response keeps
		// the entry stored by an earlier call.
		menuItems.clear();
		for (InitConfig initConfig : configs) {
			if ("gameChargeUrl".equals(initConfig.getKey())) {
				gameChargeUrl = initConfig;
			} else if ("registerBindMobile".equals(initConfig.getKey())) {// 注册绑定手机号
				registerBindMobile = initConfig;
			} else if ("perferLoginType".equals(initConfig.getKey())) {// 登录首选
				perferLoginType = initConfig;
			} else if ("supportUrl".equals(initConfig.getKey())) {// 客服信息
				// Fills support only when it is empty, and "support" below always overwrites it.
				// So within one response "support" wins in either order, and a supportUrl in a
				// later response never replaces an earlier value.
				if (support == null) {
					support = initConfig;
				}
			} else if ("support".equals(initConfig.getKey())) {// 用户中心客服信息，不进菜单
				support = initConfig;
				// Skips the menu check below, so this entry never becomes a menu item.
				continue;
			} else if ("contractUrl".equals(initConfig.getKey())) {// 支付协议
				contractUrl = initConfig;
			} else if ("userPrivacyUrl".equals(initConfig.getKey())) {// 隐私协议
				userPrivacyUrl = initConfig;
			} else if ("loginPolicy".equals(initConfig.getKey())) {// 隐私政策-登录页显示
				loginPolicy = initConfig;
			} else if ("adAuthenticateV2".equals(initConfig.getKey())) {// 更新版防沉迷
				adAuthenticateV2 = initConfig;
			} else if ("guestModeFCM".equals(initConfig.getKey())) {// 游客模式防沉迷
				guestModeFcm = initConfig;
			} else if ("isOpenMenuMsg".equals(initConfig.getKey())) {// 工具栏是否需要小红点
				isOpenMenuMsg = initConfig;
			} else if ("idType".equals(initConfig.getKey())) {
				idType = initConfig;
			} else if ("serviceSdkUrl".equals(initConfig.getKey())) {
				serviceSdkUrl = initConfig;
			} else if ("loginCDKey".equals(initConfig.getKey())) {
				loginCdKey = initConfig;
			} else if ("notes".equals(initConfig.getKey())) {
				notes = initConfig;
				// The category is changed before the menu check below runs on this same entry.
				notes.setCategory("menu");
			} else if ("kf_tel".equals(initConfig.getKey())) {// 客服信息
				kfTel = initConfig;
			} else if ("fastlogin".equals(initConfig.getKey())) {// 游客登录配置
				fastLogin = initConfig;
			} else if ("qq".equals(initConfig.getKey())) {// 手机qq
				qq = initConfig;
			} else if ("weixin".equals(initConfig.getKey())) {// 手机微信
				weixin = initConfig;
			} else if ("taptap".equals(initConfig.getKey())) {// TapTap登录态
				taptap = initConfig;
			} else if ("authenticate".equals(initConfig.getKey())) {// 实名认证
				authenticate = initConfig;
			} else if ("limitPurchase".equals(initConfig.getKey())) {// 限购
				limitPurchase = initConfig;
			} else if ("portalWebsite".equals(initConfig.getKey())) {// 官网
				portalWebsite = initConfig;
			} else if ("yzplay".equals(initConfig.getKey())) {// yzplay配置，忽略
				continue;
			} else if ("ymblUrl".equals(initConfig.getKey())) {// 积分官网，由addYmblUrlToMenu加入菜单
				ymblUrl = initConfig;
				// Kept out of the menu here; addYmblUrlToMenu adds it when called.
				continue;
			} else if ("abnormal".equals(initConfig.getKey())) {// 预防未成年
				abnormal = initConfig;
			} else if (initConfig.floatClosed()) {// 隐藏悬浮球配置
				floatConfig = initConfig;
			} else if ("isMobLogin".equals(initConfig.getKey())) {
				isMobLogin = initConfig;
			} else if ("facerecognition".equals(initConfig.getKey())) {
				faceRecognition = initConfig;
			} else if ("DelAccountInstructions".equals(initConfig.getKey())) {
				delAccountInstructions = initConfig;
			} else if ("giftpackcenter".equals(initConfig.getKey())) {
				giftPackCenter = initConfig;
			}
			// Entries that match no key above also reach this check, so any menu-flagged entry
			// joins the menu unless its key is loginStatus or supportUrl.
			if (initConfig.isMenu() && !"loginStatus".equals(initConfig.getKey()) && !"supportUrl".equals(initConfig.getKey())) {
				menuItems.add(initConfig);
			}
		}
	}

	/**
	 * The real-name and login pages apply the config saved by the last init again, so they read
	 * what the server sent last.
	 */
	public void refreshRealNameConfig() {
		applySavedConfig();
	}

	public void refreshLoginConfig() {
		// Performs the same reload as refreshRealNameConfig.
		applySavedConfig();
	}

	private void applySavedConfig() {
		// Returns with no change when init has not been called, or when nothing has been saved
		// yet.
		if (context == null) {
			return;
		}
		String saved = SpUtils.getString(context, "yzsdk_config");
		if (!TextUtils.isEmpty(saved)) {
			// A parse that yields null stops at applyConfig's null check and changes nothing.
			applyConfig(JsonUtils.parseObject(saved, ConfigResponse.class));
		}
	}

	public Context getContext() {
		return context;
	}

	public GameConfig getGameConfig() {
		return gameConfig;
	}

	public Accounts getAccounts() {
		return accounts;
	}

	public InitConfig getGameChargeUrl() {
		return gameChargeUrl;
	}

	public InitConfig getRegisterBindMobile() {
		return registerBindMobile;
	}

	public InitConfig getPerferLoginType() {
		return perferLoginType;
	}

	public List<InitConfig> getMenuList() {
		// Returns the live list, so a caller that changes it changes the manager's menu.
		return menuItems;
	}

	public InitConfig getFaceRecognition() {
		return faceRecognition;
	}

	public InitConfig getSupport() {
		return support;
	}

	public InitConfig getContractUrl() {
		return contractUrl;
	}

	public InitConfig getLoginPolicy() {
		return loginPolicy;
	}

	public InitConfig getUserPrivacyUrl() {
		return userPrivacyUrl;
	}

	public InitConfig getNotes() {
		return notes;
	}

	public InitConfig getKfTel() {
		return kfTel;
	}

	public InitConfig getFastLogin() {
		return fastLogin;
	}

	public InitConfig getQq() {
		return qq;
	}

	public InitConfig getWeixin() {
		return weixin;
	}

	public InitConfig getTaptap() {
		return taptap;
	}

	public InitConfig getMobLogin() {
		return isMobLogin;
	}

	public InitConfig getAuthenticate() {
		return authenticate;
	}

	public InitConfig getLimitPurchase() {
		return limitPurchase;
	}

	public InitConfig getPortalWebsite() {
		return portalWebsite;
	}

	public InitConfig getAbnormal() {
		return abnormal;
	}

	public InitConfig getDelAccountInstructions() {
		return delAccountInstructions;
	}

	public InitConfig getGiftPackCenter() {
		return giftPackCenter;
	}

}
