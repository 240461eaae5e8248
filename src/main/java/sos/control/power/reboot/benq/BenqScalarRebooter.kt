package sos.control.power.reboot.benq

import dev.zacsweers.metro.Inject
import io.torronix.vendor.tpv.scalar.ScalarManager
import io.torronix.vendor.benq.sicp.BenqSicp
import io.torronix.vendor.benq.sicp.command.GetPowerSave
import io.torronix.vendor.benq.sicp.command.SetPower
import io.torronix.vendor.benq.sicp.command.SetPowerSave
import io.torronix.vendor.benq.sicp.report.PowerSaveReport
import java.net.SocketTimeoutException
import sos.control.power.DeviceRebooter
import timber.log.Timber
import unnamed.CodecUtils

/**
 * [DeviceRebooter] based on the SICP standby command followed by power on, together with [ScalarManager].
 */
@Inject
class BenqScalarRebooter(
  private val scalarManager: ScalarManager,
  private val sicp: BenqSicp
) : DeviceRebooter {

  /**
   * This rebooter never reports itself unavailable.
   */
  override suspend fun canRebootDevice(): Boolean = true

  override suspend fun rebootDevice() {
    Timber.v { "Reboot using BenQ standby trick..." }

    // The scalar connection is awaited before any SICP command is sent.
    scalarManager.waitForConnection(5_000)

    // TODO: This can go inside ScalarManager?
    val powerSaveMode = getPowerSaveMode()
    // This switches the power save mode to 2, unless that mode is already set.
    if (powerSaveMode != 2) setPowerSaveMode(2)

    try {
      sicp.execute(SetPower(2))!!.checkSuccess("set power system standby")
    } catch (e: SocketTimeoutException) {
      // A timeout on standby is tolerated; the scalar step runs again before powering on.
      scalarManager.waitForConnection(5_000)
    }
    // Power-on runs after standby, whether standby succeeded or timed out. Any other failure
    // propagates and skips it.
    sicp.execute(SetPower(3))!!.checkSuccess("set power system on")
  }

  private suspend fun getPowerSaveMode(): Int {
    val query = GetPowerSave.INSTANCE
    val reply = sicp.execute(query)!!

    // A failed reply throws here, so it is never parsed as a report.
    reply.checkSuccess("get power save")
    @Suppress("RedundantExplicitType")
    val report: PowerSaveReport = CodecUtils.parseBenqReport(query, reply) as PowerSaveReport

    return report.mode
  }

  private suspend fun setPowerSaveMode(powerSave: Int) {
    sicp.execute(SetPowerSave(powerSave))!!.checkSuccess("set power save $powerSave")
  }
}
