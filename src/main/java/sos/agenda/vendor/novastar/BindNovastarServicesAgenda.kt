/*
 * On Novastar devices, starts three long-lived connections to services in vendor packages, each
 * launched in GlobalScope so it outlives the call and is never cancelled from here. isEligible
 * gates the agenda on Device.isNovastar, and perform only launches the three flows without waiting
 * for any connection.
 */
package sos.agenda.vendor.novastar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import sos.agenda.unattended.UnattendedAgenda
import sos.device.Device
import sos.extra.binder.ktx.persistentBoundServiceFlowProvided
import unnamed.signatureTimeout

class BindNovastarServicesAgenda(private val context: Context) : UnattendedAgenda {
  /**
   * A getter, so signatureTimeout is read again on each access rather than stored.
   */
  override val delayMillis: Long get() = signatureTimeout

  override suspend fun perform(bundle: Bundle): Boolean {
    // The same handler is passed to all three connections.
    val handler = BackgroundThread.handler
    context.persistentBoundServiceFlowProvided(
      tag = "NovastarSystemSdk",
      intentProvider = { Intent("com.ralledor.system.SERVICE").setPackage("com.ralledor.androidsystemsdk") },
      handler = handler,
      // The binding lasts while the block's flow does, so the block never ends.
      block = { _ -> flow<Any?> { awaitCancellation() } },
    ).launchIn(GlobalScope)

    context.persistentBoundServiceFlowProvided(
      tag = "NovastarSyssetting",
      intentProvider = { Intent("nova.priv.terminal.syssetting.MainService").setPackage("nova.priv.terminal.syssetting") },
      handler = handler,
      block = { _ -> flow<Any?> { awaitCancellation() } },
    ).launchIn(GlobalScope)

    context.persistentBoundServiceFlowProvided(
      tag = "NovastarScreen",
      intentProvider = { Intent("nova.priv.terminal.screen.ScreenService").setPackage("nova.priv.terminal.screen") },
      handler = handler,
      block = { _ -> flow<Any?> { awaitCancellation() } },
    ).launchIn(GlobalScope)
    // True only means the three flows were launched; whether any service actually bound is not
    // checked.
    return true
  }

  override suspend fun isEligible(bundle: Bundle): Boolean {
    return Device.isNovastar
  }
}
