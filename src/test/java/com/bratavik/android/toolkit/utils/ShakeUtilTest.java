/*
 * Feeds accelerometer readings through Robolectric's sensor-manager shadow to a ShakeUtil with a
 * 1000 ms interval and counts its callbacks. A resting reading gives none, the first strong
 * reading gives one, and a second inside the interval is ignored. A strong reading after the
 * looper advances 1000 ms counts again, and nothing counts after stop().
 */
package com.bratavik.android.toolkit.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShakeUtilTest {

    @Test
    public void strongMovementShakesOncePerCoolDown() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // The accelerometer is added to the shadow before start(), so ShakeUtil has one to listen
        // to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);

        AtomicInteger shakes = new AtomicInteger();
        // Each shake increments the counter that the asserts read.
        ShakeUtil shake = new ShakeUtil(context, shakes::incrementAndGet);
        shake.setShakeInterval(1000);
        shake.start();

        send(shadow, accelerometer, 3f, -9.8f, 1f);    // holding the phone
        ShadowLooper.idleMainLooper();
        assertEquals(0, shakes.get());

        send(shadow, accelerometer, 20f, 0f, 0f);
        ShadowLooper.idleMainLooper();
        send(shadow, accelerometer, 0f, -18f, 0f);     // still cooling down
        ShadowLooper.idleMainLooper();
        assertEquals(1, shakes.get());

        // Advancing the main looper's clock by the full interval ends the cool-down before the
        // next strong reading.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        send(shadow, accelerometer, 0f, 0f, 16f);
        ShadowLooper.idleMainLooper();
        assertEquals(2, shakes.get());

        // After stop(), even a stronger reading leaves the count at two.
        shake.stop();
        send(shadow, accelerometer, 30f, 0f, 0f);
        ShadowLooper.idleMainLooper();
        assertEquals(2, shakes.get());
    }

    private static void send(ShadowSensorManager shadow, Sensor sensor, float x, float y, float z) {
        // The event goes at once to the listeners registered with the shadow. Callers idle the
        // main looper afterwards, so any work posted there has run before the asserts.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, y, z}).build();
        shadow.sendSensorEventToListeners(event);
    }
}
