package sos.cc.injection

import dagger.internal.Provider
import sos.control.screen.resolution.NoopScreenResolutionWriter
import sos.control.screen.resolution.ScreenResolutionWriter
import sos.device.Device

/**
 * The screen resolution writer: an MBX box sets its output mode; any other device cannot set a
 * resolution (the no-op writer says so). Only the chosen provider is resolved.
 */
abstract class ScreenModule_Companion_ScreenResolutionWriterFactory : Provider<ScreenResolutionWriter> {

    companion object {
        @JvmStatic
        fun createWriter(mbx: javax.inject.Provider<out ScreenResolutionWriter>): ScreenResolutionWriter =
            if (Device.isMbx) mbx.get() else NoopScreenResolutionWriter
    }
}
