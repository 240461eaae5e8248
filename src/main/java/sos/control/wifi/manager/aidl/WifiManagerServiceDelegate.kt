package sos.control.wifi.manager.aidl

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import sos.cc.injection.WifiModule_Companion_WifiManagerFactory
import sos.control.wifi.manager.Mode
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runBlocking

class WifiManagerServiceDelegate(
  scope: LifecycleCoroutineScopeImpl,
  val delegate: WifiModule_Companion_WifiManagerFactory
) {

  /**
   * Lazy, so the wifi manager is first fetched when a listener registers. The upstream runs only
   * while something collects, and the one replayed value gives each new subscriber the latest
   * connection at once.
   */
  private val connectionInfoFlow by lazy {
    delegate.get()
      .scanFlow()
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

  val listeners = RegisteredCallbacks<IWifiManagerListener, WifiInfoProto?>(scope)

  private val wifiEnabledFlow by lazy {
    delegate.get()
      .stateFlow()
      .conflate()
      .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
  }

  val wifiEnabledListeners = RegisteredCallbacks<IWifiEnabledListener, Boolean>(scope)

  val binder = object : IWifiManager.Stub() {

    override fun canScan() = runBlocking { delegate.get().canScan() }

    override fun canSetMode() = runBlocking { delegate.get().canSetMode() }

    override fun canSetWifiEnabled() = runBlocking { delegate.get().canSetWifiEnabled() }

    // The enum name is sent as a string and must round-trip through setMode.
    override fun getMode() = runBlocking { delegate.get().getMode().name }

    override fun isWifiEnabled() = runBlocking { delegate.get().isWifiEnabled() }

    override fun registerListener(listener: IWifiManagerListener) {
      listeners.register(listener, connectionInfoFlow, IWifiManagerListener::onWifiInfo)
    }

    override fun registerWifiEnabledListener(listener: IWifiEnabledListener) {
      wifiEnabledListeners.register(listener, wifiEnabledFlow, IWifiEnabledListener::onWifiEnabled)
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
      // valueOf throws IllegalArgumentException for any string that is not exactly a Mode constant
      // name.
      delegate.get().setMode(Mode.valueOf(mode))
    }

    override fun setWifiEnabled(enabled: Boolean) =
      runBlocking { delegate.get().setWifiEnabled(enabled) }

    override fun unregisterListener(listener: IWifiManagerListener) {
      listeners.unregister(listener)
    }

    override fun unregisterWifiEnabledListener(listener: IWifiEnabledListener) {
      wifiEnabledListeners.unregister(listener)
    }
  }
}
