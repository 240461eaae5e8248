/*
 * Turns readings from one sensor into a Flow. The listener is registered when collection starts
 * and unregistered when collection ends.
 */
package sos.extra.android.sensor.ktx

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

fun SensorManager.listen(sensor: Sensor, samplingPeriod: Int) = callbackFlow {
    val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // The values array is copied because the platform may reuse it. trySend drops readings
            // when the flow's buffer is full.
            trySend(Event(event.values.copyOf()))
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    registerListener(listener, sensor, samplingPeriod)
    awaitClose { unregisterListener(listener) }
}
