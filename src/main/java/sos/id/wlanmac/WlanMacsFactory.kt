/*
 * Builds WlanMacs wrappers; withTimeout never nests timeout wrappers.
 */
package sos.id.wlanmac

import javax.inject.Provider
import kotlin.time.Duration

abstract class WlanMacsFactory {

    companion object {

        @JvmStatic
        fun create(delegates: List<Provider<WlanMacs>>): WlanMacs = SwitchingWlanMacsImpl(delegates)

        @JvmStatic
        fun withTimeout(macs: WlanMacs, timeout: Duration): WlanMacs = when {
            macs !is ImmediateWlanMacsImpl -> ImmediateWlanMacsImpl(macs, timeout)
            // A matching timeout returns the same instance; a different one rewraps the inner
            // source.
            macs.timeout != timeout -> ImmediateWlanMacsImpl(macs.macs, timeout)
            else -> macs
        }

    }

}
