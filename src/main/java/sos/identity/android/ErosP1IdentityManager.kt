/*
 * Delegates to a BrandModelEth0MacIdentityManager taken from the javax provider. Support is gated
 * on Device.isGoogleErosP1, so other devices report unsupported without touching the delegate.
 * deviceUid does not re-check the device and relies on isSupported being consulted first.
 */
package sos.identity.android

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.interop.javax.asJavaxProvider
import sos.device.Device
import sos.identity.DeviceUid
import javax.inject.Provider as JavaxFunction0Provider

/**
 * Eros P1 devices identity manager.
 */
internal class ErosP1IdentityManager(private val provider: JavaxFunction0Provider<BrandModelEth0MacIdentityManager>) :
    ChildIdentityManager {

    // Call the underlying identity manager.
    override suspend fun isSupported(): Boolean = when {
        Device.isGoogleErosP1 -> provider.get().isSupported()
        else -> false
    }

    // Call the underlying identity manager.
    override suspend fun deviceUid(): DeviceUid = provider.get().deviceUid()

    /**
     * Wraps Metro's Provider with asJavaxProvider, so the delegate is requested from the provider
     * on each call instead of at construction.
     */
    class MetroFactory(private val provider: Provider<BrandModelEth0MacIdentityManager>) :
        Factory<ErosP1IdentityManager> {
        override operator fun invoke(): ErosP1IdentityManager {
            return ErosP1IdentityManager(provider.asJavaxProvider())
        }
    }
}
