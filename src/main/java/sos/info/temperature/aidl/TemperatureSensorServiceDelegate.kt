/*
 * Exposes a temperature sensor over Binder: the ITemperatureSensor stub reads single values from a
 * sensor obtained from the provider and pushes updates to registered remote listeners. Every
 * incoming transaction must first pass a permission check in onTransact. Listener updates come
 * from one shared flow built from the sensor's observed temperatures and converted with
 * Temperature.fromKelvins. All listeners share a single upstream collection, tied to the lifecycle
 * scope.
 */
package sos.info.temperature.aidl

import android.os.DeadObjectException
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import sos.info.temperature.Temperature
import sos.info.temperature.TemperatureSensor
import sos.info.temperature.TemperatureUnit
import unnamed.JavaxProvider
import unnamed.throwSecurity

class TemperatureSensorServiceDelegate(
    private val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
    private val sensorProvider: JavaxProvider<TemperatureSensor>,
) {

    val binder = object : ITemperatureSensor.Stub() {

        // Each call asks the provider for a sensor and runs inside runOnMainContext; the reading
        // is converted the same way KelvinFlow converts streamed values, so one-shot and streamed
        // results match.
        override fun getTemperature(): Double = runOnMainContext(EmptyCoroutineContext) {
            sensorProvider.get().getTemperature().let { t ->
                Temperature.fromKelvins(t.value, TemperatureUnit.KELVINS)
            }
        }

        override fun canSense(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            sensorProvider.get().canSense()
        }

        override fun getInterfaceVersion(): Int = 1

        override fun registerListener(l: ITemperatureListener) {
            // The first registration is what triggers the lazy creation of temperatureFlow; values
            // handed to the callback come from that flow, which emits Doubles.
            listeners.register(l, temperatureFlow) { listener, t ->
                try {
                    listener.onTemperature(t as Double)
                } catch (e: DeadObjectException) {
                    // The listener's process is gone; nothing to notify.
                }
            }
        }

        override fun unregisterListener(l: ITemperatureListener) {
            try {
                listeners.unregister(l)
            } catch (e: DeadObjectException) {
                // The listener's process is gone; nothing to unregister.
            }
        }

        // Overrides the stub's dispatch so the read-temperature permission is checked for every
        // transaction, registration included, before any interface method runs; only a GRANTED
        // result reaches super.onTransact.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            return permissionChecker.run {
                when (check("io.torronix.cc.permission.READ_TEMPERATURE")) {
                    PermissionChecker.Result.GRANTED -> super.onTransact(code, data, reply, flags)
                    else -> {
                        throwSecurity(
                            "Neither user " +
                                callingUid +
                                " nor current process has " +
                                "io.torronix.cc.permission.READ_TEMPERATURE" +
                                "."
                        )
                        false
                    }
                }
            }
        }
    }

    /**
     * Declared after binder, but the stub's methods read it only when they are invoked, not while
     * binder is being built.
     */
    private val listeners = RegisteredCallbacks<ITemperatureListener>(lifecycleScope)

    /**
     * Built once, on first access. WhileSubscribed keeps the sensor flow collected only while at
     * least one subscriber exists, and every listener shares that one collection.
     */
    private val temperatureFlow: SharedFlow<Double> by lazy {
        sensorProvider.get()
            .observeTemperature(0)
            .let { flow -> KelvinFlow(flow) }
            .shareIn(lifecycleScope, SharingStarted.WhileSubscribed())
    }

    /**
     * Cold wrapper: each collect starts a new collection of the wrapped flow and maps every
     * Temperature to a Double via fromKelvins.
     */
    private class KelvinFlow(
        private val flow: Flow<Temperature>
    ) : Flow<Double> {
        override suspend fun collect(collector: FlowCollector<Double>) {
            flow.collect { t ->
                Temperature.fromKelvins(t.value, TemperatureUnit.KELVINS).let { kelvins ->
                    collector.emit(kelvins)
                }
            }
        }
    }
}
