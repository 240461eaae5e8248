/*
 * Holds the fixed resolutions the box can use, with and without a refresh rate, and converts
 * platform mode strings to them by prefix.
 */
package sos.control.screen.resolution.mbx

import sos.control.screen.resolution.Resolution

object Resolutions {

    val uhd = Resolution(3840, 2160)
    val uhd30 = Resolution(3840, 2160, 30F)
    val uhd25 = Resolution(3840, 2160, 25F)
    val uhd24 = Resolution(3840, 2160, 24F)
    val fhd = Resolution(1920, 1080)
    val fhd60 = Resolution(1920, 1080, 60F)
    val fhd50 = Resolution(1920, 1080, 50F)
    val fhd24 = Resolution(1920, 1080, 24F)
    val hd = Resolution(1280, 720)
    val hd60 = Resolution(1280, 720, 60F)
    val hd50 = Resolution(1280, 720, 50F)

    fun fromMode(mode: String): Resolution? =

        when {
            mode.startsWith("1080p") -> fhd60
            mode.startsWith("720p") -> hd60
            mode.startsWith("4k2k") -> uhd30
            else -> null
        }
}
