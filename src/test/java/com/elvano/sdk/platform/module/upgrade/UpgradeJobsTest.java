/*
 * Runs registration, upgrade, bind, password-change and forgotten-password flows end to end under
 * Robolectric against the SDK server. Each test starts with the SDK initialised with guest login
 * enabled. It then starts a job through SdkManager, UiManager, UpgradeManager or ForgotManager and
 * walks the pages it starts. Each page is an SdkActivity whose "model" extra names it; open checks
 * that name and builds the page, and click, type, keys and tick drive its views by text or by
 * type. Codes a player would read from an SMS or a picture come from poll. waitUntil and next idle
 * the main looper and sleep 25 ms up to 400 times, at least ten seconds, before failing.
 */
package com.elvano.sdk.platform.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.BindCallback;
import com.elvano.sdk.platform.callback.BindInfo;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.common.view.XButton;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.forgot.ForgotManager;
import com.elvano.sdk.platform.module.login.AccountModel;
import com.elvano.sdk.platform.module.login.MobilePswModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Registration, upgrade and binding, password and SMS jobs as the game and the user drive them, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {

    private Activity game;
    /**
     * Filled by bindCallback with one "bound username" entry per answer. waitUntil(results)
     * returns as soon as the list is non-empty, so old entries must be cleared or removed before
     * waiting for a new answer.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Ignores every answer; the tests judge login by the pages that follow.
     */
    private final AccountCallback loginCallback = new AccountCallback() {
        @Override
        public void onLoginSuccess(AuthInfo info) {
        }

        @Override
        public void onLoginFailed(int code, String msg) {
        }

        @Override
        public void onLogoutSuccess() {
        }
    };
    private final BindCallback bindCallback = new BindCallback() {
        @Override
        public void onComplete(BindInfo info, boolean bound) {
            // For example, a bound phone account gives "true 13912345678", and a null info gives
            // "true null" or "false null".
            results.add(bound + " " + (info == null ? null : info.getUserName()));
        }
    };

    @Before
    public void initSdk() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback set the flag that waitUntil reads from
        // element 0.
        final boolean[] done = {false};
        SdkManager.getInstance().init(game, new GameConfig().setAppId("1001").setAppKey("example-app-key")
                .setEnableGuest(true), new InitCallback() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }
        });
        // The callback arrives asynchronously, so every test waits here until init has completed.
        waitUntil(done);
    }

    @Test
    public void registerByAccountAsksTheDevicesSecondAccountForThePictureCode() throws Exception {
        SdkManager.getInstance().login(game, loginCallback);
        Activity page = open("SelectModelNew");
        tick(page);
        click(page, "示例账号");
        click(open("AccountModel"), "注册账号");
        // Two registrations from the same device: only the second is asked for a picture code.
        // After the "请输入图片验证码" toast, the form is filled again with the code polled for that name
        // and submitted again.
        for (int i = 0; i < 2; i++) {
            // The name changes with each run, for example nanoTime 12345678901234 gives
            // "u678901234".
            String name = "u" + System.nanoTime() % 1000000000L;
            page = open("RegistAccountModel");
            click(page, "《用户协议》");
            // The agreement link starts a web page; next() takes that intent off the queue, so
            // later opens see only the registration pages.
            assertTrue(next().getStringExtra("url").contains("/page/contract"));
            type(page, name, "secret1");
            tick(page);
            button(page).performClick();
            if (i == 1) {
                waitUntil(toast("请输入图片验证码"));
                type(page, name, "secret1", poll("captcha?captcha_key=" + name));
                button(page).performClick();
            }
            open("RealNameModel");
            // Starts registration again, so the next pass finds RegistAccountModel as its next
            // page.
            UiManager.getInstance().register(game, null);
        }
    }

    @Test
    public void registerByPhoneFromTheLoginPage() throws Exception {
        String phone = newPhone();
        SdkManager.getInstance().login(game, loginCallback);
        Activity page = open("SelectModelNew");
        type(page, phone);
        tick(page);
        click(page, "下一步");
        keys(open("RegistCaptchaModel"), poll("sms?mobile=" + phone));
        open("RealNameModel");
    }

    @Test
    public void isBindAndBindTurnAGuestIntoAPhoneAccount() throws Exception {
        String phone = phoneAccount();
        // phoneAccount leaves its own bind answer in results.
        assertEquals("true " + phone, results.get(0));
        // Cleared so waitUntil waits for isBind's answer instead of returning on the bind answer.
        results.clear();
        SdkManager.getInstance().isBind(game, bindCallback);
        waitUntil(results);
        assertEquals("true " + phone, results.get(0));
    }

    @Test
    public void aGuestBecomesANamedAccountThenBindsAPhoneAndGetsTheProtectPage() throws Exception {
        loginGuest();
        SdkManager.getInstance().isBind(game, bindCallback);
        waitUntil(results);
        // A guest's user name begins with "guest", and isBind reports false for it.
        assertTrue(results.get(0), results.get(0).startsWith("false guest"));
        results.clear();

        String name = "n" + System.nanoTime() % 1000000000L;
        // The three-argument bind also lands on UpgradeMobileModel; the named-account upgrade is
        // chosen from that page.
        SdkManager.getInstance().bind(game, true, bindCallback);
        Activity page = open("UpgradeMobileModel");
        click(page, "升级为云帆账号");
        page = open("UpgradeAccountModel");
        type(page, name, "secret1");
        tick(page);
        button(page).performClick();
        click(open("UpgradeGuestSuccessModel"), "朕知道了");
        // remove(0) empties the list, so the next waitUntil waits for isBind. isBind then reports
        // false for the named account, which has no phone yet.
        assertEquals("true " + name, results.remove(0));
        SdkManager.getInstance().isBind(game, bindCallback);
        waitUntil(results);
        assertEquals("false " + name, results.remove(0));

        String phone = newPhone();
        SdkManager.getInstance().bind(game, bindCallback);
        page = open("UpgradeMobileModel");
        type(page, phone);
        click(page, "下一步");
        keys(open("UpgradeCaptchaModel"), poll("sms?mobile=" + phone));
        waitUntil(results);
        assertEquals("true " + phone, results.get(0));

        SdkManager.getInstance().bind(game, bindCallback);
        // Once a phone is bound, bind opens the protect page, which offers to change the bound
        // phone.
        assertNotNull(find(open("UpgradeProtectTipsModel").getWindow().getDecorView(), "更换绑定手机"));
    }

    @Test
    public void anOccupiedPhoneGetsTheRegisteredPageBackToThePhonePage() throws Exception {
        String taken = phoneAccount();
        loginGuest();
        SdkManager.getInstance().bind(game, bindCallback);
        Activity page = open("UpgradeMobileModel");
        type(page, taken);
        click(page, "下一步");
        page = open("UpgradeBindedTipsModel");
        assertNotNull(find(page.getWindow().getDecorView(), "手机号" + taken + "已被注册\n您可以选择升级为云帆账号"));
    }

    @Test
    public void theGuestPromptUpgradesTheGuestToAPhoneAccountRecordingWhichUpgradeWasChosen() throws Exception {
        loginGuest();
        // sourceType is static and keeps its value across tests in one JVM, so it is reset before
        // the prompt is opened.
        UpgradeManager.sourceType = 0; // a fresh start
        UpgradeManager.getInstance().openGuestTips(game);
        Activity page = open("UpgradeGuestTipsModel");
        // The prompt's second Button, in view-tree order, picks the phone upgrade.
        views(page.getWindow().getDecorView(), Button.class).get(1).performClick();
        page = open("UpgradeMobileModel");
        assertEquals(UpgradeManager.TYPE_GUEST, UpgradeManager.upgradeType);
        String phone = newPhone();
        type(page, phone);
        click(page, "下一步");
        keys(open("UpgradeCaptchaModel"), poll("sms?mobile=" + phone));
        open("UpgradeGuestSuccessModel");
        // After upgrade the stored account carries the phone as its user name and is no longer a
        // guest.
        assertEquals(phone, SdkConfigManager.getInstance().getAccounts().getUsername());
        assertFalse(SdkConfigManager.getInstance().getAccounts().isGuest());
    }

    @Test
    public void changePasswordThroughSms() throws Exception {
        String phone = phoneAccount();
        click(protectPage(), "修改密码");
        keys(open("UpgradeCaptchaModel"), poll("sms?mobile=" + phone));
        Activity page = open("ForgotSetPwdModel");
        type(page, "newpass1");
        click(page, "修改密码");
        waitUntil(toast("密码修改成功"));
    }

    @Test
    public void cannotReceiveSmsDialsTheCallCentre() throws Exception {
        phoneAccount();
        click(protectPage(), "更换绑定手机");
        click(open("ChangeMobileModel"), "无法接收短信？");
        click(open("FindSmsTipModel"), "客服电话：400-800-1001");
        // The call-centre label starts an intent whose data is a tel: URI.
        assertEquals("tel:400-800-1001", next().getDataString());
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        String phone = phoneAccount();
        click(protectPage(), "更换绑定手机");
        Activity page = open("ChangeMobileModel");
        click(page, "获取验证码");
        // This page takes its code as text in a field, not as key presses.
        type(page, poll("sms?mobile=" + phone));
        click(page, "下一步");
        page = open("ReBindMobileModel");
        String newPhone = newPhone();
        type(page, newPhone);
        // The send-code view for the new number has no label, so sendButton finds it. type then
        // fills both fields again, the number and its code.
        sendButton(page).performClick();
        type(page, newPhone, poll("sms?mobile=" + newPhone));
        button(page).performClick();
        waitUntil(toast("绑定成功，您可以使用手机号登录游戏"));
    }

    @Test
    public void forgotPasswordFromThePhonePasswordPage() throws Exception {
        String phone = phoneAccount();
        ForgotManager.getInstance().openForgot(game, phone, MobilePswModel.class.getName(), false);
        click(open("ForgotAccountModel"), "下一步");
        keys(open("ForgotCaptchaModel"), poll("sms?mobile=" + phone));
        Activity page = open("ForgotSetPwdModel");
        type(page, "newpass2");
        click(page, "修改密码");
        waitUntil(toast("密码修改成功"));
    }

    @Test
    public void forgotPasswordOfAnAccountWithoutAPhoneDialsCustomerService() throws Exception {
        loginGuest();
        String guest = SdkConfigManager.getInstance().getAccounts().getUsername();
        // A guest has no phone, so after 下一步 the flow leads to ForgotUnbindModel instead of an SMS
        // page.
        ForgotManager.getInstance().startForgotPassword(game, guest, AccountModel.class.getName(), true);
        click(open("ForgotAccountModel"), "下一步");
        Activity page = open("ForgotUnbindModel");
        assertNotNull(find(page.getWindow().getDecorView(), "账号" + guest + "未绑定手机号，您可以联系人工客服找回密码"));
        click(page, "客服电话：400-800-1001");
        assertEquals("tel:400-800-1001", next().getDataString());
    }

    @Test
    public void aWrongCodeIsRefusedAndResendWaitsForTheCountdown() throws Exception {
        loginGuest();
        String phone = newPhone();
        SdkManager.getInstance().bind(game, bindCallback);
        Activity page = open("UpgradeMobileModel");
        type(page, phone);
        click(page, "下一步");
        page = open("UpgradeCaptchaModel");
        String first = poll("sms?mobile=" + phone);
        final View decor = page.getWindow().getDecorView();
        // Waits until the 重新发送 label is gone while the countdown runs. idleFor then moves the
        // looper clock 60 s on, so the label comes back and can be clicked.
        waitUntil((Callable<Boolean>) () -> find(decor, "重新发送") == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(page, "重新发送");
        String second = first;
        // Each poll waits on its own for a code. The loop repeats until the server returns one
        // that differs from the first.
        while (second.equals(first)) {
            second = poll("sms?mobile=" + phone);
        }
        // The first, replaced code is refused with a toast; the second is then accepted.
        keys(page, first);
        waitUntil(toast("短信验证码错误"));
        keys(page, second);
        click(open("UpgradeGuestSuccessModel"), "朕知道了");
        assertEquals("true " + phone, results.get(0));
    }

    /** A guest upgraded to a new phone account through bind; the callback's answer is in results. */
    private String phoneAccount() throws Exception {
        loginGuest();
        String phone = newPhone();
        SdkManager.getInstance().bind(game, bindCallback);
        Activity page = open("UpgradeMobileModel");
        type(page, phone);
        click(page, "下一步");
        keys(open("UpgradeCaptchaModel"), poll("sms?mobile=" + phone));
        click(open("UpgradeGuestSuccessModel"), "朕知道了");
        waitUntil(results);
        return phone;
    }

    private Activity protectPage() {
        SdkManager.getInstance().bind(game, bindCallback);
        return open("UpgradeProtectTipsModel");
    }

    private static String newPhone() {
        // "139" plus eight zero-padded digits from the microsecond clock, for example nanoTime
        // 123456789012345 gives 123456789012, which gives "13956789012".
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Logs a new guest in: fast login, then the real name it must give first. */
    private void loginGuest() throws Exception {
        final List<String> login = new ArrayList<>();
        SdkManager.getInstance().fastLogin(game, new AccountCallback() {
            @Override
            public void onLoginSuccess(AuthInfo info) {
                // A failure is stored as "failed msg", so the assertion below shows the server's
                // message.
                login.add(info.getUuid());
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                login.add("failed " + msg);
            }

            @Override
            public void onLogoutSuccess() {
            }
        });
        // A new guest from fast login is sent to the real-name page before the login completes.
        Activity page = open("RealNameModel");
        type(page, "张三", "110105199003071239");
        click(page, "提交认证");
        waitUntil(login);
        assertFalse(login.get(0), login.get(0).startsWith("failed"));
    }

    /** The next screen or page started, once the requests before it are answered. */
    private Intent next() {
        // Each try runs due main-looper work, then takes the next started intent from the shadow's
        // queue, so a returned intent is consumed.
        for (int i = 0; i < 400; i++) {
            idle();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        // The message includes the bind answers and the latest toast, which usually tell why no
        // page started.
        fail("nothing started; results " + results + ", toast " + ShadowToast.getTextOfLatestToast());
        return null;
    }

    /** Builds the next screen started, which must be the named model. */
    private Activity open(String model) {
        Intent next = next();
        // Matching on "." plus the simple name accepts a model in any package; the assertion
        // message shows the model actually started.
        assertTrue(next.getStringExtra("model"), next.getStringExtra("model").endsWith("." + model));
        // setup carries the page through create, start and resume, so its views exist when the
        // caller searches them.
        return Robolectric.buildActivity(SdkActivity.class, next).setup().get();
    }

    private static Callable<Boolean> toast(final String text) {
        // Only the latest toast counts; a matching toast that a later toast has replaced is not
        // seen.
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static void tick(Activity page) {
        // The first CheckBox in view-tree order, which is the only tick these pages need.
        views(page.getWindow().getDecorView(), CheckBox.class).get(0).performClick();
    }

    private static Button button(Activity page) {
        return views(page.getWindow().getDecorView(), XButton.class).get(0);
    }

    /** The send-code text of the new-phone page, which shows no label. */
    private static View sendButton(Activity page) {
        for (TextView view : views(page.getWindow().getDecorView(), TextView.class)) {
            // Button is itself a TextView, so Buttons are excluded. The first clickable TextView
            // with empty text is taken.
            if (!(view instanceof Button) && view.hasOnClickListeners() && view.getText().length() == 0) {
                return view;
            }
        }
        fail("no send-code button");
        return null;
    }

    private static void type(Activity page, String... texts) {
        List<EditText> fields = views(page.getWindow().getDecorView(), EditText.class);
        // Fills EditTexts in view-tree order. Fewer texts leave the later fields untouched, and
        // more texts than fields throws.
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
    }

    /** Digits typed on the keyboard, as the SMS page takes them, over what was typed before. */
    private static void keys(Activity page, String digits) {
        // Six deletes clear up to six earlier digits, so a second code replaces the first. A digit
        // c maps to KEYCODE_0 + (c - '0'), for example '7' gives KEYCODE_7, because the ten digit
        // keycodes are consecutive.
        for (int i = 0; i < 6; i++) {
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        for (char c : digits.toCharArray()) {
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + c - '0'));
        }
    }

    private static void click(Activity page, String text) {
        View view = find(page.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // idle runs the work the click posted before the caller looks for the next page or toast.
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // contentEquals needs the whole text to match, so a label that only contains the text is
        // passed over. The search is depth-first, and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order, parent before children, is the order that get(0) and get(1) in the helpers
        // rely on.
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

    /** What the player reads off the phone or the picture, once it has come: the stand-in server's code for it. */
    private static String poll(String what) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            // A new request is made on each try; any status other than 200 means the code is not
            // there yet. The \A delimiter makes next() return the whole body.
            HttpURLConnection connection = (HttpURLConnection) new URL("https://sdk.gameplatform.example/stub/" + what).openConnection();
            if (connection.getResponseCode() == 200) {
                try (InputStream in = connection.getInputStream()) {
                    return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                }
            }
            sleep();
        }
        fail("no code for " + what);
        return null;
    }

    private static void waitUntil(Object condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            // A boolean[] is read at element 0 and a List counts once it is non-empty. Anything
            // else is called as a Callable<Boolean>.
            if (condition instanceof boolean[] ? ((boolean[]) condition)[0] : condition instanceof List
                    ? !((List<?>) condition).isEmpty() : ((Callable<Boolean>) condition).call()) {
                return;
            }
            sleep();
        }
        fail("timed out; toast " + ShadowToast.getTextOfLatestToast());
    }

    private static void idle() {
        // Runs only tasks already due on the paused main looper; delayed ones need idleFor, as in
        // the countdown test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the helpers need not declare InterruptedException.
            throw new IllegalStateException(e);
        }
    }
}
