// Stand-in for the SDK's HTTP back ends: POST https://sdk.gameplatform.example/V4s/config, the
// platform SDK's init config (form version, os_type, app_id, ts, sign), built for the app asked for.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks the app_id, its key and the form's sign, then returns a fixed list of config entries
 * whose values are built from the app_id. Only the authenticate entry depends on
 * Games.PAY_CHECKED, so it is "1" for 1002 and "0" for 1001 or 1003. A missing or unknown app_id
 * gives status 2, and a bad sign gives status 1.
 */
final class ConfigRoute implements Route {

    private static final String SITE = "https://sdk.gameplatform.example";

    @Override
    public Answer answer(Request request) {
        String appId = request.param("app_id");
        if (appId == null || appId.isEmpty()) {
            return status(2, "app_id missing");
        }
        String appKey = Games.APP_KEYS.get(appId);
        if (appKey == null) {
            return status(2, "unknown app_id " + appId);
        }
        if (!Games.signed(request.form, appKey)) {
            return status(1, "sign error");
        }
        List<Object> data = new ArrayList<>();
        data.add(entry("userPrivacyUrl", SITE + "/page/privacy", "1", "隐私政策", 6, "menu"));
        data.add(entry("loginPolicy", SITE + "/page/login-policy", "", "隐私政策", 0, null));
        data.add(entry("contractUrl", SITE + "/page/contract", "", "用户协议", 0, null));
        data.add(entry("supportUrl", SITE + "/page/support", "", "客服", 0, null));
        data.add(entry("serviceSdkUrl", SITE + "/page/service", "", "客服中心", 5, "menu"));
        data.add(entry("kf_tel", "400-800-" + appId, "", "客服电话", 0, null));
        data.add(entry("fastlogin", "1", "", "游客登录", 0, null));
        data.add(entry("isMobLogin", "1", "", "手机登录", 0, null));
        data.add(entry("weixin", "{\"app_id\":\"wx" + Games.md5("weixin" + appId).substring(0, 16) + "\"}", "", "微信", 0, null));
        data.add(entry("qq", "{\"app_id\":\"10" + appId + "\"}", "", "QQ", 0, null));
        data.add(entry("taptap", "{\"client_id\":\"tap" + appId + "\"}", "", "TapTap", 0, null));
        data.add(entry("loginCDKey", "0", "", "激活码", 0, null));
        data.add(entry("floatWindow", "1", "", "悬浮球", 0, null));
        data.add(entry("portalWebsite", SITE + "/page/home", "", "官网", 2, "menu"));
        data.add(entry("notes", SITE + "/page/notes", "", "公告", 3, null));
        data.add(entry("protectStatus", SITE + "/page/protect", "", "账号保护", 1, "menu"));
        data.add(entry("authentication", SITE + "/page/realname", "", "实名认证", 4, "menu"));
        data.add(entry("ymblUrl", SITE + "/page/ulink", "", "游恋", 7, "menu"));
        data.add(entry("tapitk", "", "", "Tapitk", 8, "menu"));
        data.add(entry("gameChargeUrl", SITE + "/pay/charge", "", "充值", 0, null));
        data.add(entry("isOpenMenuMsg", "1", "", "菜单消息", 0, null));
        data.add(entry("giftpackcenter", "https://giftcode.gameplatform.example/page/center", "", "礼包中心", 0, null));
        data.add(entry("DelAccountInstructions", SITE + "/page/delete-account", "", "注销说明", 0, null));
        data.add(entry("delAccount", SITE + "/page/del-account", "", "注销账号", 9, "menu"));
        data.add(entry("authenticate", Games.PAY_CHECKED.contains(appId) ? "1" : "0", "", "实名认证", 0, null));
        return Answer.json(Json.write(Json.object("status", 0, "desc", "", "data", data)));
    }

    private static Map<String, Object> entry(String key, String value, String desc, String name, int sort,
                                             String category) {
        Map<String, Object> entry = Json.object("key", key, "value", value, "desc", desc, "name", name,
                "iconUrl", SITE + "/icon/" + key + ".png", "sort", sort);
        if (category != null) {
            entry.put("category", category);
        }
        return entry;
    }

    private static Answer status(int status, String desc) {
        return Answer.json(Json.write(Json.object("status", status, "desc", desc)));
    }
}
