/*
 * Registers an accelerometer listener when start is called, and stamps lastShakeTime whenever the
 * total acceleration passes SHAKE_THRESHOLD. Without a sensor service or an accelerometer nothing
 * is registered, and lastShakeTime stays 0.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.blankj.utilcode.util.Utils;

/**
 * Listens to the accelerometer and records when the device is shaken.
 */
public class ShakeDetector {

    /** Acceleration, beyond gravity, that counts as a shake. */
    public static final float SHAKE_THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;

    public static SensorEventListener listener;

    public static long lastShakeTime;

    public static void start() {
        SensorManager manager = (SensorManager) Utils.getApp().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A missing sensor service or accelerometer ends start quietly.
        if (accelerometer == null) {
            return;
        }
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // The length includes gravity. A still phone reads about 9.8 m/s² and the
                // threshold is 2.5 × 9.81 ≈ 24.5, so the combined pull must exceed 2.5 g.
                if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD) {
                    lastShakeTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        manager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
