package sos.id.wlanmac.runner

import android.annotation.SuppressLint
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.toolkit.Toolkit
import sos.extra.toolkit.cmd.Wifi
import sos.id.wlanmac.InvalidWlanMacException
import sos.id.wlanmac.NoWifiException
import sos.id.wlanmac.WlanMac
import sos.id.wlanmac.WlanMacs
import sos.id.wlanmac.android.HasWifiManager

/**
 * Reads WLAN MAC address using `wifi` command from [Toolkit].
 *
 * @property toolkit provides the `wifi` command
 * @property runner command runner
 * @property hasWifiManager to check if there is a WLAN interface
 */
@SuppressLint("BlockedPrivateApi", "PrivateApi")
class RunnerServiceWlanMacs(
    private val toolkit: Toolkit,
    private val runner: Runner,
    private val hasWifiManager: HasWifiManager,
) : WlanMacs {

    /**
     * Dispatcher for blocking operations.
     */
    private val dispatcher = Dispatchers.IO

    override suspend fun await(): WlanMac = withContext(dispatcher) {
        // Fails with NoWifiException before any command is started.
        if (!hasWifiManager.isSatisfied()) {
            throw NoWifiException()
        }
        val process = toolkit.cmd.run(
            runner, Wifi::class, "get-factory-mac-addresses"
        )
        // Exit code is checked even when reading the output fails
        val lines = try {
            process.inputStream.bufferedReader().use { it.readLines() }
        } finally {
            // Throwing from finally replaces any read error, so a non-zero exit always surfaces as
            // AbnormalTerminationException.
            val result = process.waitFor()
            if (result != 0) {
                throw AbnormalTerminationException(result, null)
            }
        }
        if (lines.isEmpty()) {
            throw InvalidWlanMacException()
        }
        // Only the first output line is used as the address, and it must pass requireGlobal before
        // it is returned.
        WlanMac(lines[0]).apply { requireGlobal() }
    }

    // `wifi` command exists from Android 10 onwards
    override suspend fun canRead(): Boolean = withContext(dispatcher) {
        // The SDK check comes first and short-circuits, so older devices never query the Wi-Fi
        // manager or the runner.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasWifiManager.isSatisfied() && runner.isAvailable()
    }
}
