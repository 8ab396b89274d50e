/*
 * Listens to the accelerometer and brings the floating toolbar back on a strong shake. A single
 * lazily created instance holds the sensor manager. start registers the listener, and a qualifying
 * reading reopens the toolbar and stops listening. stop unregisters and drops the manager, so the
 * next start looks it up again.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.util.EventTracker;

public class ShakeDetector implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Context context;
    /**
     * Time of the last handled reading in ms. It starts at 0, so the first strong reading always
     * passes the cooldown.
     */
    long lastShakeTime;

    private static class ShakeDetectorHolder {
        private static ShakeDetector INSTANCE = new ShakeDetector();
    }

    private ShakeDetector() {
    }

    public static ShakeDetector getInstance() {
        return ShakeDetectorHolder.INSTANCE;
    }

    private boolean initSensor(Context context) {
        if (context == null)
            return false;

        if (sensorManager != null)
            return true;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null)
            return false;

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return true;
    }

    public void start(Context context) {
        if (!initSensor(context))
            return;

        this.context = context;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    private boolean isCooldownElapsed() {
        // A reading 1500 ms after the last handled one is ignored; one at 2000 ms passes.
        return System.currentTimeMillis() - lastShakeTime >= 2000L;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Values are in m/s². Any axis at 15 or more in either direction counts, well above the
        // roughly 9.8 of gravity at rest.
        if (!(x >= 15 || x <= -15 || y >= 15 || y <= -15 || z >= 15 || z <= -15))
            return;

        if (!isCooldownElapsed())
            return;

        ToolBar tb = SdkManager.getInstance().createToolbar();
        if (tb != null) {
            EventTracker.track(context, "通过摇一摇重现浮窗", "shake");
            tb.openInitPoint(context);
            stop();
        }
        // Updated even when no toolbar was created, so a failed attempt also starts the cooldown.
        lastShakeTime = System.currentTimeMillis();
    }
}
