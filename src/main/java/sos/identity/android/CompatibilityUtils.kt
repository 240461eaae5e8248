package sos.identity.android

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import sos.agenda.guard.DataMarker
import sos.id.serial.SerialNumbers

class CompatibilityUtils constructor(
    private val context: Context,
    private val dataMarker: DataMarker,
) {
    /**
     * Not synchronized: concurrent first calls may each query the package manager.
     */
    private val packageInfo = lazy(LazyThreadSafetyMode.NONE) {
        context.packageManager.getPackageInfo(context.packageName, 0)
    }

    // Data counts as cleared on a fresh install, or when the marker reports no data.
    fun isClearedData() = packageInfo.value.firstInstallTime ==
            packageInfo.value.lastUpdateTime || !runBlocking { dataMarker.hasDataFlow.first() }

    /**
     * Where the data was cleared (or the app is freshly installed) the device's own serial source
     * answers; otherwise [kept], which prefers the serial kept from before.
     */
    fun serialNumbers(kept: SerialNumbers, actual: javax.inject.Provider<SerialNumbers>): SerialNumbers =
        if (isClearedData()) actual.get() else kept

    class MetroFactory(
        private val dataMarkerProvider: Provider<DataMarker>,
        private val contextProvider: InstanceFactory<Context>
    ) : Factory<CompatibilityUtils> {
        /**
         * The constructor takes context first, opposite to this factory's parameter order.
         */
        override fun invoke() = CompatibilityUtils(
            contextProvider(),
            dataMarkerProvider()
        )

        companion object
    }
}
