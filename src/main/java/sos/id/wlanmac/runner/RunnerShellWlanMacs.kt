package sos.id.wlanmac.runner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.id.wlanmac.InvalidWlanMacException
import sos.id.wlanmac.NoWifiException
import sos.id.wlanmac.WlanMac
import sos.id.wlanmac.WlanMacs
import sos.id.wlanmac.android.HasWifiManager

private const val CMD_WLAN0 = "ip address show"
/**
 * Only this interface's MAC is returned; other interfaces are parsed but ignored.
 */
private const val INTERFACE_WLAN0 = "wlan0"
private const val PROCESS_SUCCESS = 0

/**
 * Reads WLAN MAC address using `ip address show` using [Runner].
 *
 * @property hasWifiManager to check if there is a WLAN interface
 * @property runner command runner
 */
class RunnerShellWlanMacs(
    private val runner: Runner,
    private val hasWifiManager: HasWifiManager,
) : WlanMacs {

    /**
     * Dispatcher for blocking operations.
     */
    private val dispatcher = Dispatchers.IO

    override suspend fun await(): WlanMac = withContext(dispatcher) {
        if (!hasWifiManager.isSatisfied()) {
            throw NoWifiException()
        }
        val mac = try {
            runner.readWlan0Mac()
        } catch (e: NoSuchElementException) {
            throw InvalidWlanMacException(e)
        }
        WlanMac(mac).apply { requireGlobal() }
    }

    override suspend fun canRead() = withContext(dispatcher) {
        hasWifiManager.isSatisfied() && runner.isAvailable()
    }

    /**
     * Factory to create [RunnerShellWlanMacs].
     */
    interface Factory
}

/**
 * Reads WLAN MAC address from wlan0 using `ip address show` command.
 *
 * @receiver [Runner]
 * @return MAC address of wlan0
 * @throws NoSuchElementException if wlan0 has no MAC address in the output
 */
private fun Runner.readWlan0Mac(): String {
    val process = execute(CMD_WLAN0)
    // Exit code is checked even when reading the output fails
    return try {
        process.inputStream.bufferedReader()
            .use { MacAddressExtractor(it.lineSequence()).extract().getValue(INTERFACE_WLAN0) }
    } finally {
        // A non-zero exit replaces a NoSuchElementException from parsing, so await then reports
        // AbnormalTerminationException rather than InvalidWlanMacException.
        val result = process.waitFor()
        if (result != PROCESS_SUCCESS) {
            throw AbnormalTerminationException(result, CMD_WLAN0)
        }
    }
}
