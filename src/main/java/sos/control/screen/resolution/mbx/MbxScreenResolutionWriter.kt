/*
 * Sets the box's output mode by mapping a Resolution to one platform mode string and passing it to
 * setDisplayMode from the shared base class. Only values equal to the eleven Resolutions constants
 * are accepted. A resolution without a refresh rate selects the same mode as its default rate, so
 * fhd and fhd60 both select "1080p". The Factory looks up the mbox output mode service by name and
 * casts it.
 */
package sos.control.screen.resolution.mbx

import android.annotation.SuppressLint
import android.app.MboxOutputModeManager
import android.content.Context
import javax.inject.Provider
import sos.control.screen.resolution.Resolution
import sos.control.screen.resolution.ScreenResolutionWriter
import sos.control.screen.resolution.mbx.Resolutions.fhd
import sos.control.screen.resolution.mbx.Resolutions.fhd24
import sos.control.screen.resolution.mbx.Resolutions.fhd50
import sos.control.screen.resolution.mbx.Resolutions.fhd60
import sos.control.screen.resolution.mbx.Resolutions.hd
import sos.control.screen.resolution.mbx.Resolutions.hd50
import sos.control.screen.resolution.mbx.Resolutions.hd60
import sos.control.screen.resolution.mbx.Resolutions.uhd
import sos.control.screen.resolution.mbx.Resolutions.uhd24
import sos.control.screen.resolution.mbx.Resolutions.uhd25
import sos.control.screen.resolution.mbx.Resolutions.uhd30
import sos.extra.settings.Settings

class MbxScreenResolutionWriter(

    settings: Settings,
    manager: MboxOutputModeManager

) : MbxScreenResolutionCommon(settings, manager), ScreenResolutionWriter {

    /**
     * This always reports true, so an unsupported value shows up only as an exception from
     * setResolution.
     */
    override suspend fun canSetResolution() = true

    override suspend fun setResolution(resolution: Resolution) = setDisplayMode(
        when (resolution) {
            fhd60, fhd -> "1080p"
            fhd50 -> "1080p50hz"
            fhd24 -> "1080p24hz"
            hd60, hd -> "720p"
            hd50 -> "720p50hz"
            uhd30, uhd -> "4k2k30hz"
            uhd25 -> "4k2k25hz"
            uhd24 -> "4k2k24hz"
            else -> throw IllegalArgumentException("Unrecognized resolution: $resolution")
        }
    )

    @SuppressLint("WrongConstant")
    class Factory(

        val context: Context,
        val globalSettings: Provider<Settings>

    ) {

        fun create() = MbxScreenResolutionWriter(
            settings = globalSettings.get(),
            manager = context.getSystemService("mbox_outputmode_service") as MboxOutputModeManager
        )
    }
}
