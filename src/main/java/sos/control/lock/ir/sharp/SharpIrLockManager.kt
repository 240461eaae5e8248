/*
 * Switches the IR lock on a Sharp display over SICP. It first reads the current adjustment-lock
 * target through getAdjustmentLockTargetReport, then picks a new target from it. Locking sends
 * lock mode 2 followed by that target, while unlocking sends only mode 0. Every reply goes through
 * requireSuccess before the next step.
 */
package sos.control.lock.ir.sharp

import app.text.BridgeHelpers
import io.torronix.vendor.sharp.sicp.SharpSicp
import io.torronix.vendor.sharp.sicp.command.GetAdjustmentLockTarget
import io.torronix.vendor.sharp.sicp.command.SetAdjustmentLock
import io.torronix.vendor.sharp.sicp.command.SetAdjustmentLockTarget
import io.torronix.vendor.sharp.sicp.report.AdjustmentLockTargetReport
import sos.control.lock.ir.IrLockManager

class SharpIrLockManager(
    private val sicp: SharpSicp,
) : IrLockManager {

    override suspend fun setLocked(locked: Boolean) {
        val currentLockTarget = getAdjustmentLockTargetReport().adjustmentLockTarget

        // Only the current values 1 and 2 are remapped, so a current 1 with locked true gives 2.
        // Any other current value gives 0. The target is only sent when locking.
        val targetAdjustmentLockTarget = if (currentLockTarget == 1 || currentLockTarget == 2) {
            if (locked) 2 else 1
        } else {
            0
        }

        if (locked) {
            sicp.execute(SetAdjustmentLock(2)).run { requireSuccess("set adjustment lock ON2") }
            sicp.execute(SetAdjustmentLockTarget(targetAdjustmentLockTarget)).run { requireSuccess("set adjustment lock target $targetAdjustmentLockTarget") }
        } else {
            sicp.execute(SetAdjustmentLock(0)).run { requireSuccess("set adjustment lock OFF") }
        }
    }

    /**
     * Sends the query and checks the reply before parsing it. If the parsed report is not an
     * AdjustmentLockTargetReport, the cast throws ClassCastException.
     */
    suspend fun getAdjustmentLockTargetReport() : AdjustmentLockTargetReport {
        val reply = sicp.execute(GetAdjustmentLockTarget.instance)
        reply.requireSuccess("get adjustment lock target")
        return reply.run { BridgeHelpers.parseSharpReport(GetAdjustmentLockTarget.instance, this) as AdjustmentLockTargetReport }
    }
}
