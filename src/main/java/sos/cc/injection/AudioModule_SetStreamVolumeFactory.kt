/*
 * Provides SetStreamVolume by passing three providers to SetStreamVolumeFactory.createSwitching
 * without resolving any of them here. Any get() call on them happens inside that factory or later.
 */
package sos.cc.injection

import dagger.internal.Provider
import sos.control.volume.android.SetStreamVolume
import sos.control.volume.android.SetStreamVolumeFactory

abstract class AudioModule_SetStreamVolumeFactory : Provider<SetStreamVolume> {

    companion object {
        @JvmStatic
        fun provideSetStreamVolume(
            android: javax.inject.Provider<SetStreamVolume>,
            dm: javax.inject.Provider<*>,
            runner: javax.inject.Provider<*>,
        ): SetStreamVolume = SetStreamVolumeFactory.createSwitching(android, dm, runner)
    }
}
