/*
 * Reads and sets display brightness over a BenQ SICP command link. Both reading and setting first
 * wait for the scalar connection, then run a command through the shared SICP object and check its
 * reply. A reading comes back as a report, which is parsed into a relative brightness out of 100.
 * A target is scaled against 100 before it is sent. MetroFactory builds the manager from the two
 * injected providers.
 */
package sos.control.brightness.benq

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.torronix.vendor.tpv.scalar.ScalarManager
import io.torronix.vendor.benq.sicp.BenqSicp
import io.torronix.vendor.benq.sicp.command.GetBrightness
import io.torronix.vendor.benq.sicp.command.SetBrightness
import io.torronix.vendor.benq.sicp.report.BrightnessReport

import sos.control.brightness.AbstractRelativeBrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromIntRatio

import unnamed.CodecUtils

public class BenqBrightnessManager(
    private val scalarManager: ScalarManager,
    private val sicp: BenqSicp,
) : AbstractRelativeBrightnessManager() {

    public override suspend fun isSupported(): Boolean = true

    public override suspend fun getBrightness(): Brightness {
        // Waits on the scalar connection, with a limit of 5_000, before any command is sent.
        scalarManager.waitForConnection(5_000)
        val command = GetBrightness.INSTANCE
        // The !! turns a null reply into a NullPointerException instead of a missing value.
        val reply = sicp.execute(command)!!
        reply.checkSuccess("get brightness")
        val report =
            CodecUtils.parseBenqReport(command, reply) as BrightnessReport
        // The reported value is read as a ratio over 100, so a report of 60 becomes 60/100.
        return fromIntRatio(report.brightness, 100)
    }

    override suspend fun onSetBrightness(brightness: Brightness.Relative): Boolean {
        scalarManager.waitForConnection(5_000)
        sicp.execute(
            SetBrightness(brightness.scale(100))
        )!!.checkSuccess("set brightness $brightness")
        // This line is reached only after execute gave a non-null reply and checkSuccess returned.
        return true
    }

    public class MetroFactory(
        private val sicpProvider: Provider<BenqSicp>,
        private val scalarManagerFactory: Provider<ScalarManager>,
    ) : Factory<BenqBrightnessManager> {
        override fun invoke(): BenqBrightnessManager = BenqBrightnessManager(
            sicp = sicpProvider(),
            scalarManager = scalarManagerFactory()
        )
    }
}
