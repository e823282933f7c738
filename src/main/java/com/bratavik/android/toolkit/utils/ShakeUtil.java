/*
 * Detects shakes from the accelerometer and reports them to a ShakeListener on the thread of the
 * `handler` field. start() registers a listener on the default accelerometer. Any reading with one
 * axis above the threshold posts a message to that handler, which calls onShake. If a cool-down
 * interval is set, the handler then sets isShaking, which drops readings until a delayed runnable
 * on intervalHandle clears it. stop() unregisters the listener.
 */
package com.bratavik.android.toolkit.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

/**
 * 重力感应
 *
 */
public class ShakeUtil {

    private static final int SENSOR_SHAKE = 10;
    /**
     * Compared against the absolute value of each axis in m/s²: a reading of x = -16 triggers a
     * shake, while x = 14 does not.
     */
    private static final int shakeSpeed = 15;
    /**
     * 上下文
     */
    private Context mContext;
    private ShakeListener mShakeListener;
    private SensorManager sensorManager;
    /**
     * 摇动冷却时间
     */
    private int shakeInterval = 0;
    /**
     * 摇动状态
     */
    private boolean isShaking;
    /**
     * Created by start() on the calling thread; checkShakeState posts the cool-down reset here, so
     * start() must run before any shake is handled.
     */
    private Handler intervalHandle;
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {

            // While a cool-down is running, every reading is dropped without being checked.
            if (isShaking) {
                return;
            }

            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // A single axis over the threshold is enough. A device at rest reads about 9.8 on one
            // axis from gravity, so it does not trigger.
            if (Math.abs(x) > shakeSpeed || Math.abs(y) > shakeSpeed || Math.abs(z) > shakeSpeed) {
                Message msg = new Message();
                msg.what = SENSOR_SHAKE;
                // Moves the notification out of the sensor callback and onto the handler's thread.
                handler.sendMessage(msg);
            }

        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    /**
     * 震动handler
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SENSOR_SHAKE:
                    // The listener is notified before the cool-down starts, so the first shake is
                    // always delivered.
                    mShakeListener.onShake();
                    checkShakeState();
                    break;
                default:
                    break;
            }
        }
    };

    public ShakeUtil(Context context, ShakeListener listener) {
        mContext = context;
        mShakeListener = listener;
    }

    private void checkShakeState() {
        // With the default interval of 0, there is no cool-down and every qualifying reading calls
        // onShake.
        if (shakeInterval > 0) {
            isShaking = true;
            intervalHandle.postDelayed(new Runnable() {

                @Override
                public void run() {
                    isShaking = false;
                }
            }, this.shakeInterval);
        }
    }

    /**
     * Milliseconds, as handed to postDelayed; 0 or a negative value disables the cool-down.
     */
    public void setShakeInterval(int interval) {
        this.shakeInterval = interval;
    }

    public void start() {

        if (intervalHandle == null) {
            intervalHandle = new Handler();
        }

        // Without a sensor service this returns without registering, though intervalHandle has
        // already been created.
        Object sensorService = mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorService == null) {
            return;
        }

        if (sensorManager == null) {
            sensorManager = (SensorManager) sensorService;
        }

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // On a device without an accelerometer nothing is registered and no shake is ever
            // reported.
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    public void stop() {
        if (sensorManager != null) {
            // A cool-down reset that is already posted still runs after this.
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    public interface ShakeListener {

        void onShake();
    }
}
