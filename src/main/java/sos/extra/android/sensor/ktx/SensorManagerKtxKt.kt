/*
 * Turns sensor readings into a cold Flow. Each collection registers its own listener at the given
 * sampling period, and awaitClose unregisters that listener when the collector cancels or
 * finishes.
 */
@file:JvmName("SensorManagerKtxKt")

package sos.extra.android.sensor.ktx

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun SensorManager.listen(sensor: Sensor, samplingPeriod: Int): Flow<Event> = callbackFlow<Event> {
    val listener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        override fun onSensorChanged(event: SensorEvent) {
            // Copied so that each Event keeps its own array rather than sharing the one held by
            // the event object.
            val copy = event.values.copyOf()
            // trySend never suspends the sensor callback, so a reading is dropped if the channel
            // cannot take it.
            trySend(Event(copy))
        }
    }
    registerListener(listener, sensor, samplingPeriod)
    awaitClose { unregisterListener(listener, sensor) }
}
