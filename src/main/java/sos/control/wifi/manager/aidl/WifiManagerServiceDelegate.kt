/*
 * Exposes a WifiManager, fetched from the provider on each use, as an AIDL binder. Each direct
 * binder call blocks its thread with runBlocking until the suspending manager call returns, and
 * connection records are copied into WifiInfoProto. Connection info and enabled state become
 * lazily built shared flows tied to the given scope. They feed the two RegisteredCallbacks sets
 * when clients register.
 */
package sos.control.wifi.manager.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import javax.inject.Provider
import sos.control.wifi.manager.WifiManager
import sos.control.wifi.manager.Mode
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runBlocking

class WifiManagerServiceDelegate(
  scope: LifecycleCoroutineScope,
  val delegate: Provider<WifiManager>
) {

  /**
   * Built only on the first listener registration. Replay 1 keeps the latest value for later
   * subscribers, WhileSubscribed stops collecting upstream once none remain, and conflate drops
   * intermediate values when collection lags.
   */
  private val connectionInfoFlow by lazy {
    delegate.get()
      .getWifiInfoFlow()
      .map { info ->
        // A missing connection is forwarded as null.
        info?.run {
          WifiInfoProto(
            ssid = ssid,
            bssid = bssid,
            encrypted = encrypted,
            rssi = rssi
          )
        }
      }
      .conflate()
      .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
  }

  val listeners = RegisteredCallbacks<IWifiManagerListener>(scope)

  /**
   * Maps the manager's nullable enabled state to a plain Boolean, so null counts as disabled. It
   * is shared the same way as connectionInfoFlow.
   */
  private val wifiEnabledFlow by lazy {
    delegate.get()
      .getEnabledFlow()
      .map { it == true }
      .conflate()
      .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
  }

  val wifiEnabledListeners = RegisteredCallbacks<IWifiEnabledListener>(scope)

  val binder = object : IWifiManager.Stub() {

    override fun canScan() = runBlocking { delegate.get().isScanning() }

    // No Wi-Fi manager here can set the mode (setMode throws).
    override fun canSetMode() = false

    override fun canSetWifiEnabled() = runBlocking { delegate.get().isSupported() }

    override fun getMode() = runBlocking { delegate.get().getMode().name }

    // Reads one value straight from the manager rather than the shared flow, with the same
    // null-as-false rule.
    override fun isWifiEnabled() = runBlocking { delegate.get().getEnabledFlow().first() == true }

    override fun registerListener(listener: IWifiManagerListener) {
      // The callback receives untyped values, hence the cast back to the nullable proto.
      listeners.register(listener, connectionInfoFlow) { l, info -> l.onWifiInfo(info as WifiInfoProto?) }
    }

    override fun registerWifiEnabledListener(listener: IWifiEnabledListener) {
      wifiEnabledListeners.register(listener, wifiEnabledFlow) { l, enabled -> l.onWifiEnabled(enabled as Boolean) }
    }

    override fun scan(): List<WifiInfoProto> = runBlocking {
      delegate.get()
        .scan()
        .map { info ->
          with(info) {
            WifiInfoProto(
              ssid = ssid,
              bssid = bssid,
              encrypted = encrypted,
              rssi = rssi
            )
          }
        }
    }

    override fun setMode(mode: String): Unit = runBlocking {
      // valueOf throws IllegalArgumentException for any name that is not a Mode constant.
      delegate.get().setMode(Mode.valueOf(mode))
    }

    override fun setWifiEnabled(enabled: Boolean) =
      runBlocking { delegate.get().setEnabled(enabled) }

    override fun unregisterListener(listener: IWifiManagerListener) {
      listeners.unregister(listener)
    }

    override fun getInterfaceVersion(): Int = 1

    override fun unregisterWifiEnabledListener(listener: IWifiEnabledListener) {
      wifiEnabledListeners.unregister(listener)
    }
  }
}
