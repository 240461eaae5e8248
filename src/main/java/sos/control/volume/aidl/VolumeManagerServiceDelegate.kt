/*
 * Exposes a VolumeManager through a Binder stub. The stub's query and set calls block on suspend
 * calls via runBlocking and call provider.get() each time, while registered listeners all collect
 * one shared flow of volume levels.
 */
package sos.control.volume.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import sos.control.volume.VolumeManager
import sos.control.volume.fromFraction
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runBlocking

class VolumeManagerServiceDelegate(
    scope: LifecycleCoroutineScope,
    val provider: Provider<VolumeManager>

) {

    /**
     * Built lazily on the first registerListener, and shared only while subscribed. replay = 1
     * gives each new listener the latest level at once, and buffer(-1) is conflated, so a slow
     * collector skips to the newest level.
     */
    val volumeFlow = lazy {
        provider.get()
            .getVolumes()
            .map {
                it.level
            }.buffer(-1)
            .shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)
    }

    val callbacks = RegisteredCallbacks<IVolumeListener>(scope)

    val binder = object : IVolumeManager.Stub() {

        // Blocks the calling binder thread until the suspend call returns.
        override fun canSetVolume(): Boolean {
            return runBlocking {
                provider
                    .get()
                    .canSetVolume()
            }
        }

        override fun getVolume(): Float {
            return runBlocking {
                provider
                    .get()
                    .getVolume()
                    .level
            }
        }

        // Each level the shared flow emits is passed to this listener's onVolume.
        override fun registerListener(listener: IVolumeListener) {
            callbacks.register(
                callback = listener,
                flow = volumeFlow.value,
                onEach = { callback, level -> callback.onVolume(level as Float) }
            )
        }

        override fun setVolume(volume: Float) {
            runBlocking {
                provider
                    .get()
                    .setVolume(volume.fromFraction())
            }
        }

        override fun unregisterListener(listener: IVolumeListener) {
            callbacks.unregister(listener)
        }
    }

}
