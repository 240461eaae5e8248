/*
 * Provides a switching VolumeManager. The Android manager is resolved right here through get() and
 * is also passed on as a provider, while the Bravia web API provider stays unresolved.
 */
package sos.cc.injection

import dagger.internal.Provider
import sos.control.volume.VolumeManager
import sos.control.volume.VolumeManagerFactory

abstract class AudioModule_SonyBraviaVolumeManagerFactory : Provider<VolumeManager> {

    companion object {
        @JvmStatic
        fun provideSonyBraviaVolumeManager(
            android: javax.inject.Provider<VolumeManager>,
            braviaWebApi: javax.inject.Provider<*>,
        ): VolumeManager = VolumeManagerFactory.createSwitching(android.get(), braviaWebApi, android)
    }
}
