/*
 * Checks the platform SDK's init in two ways: through a started AppActivity, waiting on its
 * sdkReady flag, and directly through SdkManager.init with an app id and key that the config
 * request refuses. The first test reads the customer-service phone and the channel that
 * SdkConfigManager holds after the server's config; the second reads the privacy URL from the
 * shipped fallback. await polls a condition while idling the main looper.
 */
package com.elvano.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.ss2game.android.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The platform SDK's init as the game starts it: config from the back end, else the shipped one. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void gameStartInitialisesWithTheServersConfig() throws Exception {
        final AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return game.sdkReady;
            }
        });
        assertEquals("400-800-1001", SdkConfigManager.getInstance().getKfTel().getValue());
        assertEquals("1001_0_0", SdkConfigManager.getInstance().getGameConfig().getChannel());
    }

    @Test
    public void refusedConfigRequestFallsBackToTheShippedConfig() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = new boolean[1];
        SdkManager.getInstance().init(activity, new GameConfig().setAppId("9999").setAppKey("none"), new InitCallback() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        assertEquals("https://sdk.gameplatform.example/page/privacy",
                SdkConfigManager.getInstance().getUserPrivacyUrl().getValue());
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, idling the main looper each
        // round so callbacks posted there can run; the final assertTrue fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
