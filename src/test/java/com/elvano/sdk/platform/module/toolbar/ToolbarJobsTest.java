package com.elvano.sdk.platform.module.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.config.GameConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ToolbarJobsTest {

    private Activity game;
    private ToolBar toolBar;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void initSdk() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = {false};
        GameConfig config = new GameConfig().setAppId("1001").setAppKey("example-app-key");
        config.setToolbarMemory(true);
        SdkManager.getInstance().init(game, config, new InitCallback() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            idle(0);
            Thread.sleep(10);
        }
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        toolBar = SdkManager.getInstance().createToolbar();
        toolBar.open(game);
        idle(0);
    }

    @After
    public void destroyBall() {
        toolBar.destroy();
        ShakeDetector.getInstance().stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        toolBar.mImageLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Presses the ball, drags it so its centre lands on (x, y), or on the hide bar when x < 0, and lets go. */
    private void drag(int x, int y) {
        int half = toolBar.mImageLayout.getWidth() / 2;
        touch(MotionEvent.ACTION_DOWN, half, half);
        touch(MotionEvent.ACTION_MOVE, half + 40, half + 40);
        idle(100);
        if (x < 0) {
            ToolbarManager bar = ToolbarManager.getInstance();
            x = bar.viewX + bar.viewWidth / 2;
            y = bar.viewY + bar.viewHeight / 2;
        }
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(1000);
    }

    @Test
    public void ballSnapsToTheNearerEdgeKeepsItsPlaceAndHalfHidesAfterFiveSeconds() {
        assertTrue(toolBar.isShown());
        int ball = toolBar.mImageLayout.getWidth();
        assertEquals(toolBar.mScreenWidth - ball, toolBar.getImageParms().x);

        drag(60, 200);
        assertEquals(0, toolBar.getImageParms().x);
        assertEquals(0, SpUtils.getInt(game, "toolbar_x"));
        assertEquals(toolBar.getImageParms().y, SpUtils.getInt(game, "toolbar_y"));

        idle(5000);
        assertEquals(-ball / 2, toolBar.getImageParms().x);
        assertEquals(0.5f, toolBar.mImageLayout.getIcon().getAlpha(), 0f);
    }

    @Test
    public void tapOpensAndClosesTheMenu() {
        int half = toolBar.mImageLayout.getWidth() / 2;
        touch(MotionEvent.ACTION_DOWN, half, half);
        touch(MotionEvent.ACTION_UP, half, half);
        idle(1000);
        assertTrue(toolBar.mListLayout.isShown());
        touch(MotionEvent.ACTION_DOWN, half, half);
        touch(MotionEvent.ACTION_UP, half, half);
        idle(1000);
        assertEquals(View.GONE, toolBar.mListLayout.getVisibility());
    }

    @Test
    public void dragOntoTheHideBarAsksThenHidesUntilAShake() {
        // cancel leaves the ball
        drag(-1, 0);
        Intent ask = shadowOf(game).getNextStartedActivity();
        assertEquals(HideNoticeModel.class.getName(), ask.getStringExtra("model"));
        SdkActivity page = Robolectric.buildActivity(SdkActivity.class, ask).setup().get();
        click(page, "取消");
        assertTrue(page.isFinishing());
        assertTrue(toolBar.isShown());

        // hide, not to be asked again: the ball goes until the phone is shaken
        drag(-1, 0);
        page = Robolectric.buildActivity(SdkActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        click(page, "不再提示");
        click(page, "隐藏");
        assertTrue(page.isFinishing());
        assertTrue(!toolBar.isShown());
        shake();
        assertTrue(toolBar.isShown());

        // within 7 days the next drag onto the bar hides the ball without asking
        drag(-1, 0);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(!toolBar.isShown());
        // shakes count 2 s apart (wall clock)
        ShakeDetector.getInstance().lastShakeTime -= 2000;
        shake();
        assertTrue(toolBar.isShown());
    }

    private void shake() {
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{20f, 0f, 9.8f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        idle(100);
    }

    private static void click(Activity page, String text) {
        View view = find(page.getWindow().getDecorView(), text);
        // the row around a label takes its clicks
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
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
}
