/*
 * Reads and sets the backlight through the hotel source manager API and supports both relative and
 * automatic brightness. Each call gets the API from the provider, waits until it is ready, and
 * does its work on the IO dispatcher. A backlight value of -1 stands for automatic in both
 * directions. Relative values are scaled against the backlight maximum that the API reports.
 */
package sos.control.brightness.hisense

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.torronix.com.hisense.hotel.HotelSourceManagerApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.control.brightness.AbstractAnyBrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromIntRatio

import unnamed.JavaxFunction0Provider

public class HisenseBrightnessManager(
    private val sourceManager: JavaxFunction0Provider<HotelSourceManagerApi>
) : AbstractAnyBrightnessManager() {

    private val ioDispatcher = Dispatchers.IO

    public override suspend fun isSupported(): Boolean = true

    public override suspend fun getBrightness(): Brightness = withContext(ioDispatcher) {
        // awaitReady runs before any backlight call, so reads never reach a source that is not
        // ready.
        val source = sourceManager.get().apply { awaitReady() }

        // A negative backlight value means automatic brightness.
        val backlightValue = source.getBackLightValue()
        if (backlightValue < 0) Brightness.Automatic.INSTANCE
        else fromIntRatio(backlightValue, source.getBackLightMax())
    }

    override suspend fun onSetBrightness(brightness: Brightness): Boolean {
        withContext(ioDispatcher) {
            val source = sourceManager.get().apply { awaitReady() }
            val targetBrightness = when (brightness) {
                is Brightness.Automatic -> -1
                is Brightness.Relative -> brightness.scale(source.getBackLightMax())
            }

            source.setBackLightValue(targetBrightness)
        }

        // True is returned whatever setBackLightValue reports, as long as no exception escapes.
        return true
    }


    public class MetroFactory(
        private val sourceManagerProvider: Provider<HotelSourceManagerApi>
    ) : Factory<HisenseBrightnessManager> {
        override fun invoke(): HisenseBrightnessManager =
            HisenseBrightnessManager(JavaxFunction0Provider(sourceManagerProvider))
    }
}
