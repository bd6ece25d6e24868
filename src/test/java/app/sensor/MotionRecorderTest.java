/*
 * Robolectric tests of MotionRecorder, a singleton holding the latest accelerometer reading and a
 * list of recorded samples. Each test clears the private instance field by reflection, then feeds
 * readings straight into onSensorChanged. The tests check snapshot rounding, trimming of samples
 * past a hundred, the dump text, and that readSnapshot registers again with the sensor service,
 * waits for the next reading, then unregisters.
 */
package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MotionRecorderTest {
    private MotionRecorder recorder;

    @Before
    public void freshRecorder() throws Exception {
        // MotionRecorder is a singleton: start each test without the history of another
        Field instance = MotionRecorder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field takes null as its target; the second null clears the cached instance so
        // getInstance builds a new one.
        instance.set(null, null);
        recorder = MotionRecorder.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Delivers a one-off accelerometer event directly, with no registration through a
     * SensorManager.
     */
    private void reading(float x, float y, float z) {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        recorder.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
    }

    /**
     * Inclusive range with readings (i, 0, -i): 1 to 3 records [1,0,-1], [2,0,-2] and [3,0,-3].
     */
    private void recordSamples(int from, int to) {
        for (int i = from; i <= to; i++) {
            reading(i, 0, -i);
            recorder.recordSample();
        }
    }

    @Test
    public void readSnapshotGivesLatestReadingToTwoPlacesHalfUp() {
        reading(9f, 9f, 9f);
        reading(1.125f, -2.5f, 0.375f);
        // Half-up to two places: 1.125 and 0.375 are exact in float, so they round to 1.13 and
        // 0.38, and the earlier reading is gone.
        assertEquals("[1.13,-2.50,0.38]", recorder.readSnapshot().toString());
    }

    @Test
    public void recordSampleKeepsNewestFiftyPastHundred() throws Exception {
        Field points = MotionRecorder.class.getDeclaredField("points");
        points.setAccessible(true);
        recordSamples(1, 100);
        assertEquals(100, ((List<?>) points.get(recorder)).size());
        // The 101st sample triggers the trim to the newest 50, samples 52 through 101, so the
        // first kept is 52.
        recordSamples(101, 101);
        List<?> kept = (List<?>) points.get(recorder);
        assertEquals(50, kept.size());
        assertEquals("[52,0,-52]", kept.get(0).toString());
    }

    @Test
    public void dumpSamplesGivesNewestFiftyOrNullWhenNoneRecorded() {
        // Before any recordSample call the dump is null, not an empty string.
        assertNull(recorder.dumpSamples());
        recordSamples(1, 120);
        StringBuilder newestFifty = new StringBuilder();
        // Of 120 samples, only 71 to 120 appear, each value with two decimals.
        for (int i = 71; i <= 120; i++) {
            // the separators are hidden strings, which stay undecoded here
            newestFifty.append(i).append(".00").append("0.00").append(-i).append(".00");
        }
        // Drops the final character, so the expected text ends with the last value.
        newestFifty.deleteCharAt(newestFifty.length() - 1);
        assertEquals(newestFifty.toString(), recorder.dumpSamples());
    }

    @Test
    public void readSnapshotListensAgainAfterAFailedRegistrationAndWakesOnTheReading() throws Exception {
        // the service's name is a hidden string here: hand the recorder the sensor service itself
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Field sensorManager = MotionRecorder.class.getDeclaredField("sensorManager");
        sensorManager.setAccessible(true);
        sensorManager.set(recorder, manager);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // Every registration fails, so readSnapshot cannot listen and returns the reading it
        // already holds.
        sensors.setForceListenersToFail(true);
        reading(1f, 2f, 3f);
        assertEquals("[1,2,3]", recorder.readSnapshot().toString());
        sensors.setForceListenersToFail(false);

        AtomicReference<JSONArray> snapshot = new AtomicReference<>();
        // The call now registers and waits for a reading, so it runs on its own thread.
        Thread waiter = new Thread(() -> snapshot.set(recorder.readSnapshot()));
        waiter.start();
        // Polls up to 100 times, 10 ms apart, until the waiting call has registered.
        for (int i = 0; i < 100 && !sensors.hasListener(recorder); i++) {
            Thread.sleep(10);
        }
        assertTrue(sensors.hasListener(recorder));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {4f, 5f, 6f}).build());
        // Bounded join: if the call never wakes, snapshot stays null and the assertion fails
        // instead of hanging.
        waiter.join(500);
        assertEquals("[4,5,6]", String.valueOf(snapshot.get()));
        assertFalse(sensors.hasListener(recorder));
    }
}
