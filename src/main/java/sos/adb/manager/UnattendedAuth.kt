/*
 * Combines the ADB switch with the TCP-port state. The result is true only while both latest
 * values are true, first emits once each flow has a value, and never repeats an equal value.
 */
package sos.adb.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether this device's adbd can be tried with the key's signature alone (no prompt): only while
 * ADB is on and listens on its TCP port, the only way self-ADB reaches it.
 */
internal class UnattendedAuth(
    private val adbSettings: AdbSettings,
    private val tcpPortEnabledFlow: Flow<Boolean>,
) {
    fun isAvailable(): Flow<Boolean> =
        adbSettings.observe().combine(tcpPortEnabledFlow) { enabled, tcp -> enabled && tcp }
            .distinctUntilChanged()
}
