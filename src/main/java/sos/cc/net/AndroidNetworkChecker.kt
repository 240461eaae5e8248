/*
 * Reports whether any network is connected, both as a one-off check and as a flow. The flow uses a
 * connectivity-observing strategy chosen by Android API level. It merges an immediate read of
 * isNetworkConnected with the strategy's stream mapped to CONNECTED, so collectors get a value
 * without waiting for a change.
 */
package sos.cc.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

import ru.talvetro.reactivenetwork.ReactiveNetwork
import ru.talvetro.reactivenetwork.network.observing.strategy.LollipopNetworkObservingStrategy
import ru.talvetro.reactivenetwork.network.observing.strategy.MarshmallowNetworkObservingStrategy
import ru.talvetro.reactivenetwork.network.observing.strategy.PreLollipopNetworkObservingStrategy

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import sos.net.NetworkChecker

class AndroidNetworkChecker(
  val context: Context,
  val connectivityManager: ConnectivityManager,
) : NetworkChecker {

  /**
   * The getter runs again on every access, so each read builds a new strategy and a new flow.
   */
  override val anyNetworkConnectedFlow: Flow<Boolean>
    get() = run {
      val instance = ReactiveNetwork()
      val networkObservingStrategy = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> MarshmallowNetworkObservingStrategy()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> LollipopNetworkObservingStrategy()
        else -> PreLollipopNetworkObservingStrategy()
      }
      // Any state other than CONNECTED, including connecting, maps to false.
      val flow = networkObservingStrategy.observeNetworkConnectivity(context).map { it.state == NetworkInfo.State.CONNECTED }
      listOf(
        // Emit the current state right away, then follow connectivity changes.
        flow { emit(isNetworkConnected) },
        flow,
      )
    }.merge()

  /**
   * This compares detailedState rather than state. With no active network, the null makes the
   * comparison false.
   */
  override val isNetworkConnected: Boolean get() =
    connectivityManager.activeNetworkInfo?.detailedState == NetworkInfo.DetailedState.CONNECTED
}
