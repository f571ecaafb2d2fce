package com.intuit.spc.authorization.ui.common

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.sqrt

/**
 * Tells its [ShakeListener] when the device is shaken: the acceleration (gravity included) must
 * go past [threshold] m/s² at least twice within [shakeWindowMillis], and a shake is reported at
 * most once every [cooldownMillis]. Listens to the accelerometer while its lifecycle owner is
 * resumed.
 */
class ShakeDetector(
    activity: Activity,
    private val threshold: Double,
    private val shakeWindowMillis: Long,
    private val cooldownMillis: Long
) : DefaultLifecycleObserver, SensorEventListener {

    fun interface ShakeListener {
        fun onShakeEvent()
    }

    private val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private var listener: ShakeListener? = null
    private var firstPeakTime = 0L
    private var peakCount = 0
    private var lastShakeTime = 0L

    fun setShakeListener(listener: ShakeListener?) {
        this.listener = listener
    }

    override fun onResume(owner: LifecycleOwner) {
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        if (sqrt((x * x + y * y + z * z).toDouble()) < threshold) return
        val now = SystemClock.elapsedRealtime()
        if (now - lastShakeTime < cooldownMillis) return
        if (peakCount == 0 || now - firstPeakTime > shakeWindowMillis) {
            firstPeakTime = now
            peakCount = 1
            return
        }
        peakCount = 0
        lastShakeTime = now
        listener?.onShakeEvent()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
