/*
 * Reads the device's Wi-Fi MAC address from the Wi-Fi manager's connection info, but only while
 * the requirement tree built at construction holds. The tree needs the Wi-Fi service and the
 * Wi-Fi-state permission, plus further permissions that grow with the SDK level. A non-global
 * address makes reading fail.
 */
package sos.id.wlanmac.android

import android.Manifest
import android.os.Build.VERSION_CODES.LOLLIPOP_MR1
import android.os.Build.VERSION_CODES.M
import android.os.Build.VERSION_CODES.Q
import android.os.Build.VERSION_CODES.R
import kotlin.time.Duration

import sos.cc.injection.AndroidModule_WifiManagerFactory
import sos.extra.requirements.allOf
import sos.extra.requirements.anyOf
import sos.extra.requirements.awaitSatisfiedOrFalse
import sos.extra.requirements.android.Permission
import sos.extra.requirements.android.SdkInt
import sos.id.wlanmac.InvalidWlanMacException
import sos.id.wlanmac.NoWifiException
import sos.id.wlanmac.WlanMac
import sos.id.wlanmac.WlanMacs

class WifiInfoWlanMacs constructor(
    private val wifiManagerFactory: AndroidModule_WifiManagerFactory,
    hasWifiManager: HasWifiManager,
    permissions: Permission.Factory
): WlanMacs {

    /**
     * Up to LOLLIPOP_MR1 nothing more is needed, M through Q adds the local-MAC permission, and R
     * onward also needs fine location.
     */
    private val wifiRequirement = allOf(
        hasWifiManager,
        permissions.create(Manifest.permission.ACCESS_WIFI_STATE),
        anyOf(
            allOf(SdkInt(max = LOLLIPOP_MR1)), // No permissions needed
            allOf(SdkInt(M..Q), permissions.create("android.permission.LOCAL_MAC_ADDRESS")),
            allOf(
                SdkInt(min = R),
                permissions.create("android.permission.LOCAL_MAC_ADDRESS"),
                permissions.create(Manifest.permission.ACCESS_FINE_LOCATION)
            )
        )
    )

    override suspend fun await(): WlanMac {

        // Checks the current state only, without waiting for grants.
        if (!wifiRequirement.isSatisfied())
            throw NoWifiException()

        // A missing manager, missing connection info or null address all end in
        // InvalidWlanMacException.
        val macAddress = wifiManagerFactory.get()?.connectionInfo?.macAddress
            ?: throw InvalidWlanMacException()
        // requireGlobal checks the new value; if it throws, no address is returned.
        return WlanMac(macAddress).apply(WlanMac::requireGlobal)
    }

    override suspend fun canRead(): Boolean =
        wifiRequirement.isSatisfied()
}
