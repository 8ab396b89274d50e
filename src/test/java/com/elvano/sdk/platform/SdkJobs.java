package com.elvano.sdk.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.config.GameConfig;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The game's side for the toolbar, notice, pay and web tests: start, guest login, and the user's taps. */
public final class SdkJobs {

    private SdkJobs() {
    }

    /** A game activity with the SDK initialised against the stand-in server (app 1001). */
    public static Activity startGame(GameConfig config) {
        StubServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        SdkManager.getInstance().init(game, config.setAppId("1001").setAppKey("example-app-key").setEnableGuest(true),
                () -> done[0] = true);
        await(() -> done[0]);
        return game;
    }

    /** Logs a new guest in the way the user does: fast login, then the real-name page. */
    public static void loginGuest(Activity game) {
        boolean[] done = {false};
        SdkManager.getInstance().fastLogin(game, new AccountCallback() {
            @Override
            public void onLoginSuccess(AuthInfo info) {
                done[0] = true;
            }

            @Override
            public void onLoginFailed(int code, String msg) {
            }

            @Override
            public void onLogoutSuccess() {
            }
        });
        View page = open(nextScreen(game)).getWindow().getDecorView();
        List<EditText> fields = new ArrayList<>();
        collect(page, fields);
        fields.get(0).setText("张三");
        fields.get(1).setText("110105199003071239");
        click(page, "提交认证");
        await(() -> done[0]);
    }

    public static Intent nextScreen(Activity from) {
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static SdkActivity open(Intent intent) {
        return Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (the stand-in server's answers come in on it). */
    public static void await(Callable<Boolean> condition) {
        try {
            boolean met = condition.call();
            for (int i = 0; i < 500 && !met; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                met = condition.call();
            }
            assertTrue(met);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view of the type (with the text, for text views) in the tree. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /** Taps the text, or the row around it that takes the tap. */
    public static void click(View root, String text) {
        View view = find(root, TextView.class, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
