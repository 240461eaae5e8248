/*
 * Writes the TV's AC power-on behaviour as a name/value row through the Hotel Mode settings
 * content provider, and reports whether that provider exists and this package may write to it.
 * Both methods run on one shared single-lane dispatcher, so checks and writes never overlap.
 */
package sos.control.power.poweronmode.sony

import android.content.ContentValues
import android.content.pm.PackageManager

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.control.power.poweronmode.PowerOnMode
import sos.control.power.poweronmode.PowerOnModes
import sos.vendor.sony.bravia.hotelmode.SonyBraviaHotelMode

/**
 * Via the Hotel Mode settings content provider
 */
@Inject
internal class SonyBraviaHotelModePowerOnModes(
    private val hotelMode: SonyBraviaHotelMode,
) : PowerOnModes {

    /**
     * Allows only one block at a time on the IO pool, so concurrent set and check calls queue
     * instead of racing.
     */
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)

    override suspend fun setPowerOnMode(mode: PowerOnMode): Unit = withContext(dispatcher) {
        val acPowerOn = when (mode) {
            PowerOnMode.LAST_STATE -> AcPowerOn.Standard
            PowerOnMode.ALWAYS_ON -> AcPowerOn.AlwaysOn
            PowerOnMode.ALWAYS_OFF -> AcPowerOn.AlwaysStandby
        }
        // A null result from insert is turned into an IllegalStateException, so callers see a
        // failed write as a throw.
        hotelMode.context.contentResolver.insert(
            SonyBraviaHotelMode.contentUri,
            ContentValues(2).apply {
                put("name", "ac_power_on")
                put("value", acPowerOn.name)
            }
        ) ?: error("Required value was null.")
    }

    override suspend fun canSetPowerOnMode(): Boolean = withContext(dispatcher) {
        with (hotelMode) {
            val packageManager = context.packageManager
            packageManager
                .resolveContentProvider(SonyBraviaHotelMode.contentUri.authority!!, 0)
                .let {
                    // Provider must exist and be writable by this package
                    val writePermission = it?.writePermission
                    // A missing provider gives false. A provider with no write permission counts
                    // as writable. Otherwise this package must hold that permission.
                    it != null && (writePermission == null || packageManager
                        .checkPermission(writePermission, context.packageName) == PackageManager.PERMISSION_GRANTED)
                }
        }
    }
}
