package sos.extra.requirements.android

import android.content.res.Resources

/**
 * Utility to retrieve the DeviceSupervisor component on Sony devices.
 */
object SonyDeviceSupervisor {
    /**
     * Retrieve the system's default supervision profile owner component name, if present.
     *
     * @return the component name, null if not present.
     */
    val defaultSupervisionProfileOwnerComponent: String? by lazy {
        try {
            with(Resources.getSystem()) {
                // getIdentifier returns 0 when no such resource exists; that maps to null instead
                // of calling getString.
                val profileResId = getIdentifier("config_defaultSupervisionProfileOwnerComponent", "string", "android")
                (if (profileResId != 0) profileResId else null)?.let { getString(it) }
            }
        }
        catch (e: Resources.NotFoundException) {
            null
        }
    }
}
