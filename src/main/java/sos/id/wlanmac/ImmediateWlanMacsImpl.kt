/*
 * Bounds another WlanMacs's await by a fixed timeout; canRead is forwarded with no time limit.
 */
package sos.id.wlanmac

import kotlin.time.Duration
import kotlinx.coroutines.withTimeout

internal class ImmediateWlanMacsImpl(
    val macs: WlanMacs,
    val timeout: Duration,
) : WlanMacs {

    override suspend fun await() = withTimeout(timeout) { macs.await() }

    override suspend fun canRead() = macs.canRead()

}
