/*
 * Keeps one shared accelerometer reader that samples the device on demand and keeps a bounded
 * history of rounded readings. readSnapshot attaches the listener through the reference-counted
 * register/unregister pair. It then waits on the object's monitor until onSensorChanged stores a
 * reading and calls notifyAll, builds a three-element JSONArray of the axis values rounded to two
 * decimals, and detaches again. recordSample appends each snapshot to points, and dumpSamples
 * joins the newest of them into one separated string. values, dataReady, listenerCount and points
 * are shared between the sensor callback thread and callers, and are guarded by this object's
 * lock.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.Keep;

import com.bytedance.JProtect;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class MotionRecorder implements SensorEventListener {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly
     * constructed object to another thread.
     */
    private static volatile MotionRecorder instance = null;
    private SensorManager sensorManager = null;
    /**
     * Counts register calls not yet matched by unregister; the listener is attached to the sensor
     * manager only while this is above zero.
     */
    private int listenerCount;
    /**
     * Set to 1 by onSensorChanged and reset to 0 after every snapshot, so each readSnapshot waits
     * for a reading that arrived after its own registration.
     */
    private int dataReady = 0;
    /**
     * Starts as zeros, so a snapshot taken before any event arrives reports 0.00 for every axis.
     */
    private float[] values = new float[3];
    private List<JSONArray> points = new ArrayList<>();

    static {
        new DecimalFormat((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[0]));
    }

    @JProtect
    private MotionRecorder(Context context) {
        // If no application context is available, sensorManager stays null, register and
        // unregister do nothing, and snapshots fall back to whatever values holds.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            this.sensorManager = (SensorManager) applicationContext.getSystemService((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[0]));
        }
    }

    public static MotionRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (MotionRecorder.class) {
                // The context argument is used only by the call that creates the instance; later
                // calls ignore it.
                if (instance == null) {
                    instance = new MotionRecorder(context);
                }
            }
        }
        return instance;
    }

    private synchronized void register() {
        try {
            if (this.sensorManager != null) {
                // Only the first registration attaches the listener; if registerListener returns
                // false, the count stays unchanged so the next call tries again.
                if (this.listenerCount == 0) {
                    Sensor defaultSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    if (!this.sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                        return;
                    }
                }
                this.listenerCount++;
            }
        } catch (Exception unused) {
        }
    }

    private synchronized void unregister() {
        try {
            // The positive-count check makes surplus unregister calls no-ops instead of driving
            // the count negative.
            if (this.sensorManager != null && this.listenerCount > 0) {
                this.listenerCount--;
                if (this.listenerCount == 0) {
                    this.sensorManager.unregisterListener(this);
                }
            }
        } catch (Exception unused) {
            StringDecoder.decode(16777217, 0, 0L, "", new byte[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * readSnapshot can block for about ten seconds here, but its wait releases this lock, so
     * onSensorChanged can still deliver the reading.
     */
    public synchronized void recordSample() {
        JSONArray snapshot = readSnapshot();
        if (snapshot == null) {
            return;
        }
        this.points.add(snapshot);
        try {
            int size = this.points.size();
            // For example, 101 entries are cut to indexes 51 to 100, the newest 50, so the list
            // never holds more than 100 snapshots.
            if (size > 100) {
                // The subList view is copied first because the backing list is cleared on the next
                // line.
                List<JSONArray> newest = new ArrayList<>(this.points.subList(size - 50, size));
                this.points.clear();
                this.points = newest;
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent sensorEvent) {
        // The array is copied so later events cannot change a reading that a snapshot is being
        // built from.
        this.values = sensorEvent.values.clone();
        this.dataReady = 1;
        // Wakes any readSnapshot call blocked in its wait loop.
        notifyAll();
    }

    @JProtect
    @Keep
    public JSONArray readSnapshot() {
        // Snapshots are taken only when MiniMgr.getInstance() returns non-null without throwing;
        // otherwise the result is null and recordSample stores nothing.
        boolean hasManager = false;
        try {
            if (MiniMgr.getInstance() != null) {
                hasManager = true;
            }
        } catch (Throwable unused) {
        }
        if (!hasManager) {
            return null;
        }
        // Registers before waiting so sensor events can arrive during the wait.
        register();
        try {
            try {
                int i = 0;
                // wait up to ten seconds for the first sensor reading
                synchronized (this) {
                    // At most ten one-second waits, and it stops early once dataReady is set;
                    // after a timeout the array holds the previous reading or zeros.
                    while (this.dataReady == 0 && i < 10) {
                        i++;
                        wait(1000L);
                    }
                }
            } catch (Exception unused2) {
                // An exception while waiting, such as an interrupt, still yields a snapshot from
                // the current values.
                StringDecoder.decode(16777217, 0, 0L, "", new byte[0]);
                JSONArray jSONArray = new JSONArray();
                // new BigDecimal(float) takes the float's exact binary value before rounding, so
                // 9.806f becomes 9.81 and -0.004f becomes 0.00.
                jSONArray.put(new BigDecimal(this.values[0]).setScale(2, RoundingMode.HALF_UP));
                jSONArray.put(new BigDecimal(this.values[1]).setScale(2, RoundingMode.HALF_UP));
                jSONArray.put(new BigDecimal(this.values[2]).setScale(2, RoundingMode.HALF_UP));
                unregister();
                this.dataReady = 0;
                return jSONArray;
            }
            JSONArray jSONArray2 = new JSONArray();
            jSONArray2.put(new BigDecimal(this.values[0]).setScale(2, RoundingMode.HALF_UP));
            jSONArray2.put(new BigDecimal(this.values[1]).setScale(2, RoundingMode.HALF_UP));
            jSONArray2.put(new BigDecimal(this.values[2]).setScale(2, RoundingMode.HALF_UP));
            // Detaching after each read keeps the sensor active only while some snapshot is in
            // progress; clearing dataReady forces the next call to wait for a fresh event.
            unregister();
            this.dataReady = 0;
            return jSONArray2;
        } catch (Throwable th) {
            // Any other throwable gets the same unregister and reset before it is rethrown, so the
            // listener count stays balanced.
            JSONArray jSONArray3 = new JSONArray();
            jSONArray3.put(new BigDecimal(this.values[0]).setScale(2, RoundingMode.HALF_UP));
            jSONArray3.put(new BigDecimal(this.values[1]).setScale(2, RoundingMode.HALF_UP));
            jSONArray3.put(new BigDecimal(this.values[2]).setScale(2, RoundingMode.HALF_UP));
            unregister();
            this.dataReady = 0;
            throw th;
        }
    }

    /**
     * Returns null when no samples are stored; otherwise it returns one string with three values
     * per stored snapshot.
     */
    public String dumpSamples() {
        StringBuilder sb;
        synchronized (this) {
            sb = new StringBuilder();
            int size = this.points.size();
            if (size > 0) {
                try {
                    // Only the newest 50 snapshots are dumped, even though the list may briefly
                    // hold up to 100.
                    List<JSONArray> subList = this.points.subList(size > 50 ? size - 50 : 0, size);
                    if (subList.size() > 0) {
                        for (JSONArray jSONArray : subList) {
                            if (jSONArray != null) {
                                sb.append(jSONArray.get(0).toString());
                                sb.append((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[0]));
                                sb.append(jSONArray.get(1).toString());
                                sb.append((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[0]));
                                sb.append(jSONArray.get(2).toString());
                                sb.append((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[0]));
                            }
                        }
                    }
                    // Each value is followed by a separator, so the last appended character is
                    // deleted to drop the final one.
                    if (sb.length() > 0) {
                        sb.delete(sb.length() - 1, sb.length());
                    }
                } catch (Throwable unused) {
                }
                // If reading an entry throws, whatever text was built before the failure is
                // returned.
                return sb.toString();
            }
        }
        return null;
    }
}
