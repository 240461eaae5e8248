/*
 * Reads the box's current and supported output resolutions by turning platform mode strings into
 * Resolution values, and hands every other ScreenResolutionReader member to the wrapped reader.
 * getResolution converts the mode returned by getDisplayMode from the shared base class, while
 * getSupportedResolutions converts the cached list from OutputModes. The Factory builds the reader
 * from injected providers and the mbox output mode system service.
 */
package sos.control.screen.resolution.mbx

import android.annotation.SuppressLint
import android.app.MboxOutputModeManager
import android.content.Context
import android.util.Log
import dagger.internal.DelegateFactory
import dagger.internal.Provider
import sos.control.screen.resolution.Resolution
import sos.control.screen.resolution.ScreenResolutionReader
import sos.extra.settings.Settings
import sos.extra.sysprops.SystemProperties
import timber.log.Timber

class MbxScreenResolutionReader(

    val reader: ScreenResolutionReader,
    val properties: SystemProperties,
    settings: Settings,
    manager: MboxOutputModeManager

) : MbxScreenResolutionCommon(settings, manager), ScreenResolutionReader by reader {

    override suspend fun getResolution(): Resolution {
        val mode = getDisplayMode()
        // Only modes beginning with 1080p, 720p or 4k2k convert, so a mode such as "576p" ends
        // here with IllegalArgumentException.
        return Resolutions.fromMode(mode) ?: throw IllegalArgumentException("Unrecognized mode: $mode")
    }

    /**
     * Unconvertible modes are dropped and duplicates are kept, so "1080p", "1080p50hz" and
     * "1080p24hz" each add fhd60.
     */
    override suspend fun getSupportedResolutions() = supportedDisplayModes().mapNotNull(Resolutions::fromMode).toList()

    suspend fun supportedDisplayModes() = OutputModes.getSupportedModes(properties).also {
        if (Timber.isLoggable(Log.DEBUG, null)) {
            Timber.log(Log.DEBUG, null, null, "Supported modes: $it")
        }
    }

    @SuppressLint("WrongConstant")
    class Factory(

        val context: Context,
        val android: Provider<ScreenResolutionReader>,
        val sysProps: DelegateFactory<SystemProperties>,
        val globalSettings: javax.inject.Provider<Settings>

    ) {

        fun create() = MbxScreenResolutionReader(
            reader = android.get(),
            properties = sysProps.get(),
            settings = globalSettings.get(),
            manager = context.getSystemService("mbox_outputmode_service") as MboxOutputModeManager
        )
    }
}
