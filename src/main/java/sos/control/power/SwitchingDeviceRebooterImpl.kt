/*
 * Tries rebooter providers in list order and uses the first whose canRebootDevice answers true. A
 * provider or check that throws just moves the search on to the next entry.
 */
package sos.control.power

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingDeviceRebooterImpl(
    private val rebooters: List<@JvmSuppressWildcards Provider<DeviceRebooter>>,
) : DeviceRebooter {

    override suspend fun canRebootDevice(): Boolean {
        for (provider in rebooters) {
            try {
                val rebooter = provider.get()
                if (rebooter.canRebootDevice()) {
                    return true
                }
            } catch (ignored: CancellationException) {
                throw ignored
            } catch (ignored: Exception) {
            }
        }

        // Also reached when every check threw an Exception.
        return false
    }

    override suspend fun rebootDevice() {
        val errors = mutableListOf<Throwable>()

        for (provider in rebooters) {
            try {
                val rebooter = provider.get()
                if (rebooter.canRebootDevice()) {
                    return rebooter.rebootDevice()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // This also catches a failure thrown by rebootDevice itself, so the loop falls
                // through to the next rebooter.
                errors += e
            }
        }

        // Example: one provider throws and another answers false, so errors holds one entry and
        // IllegalStateException is thrown with that entry suppressed.
        if (rebooters.isEmpty()) {
            throw UnsupportedOperationException("No DeviceRebooter available to reboot device.")
        } else if (errors.isEmpty()) {
            throw SecurityException("No DeviceRebooter permitted to reboot device.")
        } else {
            throw IllegalStateException("Failed to reboot device.").apply {
                errors.forEach(::addSuppressed)
            }
        }
    }
}
