/*
 * Listens to the accelerometer at UI rate and turns a strong movement into a single SOS call on
 * the HomeActivity instance when the app is not visible. Each reading is converted to multiples of
 * gravity and compared with a 2.7 g threshold. A 3 s window after each trigger swallows the rest
 * of the same shake.
 */
package `in`.numel.helpx.foregroundservices

import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.IBinder
import android.os.SystemClock

import `in`.numel.helpx.activities.HomeActivity
import `in`.numel.helpx.app.MyApplication

import kotlin.math.sqrt

/**
 * Raises the SOS through the live HomeActivity when the phone is shaken while the app is in the
 * background.
 */
class ShakeService : Service(), SensorEventListener {
    private lateinit var mSensorManager: SensorManager
    private var mShakeTimestamp = 0L

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        mSensorManager.registerListener(
            this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI
        )
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Dividing by standard gravity turns m/s² into g, so a reading of 9.81 on one axis becomes
        // about 1.0.
        val gX = event.values[0] / SensorManager.GRAVITY_EARTH
        val gY = event.values[1] / SensorManager.GRAVITY_EARTH
        val gZ = event.values[2] / SensorManager.GRAVITY_EARTH
        // 1 at rest; a shake goes well past SHAKE_THRESHOLD_GRAVITY.
        val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
        // For example, readings of 20, 15 and 10 m/s² give about 2.75 g, which is just over the
        // threshold.
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            val now = SystemClock.elapsedRealtime()
            // One SOS per shake: events of the same shake are ignored.
            if (mShakeTimestamp != 0L && now - mShakeTimestamp < SHAKE_SLOP_TIME_MS) {
                return
            }
            // The window starts at every accepted trigger, including one that is dropped because
            // the app is visible or no HomeActivity instance exists.
            mShakeTimestamp = now
            if (!MyApplication.isAppVisible()) {
                HomeActivity.getmInstanceActivity()?.longPressedData()
            }
        }
    }

    /**
     * Accuracy changes have no effect on the trigger.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onDestroy() {
        // Unregistering stops the sensor from delivering events to the destroyed service.
        mSensorManager.unregisterListener(this)
        super.onDestroy()
    }

    companion object {
        private const val SHAKE_THRESHOLD_GRAVITY = 2.7f
        private const val SHAKE_SLOP_TIME_MS = 3000L
    }
}
