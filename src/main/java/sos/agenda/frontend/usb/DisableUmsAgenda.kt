/*
 * Removes the mass-storage function from the persisted USB configuration property, which holds a
 * comma-separated list of functions, and keeps the remaining entries in their order.
 */
package sos.agenda.frontend.usb

import android.os.Bundle
import dev.zacsweers.metro.Inject
import sos.agenda.unattended.UnattendedAgenda
import sos.extra.sysprops.SystemProperties
import timber.log.Timber
import unnamed.SignatureUtils

/**
 * Disables USB mass storage mode in [USB_CONFIG].
 */
@Inject
class DisableUmsAgenda(
    private val systemProperties: SystemProperties,
) : UnattendedAgenda {

    /**
     * Returns false when nothing has to change, and true only after the property has been
     * rewritten.
     */
    override suspend fun perform(input: Bundle): Boolean {
        // For example, "mtp,mass_storage,adb" splits into three entries and is written back as
        // "mtp,adb".
        val configs = systemProperties[USB_CONFIG].split(",")
        if (MASS_STORAGE_USB_CONFIG !in configs) {
            Timber.v { "UMS config not present." }
            return false
        }

        // List minus removes only the first matching entry, so a duplicated "mass_storage" would
        // leave one copy in the new value.
        val newConfig = (configs - MASS_STORAGE_USB_CONFIG).joinToString(",")
        systemProperties[USB_CONFIG] = newConfig

        Timber.i { "Removed UMS config." }
        return true
    }

    /**
     * Eligible only when the property can be read.
     */
    override suspend fun isEligible(input: Bundle) = systemProperties.canGet(USB_CONFIG)

    override val delayMillis: Long
        get() = SignatureUtils.defaultTimeout().inWholeMilliseconds

    private companion object {
        const val USB_CONFIG = "persist.sys.usb.config"
        const val MASS_STORAGE_USB_CONFIG = "mass_storage"
    }

}
