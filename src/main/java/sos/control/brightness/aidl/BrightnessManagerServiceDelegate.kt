/*
 * Exposes a BrightnessManager through a binder interface and converts its brightness values to
 * floats for callers. Each binder method fetches the manager from the provider on every call. The
 * getters and setters are wrapped in runBlocking, so a binder call waits for the manager's result.
 * Registered listeners are fed from one shared flow of float brightness values, which is built on
 * first registration.
 */
package sos.control.brightness.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import javax.inject.Provider
import sos.control.brightness.BrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromFraction
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runBlocking

class BrightnessManagerServiceDelegate(
    scope: LifecycleCoroutineScope,
    private val delegate: Provider<BrightnessManager>,
) {
    val callbacks = RegisteredCallbacks<IBrightnessListener>(scope)

    /**
     * Lazy, so the manager is not fetched and its flow not built until a listener registers.
     * Conflate lets slow collectors skip stale values. Replay 1 gives a new listener the latest
     * value, and WhileSubscribed keeps the upstream running only while someone collects.
     */
    private val brightnessFlow = lazy {
        delegate.get().brightnessFlow().map { brightness ->
            brightness.brightnessToFloat()
        }.conflate().shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)
    }

    val binder = object : IBrightnessManager.Stub() {
        override fun getBrightness(): Float = runBlocking {
            delegate.get().getBrightness().brightnessToFloat()
        }

        override fun registerListener(listener: IBrightnessListener) {
            callbacks.register(listener, brightnessFlow.value) { l, brightness -> l.onBrightness(brightness as Float) }
        }

        override fun setBrightness(fraction: Float) = runBlocking {
            delegate.get().setBrightness(
                // Negative values select automatic brightness.
                when {
                    fraction < 0F -> Brightness.Automatic.INSTANCE
                    else -> fraction.fromFraction()
                }
            )
        }

        override fun canSetBrightness(): Boolean = runBlocking {
            delegate.get().canSetBrightness()
        }

        // Every manager reads its brightness.
        override fun canGetBrightness(): Boolean = true

        // Fractions up to 1, and negative values for automatic, go to the manager when it can set.
        override fun isSupported(relBrightness: Float): Boolean = runBlocking {
            // An input of 1.5 returns false without asking the manager, because the range check
            // short-circuits.
            relBrightness <= 1F && delegate.get().canSetBrightness()
        }

        override fun getInterfaceVersion(): Int = 1

        override fun unregisterListener(listener: IBrightnessListener) {
            callbacks.unregister(listener)
        }
    }
}
