// Stand-in for the SDK's HTTP back ends: real-name check and submission, and the anti-addiction
// (FCM) answers for play time and top-ups, computed from the account's real-name record (the birth
// date in its ID number).
package stubserver;

import java.util.Calendar;
import java.util.Collections;

final class RealNameRoute implements Route {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    @Override
    public Answer answer(Request request) {
        Accounts.Session session = Accounts.of(request);
        if (session == null) {
            return Accounts.answer(18, "登录状态过期", null);
        }
        // signed with the app key, or with the session key
        if (!Accounts.appSigned(request) && !Games.signed(request.form, session.sessionKey)) {
            return Accounts.answer(1, "签名错误", null);
        }
        Accounts.Account account = session.account;
        switch (request.path) {
            case "/V4s/chkRealName":
            case "/V4s/chkAdUser":
                return status(account);
            case "/V4s/setRealName":
                return setRealName(request, account);
            case "/fcm/v2/get/info":
                return fcm(Json.object("is_fcm", age(account) >= 18 || playTime() ? 0 : 1,
                        "is_adult", age(account) >= 18 ? 1 : 0), true);
            case "/payment/get/info":
                return fcm(payStatus(age(account), LoginRoute.parseInt(request.param("price"))), false);
            default:
                return Answer.notFound(request);
        }
    }

    private static Answer status(Accounts.Account account) {
        boolean real = account.realName != null;
        String card = real ? account.idCard.substring(0, 4) + "**********" + account.idCard.substring(account.idCard.length() - 4) : "";
        return Accounts.answer(0, "", Json.object("real", real, "chare", real && age(account) >= 18,
                "adDevice", false, "realName", real ? account.realName : "", "card", card,
                "idType", account.idType));
    }

    private static Answer setRealName(Request request, Accounts.Account account) {
        String name = request.param("real_name");
        String id = request.param("id_card");
        int idType = LoginRoute.parseInt(request.param("id_type"));
        if (LoginRoute.isEmpty(name) || LoginRoute.isEmpty(id) || idType < 1 || idType > 5) {
            return Accounts.answer(2, "参数错误", null);
        }
        if (idType == 1 && !validId(id)) {
            return Accounts.answer(2, "身份证号码错误", null);
        }
        if (account.realName != null) {
            return Accounts.answer(2, "账号已实名认证", null);
        }
        account.realName = name;
        account.idCard = id.toUpperCase();
        account.idType = idType;
        return Accounts.answer(0, "", null);
    }

    /** 18 characters, a real birth date and the check character of GB 11643. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        return month >= 1 && month <= 12 && day >= 1 && day <= 31
                && Character.toUpperCase(id.charAt(17)) == CHECK.charAt(sum % 11);
    }

    /** Whole years since the birth date of an ID card (type 1); others and no record count as 0. */
    static int age(Accounts.Account account) {
        if (account.idCard == null || account.idType != 1) {
            return account.idCard == null ? 0 : 18;
        }
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(account.idCard.substring(6, 10));
        int monthDay = Integer.parseInt(account.idCard.substring(10, 14));
        int age = now.get(Calendar.YEAR) - year;
        return (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay ? age - 1 : age;
    }

    /** Minors may play Friday to Sunday, 20:00 to 21:00. */
    private static boolean playTime() {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_WEEK);
        return (day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY)
                && now.get(Calendar.HOUR_OF_DAY) == 20;
    }

    /** forbid_status indexes the SDK's pay tips: 1 under 8, 2/3 under 16, 4/5 under 18. */
    private static Object payStatus(int age, int price) {
        int status = age >= 18 ? 0 : age < 8 ? 1 : age < 16 ? (price > 50 ? 2 : 0) : (price > 100 ? 4 : 0);
        return Json.object("is_forbid", status == 0 ? 0 : 1, "forbid_status", status);
    }

    private static Answer fcm(Object data, boolean list) {
        return Answer.json(Json.write(Json.object("code", 0, "msg", "", "data",
                list ? Collections.singletonList(data) : data)));
    }
}
