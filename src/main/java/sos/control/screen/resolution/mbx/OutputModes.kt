/*
 * Works out, once per process, which known HDMI mode strings the platform supports by removing
 * those named in a system property, and caches that list in the singleton.
 */
package sos.control.screen.resolution.mbx

import sos.extra.sysprops.SystemProperties

object OutputModes {

    lateinit var supportedHdmiModes: List<String>

    suspend fun getSupportedModes(properties: SystemProperties): List<String> {

        initSupportedHdmiModes(properties)
        return supportedHdmiModes
    }

    suspend fun initSupportedHdmiModes(properties: SystemProperties) {

        // After the first call the cached list is returned, and any later properties argument is
        // ignored.
        if (!::supportedHdmiModes.isInitialized) {

            // Modes listed in this property are excluded from the known modes.
            val modes = properties["ro.platform.filter.modes"].takeIf { it.length > 0 }
                ?.split(',')
                ?: emptyList()

            // List subtraction keeps the knownModes order. A property value of "480i,576i" removes
            // those two entries and leaves thirteen, and an empty value removes nothing.
            supportedHdmiModes = knownModes - modes
        }
    }

    val knownModes = listOf(
        "1080p",
        "1080p50hz",
        "1080p24hz",
        "720p",
        "720p50hz",
        "4k2k24hz",
        "4k2k25hz",
        "4k2k30hz",
        "4k2ksmpte",
        "576p",
        "480p",
        "1080i",
        "1080i50hz",
        "576i",
        "480i"
    )
}
