/*
 * Static helpers shared across the SDK: request signing, input checks with regular expressions,
 * keyboard control, reading manifest meta-data and APK contents, saving images to the gallery, and
 * probing the GPU texture limit. Each signing method appends its own fields to a RequestParams
 * body and calls computeSign last, so the digest covers every field added before it. Most readers
 * fall back to the string "0" when a value is missing. The only shared state is the cached maximum
 * texture size, which is filled on the first call to getMaxTextureSize and reused after that.
 */
package com.elvano.sdk.platform.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import com.elvano.analysis.internal.DeviceInfo;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.NameValuePair;

/**
 * 各种工具类
 * 
 */
public class CommonUtils {

	/**
	 * Cache for getMaxTextureSize. The value -1 means the probe has not run yet; after the first
	 * call it always holds a positive number. Access is guarded by the class lock of getMaxTextureSize.
	 */
	private static int cachedMaxTextureSize = -1;

	/**
	 * Fallback cached when the GL query yields zero or throws.
	 */
	private static final int DEFAULT_MAX_TEXTURE_SIZE = 8196;

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	@SuppressLint("NewApi")
	public static String getDeviceIdentifier(Context context) {
		// With no game config loaded, the Android ID branch is taken. Only an explicit
		// isEnableDevice false gives the all-zero identifier.
		GameConfig config = SdkConfigManager.getInstance().getGameConfig();
		if (config != null && !config.isEnableDevice()) {
			return "0_0_0";
		} else {
			return "0_" + DeviceInfo.getInstance().getAndroidId() + "_0";
		}
	}

	/**
	 * icon路径
	 * 
	 * @param resName
	 * @param resType
	 * @return
	 */
	public static String getIconPath(String resName, int resType) {
		// Types 0 and 11 share the logo path. Any other unlisted type, including a negative one,
		// falls through to the mobile icon; resName does not affect the result.
		switch (resType) {
		case 0:
		case 11:

			return "yzsdk_icon" + "/logo";

		case 2:
			return "yzsdk_icon" + "/change_icon_logo";
		case 6:
			return "yzsdk_icon" + "/guest";

		}
		return "yzsdk_icon" + "/mobile";
	}

	/**
	 * 格式化异常信息
	 * 
	 * @param ex
	 *            异常
	 * @return 异常内容
	 */
	public static String formatException(Throwable ex) {
		// Output is the exception's toString on the first line, followed by one line per stack
		// frame. Chained causes are not included.
		StringBuffer sb = new StringBuffer();
		sb.append("Exception: " + ex.toString() + "\n");
		StackTraceElement[] exMsg = ex.getStackTrace();
		for (int i = 0; i < exMsg.length; i++) {
			sb.append(exMsg[i].toString() + "\n");
		}
		return sb.toString();
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			// The decor view's window token is used, so the keyboard hides whichever view in the
			// activity has focus.
			inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * 展示键盘
	 * 
	 * @param activity
	 */
	public static void showKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
			// hideKeyboard.
			inputManager.showSoftInput(activity.getWindow().getDecorView(),InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * 添加签名参数
	 * 
	 * @param params
	 *            参数列表
	 */
	public static void signParams(RequestParams params) {
		// getGameConfig is dereferenced without a null check here, so this throws
		// NullPointerException before the config is loaded.
		addSignedParams(params, SdkConfigManager.getInstance().getGameConfig().getAppKey());
	}

	/**
	 * 签名
	 * 
	 * @param params
	 *            参数列表
	 * @param key
	 *            验证
	 */
	public static void addSignedParams(RequestParams params, String key) {
		if (null == params) {
			return;
		}
		// app_id and ts must be added before computeSign runs so they are part of the digest; sign
		// itself is appended afterwards and is not covered.
		params.addBodyParameter("app_id", SdkConfigManager.getInstance().getGameConfig().getAppId());
		params.addBodyParameter("ts", String.valueOf(System.currentTimeMillis()));
		params.addBodyParameter("sign", computeSign(params, key));
	}

	// 临时 验证 签名
	public static void printTestSign(String[] keyValues) {
		// Builds a sign string over a fixed pair list with the same sort, join and MD5 steps as
		// computeSign, and prints it to standard output.
		java.util.ArrayList<String> array = new ArrayList<String>();
		array.add("&app_id" + "=" + "YOUR_APP_ID");
		array.add("&ts" + "=" + "1521095218");
		Collections.sort(array);

		StringBuilder builder = new StringBuilder();
		for (String kv : array) {
			builder.append(kv);
		}
		String s = CryptUtils.getMD5(builder.substring(1) + "YOUR_APP_KEY");
		System.out.print("sign:" + s);
	}

	/**
	 * 保存base64图片到sd卡
	 * 
	 * @param context
	 * @param base64Data
	 * @return
	 */
	public static boolean saveBase64Image(Context context, String base64Data) {
		// Base64.decode throws IllegalArgumentException on malformed input, and this method does
		// not catch it.
		byte[] imageAsBytes = Base64.decode(base64Data, Base64.DEFAULT);

		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory(), "prinodor");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		// The file name comes from the current time in milliseconds, for example
		// 1521095218000.jpg.
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(imageAsBytes);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (java.io.IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		// 其次把文件插入到系统图库
		try {
			// The media store stores the image from this file, and the local copy in the folder is
			// deleted just below.
			MediaStore.Images.Media.insertImage(
					context.getContentResolver(), file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		File imageFile = new File(appDir, fileName);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		// 最后通知图库更新
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(new File(file.getPath()))));
		return true;
	}

	/**
	 * 是否是数字
	 * 
	 * @param value
	 *            字符串
	 * @return true,如果为数字字
	 */
	public static boolean isNumeric(String value) {

		// 没有输入
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		// The pattern is anchored, so only ASCII digits count, at least one of them. For example
		// "123" gives true, while "12a" and "-1" give false.
		Pattern pattern = Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(value);
		if (matcher.find()) {
			return true;
		}
		return false;
	}

	/**
	 * find is used, so an unanchored regex matches anywhere in src, ignoring case. A null or empty
	 * src gives false whatever the regex is.
	 */
	public static boolean matchesRegex(String src, String regex) {
		boolean result = false;
		// 没有输入
		if (src == null || src.equals("")) {
			return false;
		}
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(src);
		if (matcher.find()) {
			result = true;
		}
		return result;
	}

	/**
	 * 是否是手机号码,11位数字
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @return true,如果为数字字
	 */
	public static boolean isPhoneNumber(String phoneNum) {

		boolean result = false;
		// 没有输入
		if (phoneNum == null || phoneNum.equals("")) {
			return false;
		}
		// The possessive {11}+ still demands exactly eleven digits. "12345678901" passes; ten or
		// twelve digits fail. No prefix rules are checked.
		Pattern pattern = Pattern.compile("^[0-9]{11}+$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(phoneNum);
		if (matcher.find()) {
			result = true;
		}
		return result;
	}

	/**
	 * 是否是有效账号 必须为字母开头、字母数字组成的5-20位
	 * 
	 * @param userName
	 *            用户名,必须为字母数字组成的5-20位有效
	 * @return true,如果合法
	 */
	public static boolean isValidUsername(String userName) {
		// 没有输入
		if (TextUtils.isEmpty(userName)) {
			return false;
		}
		// The value must be one letter followed by 4 to 19 letters or digits, 5 to 20 characters
		// in all. For example "a1234" passes, while "1abcd" and "abcd" fail.
		Pattern pattern = Pattern.compile("^[a-zA-Z]([a-zA-Z0-9]){4,19}$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(userName);
		if (matcher.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是合法的昵称。(数字字母汉字组合)
	 * 
	 * @param nick
	 *            昵称,数字字母汉字组合
	 * @return true,如果合法
	 */
	public static boolean isValidNickname(String nick) {
		// 没有输入
		if (TextUtils.isEmpty(nick)) {
			return false;
		}
		Pattern pattern = Pattern.compile("(^[a-zA-Z0-9\u4e00-\u9fa5]+$)", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(nick);
		if (matcher.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是身份证
	 * 
	 * @param idCard
	 *            身份证编号
	 * @return true,如果合法
	 */
	public static boolean isIdCard(String idCard) {
		// 没有输入
		if (TextUtils.isEmpty(idCard)) {
			return false;
		}
		// Accepts 15 digits, or 17 digits followed by a digit or X/x. Only the shape is checked;
		// no checksum or date check is done.
		Pattern pattern = Pattern.compile("(^\\d{15}$)|(^\\d{17}([0-9]|[Xx])$)", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(idCard);
		if (matcher.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否是字母和数字
	 * 
	 * @param value
	 *            字符串
	 * @return true,如果为字母和数字
	 */
	public static boolean isAlphanumeric(String value) {
		boolean result = false;
		// 没有输入
		if (value == null || value.equals("")) {
			return false;
		}
		// Same check as isNumeric, except that ASCII letters are also allowed.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(value);
		if (matcher.find()) {
			return true;
		}
		return result;
	}

	/**
	 * 是否包含空白字符或引号
	 * 
	 * @param value
	 *            字符串
	 * @return true,包含空白字符或引号
	 */
	public static boolean containsBlankOrQuote(String value) {
		// Any whitespace character, single quote or double quote counts as a match. There is no
		// empty guard here: "" gives false, and null reaches matcher.
		Pattern pattern = Pattern.compile("[\\s'\"]");
		Matcher matcher = pattern.matcher(value);
		if (matcher.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 添加 verify 参数
	 * 
	 * @param params
	 *            请求参数
	 * @param key
	 *            密钥
	 */
	public static void addVerifyParam(RequestParams params, String key) {
		if (null == params) {
			return;
		}
		// The digest covers only the body params the caller already added; no timestamp or app_id
		// is inserted first.
		params.addBodyParameter("verify", computeSign(params, key));
	}

	public static void addLocalizedSignedParams(RequestParams params) {
		if (null == params) {
			return;
		}
		params.addBodyParameter("app_id", SdkConfigManager.getInstance().getGameConfig().getAppId());
		params.addBodyParameter("ts", String.valueOf(System.currentTimeMillis()));

		SdkConfigManager.getInstance().getGameConfig();
		String lang = "";
		// getDisplayName is localized to the default locale. When it contains the Simplified
		// Chinese label, "zh_cn" is sent; otherwise the bare language code is sent, for example
		// "en", or "zh" for other Chinese display names.
		if (!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("简体中文")) {
			lang = "zh_cn";
		} else {
			lang = Locale.getDefault().getLanguage();
		}
		params.addBodyParameter("lang", lang);
		// lang is added before this line, so it is covered by the sign.
		params.addBodyParameter("sign", computeSign(params, SdkConfigManager.getInstance().getGameConfig().getAppKey()));
	}

	public static void addGameSignedParams(RequestParams params, String key) {
		if (null == params) {
			return;
		}
		if (SdkConfigManager.getInstance().getGameConfig() != null) {
			// game_id is skipped when no config is loaded. time is in seconds, unlike ts in the
			// other signers, for example 1521095218.
			params.addBodyParameter("game_id", SdkConfigManager.getInstance().getGameConfig().getGameId());
		}
		params.addBodyParameter("time", String.valueOf(System.currentTimeMillis() / 1000));
		params.addBodyParameter("sign", computeSign(params, key));
	}

	/**
	 * Example: body a=2 and b=1 gives entries "&a=2" and "&b=1". After sorting and joining this is
	 * "&a=2&b=1", the leading '&' is dropped, and the result is MD5("a=2&b=1" + key). Entries with
	 * empty names are skipped, and an empty or null body returns "" unsigned.
	 */
	public static String computeSign(RequestParams params, String key) {
		String result = "";
		java.util.List<NameValuePair> list = params.getBodyParams();

		// 如果list为空/大小为0，不加密
		if (list == null || list.size() <= 0) {
			return result;
		}

		java.util.ArrayList<String> array = new java.util.ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			String name = list.get(i).getName();
			String value = list.get(i).getValue();
			if (!TextUtils.isEmpty(name)) {
				array.add("&" + name + "=" + value);
			}
		}
		// The sort uses natural String order on the whole "&name=value" entry. Duplicate names are
		// kept and ordered by value; "&a=" sorts before "&ab=" because '=' is lower than 'b'.
		Collections.sort(array);

		StringBuilder builder = new StringBuilder();
		for (String kv : array) {
			builder.append(kv);
		}
		return CryptUtils.getMD5(builder.substring(1) + key);
	}

	public static String getAndroidVersion() {
		String release = Build.VERSION.RELEASE;
		// An empty release string falls back to "Android 1.0".
		return "Android " + (TextUtils.isEmpty(release) ? "1.0" : release);
	}

	public static String getLoginUuid(Context context) {
		String uuid = "0";
		// Returns the uuid of the first Accounts row in login_time order. An empty table or a
		// DbException leaves "0".
		DbUtils db = DbUtils.create(context.getApplicationContext(), "yzsdk.db");
		try {
			Accounts loginzu = db.findFirst(Selector.from(Accounts.class).orderBy("login_time", true));
			if (loginzu != null) {
				uuid = loginzu.getUuid();
			}
		} catch (DbException ex) {
		}
		return uuid;
	}

	public static int getPasswordStrength(String password) {
		int pwdStrength = 0;

		// Each check uses find, so a match anywhere counts. hasBlank is true when any character is
		// not an ASCII letter or digit, and also when the password is empty. Examples: "abc12!"
		// gives 3, "abc123" gives 2, "abcdef" gives 1, and "" gives 1.
		boolean hasNumber = matchesRegex(password, "[0-9]{1}");
		boolean hasAlpha = matchesRegex(password, "[a-zA-Z]{1}");
		boolean hasBlank = !matchesRegex(password, "^[0-9a-zA-Z]+$");

		// 如果字母数字特殊字符三者组合
		if (hasAlpha && hasNumber && hasBlank) {
			pwdStrength = 3;
		}

		// 如果字母数字特殊字符任意俩个组合
		else if (hasNumber & hasAlpha) {
			pwdStrength = 2;
		} else if (hasAlpha && hasBlank) {
			pwdStrength = 2;
		} else if (hasNumber && hasBlank) {
			pwdStrength = 2;
		}

		// 剩下的都是弱类型字符
		else {
			pwdStrength = 1;
		}

		return pwdStrength;
	}

	/**
	 * 获取 meta-data 中的 Mob-AppKey
	 *
	 * @param context
	 * @return
	 */
	public static String getMobAppKey(Context context) {
		// "0" is returned when the package lookup fails or the meta-data entry is absent or empty.
		// String.valueOf also handles numeric entries, for example the integer 123 becomes "123".
		String appkey = "0";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info;
		try {
			info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				Object o = info.metaData.get("Mob-AppKey");
				if (o != null) {
					String s = String.valueOf(o);
					if (!TextUtils.isEmpty(s)) {
						appkey = s;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 未获取
		}
		return appkey;
	}

	public static String getMobAppSecret(Context context) {
		// Same lookup and fallbacks as getMobAppKey, for the secret entry.
		String appSecret = "0";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info;
		try {
			info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				Object o = info.metaData.get("Mob-AppSecret");
				if (o != null) {
					String s = String.valueOf(o);
					if (!TextUtils.isEmpty(s)) {
						appSecret = s;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 未获取
		}
		return appSecret;
	}

	/**
	 * 得到 Tapitk AppId
	 *
	 * @param context
	 * @return
	 */
	public static String getTapitkAppId(Context context) {
		// Same lookup as getMobAppKey, except that a package lookup failure is printed.
		String appId = "0";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info;
		try {
			info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				Object o = info.metaData.get("Tapitk-AppId");
				if (o != null) {
					String s = String.valueOf(o);
					if (!TextUtils.isEmpty(s)) {
						appId = s;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}

	/**
	 * Hex-encodes the MD5 of the first signing certificate into 32 lowercase characters. It
	 * returns null when the package is not found or has no signatures.
	 */
	public static String getAppSignatureMd5(Context context, String packageName) {
		// signatures to hex
		char hexDigits[] = { '0', '1', '2', '3', '4', '5',
				'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signs = pi.signatures;
			if (signs.length > 0) {
				Signature sign = signs[0];
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(sign.toByteArray());
				byte[] b = md5.digest();// 获得MD5摘要算法的 byte 数组
				char str[] = new char[2 * b.length];
				int k = 0;
				for (int i = 0; i < b.length; i++) {
					byte byte0 = b[i];
					// The byte widens to int with its sign, and the mask keeps only the high
					// nibble. For example 0xA5 (-91) becomes 0xFFFFFFA5, then >>>4 and &0xf give
					// 0xA, which prints as 'a'.
					str[k++] = hexDigits[byte0 >>> 4 & 0xf];
					str[k++] = hexDigits[byte0 & 0xf];
				}
				return new String(str);
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		return null;
	}

	/**
	 * Returns the rest of the first APK entry name that contains the cps marker, for example
	 * "META-INF/cps_1024" gives "1024". Zip entry order decides which entry wins when there are
	 * several; with none, or on an IOException, the result is "0".
	 */
	public static String getCpsIdFromApk(Context context) {
		String cpsId = "0";
		ApplicationInfo ai = context.getApplicationInfo();
		ZipFile zf = null;
		try {
			zf = new ZipFile(ai.sourceDir);
			Enumeration<?> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) entries.nextElement();
				String name = ze.getName();
				if (name.contains("META-INF/cps_")) {
					Logger.debug("getCpsId :" + name.replace("META-INF/cps_", ""));
					cpsId = name.replace("META-INF/cps_", "");
					return cpsId;
				}
			}
		} catch (IOException e) {
		} finally {
			// This finally block runs on the early return too, so the zip is always closed once it
			// is open.
			if (zf != null) {
				try {
					zf.close();
				} catch (IOException e) {
				}
			}
		}
		Logger.debug("getCpsId " + " " + cpsId);
		return cpsId;
	}

	public static String getChannelId(Context context) {
		// Reads the yzsdk_channelid manifest meta-data entry and falls back to "0" when it is
		// absent, empty, or the lookup fails.
		String channelId = "0";

		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				Object o = appInfo.metaData.get("yzsdk_channelid");
				if (o != null) {
					String s = String.valueOf(o);

					if (!TextUtils.isEmpty(s)) {
						channelId = s;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return channelId;
	}

	/**
	 * 读取 assets 中的 yz_cps 文件
	 * 
	 * @param context
	 * @return
	 */
	public static String readCpsFromAssets(Context context) {
		// Returns the first line of the yz_cps asset, or "0" when that line is empty or the file
		// is empty, since readLine gives null. null is returned only when the asset cannot be
		// opened or read.
		String cpsStr = null;
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(context.getAssets().open("yz_cps"));
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String line = reader.readLine();

			if (!TextUtils.isEmpty(line) ) {
				cpsStr = line;
				return cpsStr;
			} else {
				cpsStr = "0";
				return cpsStr;
			}

		} catch (IOException e) {
			Logger.e(e.getMessage());
			e.printStackTrace();
		} finally {
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
		}
		return cpsStr;
	}

    /***
     * 获取手机厂商支持的最大的纹理尺寸
     * @param context
     * @return
     */
    public static synchronized int getMaxTextureSize(Context context) {
        // A cached value short-circuits the probe, so the EGL work below runs once per process.
        if (cachedMaxTextureSize != -1) return cachedMaxTextureSize;

        cachedMaxTextureSize = 0;
        int[] maxTextureSize = new int[1];
        EGLDisplay dpy = null;
        try {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // reqGlEsVersion keeps the major version in the high 16 bits, for example 0x20000 for
            // ES 2.0 and 0x30000 for 3.0; the branches below compare against these values.
            int glVersion = activityManager.getDeviceConfigurationInfo().reqGlEsVersion;

            // On API 21 and later, a temporary ES2 context with a 64x64 pbuffer is made current so
            // glGetIntegerv has a context to answer from. On older versions the query relies on
            // whatever context is current on the calling thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                if (dpy == EGL14.EGL_NO_DISPLAY) {
                    throw new IllegalStateException("No EGL14 display");
                }
                int[] vers = new int[2];
                if (!EGL14.eglInitialize(dpy, vers, 0, vers, 1)) {
                    throw new IllegalStateException("Cannot initialize EGL14");
                }

                int[] configAttribs = {
                        EGL14.EGL_RED_SIZE, 8,
                        EGL14.EGL_GREEN_SIZE, 8,
                        EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                        EGL14.EGL_NONE
                };

                int[] numConfigs = new int[1];
                EGLConfig[] configs = new EGLConfig[1];
                EGL14.eglChooseConfig(dpy, configAttribs, 0, configs, 0, configs.length,
                        numConfigs, 0);
                // Each EGL failure throws IllegalStateException, which is caught below. That
                // leaves maxTextureSize[0] at 0, so the default is cached.
                if (EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
                    throw new IllegalStateException(
                            "eglCreateContext RGB888+recordable ES2: EGL error: 0x" + Integer
                                    .toHexString(EGL14.eglGetError()));
                }
                int[] attrib_list = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL14.EGL_NONE
                };
                EGLContext eglContext = EGL14.eglCreateContext(
                        dpy, configs[0], EGL14.EGL_NO_CONTEXT, attrib_list, 0);

                if (EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
                    throw new IllegalStateException(
                            "eglCreateContext: EGL error: 0x" + Integer.toHexString(
                                    EGL14.eglGetError()));
                }
                if (eglContext == EGL14.EGL_NO_CONTEXT) {
                    throw new IllegalStateException("No EGLContext could be made");
                }
                int[] surfaceAttribs = {
                        EGL14.EGL_WIDTH, 64,
                        EGL14.EGL_HEIGHT, 64,
                        EGL14.EGL_NONE
                };
                EGLSurface surface =
                        EGL14.eglCreatePbufferSurface(dpy, configs[0], surfaceAttribs, 0);
                EGL14.eglMakeCurrent(dpy, surface, surface, eglContext);

                if (glVersion >= 0x20000) {
                    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
                } else if (glVersion >= 0x10000) {
                    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
                }

                // The context is unbound before it is destroyed, and the thread is released before
                // the display is terminated.
                EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                        EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroyContext(dpy, eglContext);
                EGL14.eglDestroySurface(dpy, surface);

                EGL14.eglReleaseThread();
                EGL14.eglTerminate(dpy);
            }else{
                if (glVersion >= 0x20000) {
                    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
                } else if (glVersion >= 0x10000) {
                    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
                }
            }
        }catch (IllegalStateException e) {
            e.printStackTrace();
            if (dpy != null) {
                EGL14.eglTerminate(dpy);
            }
        }

        // For example, a device that reports 4096 caches 4096, while a report of 0 or a failed
        // probe caches 8196.
        if (maxTextureSize[0] > 0) {
            cachedMaxTextureSize = maxTextureSize[0];
        } else {
            cachedMaxTextureSize = DEFAULT_MAX_TEXTURE_SIZE;
        }
        return cachedMaxTextureSize;
    }

    /**
     * Returns false only on API 26 when the app's targetSdkVersion is 27. Every other case returns
     * true, for example API 27 with target 27, or API 26 with target 26.
     */
    public static boolean isTargetCompatible(Context context){
        if(Build.VERSION.SDK_INT!=26||
                (Build.VERSION.SDK_INT==26&&(context.getApplicationInfo().targetSdkVersion!=27))
           ){
            return true;
        }
        return false;
    }

}
