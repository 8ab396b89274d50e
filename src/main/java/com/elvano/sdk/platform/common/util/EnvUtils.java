/*
 * Maps the loaded config's request type to an environment tag and takes the last path segment of a
 * URL, logging an error for non-production types and bad input.
 */
package com.elvano.sdk.platform.common.util;

import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;

public final class EnvUtils {

	/**
	 * 获取接口请求环境
	 * 返回值 ：
	 * prv 内网请求
	 * qa 测试请求
	 * 空 请看初始化
	 */
	public static String getRequestEnv(){
		// "QA" gives "qa" and "PRV" gives "prv". A missing config or any other value, lowercase
		// included, gives "".
		String requestEnv = "";
		GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
		if ( gameConfig == null){
			return requestEnv;
		}
		String requestType = gameConfig.getCurrentRequestType();
		if ("QA".equals(requestType) || "PRV".equals(requestType)){
			Logger.e("请注意：当前请求非正式环境");
		}
		if ("QA".equals(requestType)){
			requestEnv = "qa";
		} else if ( "PRV".equals(requestType)){
			requestEnv = "prv";
		}
		return requestEnv;
	}

	/**
	 * 截取 url 中最后一个 / 之后的部分
	 */
	public static String getLastUrlSegment(String url) {
		if ( null == url ){
			Logger.e("parse url but url is null");
			return null;
		}
		// split drops trailing empty strings, so "a/b/" gives "b". "abc" and "/" give null.
		String split[] = url.split("/");
		if ( split.length <= 1 ){
			Logger.e("url do not contain /");
			return null;
		}
		String lastSegment = split[split.length-1];
		if ( lastSegment == null ){
			Logger.e("url last is /");
			return null;
		}
		return lastSegment;
	}

}
