/*
 * Walks the checks that follow a login (real name, anti-addiction status, face verification,
 * activation codes, account deletion, new-device and guest notices, the login queue) as a game
 * calls SdkManager and a user answers the SDK's pages, all against the StubServer. Every callback
 * appends one string to results, and next() takes them oldest first. Each SDK page starts as an
 * intent that nextIntent picks up and open builds as an SdkActivity after checking its model name.
 * Every step consumes exactly one result or started intent, so an intent left unread would be the
 * one the following open gets.
 */
package com.elvano.sdk.platform.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.FaceVerifyCallback;
import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.strings.DefaultValues;
import com.webank.facelight.api.WbCloudFaceVerifySdk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import stubserver.StubServer;

/** Real name, FCM and face, CD key, deletion and the notices of a login, as the game and the user reach them. */
@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {

    /**
     * The two ID numbers the server treats as an adult and as a minor; CHILD shows up masked as
     * 1101**********1235, first four and last four digits kept.
     */
    private static final String ADULT = "110105199003071239";
    private static final String CHILD = "110105201503071235";

    private Activity game;
    /**
     * The one queue for every callback below; tests read it through next() in arrival order.
     */
    private final List<String> results = new ArrayList<>();
    private final AccountCallback login = new AccountCallback() {
        @Override
        public void onLoginSuccess(AuthInfo info) {
            results.add("success");
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            results.add("failed " + code + " " + msg);
        }

        @Override
        public void onLogoutSuccess() {
            results.add("logout");
        }
    };
    /**
     * Writes "ok name card"; an account with no real name gives "false" followed by two empty
     * fields, hence "false  " with two spaces.
     */
    private final RealNameCallback realName = (ok, name, card) -> results.add(ok + " " + name + " " + card);
    private final FaceVerifyCallback face = new FaceVerifyCallback() {
        @Override
        public void onFaceVerifySuccess(int code, String msg) {
            results.add("face " + code + " " + msg);
        }

        @Override
        public void onFaceVerifyFailed(int code, String msg) {
            results.add("face failed " + code + " " + msg);
        }
    };

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void initSdk() {
        // A fresh game activity per test; init then registers app 1001 against it.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        init("1001");
    }

    @Test
    public void realNameThroughTheSdkPagesAndTheGamesOwnForm() {
        // Runs init a second time, over the 1001 init from @Before.
        init("1002");  // a game that checks real name before payment
        SdkManager.getInstance().fastLogin(game, login);
        SdkActivity page = open("RealNameModel");
        // "12345" is rejected on the page with a toast; the second wrong number needs
        // toastAfter(1) so the assertion waits for a toast newer than the first.
        submitRealName(page, "李四", "12345");
        assertEquals("身份证号码错误", ShadowToast.getTextOfLatestToast());
        submitRealName(page, "李四", "110105201503071230");  // wrong check digit
        assertEquals("身份证号码错误", toastAfter(1));

        SdkManager.getInstance().hasRealNameAccount(game, realName);
        assertEquals("false  ", next());
        SdkManager.getInstance().showAuthenticationFore(game, "1", realName);
        // Each entry point opens the same RealNameModel page but marks itself with real_type: 4
        // for showAuthenticationFore, 2 for showRealNameView, 3 for authentication. The pages are
        // opened only to consume their intents and are never submitted.
        assertEquals(4, open("RealNameModel").getIntent().getIntExtra("real_type", 0));
        SdkManager.getInstance().showRealNameView(game, realName);
        assertEquals(2, open("RealNameModel").getIntent().getIntExtra("real_type", 0));
        SdkManager.getInstance().authentication(game, "100", (code, msg) -> results.add(code + " " + msg));
        assertEquals(3, open("RealNameModel").getIntent().getIntExtra("real_type", 0));

        // The game's own form: real name is set through the API with no SDK page involved.
        SdkManager.getInstance().realNameAuthentication(game, "李四", CHILD, (ok, n, card, msg) -> results.add(ok + " " + msg));
        assertEquals("true 恭喜您，实名认证成功！", next());
        SdkManager.getInstance().hasRealNameAccount(game, realName);
        assertEquals("true 李四 1101**********1235", next());
        SdkManager.getInstance().authentication(game, "100", (code, msg) -> results.add(code + " " + msg));
        // Once the account is a minor's, the same payment amount "100" is refused with -10011
        // instead of opening the real-name page.
        assertEquals("-10011 由于您未满16周岁，已被纳入防沉迷系统，单笔充值金额不可高于50元。", next());
        SdkManager.getInstance().showRealNameView(game, realName);
        // A verified account gets RealNameSuccessModel showing the masked card, and the callback
        // still reports the stored name and card.
        assertNotNull(LoginJobsTest.find(open("RealNameSuccessModel").getWindow().getDecorView(),
                "您已经是实名认证用户\n\n\n姓名：李四\n\n身份证号：1101**********1235"));
        assertEquals("true 李四 1101**********1235", next());

        // a minor's next login stops at the anti-addiction notice, except Friday to Sunday 20:00-21:00
        relogin();
        // The expected outcome depends on the wall clock, so the test reads it and, inside the
        // allowed hour, only checks that the login did not fail, then stops.
        java.util.Calendar now = java.util.Calendar.getInstance();
        int day = now.get(java.util.Calendar.DAY_OF_WEEK);
        if ((day == java.util.Calendar.FRIDAY || day == java.util.Calendar.SATURDAY || day == java.util.Calendar.SUNDAY)
                && now.get(java.util.Calendar.HOUR_OF_DAY) == 20) {
            assertFalse(next().startsWith("failed"));
            return;
        }
        assertEquals("failed -1 由于您是未成年人，根据国家防沉迷系统的要求，您在此时段无法进行游戏", next());
        // Outside that hour the login fails with -1 and the intercept page is the next screen
        // started.
        open("RealNameInterceptModel");
    }

    @Test
    public void antiAddictionStatusAndFaceVerification() {
        loginGuest(ADULT);
        // checkFCM hands back a list whose first entry carries is_fcm and is_adult; for ADULT they
        // are 0 and 1.
        SdkManager.getInstance().checkFCM(game, (ok, list) -> results.add(ok + " fcm " + list.get(0).getIs_fcm() + " adult " + list.get(0).getIs_adult()));
        assertEquals("true fcm 0 adult 1", next());

        SdkManager.getInstance().faceVerify(game, face);
        // Each faceVerify needs its own FaceVerifyModel page and press on "开始验证" before the face
        // SDK scans.
        LoginJobsTest.click(open("FaceVerifyModel"), "开始验证");
        idle();
        assertTrue(WbCloudFaceVerifySdk.faceScanned(40));
        // The first scan ends in onFaceVerifyFailed with DefaultValues.defaultInvalid, the second
        // one below in onFaceVerifySuccess with code 0.
        assertEquals("face failed " + DefaultValues.defaultInvalid + " 刷脸失败", next());
        SdkManager.getInstance().faceVerify(game, face);
        LoginJobsTest.click(open("FaceVerifyModel"), "开始验证");
        idle();
        assertTrue(WbCloudFaceVerifySdk.faceScanned(90));
        assertEquals("face 0 刷脸成功", next());
    }

    @Test
    public void activationCodeAfterStatus109ThenTheGiftPackCentre() {
        // The first code is unknown and the second expired, each answered by a toast;
        // toastAfter(0) and then toastAfter(1) make each assertion wait for its own toast.
        init("1003");  // a game in closed test: each account needs one of its activation codes
        SdkManager.getInstance().fastLogin(game, login);
        SdkActivity page = open("CDKeyModel");
        EditText code = LoginJobsTest.editTexts(page.getWindow().getDecorView()).get(0);
        code.setText("BETA-1003-X0");
        LoginJobsTest.click(page, "激活");
        assertEquals("激活码不存在", toastAfter(0));
        code.setText("ALPHA-1003-Z9");
        LoginJobsTest.click(page, "激活");
        assertEquals("活动已过期", toastAfter(1));
        code.setText("BETA-1003-A1");
        LoginJobsTest.click(page, "激活");
        assertEquals("success", next());
        // A valid code completes the login and closes the activation page.
        assertTrue(page.isFinishing());

        SdkManager.getInstance().giftPackCenter(game);
        // The gift-pack centre is a WebModel page whose url carries the account as "0060015_"
        // followed by the stored uuid, and act_id=0.
        Intent web = nextIntent();
        assertEquals("com.elvano.sdk.platform.module.web.WebModel", web.getStringExtra("model"));
        String uuid = SdkConfigManager.getInstance().getAccounts().getUuid();
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(
                "https://giftcode.gameplatform.example/page/center?account=0060015_" + uuid + "&act_id=0&"));
    }

    @Test
    public void deletionAskedInThePersonalCentreThenRestoredAtTheNextLogin() throws Exception {
        loginGuest(ADULT);
        SdkManager.getInstance().personalCenter(game);
        ListView menu = listView(open("PersonalCenterModel").getWindow().getDecorView());
        for (int i = 0; i < menu.getCount(); i++) {
            // Menu rows are InitConfig items; the row with key delAccount is clicked by position,
            // with no row view passed.
            if ("delAccount".equals(((InitConfig) menu.getItemAtPosition(i)).getKey())) {
                menu.performItemClick(null, i, i);
            }
        }
        // The deletion page's query string holds the session fields, and the test posts it
        // unchanged to accountDelete, as the page itself would.
        String page = nextIntent().getStringExtra("url");
        assertTrue(page, page.startsWith("https://sdk.gameplatform.example/page/del-account?"));
        // the page sends the deletion with the session fields the SDK gave it
        HttpsURLConnection request = (HttpsURLConnection) new URL("https://sdk.gameplatform.example/V4s/accountDelete").openConnection();
        request.setDoOutput(true);
        try (OutputStream out = request.getOutputStream()) {
            out.write(page.substring(page.indexOf('?') + 1).getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter makes Scanner read the whole answer as one token.
        assertTrue(new Scanner(request.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"status\":0"));

        relogin();
        // After a deletion request the next login stops at AccountDeleteModel: "取消登录" closes it
        // and opens the login-method page, while "登录" on the following login completes it and the
        // callback hears success.
        SdkActivity notice = open("AccountDeleteModel");
        assertNotNull(LoginJobsTest.find(notice.getWindow().getDecorView(), "您的账号将在15天后被删除。"));
        LoginJobsTest.click(notice, "取消登录");
        assertTrue(notice.isFinishing());
        assertEquals(SelectModelNew.class.getName(), nextIntent().getStringExtra("model"));

        relogin();
        notice = open("AccountDeleteModel");
        LoginJobsTest.click(notice, "登录");
        assertEquals("success", next());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void newDeviceNoticeThenTheGuestBulletinThenTheLoginQueue() {
        loginGuest(ADULT);
        // A new ANDROID_ID makes the stored account log in from another device; shown marks the
        // toast count so toastAfter waits for a toast newer than this point.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "another-phone");
        int shown = ShadowToast.shownToastCount();
        relogin();
        assertEquals("success", next());
        assertEquals("您的账号在新设备上登录，如非本人操作请及时修改密码", toastAfter(shown));

        // from its third login on, a guest is reminded to upgrade
        relogin();
        SdkActivity bulletin = open("BulletinModel");
        assertNotNull(LoginJobsTest.find(bulletin.getWindow().getDecorView(), "当前账号为游客模式，升级为手机账号更安全哦."));
        LoginJobsTest.click(bulletin, "确定");
        assertTrue(bulletin.isFinishing());
        // a burst of logins waits in the queue
        Intent next;
        // Counts logins so far, starting at 3 because the bulletin first appeared on the third.
        // Each round logs in again until a screen other than BulletinModel starts, stopping once
        // logins reaches 14, that is after at most 11 rounds.
        int logins = 3;
        do {
            relogin();
            next = nextIntent();
        } while (next.getStringExtra("model").endsWith("BulletinModel") && ++logins < 14);
        assertEquals(QueueModel.class.getName(), next.getStringExtra("model"));
        // The queue page is built, then the main looper's clock moves 21 seconds, after which the
        // login-method page must have been started.
        Robolectric.buildActivity(SdkActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(SelectModelNew.class.getName(), nextIntent().getStringExtra("model"));
    }

    private void init(String appId) {
        final boolean[] done = {false};
        // App 1001 uses the plain key and any other id gets the key with its id appended; the face
        // ids follow the same app id.
        GameConfig config = new GameConfig().setAppId(appId).setAppKey("1001".equals(appId) ? "example-app-key"
                : "example-app-key-" + appId).setEnableGuest(true);
        config.setFaceAppId("face-" + appId);
        config.setFaceKeyLicence("licence-" + appId);
        SdkManager.getInstance().init(game, config, () -> done[0] = true);
        // Blocks until init's completion callback has set done[0].
        LoginJobsTest.waitUntil(done);
    }

    /** A guest logged in through fast login and the real-name page. */
    private void loginGuest(String id) {
        // Fast login for a new guest goes straight to the real-name page; submitting it completes
        // the login.
        SdkManager.getInstance().fastLogin(game, login);
        submitRealName(open("RealNameModel"), "王五", id);
        assertEquals("success", next());
    }

    /** The game's login with the stored account: the loading page logs in again. */
    private void relogin() {
        // login with a stored account starts a loading page; building it and idling one second
        // lets it log in again. The result stays in results for the caller's next().
        SdkManager.getInstance().login(game, login);
        Robolectric.buildActivity(SdkActivity.class, nextIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void submitRealName(SdkActivity page, String name, String id) {
        List<EditText> fields = LoginJobsTest.editTexts(page.getWindow().getDecorView());
        fields.get(0).setText(name);
        fields.get(1).setText(id);
        LoginJobsTest.click(page, "提交认证");
    }

    private String next() {
        // Waits until results has an entry, then takes the oldest one.
        LoginJobsTest.waitUntil(results);
        return results.remove(0);
    }

    /** The text of the next toast once more than the given number were shown. */
    private static String toastAfter(int shown) {
        // Up to 400 rounds of idling and sleeping until the toast count passes shown; if none
        // does, the latest older toast text comes back and the caller's assertion fails on it.
        for (int i = 0; i < 400 && ShadowToast.shownToastCount() <= shown; i++) {
            idle();
            LoginJobsTest.sleep();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent nextIntent() {
        // Polls the game activity for its next started intent for up to 400 rounds; the error
        // lists the callback results collected so far.
        for (int i = 0; i < 400; i++) {
            idle();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            LoginJobsTest.sleep();
        }
        throw new AssertionError("no screen started; results " + results);
    }

    /** The SDK screen started next, built. */
    private SdkActivity open(String model) {
        Intent next = nextIntent();
        // The model extra must be this package's name plus "." plus model; on a mismatch the
        // message shows results.
        assertEquals(results.toString(), getClass().getPackage().getName() + "." + model, next.getStringExtra("model"));
        return Robolectric.buildActivity(SdkActivity.class, next).setup().get();
    }

    private static ListView listView(View view) {
        // Searches children depth-first before testing the view itself, returning the first
        // ListView found or null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
