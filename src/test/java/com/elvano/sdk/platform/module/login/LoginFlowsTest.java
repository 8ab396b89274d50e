/*
 * Plays the SDK's login screens end to end: each test starts a game through SdkJobs with
 * third-party login on, calls SdkManager as the game would, then acts as the user on each
 * SdkActivity that nextPage opens. Login outcomes land in results as "success <uuid>
 * guest=<bool>", "failed <code> <msg>" or "logout", and tests wait on the list's size. Values a
 * user would read elsewhere (an SMS code, a captcha, a QR code) come from the StubServer over
 * OkHttp through ask. Stored accounts are read back from the Accounts table in yzsdk.db to check
 * what a login persisted.
 */
package com.elvano.sdk.platform.module.login;

import static com.elvano.sdk.platform.SdkJobs.await;
import static com.elvano.sdk.platform.SdkJobs.find;
import static com.elvano.sdk.platform.SdkJobs.idle;
import static com.elvano.sdk.platform.SdkJobs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkJobs;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.callback.SuperPayListener;
import com.elvano.sdk.platform.common.oauth.ElvanoWXActivity;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.view.RealNameTitleBar;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.forgot.ForgotAccountModel;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The login jobs of the SDK's screens (guest, account, phone, third-party, switch, QR, personal centre) as the game
 * calls them and the user answers them, through the stand-in server and its registered accounts player2024 and
 * 13800138000 (a phone account).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {

    private Activity game;
    private GameConfig config;
    /**
     * Filled by the callback below; tests wait for its size and clear it between phases.
     */
    private final List<String> results = new ArrayList<>();
    private final AccountCallback callback = new AccountCallback() {
        @Override
        public void onLoginSuccess(AuthInfo info) {
            // Every result line starts with one word and a space, and loginAs relies on the uuid
            // being the second space-separated token.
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
    public void startGame() {
        // Kept in a field so a test can change settings after startGame, as the guest test does
        // with setEnableGuest.
        config = new GameConfig();
        // The QQ, TapTap and WeChat tests press their buttons on the login page.
        config.setThirdLogin(true);
        game = SdkJobs.startGame(config);
    }

    @Test
    public void guestLoginRegistersAGuestOnlyWhereTheGameTakesGuests() throws Exception {
        config.setEnableGuest(false);
        SdkManager.getInstance().guestLogin(game, callback);
        SdkActivity select = nextPage();
        assertEquals(SelectModelNew.class.getName(), select.getIntent().getStringExtra("model"));
        // With guests disabled, guestLogin ends on the login-method page with "快速体验" hidden rather
        // than registering anyone.
        assertTrue(!text(select, "快速体验").isShown());
        config.setEnableGuest(true);
        SdkManager.getInstance().guestLogin(game, callback);
        // Once guests are allowed, the same call registers a guest, stores it with isGuest set,
        // and opens real-name page type 1.
        assertEquals(1, nextScreen().getIntExtra("real_type", 0)); // the new guest's real name is asked first
        assertTrue(stored().get(0).isGuest());
    }

    @Test
    public void accountLoginAsksForACaptchaAfterWrongPasswords() throws Exception {
        SdkManager.getInstance().login(game, callback);
        SdkActivity select = nextPage();
        agree(select);
        click(select, "示例账号");
        SdkActivity account = nextPage();
        // Four wrong passwords: waitFor(results, i) holds each attempt until its own answer is in,
        // so results keeps attempt order, with code 105 on the first and 15 on the fourth.
        for (int i = 1; i <= 4; i++) {
            type(account, "player2024", "wrong-pass");
            click(account, "登录");
            waitFor(results, i);
        }
        assertEquals("failed 105 密码错误", results.get(0));
        assertEquals("failed 15 请输入验证码", results.get(3));
        // the account row gives way to "即将登录：player2024"; password and picture code are asked for
        assertNotNull(text(account, "即将登录：player2024"));
        // fields() counts only shown inputs, so the hidden username field drops out and two
        // remain: password and captcha.
        assertEquals(2, fields(account).size());
        results.clear();
        // The captcha picture's text is read from the StubServer, as a user reads it off the
        // picture.
        type(account, "pass123456", ask("stub/captcha?captcha_key=", null));
        click(account, "登录");
        waitFor(results, 1);
        assertTrue(results.toString(), results.get(0).startsWith("success ") && results.get(0).endsWith("guest=false"));
        assertTrue(account.isFinishing());
    }

    @Test
    public void phoneLoginByCodeOrByPassword() throws Exception {
        SdkManager.getInstance().login(game, callback);
        SdkActivity select = nextPage();
        agree(select);
        type(select, "13800138000");
        click(select, "下一步");
        // The SMS code is requested as the page opens, so ask polls until the StubServer has one;
        // keys then types it digit by digit.
        SdkActivity code = nextPage(); // the code is sent as the page opens
        keys(code, ask("stub/sms?mobile=13800138000", null));
        waitFor(results, 1);
        assertTrue(results.toString(), results.get(0).startsWith("success "));
        // A phone login stores the phone number as the account's username.
        assertEquals("13800138000", stored().get(0).getUsername());

        // signed out, the player comes back by phone and password
        SdkManager.getInstance().changeAccount(game);
        click(nextPage(), "使用其他账号登录");
        select = nextPage();
        agree(select);
        type(select, "13800138000");
        click(select, "下一步");
        click(nextPage(), "使用密码登录");
        SdkActivity password = nextPage();
        // The phone number is shown in groups of 3, 4 and 4 digits.
        assertNotNull(text(password, "即将登录：138 0013 8000"));
        results.clear();
        type(password, "phone123456");
        click(password, "登录");
        waitFor(results, 1);
        assertEquals("success " + stored().get(0).getUuid() + " guest=false", results.get(0));
    }

    @Test
    public void switchAccountLogsOutAndLogsTheStoredAccountInAgain() throws Exception {
        String uuid = loginAs("player2024", "pass123456");
        Accounts before = stored().get(0);
        SdkManager.getInstance().changeAccount(game);
        // changeAccount reports logout to the game at once, before any page is answered.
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

        // taken off the stored list, the account is deleted and the login-method page opens
        SdkManager.getInstance().changeAccount(game);
        ListView list = views(nextPage().getWindow().getDecorView(), ListView.class).get(0);
        // Row 0 is rebuilt through the adapter, and each clickable ImageView in it is pressed to
        // remove the account.
        for (ImageView clear : views(list.getAdapter().getView(0, null, list), ImageView.class)) {
            if (clear.hasOnClickListeners()) {
                clear.performClick();
            }
        }
        assertTrue(stored().isEmpty());
        // With no stored account left, the login-method page opens instead of the switch page.
        assertEquals(SelectModelNew.class.getName(), nextScreen().getStringExtra("model"));
    }

    @Test
    public void closingTheLoginPageWithNoAccountTellsTheGame() {
        SdkManager.getInstance().login(game, callback);
        View titleBar = find(nextPage().getWindow().getDecorView(), RealNameTitleBar.class, null);
        ((ViewGroup) titleBar).getChildAt(1).performClick(); // its close button
        // Closing the page with no account logged in reports -1 to the game.
        assertEquals("[failed -1 取消登录]", results.toString());
    }

    @Test
    public void readingTheTermsAfterLoginOpensTheLoginPageAgain() {
        SdkManager.getInstance().login(game, callback);
        // The first login page is closed before readAfterLogin, so the intent checked below is the
        // one readAfterLogin started.
        nextPage().finish();
        SdkManager.getInstance().readAfterLogin(game);
        assertEquals(SelectModelNew.class.getName(), nextScreen().getStringExtra("model"));
    }

    @Test
    public void theLoginPagesLinksOpenTheLoginPolicyAndForgotPassword() {
        SdkManager.getInstance().login(game, callback);
        SdkActivity select = nextPage();
        // The privacy link opens the login policy url; the agreement box is ticked only after, for
        // the account link.
        click(select, "《隐私政策》");
        assertEquals("https://sdk.gameplatform.example/page/login-policy", nextScreen().getStringExtra("url"));
        agree(select);
        click(select, "示例账号");
        click(nextPage(), "找回密码");
        assertEquals(ForgotAccountModel.class.getName(), nextScreen().getStringExtra("model"));
    }

    @Test
    public void qqLoginCancelledFailedOrConfirmedThenShownWithoutItsPlatform() throws Exception {
        SdkManager.getInstance().login(game, callback);
        SdkActivity select = nextPage();
        agree(select);
        click(select, "QQ登录");
        // userCancels plays the QQ app's cancel; after the main looper runs, the loading dialog is
        // closed and the game has no result.
        assertTrue(Tencent.userCancels());
        idle(0);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && results.isEmpty());
        // Without permission the QQ call fails and the SDK shows "调用QQ登录错误" as a toast.
        Tencent.setIsPermissionGranted(false);
        click(select, "QQ登录");
        await(() -> "调用QQ登录错误".equals(ShadowToast.getTextOfLatestToast()));
        Tencent.setIsPermissionGranted(true);
        click(select, "QQ登录");
        // A confirmed QQ login of a new player opens the real-name page, and success follows once
        // it is submitted.
        assertTrue(Tencent.userConfirms("alice"));
        giveRealName(nextPage()); // a new player gives a real name before the game hears of the login
        waitFor(results, 1);
        assertTrue(results.toString(), results.get(0).startsWith("success "));
        // the next start logs the QQ account in behind the loading view, which shows its QQ name
        String name = stored().get(0).getUsername();
        assertTrue(name, name.startsWith("qquser"));
        results.clear();
        SdkManager.getInstance().login(game, callback);
        assertNotNull(text(nextPage(), name.substring("qquser".length())));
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
        // A new TapTap player is stored with type 11 and a "tapuser" username, and real-name page
        // type 1 opens.
        assertEquals(1, nextScreen().getIntExtra("real_type", 0));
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
        // The SDK routes the WeChat request through the game's own wxapi.WXEntryActivity, marked
        // by wxFlag.
        assertEquals(game.getPackageName() + ".wxapi.WXEntryActivity", toWeChat.getComponent().getClassName());
        assertTrue(toWeChat.getBooleanExtra("wxFlag", false));
        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        // With the WeChat package installed, ElvanoWXActivity hands the request to that app once
        // 300 ms have run on the main looper.
        shadowOf(game.getPackageManager()).installPackage(weChatApp);
        Robolectric.buildActivity(ElvanoWXActivity.class, toWeChat).setup();
        idle(300);
        assertEquals("com.tencent.mm", nextScreen().getComponent().getPackageName());
        // WeChat answers: the user refuses, then agrees
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // A refused WeChat login gives the game no callback at all.
        assertTrue(results.isEmpty());
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        // An accepted one with a code registers a "wxuser" account and opens real-name page type
        // 1.
        assertEquals(1, nextScreen().getIntExtra("real_type", 0));
        assertTrue(stored().get(0).getUsername().startsWith("wxuser"));
    }

    @Test
    public void qrLoginConfirmedOnceTopUpOrOtherAccount() throws Exception {
        String uuid = loginAs("player2024", "pass123456");
        String login = qrCode("type", "login");
        // Scanning a login code shows the account name for confirmation; confirming closes the
        // page.
        scan(login);
        SdkActivity qr = nextPage();
        assertNotNull(text(qr, "即将在电脑上登录：player2024"));
        click(qr, "登录");
        assertTrue(qr.isFinishing());
        // The same code scanned again is refused, so a login QR code works once.
        scan(login);
        click(nextPage(), "登录");
        await(() -> "二维码已失效，请刷新后重试".equals(ShadowToast.getTextOfLatestToast()));

        // a top-up code made for this account starts the game's payment
        final List<String> paid = new ArrayList<>();
        // The game's pay hook records its first three arguments and reports the order paid at once
        // with code 0.
        SdkManager.getInstance().setSuperSDKPay(new SuperPayListener() {
            @Override
            public void pay(String cpOrderId, String productId, String price, String subject, String orderInfo, String serverId,
                            int roleLevel, String roleId, String roleName, String userId, String account, PayCallback cb) {
                paid.add(cpOrderId + " " + productId + " " + price);
                cb.payResult(0, "", "tx1"); // the game reports the order paid
            }
        });
        // Clears the log so only the report from this payment can match the check below.
        ShadowLog.clear();
        scan(qrCode("type", "pay", "uuid", uuid, "op_sid", "s1", "price", "6", "product_id", "p6",
                "product_name", "60钻石", "role_id", "r1"));
        waitFor(paid, 1);
        // The first three arguments arrive as the uuid, "s1" and "6".
        assertEquals(uuid + " s1 6", paid.get(0));
        // The SDK logs the result of reporting the QR payment under the tag ElvanoSDK, and the
        // check waits for code 0.
        await(() -> ShadowLog.getLogsForTag("ElvanoSDK").stream().anyMatch(l -> l.msg.startsWith("扫码支付上报结果：0 ")));

        scan(qrCode("type", "login"));
        // On the confirm page, "使用其他账号登录" logs out and opens the switch page.
        click(nextPage(), "使用其他账号登录");
        assertEquals("[logout]", results.toString());
        assertEquals(ChangeModel.class.getName(), nextScreen().getStringExtra("model"));
    }

    @Test
    public void personalCentreCopiesTheIdOpensItsItemsAndSignsOut() throws Exception {
        String uuid = loginAs("13800138000", "phone123456");
        SdkManager.getInstance().personalCenter(game);
        SdkActivity centre = nextPage();
        // Pressing the ID row copies the uuid to the clipboard and confirms with a toast.
        click(centre, "ID:" + uuid);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uuid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // a phone-bound account's protection page, where the password is changed through the phone
        clickItem(centre, "账号保护");
        click(nextPage(), "修改密码");
        assertEquals("com.elvano.sdk.platform.module.upgrade.UpgradeCaptchaModel", nextScreen().getStringExtra("model"));
        clickItem(centre, "实名认证");
        assertEquals(RealNameSuccessModel.class.getName(), nextScreen().getStringExtra("model"));

        click(centre, "切换账号");
        // Switching from the centre asks in a dialog first; "确定" logs out, opens the switch page
        // and closes the centre.
        SdkJobs.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("[logout]", results.toString());
        assertEquals(ChangeModel.class.getName(), nextScreen().getStringExtra("model"));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void requestsAreSignedWithTheMd5OfTheirSortedFieldsAndAKey() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("b", "2");
        params.addBodyParameter("a", "1");
        // Fields are sorted by name before joining: b=2 and a=1 become "a=1&b=2", then the key is
        // appended and hashed. No fields give an empty sign, not the hash of the key alone.
        assertEquals(md5("a=1&b=2key"), CommonUtils.computeSign(params, "key"));
        assertEquals("", CommonUtils.computeSign(new RequestParams(), "key"));
        // the personal centre's pages get a ticket signed with the session key, over a new sequence each time
        loginAs("13800138000", "phone123456");
        SdkManager.getInstance().personalCenter(game);
        SdkActivity centre = nextPage();
        // The stored account is re-read each round, so the expected sequence is one more than the
        // stored one every time, and the ticket is the MD5 of app_id, sequence and sessionId
        // joined as a query, followed by the session key.
        for (int i = 0; i < 2; i++) {
            Accounts account = stored().get(0);
            String sequence = String.valueOf(account.getSequence() + 1);
            clickItem(centre, "官网");
            Uri page = Uri.parse(nextScreen().getStringExtra("url"));
            assertEquals(sequence, page.getQueryParameter("sequence"));
            assertEquals(md5("app_id=1001&sequence=" + sequence + "&sessionId=" + account.getSessionId() + account.getSessionKey()),
                    page.getQueryParameter("ticket"));
        }
    }

    // ───────────── the user's side ─────────────

    /** Logs a registered account of the stand-in server in on the account page; its uuid. */
    private String loginAs(String name, String password) {
        // Goes through the login-method page and the account page, then returns the uuid from the
        // "success <uuid> guest=false" line, removed from results.
        SdkManager.getInstance().login(game, callback);
        SdkActivity page = nextPage();
        agree(page);
        click(page, "示例账号");
        page = nextPage();
        type(page, name, password);
        click(page, "登录");
        waitFor(results, 1);
        assertTrue(results.toString(), results.get(0).startsWith("success "));
        return results.remove(0).split(" ")[1];
    }

    private void giveRealName(SdkActivity page) {
        type(page, "张三", "110105199003071239");
        click(page, "提交认证");
    }

    /** WeChat hands its SendAuth answer to the game's <package>.wxapi.WXEntryActivity, as its app does. */
    private void weChatAnswers(int errCode, String code) {
        // The state has to be "wechat_sdk_elvano", and the reply goes through MMessageActV2 from a
        // context that reports WeChat's package name, so the game receives it as a reply from the
        // WeChat app.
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
        // The reply starts the entry activity; building it and running the looper hands the answer
        // to the SDK.
        Robolectric.buildActivity(ElvanoWXActivity.class, nextScreen()).setup();
        idle(0);
    }

    /** The scanner hands the game what it read; the game passes it to the SDK. */
    private void scan(String content) {
        // A scanner's result as the SDK takes it: request code 256, RESULT_OK and the read text in
        // result_string.
        Intent data = new Intent().putExtra("result_type", 1).putExtra("result_string", content);
        SdkManager.getInstance().onActivityResult(256, Activity.RESULT_OK, data);
    }

    /** The QR content a computer's page shows for these form fields. */
    private static String qrCode(String... form) throws Exception {
        // Arguments come in name, value pairs; an odd count makes form[i + 1] run past the end of
        // the array.
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // The StubServer creates the code for these fields and returns its content in data.
        return new JSONObject(ask("qr/create", body.build())).getString("data");
    }

    /** The stand-in server's answer at this path once it has one: what a phone or a picture shows, a QR code. */
    private static String ask(String path, FormBody form) throws Exception {
        Request.Builder request = new Request.Builder().url("https://sdk.gameplatform.example/" + path);
        // Up to 400 tries, 25 ms apart, idling the main looper before each so the SDK's pending
        // requests can reach the server first; any status other than 200 is retried.
        for (int i = 0; i < 400; i++) {
            idle(0);
            try (Response answer = new OkHttpClient().newCall(form == null ? request.build() : request.post(form).build()).execute()) {
                if (answer.code() == 200) {
                    return answer.body().string();
                }
            }
            Thread.sleep(25);
        }
        fail("nothing at " + path);
        return null;
    }

    private static void agree(Activity page) {
        // The first CheckBox on the page is the agreement box, which every login needs ticked.
        views(page.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(true);
    }

    private static void click(Activity page, String text) {
        SdkJobs.click(page.getWindow().getDecorView(), text);
    }

    private static TextView text(Activity page, String text) {
        // Null when no TextView shows exactly this text, which is why callers wrap it in
        // assertNotNull.
        return find(page.getWindow().getDecorView(), TextView.class, text);
    }

    /** Clicks the row of the page's list that shows this name. */
    private static void clickItem(Activity page, String name) {
        ListView list = views(page.getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built fresh through the adapter to read their text, and every row showing
            // the name is clicked.
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, TextView.class, name) != null) {
                list.performItemClick(row, i, i);
            }
        }
    }

    /** Types the values into the page's shown input fields, in order. */
    private static void type(Activity page, String... values) {
        // Only shown fields count, so values match the visible inputs from top to bottom.
        List<EditText> fields = fields(page);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    private static List<EditText> fields(Activity page) {
        List<EditText> shown = new ArrayList<>();
        for (EditText field : views(page.getWindow().getDecorView(), EditText.class)) {
            if (field.isShown()) {
                shown.add(field);
            }
        }
        return shown;
    }

    /** Digits typed on the keyboard, as the SMS code page takes them. */
    private static void keys(Activity page, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit maps onto KEYCODE_0 plus its value, '7' giving KEYCODE_7, and is sent as
            // a key down and a key up.
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + c - '0'));
        }
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Collects depth-first with the view itself first, so index 0 is the outermost match.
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

    private List<Accounts> stored() throws Exception {
        // Read from the database each time, so a test always sees what the SDK has persisted by
        // then.
        return DbUtils.create(game, "yzsdk.db").findAll(Selector.from(Accounts.class));
    }

    private static String md5(String text) throws Exception {
        // A positive BigInteger printed as hex, zero-padded to 32 characters, so a digest starting
        // with zero bytes keeps its length.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    private Intent nextScreen() {
        return SdkJobs.nextScreen(game);
    }

    /** The next SDK screen, opened, once the requests before it are answered. */
    private SdkActivity nextPage() {
        return open(nextScreen());
    }

    private static void waitFor(List<?> list, int n) {
        // Waits until the list has at least n entries, within SdkJobs.await's 500 rounds of the
        // main looper.
        await(() -> list.size() >= n);
    }
}
