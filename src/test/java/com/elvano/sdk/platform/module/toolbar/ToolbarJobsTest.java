/*
 * Tests the SDK's floating ball under Robolectric, acting as the user through synthetic touch and
 * accelerometer input. Setup starts a game with toolbar memory on and registers an accelerometer
 * with the shadow sensor manager. It then opens a toolbar from SdkManager on the game activity.
 * Tests drive the ball through touch, tap, drag and shake, then call idle so queued main-looper
 * work, such as the five-second half-hide, can run. Assertions read the ball's layout params, the
 * saved toolbar_x and toolbar_y preferences, started intents and the latest dialog.
 */
package com.elvano.sdk.platform.module.toolbar;

import static com.elvano.sdk.platform.SdkJobs.click;
import static com.elvano.sdk.platform.SdkJobs.idle;
import static com.elvano.sdk.platform.SdkJobs.nextScreen;
import static com.elvano.sdk.platform.SdkJobs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkJobs;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeModel;
import com.elvano.sdk.platform.module.web.WebModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The floating ball as the game shows it and the user drags, taps and shakes it. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarJobsTest {

    private Activity game;
    private ToolBar toolBar;

    @Before
    public void showBall() {
        GameConfig config = new GameConfig();
        // The first test relies on this setting when it reads toolbar_x and toolbar_y back through
        // SpUtils after a drag.
        config.setToolbarMemory(true);
        game = SdkJobs.startGame(config);
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor, getDefaultSensor in shake would find no accelerometer to build
        // events for.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        toolBar = SdkManager.getInstance().createToolbar();
        toolBar.open(game);
        // Runs the work that open queued, so the ball is shown before a test reads its width or
        // visibility.
        idle(0);
    }

    @After
    public void destroyBall() {
        toolBar.destroy();
        // ShakeDetector is a process-wide singleton, so it is stopped here rather than left
        // running into the next test.
        ShakeDetector.getInstance().stop();
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // The event goes straight to the ball's image layout, not through a window, so the view's
        // touch handling receives x and y exactly as given.
        toolBar.mImageLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void tap() {
        // Presses and releases at (half, half), the centre of the ball if it is square, with no
        // move between.
        int half = toolBar.mImageLayout.getWidth() / 2;
        touch(MotionEvent.ACTION_DOWN, half, half);
        touch(MotionEvent.ACTION_UP, half, half);
        idle(1000);
    }

    /** Presses the ball, drags it so its centre lands on (x, y), or on the hide bar when x < 0, and lets go. */
    private void drag(int x, int y) {
        int half = toolBar.mImageLayout.getWidth() / 2;
        touch(MotionEvent.ACTION_DOWN, half, half);
        // A move of 40 px from the press point comes before the move to the target. idle(100) then
        // runs before the hide bar's position is read from ToolbarManager.
        touch(MotionEvent.ACTION_MOVE, half + 40, half + 40);
        idle(100);
        if (x < 0) {
            ToolbarManager bar = ToolbarManager.getInstance();
            // Centre of the hide bar, for example viewX 100 and viewWidth 200 give x = 200.
            x = bar.viewX + bar.viewWidth / 2;
            y = bar.viewY + bar.viewHeight / 2;
        }
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(1000);
    }

    private void shake() {
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        // One reading with 20 on x and 9.8 on z, stamped with the current elapsed-realtime clock.
        // The tests count on this reading to register as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{20f, 0f, 9.8f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        idle(100);
    }

    @Test
    public void ballSnapsToTheNearerEdgeKeepsItsPlaceAndHalfHidesAfterFiveSeconds() {
        assertTrue(toolBar.isShown());
        int ball = toolBar.mImageLayout.getWidth();
        // The ball starts flush with the right edge, for example screen 1080 and ball 120 give x =
        // 960.
        assertEquals(toolBar.mScreenWidth - ball, toolBar.getImageParms().x);

        drag(60, 200);
        // x = 60 lies near the left edge, so the ball ends at x 0, and the same x and y are saved
        // to preferences.
        assertEquals(0, toolBar.getImageParms().x);
        assertEquals(0, SpUtils.getInt(game, "toolbar_x"));
        assertEquals(toolBar.getImageParms().y, SpUtils.getInt(game, "toolbar_y"));

        idle(5000);
        // With a ball width of 120, x becomes -60, so half the ball is off-screen and its icon is
        // drawn at half alpha.
        assertEquals(-ball / 2, toolBar.getImageParms().x);
        assertEquals(0.5f, toolBar.mImageLayout.getIcon().getAlpha(), 0f);
    }

    @Test
    public void ballMovesToTheNextActivityTheGameOpensItOn() {
        View old = toolBar.mImageLayout;
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        toolBar.open(next);
        idle(0);
        assertTrue(toolBar.isShown());
        assertEquals(next, toolBar.getContext());
        // Opening on a second activity takes the ball's old view off the first activity's window.
        assertFalse(old.isAttachedToWindow());
    }

    @Test
    public void tapOpensAndClosesTheMenu() {
        tap();
        assertTrue(toolBar.mListLayout.isShown());
        tap();
        assertEquals(View.GONE, toolBar.mListLayout.getVisibility());
    }

    @Test
    public void dragOntoTheHideBarAsksThenHidesUntilAShake() {
        // cancel leaves the ball
        drag(-1, 0);
        // The first drag onto the bar starts a confirmation page instead of hiding the ball at
        // once.
        Intent ask = nextScreen(game);
        assertEquals(HideNoticeModel.class.getName(), ask.getStringExtra("model"));
        SdkActivity page = open(ask);
        click(page.getWindow().getDecorView(), "取消");
        assertTrue(page.isFinishing());
        assertTrue(toolBar.isShown());

        // hide, not to be asked again: the ball goes until the phone is shaken
        drag(-1, 0);
        page = open(nextScreen(game));
        click(page.getWindow().getDecorView(), "不再提示");
        click(page.getWindow().getDecorView(), "隐藏");
        assertTrue(page.isFinishing());
        assertFalse(toolBar.isShown());
        shake();
        assertTrue(toolBar.isShown());

        // within 7 days the next drag onto the bar hides the ball without asking
        drag(-1, 0);
        // No confirmation page is started, so the choice made with 不再提示 was kept.
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
        assertFalse(toolBar.isShown());
        // shakes count 2 s apart (wall clock)
        ShakeDetector.getInstance().lastShakeTime -= 2000;
        shake();
        assertTrue(toolBar.isShown());
    }

    @Test
    public void menuItemsLogInFirstThenOpenTheirPagesAndTheNoticeItemClearsTheDot() {
        tap();
        HorizontalListView items = SdkJobs.find(toolBar.mListLayout, HorizontalListView.class, null);
        // Before any login, the first menu item starts the login chooser rather than its own page.
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertEquals("com.elvano.sdk.platform.module.login.SelectModelNew", nextScreen(game).getStringExtra("model"));

        SdkJobs.loginGuest(game);
        SdkManager.getInstance().enterGame(game);
        SdkJobs.await(() -> NoticeManager.getInstance().hasUnread());
        // The unread dot is the image layout's second child.
        View dot = toolBar.mImageLayout.getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());
        String[] pages = new String[items.getAdapter().getCount()];
        for (int i = 0; i < pages.length; i++) {
            // The view passed is always child 0; the position argument i decides which item acts.
            // Each page is recorded as "model url", or as an empty string when no activity starts.
            items.performItemClick(items.getChildAt(0), i, i);
            Intent next = shadowOf(game.getApplication()).getNextStartedActivity();
            pages[i] = next == null ? "" : next.getStringExtra("model") + " " + next.getStringExtra("url");
            // Item 7 starts no activity; it shows a dialog instead, which is why pages[7] is
            // empty.
            if (i == 7) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the Tapitk panel
            }
        }
        // sorted by the config's sort: protect, home, notes, real name, service, privacy, enterGame's ulink, Tapitk, then account deletion
        assertEquals(9, pages.length);
        assertTrue(pages[0], pages[0].startsWith("com.elvano.sdk.platform.module.upgrade.UpgradeMobileModel"));
        assertTrue(pages[1], pages[1].startsWith(WebModel.class.getName() + " https://sdk.gameplatform.example/page/home?sequence=1&"));
        assertEquals(NoticeModel.class.getName() + " null", pages[2]);
        assertFalse(NoticeManager.getInstance().hasUnread());
        assertTrue(pages[4], pages[4].contains("/page/service?sequence=2&"));
        assertEquals(WebModel.class.getName() + " https://sdk.gameplatform.example/page/privacy", pages[5]);
        // The link carries the app id, a session id, sequence=2 and a 32-hex-digit ticket.
        assertTrue(pages[6], pages[6].matches(".*/page/ulink\\?app_id=1001&sessionId=[^&]+&sequence=2&ticket=[0-9a-f]{32}"));
        assertEquals("", pages[7]);
        assertTrue(pages[8], pages[8].contains("/page/del-account?"));
    }
}
