package com.tencent.aisee.callback;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer listener: an acceleration past SHAKE_THRESHOLD (gravity taken off) calls shake(),
 * at most once per SHAKE_INTERVAL_MS.
 */
public class ShakeListener implements SensorEventListener {
    public static final float SHAKE_THRESHOLD = 12f;
    public static final long SHAKE_INTERVAL_MS = 2000;

    public long lastShakeTime;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) - 9.81;
        long now = System.currentTimeMillis();
        if (force > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL_MS) {
            lastShakeTime = now;
            shake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void shake() {
    }
}
