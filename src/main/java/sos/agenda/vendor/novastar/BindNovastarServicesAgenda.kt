package sos.agenda.vendor.novastar

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import sos.agenda.unattended.UnattendedAgenda
import sos.device.Device
import sos.extra.binder.ktx.persistentBoundServiceFlowProvided

class BindNovastarServicesAgenda(private val context: Context) : UnattendedAgenda {
  override suspend fun perform() {
    // All three bindings share this one handler.
    val handler = BackgroundThread.handler
    // Each flow is launched in GlobalScope, so the bindings outlive this call and are not
    // cancelled with the caller's scope.
    context.persistentBoundServiceFlowProvided(
      tag = "NovastarSystemSdk",
      serviceIntent = { Intent("com.ralledor.system.SERVICE").setPackage("com.ralledor.androidsystemsdk") },
      handler = handler,
      onBind = { _ -> },
    ).launchIn(GlobalScope)

    context.persistentBoundServiceFlowProvided(
      tag = "NovastarSyssetting",
      serviceIntent = { Intent("nova.priv.terminal.syssetting.MainService").setPackage("nova.priv.terminal.syssetting") },
      handler = handler,
      onBind = { _ -> },
    ).launchIn(GlobalScope)

    context.persistentBoundServiceFlowProvided(
      tag = "NovastarScreen",
      serviceIntent = { Intent("nova.priv.terminal.screen.ScreenService").setPackage("nova.priv.terminal.screen") },
      handler = handler,
      onBind = { _ -> },
    ).launchIn(GlobalScope)
  }

  /**
   * The agenda applies only on Novastar devices.
   */
  override suspend fun deactivate(): Boolean {
    return Device.isNovastar
  }
}
