/*
 * Sets the Philips IR lock status after waiting up to 5000 ms for the scalar connection, and
 * throws if the reply is null or assertSuccess rejects it.
 */
package sos.control.lock.ir.philips

import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.command.SetIrLockStatus
import io.torronix.vendor.tpv.scalar.ScalarManager
import sos.control.lock.ir.IrLockManager

/**
 * [IrLockManager] using the [PhilipsSicp] library.
 */
class PhilipsIrLockManager(
	private val sicp: PhilipsSicp,
	private val scalar: ScalarManager,
) : IrLockManager {
	
	override suspend fun setLocked(locked: Boolean) {
		scalar.waitForConnection(timeoutMillis = 5000)
		val lockStatus = when (locked) {
			// Locking maps to lockStatusTwo and unlocking to lockStatusOne.
			true -> SetIrLockStatus.lockStatusTwo
			false -> SetIrLockStatus.lockStatusOne
		}
		// The !! throws NullPointerException when execute returns no reply.
		val reply = sicp.execute(lockStatus)!!
		reply.assertSuccess("set ir lock $locked")
	}
	
}
