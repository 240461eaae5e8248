/*
 * Adapts the platform Wi-Fi service to the app's WifiManager interface. Blocking queries run on a
 * single-slot IO dispatcher. One broadcast-backed flow of raw Wi-Fi states feeds both the
 * enabled-state flow and the confirmation step in setEnabled. Scans register for the results
 * broadcast before requesting a scan, and both scan results and connection info are turned into
 * WifiInfo by shared SSID and BSSID parsing. Access-point mode is read by reflection on a
 * non-public platform method.
 */
package sos.control.wifi.manager.android

import android.Manifest
import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager.EXTRA_WIFI_STATE
import android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION
import android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
import android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION
import android.net.wifi.WifiManager.WIFI_STATE_DISABLED
import android.net.wifi.WifiManager.WIFI_STATE_ENABLED
import android.net.wifi.WifiManager.WIFI_STATE_UNKNOWN
import android.os.Build
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okio.ByteString.Companion.decodeHex
import sos.control.wifi.manager.Mode
import sos.control.wifi.manager.WifiInfo
import sos.control.wifi.manager.WifiManager
import sos.extra.android.permission.hasPermission
import sos.extra.broadcastreceiver.ktx.awaitBroadcast
import sos.extra.broadcastreceiver.ktx.receiveBroadcasts
import sos.extra.kotlinx.coroutines.merge

class AndroidWifiManager(
    private val context: Context,
    manager: android.net.wifi.WifiManager,
) : WifiManager {

    /**
     * The lazy wrapper only returns the constructor argument, so NONE mode needs no locking.
     */
    private val wifiManager: android.net.wifi.WifiManager by lazy(LazyThreadSafetyMode.NONE) { manager }
    /**
     * A parallelism limit of 1 makes every wifiManager call dispatched here run one at a time.
     */
    private val ioDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * The permission helper is built from the application context and its system services, not
     * from the context passed in.
     */
    private val permissionsUtil: WifiPermissionsUtil = context.applicationContext.let {
        WifiPermissionsUtil(
            it,
            it.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager,
            it.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager?
        )
    }

    /**
     * Emits every raw state from WIFI_STATE_CHANGED_ACTION, including the transitional enabling
     * and disabling values. An intent without the extra maps to WIFI_STATE_UNKNOWN.
     */
    private val wifiStateFlow: Flow<Int> = context.receiveBroadcasts(
        WIFI_STATE_CHANGED_ACTION,
        BackgroundThread.handler
    ).map {
        it.getIntExtra(EXTRA_WIFI_STATE, WIFI_STATE_UNKNOWN)
    }

    /**
     * Emits the current isWifiEnabled value first, then one value per settled broadcast.
     * Transitional states are filtered out and UNKNOWN maps to false. For example, broadcasts
     * ENABLING then ENABLED give the current value followed by true.
     */
    private val wifiEnabledFlow: Flow<Boolean> = merge(
        { emit(wifiManager.isWifiEnabled) },
        wifiStateFlow.filter {
            it == WIFI_STATE_DISABLED ||
                it == WIFI_STATE_ENABLED ||
                it == WIFI_STATE_UNKNOWN
        }.map { it == WIFI_STATE_ENABLED },
    ).flowOn(ioDispatcher)

    override fun getEnabledFlow(): Flow<Boolean?> = wifiEnabledFlow

    override fun getMode(): Mode {
        val isApEnabled = try {
            // Reflection wraps anything the platform method throws. Unwrapping it lets callers see
            // the original exception.
            Ap.isWifiApEnabled.invoke(wifiManager) as Boolean
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        return when (isApEnabled) {
            true -> Mode.AP
            false -> Mode.CLIENT
        }
    }

    override suspend fun isScanning(): Boolean = withContext(ioDispatcher) {
        // This is true only with Wi-Fi control permission plus either NETWORK_SETTINGS (on Q and
        // later) or coarse location. Wi-Fi state itself is never consulted.
        permissionsUtil.hasWifiControlPermission() && (
            (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    permissionsUtil.context.hasPermission("android.permission.NETWORK_SETTINGS")
                ) ||
                permissionsUtil.context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            )
    }

    suspend fun isWifiEnabled(): Boolean = withContext(ioDispatcher) { wifiManager.isWifiEnabled }

    override suspend fun isSupported(): Boolean = withContext(ioDispatcher) {
        context.hasPermission(Manifest.permission.CHANGE_WIFI_STATE) &&
            permissionsUtil.hasWifiControlPermission()
    }

    override suspend fun scan(): List<WifiInfo> = withContext(ioDispatcher) {
        supervisorScope {
            // The receiver is launched before startScan so a fast results broadcast is not missed.
            // The supervisorScope returns only once this child finishes.
            launch {
                awaitBroadcast(
                    context,
                    IntentFilter(SCAN_RESULTS_AVAILABLE_ACTION),
                    null,
                    BackgroundThread.handler,
                )
            }.let {
                // When the scan request is refused, the waiter is cancelled and the previously
                // cached results below are returned.
                if (!wifiManager.startScan()) {
                    it.cancel()
                }
            }
        }
        // A network counts as secured when its capabilities string contains PSK or SAE, so
        // "[WPA2-PSK-CCMP]" gives true and "[ESS]" gives false.
        wifiManager.scanResults.map {
            WifiInfo(
                parseSsid(it.SSID),
                it.BSSID.takeIf { it != WIFI_UNSPECIFIED_BSSID },
                it.capabilities.run {
                    contains("PSK") || contains("SAE")
                },
                it.level,
            )
        }
    }

    override suspend fun setMode(mode: Mode) {
        throw UnsupportedOperationException("setMode")
    }

    override suspend fun setEnabled(enabled: Boolean) {
        withContext(ioDispatcher) {
            // Requesting the state Wi-Fi is already in returns without any call or wait.
            if (enabled != wifiManager.isWifiEnabled) {
                try {
                    withTimeout(10_000L) {
                        coroutineScope {
                            val expectedState: Int
                            val fromState: Int
                            if (enabled) {
                                expectedState = WIFI_STATE_ENABLED
                                fromState = WIFI_STATE_DISABLED
                            } else {
                                expectedState = WIFI_STATE_DISABLED
                                fromState = WIFI_STATE_ENABLED
                            }
                            // The watcher is launched before setWifiEnabled so the confirming
                            // broadcast cannot arrive unobserved. It drops leading fromState
                            // values, skips transitional states, and checks the first settled one.
                            // When enabling, DISABLED, ENABLING, ENABLED yields ENABLED, which
                            // passes; a settled DISABLED or UNKNOWN throws instead.
                            wifiStateFlow
                                .dropWhile { it == fromState }
                                .filter {
                                    it == WIFI_STATE_DISABLED ||
                                        it == WIFI_STATE_ENABLED ||
                                        it == WIFI_STATE_UNKNOWN
                                }
                                .take(1)
                                .onEach {
                                    if (it != expectedState) {
                                        throw RuntimeException(
                                            "Failed to setWifiEnabled($enabled). state = $it",
                                        )
                                    }
                                }
                                .launchIn(this)
                                .let {
                                    // A refused request throws inside coroutineScope, which also
                                    // cancels the watcher.
                                    if (!wifiManager.setWifiEnabled(enabled)) {
                                        throw UnsupportedOperationException("Request could not be satisfied.")
                                    }
                                }
                        }
                    }
                } catch (e: TimeoutCancellationException) {
                    // After the 10-second timeout the real state is checked again. The call fails
                    // with TimeoutException only if Wi-Fi still differs from the request.
                    if (enabled != wifiManager.isWifiEnabled) {
                        throw TimeoutException().initCause(e)
                    }
                }
            }
        }
    }

    /**
     * A networkId of -1, or missing connection info, means not connected.
     */
    override suspend fun isConnected(): Boolean = withContext(ioDispatcher) { (wifiManager.connectionInfo?.networkId ?: -1) != -1 }

    override fun getWifiInfoFlow(): Flow<WifiInfo?> = merge(
            {
                // The empty intent is a seed so collectors get the current connection at once; map
                // ignores the intent's contents.
                emit(Intent())
            },
            context.receiveBroadcasts(
                NETWORK_STATE_CHANGED_ACTION,
                BackgroundThread.handler,
            ),
        )
            .map { this.toWifiInfo() }
            .distinctUntilChanged()
            .flowOn(ioDispatcher)

    /**
     * Security is reported as null before Android S, where the current security type is not read.
     * An IllegalStateException from the platform yields a null WifiInfo.
     */
    private fun AndroidWifiManager.toWifiInfo() = wifiManager.connectionInfo?.run {
        try {
            WifiInfo(
                parseSsid(ssid),
                bssid.takeIf { it != WIFI_UNSPECIFIED_BSSID },
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    currentSecurityType != android.net.wifi.WifiInfo.SECURITY_TYPE_OPEN &&
                        currentSecurityType != android.net.wifi.WifiInfo.SECURITY_TYPE_OWE
                } else {
                    null
                },
                rssi,
            )
        } catch (e: IllegalStateException) {
            null
        }
    }

    /**
     * The Method is looked up when Ap is first used. If the platform class lacks it,
     * getDeclaredMethod throws NoSuchMethodException at that point.
     */
    object Ap {
        val isWifiApEnabled: Method =
            android.net.wifi.WifiManager::class.java.getDeclaredMethod("isWifiApEnabled")
    }

    class MetroFactory(
        val contextFactory: InstanceFactory<Context>,
        val wifiManagerFactory: Factory<android.net.wifi.WifiManager>,
    ) : Factory<AndroidWifiManager> {

        /**
         * Each invoke builds a new AndroidWifiManager from freshly invoked factories.
         */
        override operator fun invoke(): AndroidWifiManager = AndroidWifiManager(
            contextFactory.invoke(),
            wifiManagerFactory.invoke(),
        )
    }

    companion object {

        private const val WIFI_UNSPECIFIED_SSID = "<unknown ssid>"
        private const val WIFI_HEX_SSID_PREFIX = "0x"
        /**
         * Scan results and connection info report this BSSID when no real one is available, so
         * both map it to null.
         */
        private const val WIFI_UNSPECIFIED_BSSID = "02:00:00:00:00:00"

        private fun parseSsid(ssid: String): String {
            // Hex-encoded SSIDs carry a "0x" prefix; plain ones may be wrapped in quotes
            return when {
                ssid == WIFI_UNSPECIFIED_SSID -> ""
                // If the text after the prefix is not valid hex, for example "0x414" with its odd
                // digit count, decoding fails and the SSID is returned unchanged apart from quote
                // removal.
                ssid.startsWith(WIFI_HEX_SSID_PREFIX) -> runCatching {
                    ssid.removePrefix(WIFI_HEX_SSID_PREFIX).decodeHex().utf8()
                }.getOrElse { ssid.removeSurrounding("\"") }
                else -> ssid.removeSurrounding("\"")
            }
        }
    }
}
