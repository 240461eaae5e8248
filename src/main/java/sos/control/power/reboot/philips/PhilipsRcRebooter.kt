/*
 * Reboots the device through the Philips remote control: canRebootDevice reports whether the
 * REBOOT feature is supported, while rebootDevice requires that feature and then broadcasts the
 * reboot intent from the remote control's context, both on the IO dispatcher.
 */
package sos.control.power.reboot.philips

import dev.zacsweers.metro.Inject
import io.torronix.vendor.philips.rc.Feature
import io.torronix.vendor.philips.rc.PhilipsRemoteControl
import io.torronix.vendor.philips.rc.internal.assertNotMainThread
import io.torronix.vendor.philips.rc.internal.rebootIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.power.DeviceRebooter

@Inject
internal class PhilipsRcRebooter(
    private val remoteControl: PhilipsRemoteControl,
) : DeviceRebooter {

    private val ioScheduler = Dispatchers.IO
    
    override suspend fun canRebootDevice(): Boolean = withContext(ioScheduler) {
        remoteControl.isSupported(Feature.REBOOT)
    }
    
    override suspend fun rebootDevice() {
        withContext(ioScheduler) {
            // The thread check runs inside withContext, so it applies to the IO thread rather than
            // the caller's thread.
            assertNotMainThread()
            remoteControl.requireFeature(Feature.REBOOT)
            remoteControl.context.sendBroadcast(rebootIntent)
        }
    }
}
