/*
 * Drives the SDK's login entry points from a Robolectric game activity against StubServer, which
 * is started once for the whole class, and checks which SDK screen each call opens and what
 * reaches the AccountCallback. Each test begins in initSdk, which builds a fresh activity and
 * waits until init reports completion. Robolectric only records started activities, so nextScreen
 * pulls the next Intent and the test builds an SdkActivity from it. It then fills fields found by
 * walking the view tree with editTexts and taps buttons found by label with click. All waiting is
 * polling: idle the main looper, check, sleep 25 ms, and fail after 400 rounds, roughly 10 s of
 * sleeping.
 */
package com.elvano.sdk.platform.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.module.init.InitManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The login jobs as the game calls them and the user answers the SDK's screens, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private Activity game;
    /**
     * Each callback appends one line here, so tests can assert on content and order, and
     * waitUntil(results) returns as soon as the first callback arrives.
     */
    private final List<String> results = new ArrayList<>();
    private final AccountCallback callback = new AccountCallback() {
        @Override
        public void onLoginSuccess(AuthInfo info) {
            // A line reads like "success <uuid> guest=true"; the fast-login test checks both the
            // prefix and this suffix.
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

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void initSdk() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback set the flag while waitUntil reads it;
        // waitUntil treats a boolean[] as done once element 0 is true.
        final boolean[] done = {false};
        SdkManager.getInstance().init(game, new GameConfig().setAppId("1001").setAppKey("example-app-key")
                .setEnableGuest(true), new InitCallback() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }
        });
        // Init may finish only after queued looper work runs, so isInitialized is checked after
        // the wait, not right after the call.
        waitUntil(done);
        assertTrue(InitManager.getInstance().isInitialized());
    }

    @Test
    public void firstLoginAndChangeAccountBeforeAnyLoginShowTheLoginMethodPage() {
        SdkManager.getInstance().login(game, callback);
        // The page to show travels as a class name in the Intent's "model" extra.
        assertEquals(SelectModelNew.class.getName(), nextScreen().getStringExtra("model"));
        // changeAccount before anyone has logged in must lead to the same page as login.
        SdkManager.getInstance().changeAccount(game);
        Intent next = nextScreen();
        assertEquals(SelectModelNew.class.getName(), next.getStringExtra("model"));
        // Building, showing and pausing the page checks that its lifecycle runs without throwing.
        Robolectric.buildActivity(SdkActivity.class, next).setup().pause();
    }

    @Test
    public void fastLoginRegistersAGuestWhoMustGiveARealNameFirst() {
        SdkManager.getInstance().fastLogin(game, callback);
        Intent realName = nextScreen();
        assertEquals(RealNameModel.class.getName(), realName.getStringExtra("model"));
        // getIntExtra falls back to 0, so a missing "real_type" extra also fails this check.
        assertEquals(1, realName.getIntExtra("real_type", 0));
        // No callback has arrived yet: success waits for the real-name step.
        assertTrue(results.isEmpty());

        SdkActivity page = Robolectric.buildActivity(SdkActivity.class, realName).setup().get();
        // Fields come in depth-first view order; index 0 takes the name and 1 the ID number, so
        // reordering the layout breaks this test.
        List<EditText> fields = editTexts(page.getWindow().getDecorView());
        fields.get(0).setText("张三");
        fields.get(1).setText("110105199003071239");
        click(page, "提交认证");
        waitUntil(results);
        // The results list is the failure message, so a failure shows what actually arrived.
        assertTrue(results.toString(), results.get(0).startsWith("success ") && results.get(0).endsWith("guest=true"));

        // the next start logs the stored guest in again behind the loading view
        results.clear();
        SdkManager.getInstance().login(game, callback);
        // With a guest already stored, login opens VerifyModel instead of the login method page.
        Intent verify = nextScreen();
        assertEquals(VerifyModel.class.getName(), verify.getStringExtra("model"));
        // Only building the page is needed; nothing is tapped before the callback is awaited.
        Robolectric.buildActivity(SdkActivity.class, verify).setup();
        waitUntil(results);
        assertTrue(results.toString(), results.get(0).startsWith("success "));
    }

    /**
     * Fails with the label as the message when no view shows it, instead of a NullPointerException
     * on click.
     */
    static void click(Activity page, String text) {
        View view = find(page.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    /**
     * Depth-first search for the first TextView, Buttons included since they extend TextView,
     * whose text has exactly these characters; contentEquals ignores any spans.
     */
    static View find(View view, String text) {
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

    /**
     * Collects EditTexts depth first in child order, which is what the field indexes in the tests
     * depend on.
     */
    static List<EditText> editTexts(View view) {
        List<EditText> found = new ArrayList<>();
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The next SDK screen the game's activity started, once the requests before it are answered. */
    private Intent nextScreen() {
        // The looper is idled first so queued work that starts the screen runs;
        // getNextStartedActivity removes the Intent it returns, so each screen is handed out once.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        // fail throws AssertionError, so the return below exists only to satisfy the method's
        // return type.
        fail("no screen started; results " + results);
        return null;
    }

    /**
     * condition is either a one-element boolean[], done when element 0 is true, or a List, done
     * once non-empty; any other type throws ClassCastException.
     */
    static void waitUntil(Object condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition instanceof boolean[] ? ((boolean[]) condition)[0] : !((List<?>) condition).isEmpty()) {
                return;
            }
            sleep();
        }
        fail("timed out");
    }

    static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            // Interruption becomes an unchecked exception, so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
