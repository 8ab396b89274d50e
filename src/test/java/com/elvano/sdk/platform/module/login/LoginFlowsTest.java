package com.elvano.sdk.platform.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.callback.SuperPayListener;
import com.elvano.sdk.platform.common.oauth.ElvanoWXActivity;
import com.elvano.sdk.platform.common.view.RealNameTitleBar;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;

import com.taptap.sdk.TapLoginHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The login jobs of the SDK's screens (account, phone, third-party, switch, QR, personal centre), through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {

    private Activity game;
    private final List<String> results = new ArrayList<>();
    private final AccountCallback callback = new AccountCallback() {
        @Override
        public void onLoginSuccess(AuthInfo info) {
            results.add("success " + info.getUuid() + " guest=" + info.isGuest());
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

    @Before
    public void initSdk() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig config = new GameConfig().setAppId("1001").setAppKey("example-app-key").setEnableGuest(true);
        config.setThirdLogin(true);
        final List<String> done = new ArrayList<>();
        SdkManager.getInstance().init(game, config, new InitCallback() {
            @Override
            public void onCompleted() {
                done.add("init");
            }
        });
        waitFor(done, 1);
    }

    @Test
    public void accountLoginAsksForACaptchaAfterWrongPasswords() {
        SdkManager.getInstance().login(game, callback);
        SdkActivity select = nextPage();
        agree(select);
        click(select, "示例账号");
        SdkActivity account = nextPage();
        for (int i = 1; i <= 4; i++) {
            type(account, "player2024", "wrong-pass");
            click(account, "登录");
            waitFor(results, i);
        }
        assertEquals("failed 105 密码错误", results.get(0));
        assertEquals("failed 15 请输入验证码", results.get(3));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // the account row gives way to "即将登录：player2024"; password and picture code are asked for
        assertEquals(2, editTexts(account).size());
        results.clear();
        type(account, "pass123456", "1234");
        click(account, "登录");
        waitFor(results, 1);
        assertTrue(results.toString(), results.get(0).startsWith("success ") && results.get(0).endsWith("guest=false"));
        assertTrue(account.isFinishing());
    }

    @Test
    public void switchAccountLogsOutAndLogsTheStoredAccountInAgain() throws Exception {
        String uuid = loginAsPlayer();
        Accounts before = stored().get(0);
        SdkManager.getInstance().changeAccount(game);
        assertEquals("[logout]", results.toString());
        SdkActivity change = nextPage();
        assertEquals(ChangeModel.class.getName(), change.getIntent().getStringExtra("model"));
        results.clear();
        click(change, "登录");
        waitFor(results, 1);
        assertEquals("success " + uuid + " guest=false", results.get(0));
        // the stored row is updated with the new session, not added again
        assertEquals(1, stored().size());
        assertTrue(!before.getSessionId().equals(stored().get(0).getSessionId()));
    }

    @Test
    public void closingTheLoginPageWithNoAccountTellsTheGame() {
        SdkManager.getInstance().login(game, callback);
        close(nextPage());
        assertEquals("[failed -1 取消登录]", results.toString());
    }

    @Test
    public void qrLoginIsConfirmedOnceOrLeftForAnotherAccount() throws Exception {
        String uuid = loginAsPlayer();
        String login = qrCode("type", "login");
        scan(login);
        SdkActivity qr = nextPage();
        assertNotNull(find(qr, "即将在电脑上登录：player2024"));
        click(qr, "登录");
        assertTrue(qr.isFinishing());
        scan(login);
        click(nextPage(), "登录");
        waitForToast("二维码已失效，请刷新后重试");

        scan(qrCode("type", "login"));
        click(nextPage(), "使用其他账号登录");
        assertEquals("[logout]", results.toString());
        results.clear();
        click(nextPage(), "登录"); // the account page's stored account logs in again
        waitFor(results, 1);

        // a top-up code made for this account starts the game's payment
        final List<String> paid = new ArrayList<>();
        SdkManager.getInstance().setSuperSDKPay(new SuperPayListener() {
            @Override
            public void pay(String cpOrderId, String productId, String price, String subject, String orderInfo, String serverId,
                            int roleLevel, String roleId, String roleName, String userId, String account, PayCallback cb) {
                paid.add(cpOrderId + " " + productId + " " + price);
            }
        });
        scan(qrCode("type", "pay", "uuid", uuid, "op_sid", "s1", "price", "6", "product_id", "p6",
                "product_name", "60钻石", "role_id", "r1"));
        waitFor(paid, 1);
        assertEquals(uuid + " s1 6", paid.get(0));
    }

    @Test
    public void qqLoginCancelledFailedOrConfirmedThenShownWithoutItsPlatform() throws Exception {
        SdkManager.getInstance().login(game, callback);
        SdkActivity select = nextPage();
        agree(select);
        click(select, "QQ登录");
        assertTrue(Tencent.userCancels());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && results.isEmpty());
        Tencent.setIsPermissionGranted(false);
        click(select, "QQ登录");
        waitForToast("调用QQ登录错误");
        Tencent.setIsPermissionGranted(true);
        click(select, "QQ登录");
        assertTrue(Tencent.userConfirms("alice"));
        giveRealName(nextPage()); // a new player gives a real name before the game hears of the login
        waitFor(results, 1);
        assertTrue(results.toString(), results.get(0).startsWith("success "));
        // the next start logs the QQ account in behind the loading view, which shows its QQ name
        String name = stored().get(0).getUsername();
        assertTrue(name, name.startsWith("qquser"));
        results.clear();
        SdkManager.getInstance().login(game, callback);
        assertNotNull(find(nextPage(), name.substring("qquser".length())));
        waitFor(results, 1);
        assertTrue(results.toString(), results.get(0).startsWith("success "));
    }

    @Test
    public void tapTapLoginCancelledOrConfirmed() throws Exception {
        SdkManager.getInstance().login(game, callback);
        SdkActivity select = nextPage();
        agree(select);
        click(select, "TapTap");
        assertTrue(TapLoginHelper.userCancels());
        click(select, "TapTap");
        assertTrue(TapLoginHelper.userConfirms("bob"));
        Intent realName = nextScreen();
        assertEquals(1, realName.getIntExtra("real_type", 0));
        assertEquals(11, stored().get(0).getType());
        assertTrue(stored().get(0).getUsername().startsWith("tapuser"));
    }

    @Test
    public void weChatAnswersTheSdksRequestThroughItsEntryActivity() throws Exception {
        SdkManager.getInstance().login(game, callback);
        SdkActivity select = nextPage();
        agree(select);
        click(select, "微信登录");
        Intent toWeChat = nextScreen();
        assertEquals(game.getPackageName() + ".wxapi.WXEntryActivity", toWeChat.getComponent().getClassName());
        assertTrue(toWeChat.getBooleanExtra("wxFlag", false));
        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(weChatApp);
        Robolectric.buildActivity(ElvanoWXActivity.class, toWeChat).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("com.tencent.mm", nextScreen().getComponent().getPackageName());
        // WeChat answers: the user refuses, then agrees
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(results.isEmpty());
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        assertEquals(1, nextScreen().getIntExtra("real_type", 0));
        assertTrue(stored().get(0).getUsername().startsWith("wxuser"));
    }

    // ───────────── helpers ─────────────

    /** WeChat hands its SendAuth answer to the game's <package>.wxapi.WXEntryActivity, as its app does. */
    private void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_elvano";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = game.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.content = "weixin://sendresp?appid=wx";
        MMessageActV2.send(new ContextWrapper(game) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Robolectric.buildActivity(ElvanoWXActivity.class, nextScreen()).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void giveRealName(SdkActivity page) {
        type(page, "张三", "110105199003071239");
        click(page, "提交认证");
    }

    /** Logs the stand-in server's player2024 in on the account page; its uuid. */
    private String loginAsPlayer() {
        SdkManager.getInstance().login(game, callback);
        SdkActivity page = nextPage();
        if (SelectModelNew.class.getName().equals(page.getIntent().getStringExtra("model"))) {
            agree(page);
            click(page, "示例账号");
            page = nextPage();
        }
        type(page, "player2024", "pass123456");
        click(page, "登录");
        waitFor(results, 1);
        assertTrue(results.toString(), results.get(0).startsWith("success "));
        return results.remove(0).split(" ")[1];
    }

    private List<Accounts> stored() throws Exception {
        return DbUtils.create(game, "yzsdk.db").findAll(Selector.from(Accounts.class));
    }

    /** The QR content a computer's page shows for these form fields. */
    private static String qrCode(String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        try (Response answer = new OkHttpClient().newCall(new Request.Builder()
                .url("https://sdk.gameplatform.example/qr/create").post(body.build()).build()).execute()) {
            return new JSONObject(answer.body().string()).getString("data");
        }
    }

    /** The scanner hands the game what it read; the game passes it to the SDK. */
    private void scan(String content) {
        Intent data = new Intent().putExtra("result_type", 1).putExtra("result_string", content);
        SdkManager.getInstance().onActivityResult(256, Activity.RESULT_OK, data);
    }

    private static void close(Activity page) {
        ((ViewGroup) views(page.getWindow().getDecorView(), RealNameTitleBar.class).get(0)).getChildAt(1).performClick();
    }

    private static void waitForToast(String text) {
        for (int i = 0; i < 400 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static TextView find(Activity page, String text) {
        for (TextView candidate : views(page.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(candidate.getText())) {
                return candidate;
            }
        }
        return null;
    }

    private void agree(Activity page) {
        views(page.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(true);
    }

    private static void click(Activity page, String text) {
        View view = find(page, text);
        assertNotNull(text, view);
        view.performClick();
    }

    /** Types the values into the page's shown input fields, in order. */
    private static void type(Activity page, String... values) {
        List<EditText> fields = editTexts(page);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    private static List<EditText> editTexts(Activity page) {
        List<EditText> shown = new ArrayList<>();
        for (EditText field : views(page.getWindow().getDecorView(), EditText.class)) {
            if (field.isShown()) {
                shown.add(field);
            }
        }
        return shown;
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The next SDK screen, opened, once the requests before it are answered. */
    private SdkActivity nextPage() {
        return Robolectric.buildActivity(SdkActivity.class, nextScreen()).setup().get();
    }

    private Intent nextScreen() {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        fail("no screen started; results " + results);
        return null;
    }

    /** Waits until the list holds n entries. */
    private static void waitFor(List<?> list, int n) {
        for (int i = 0; i < 400 && list.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.size() < n) {
                sleep();
            }
        }
        assertTrue("timed out: " + list, list.size() >= n);
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
