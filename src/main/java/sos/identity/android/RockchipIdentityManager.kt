/*
 * Derives a device UID for three Rockchip-based device variants by passing the WLAN MAC, sometimes
 * prefixed by Build fields, through sha256Hex. isSupported and deviceUid test the same three
 * Device flags in the same order, so a device matching several flags takes the first branch.
 */
package sos.identity.android

import android.os.Build
import android.util.Log
import dev.zacsweers.metro.Inject
import javax.inject.Provider
import sos.device.Device
import sos.id.wlanmac.WlanMacs
import sos.identity.DeviceUid
import sos.identity.UnsupportedDeviceException

@Inject
public class RockchipIdentityManager(
    public val wlanMacsProvider: Provider<WlanMacs>,
) : ChildIdentityManager {

    override suspend fun isSupported(): Boolean {
        // Keep in step with deviceUid, which throws UnsupportedDeviceException when none of these
        // flags match.
        return Device.isRockchipRk3399Mid || Device.isRockchipRk3188 || Device.isGiadaJhs561
    }

    override suspend fun deviceUid(): DeviceUid {
        return DeviceUid(
            when {
                Device.isRockchipRk3399Mid -> createFingerprintForRk3399()
                Device.isRockchipRk3188 -> createFingerprintFromWlanMac(
                    arrayOf(
                        Build.MANUFACTURER,
                        Build.DEVICE,
                        Build.BRAND,
                        Build.MODEL,
                    ),
                )
                Device.isGiadaJhs561 -> createFingerprintFromWlanMac(arrayOf(Build.DEVICE))
                else -> throw UnsupportedDeviceException()
            }.also {
                // The message is only built when debug logging is enabled.
                if (logger.isLoggable(Log.DEBUG, null)) {
                    logger.rawLog(Log.DEBUG, null, null, "Device UID: $it")
                }
            },
        )
    }

    private suspend fun createFingerprintForRk3399(): String {
        return requireWlanMac().sha256Hex()
    }

    private suspend fun createFingerprintFromWlanMac(details: Array<String>): String {
        // The WLAN MAC is read before the device details are joined.
        val wlanMac = requireWlanMac()
        // joinToString uses its default ", " separator and the MAC is appended with none, so
        // details ["x", "y"] and MAC m hash "x, ym".
        return (details.joinToString { it } + wlanMac).sha256Hex()
    }

    private suspend fun requireWlanMac(): String {
        // The WlanMacs is requested from the provider on each call and awaited, and its string
        // form is what gets hashed.
        return wlanMacsProvider.get().await().toString()
    }
}
