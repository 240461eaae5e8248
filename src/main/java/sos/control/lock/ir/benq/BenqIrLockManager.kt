/*
 * Locks or unlocks the infrared remote by waiting up to 5000 ms for the scalar connection, then
 * sending SetIrControl with 0 to lock or 1 to unlock.
 */
package sos.control.lock.ir.benq

import io.torronix.vendor.benq.sicp.BenqSicp
import io.torronix.vendor.benq.sicp.command.SetIrControl
import io.torronix.vendor.tpv.scalar.ScalarManager
import sos.control.lock.ir.IrLockManager

/**
 * [IrLockManager] using the [BenqSicp] library.
 */
class BenqIrLockManager(
	private val sicp: BenqSicp,
	private val scalar: ScalarManager,
) : IrLockManager {
	
	override suspend fun setLocked(locked: Boolean) {
		scalar.waitForConnection(timeoutMillis = 5000)
		val command = when (locked) {
			true -> SetIrControl(0)
			false -> SetIrControl(1)
		}
		// A null reply throws NullPointerException before checkSuccess can run.
		val reply = sicp.execute(command)!!
		reply.checkSuccess("set ir lock $locked")
	}
	
}
