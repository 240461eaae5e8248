/*
 * Reports whether the NTP manager says NTP servers can be set.
 */
package sos.cc.injection

import sos.control.time.ntp.NtpManager

internal class NtpTimeControl(private val manager: NtpManager) {

    suspend operator fun invoke() =
        manager.canSetNtpServers()
}
