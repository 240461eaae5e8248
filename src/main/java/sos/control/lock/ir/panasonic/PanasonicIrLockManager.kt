/*
 * Sets the Panasonic remote-control lock level to maximum or off, and throws if that command
 * fails. It then tries to hide the on-screen display, without letting that step fail the call.
 */
package sos.control.lock.ir.panasonic

import io.torronix.vendor.panasonic.sicp.PanasonicSicp
import io.torronix.vendor.panasonic.sicp.command.HideOsd
import io.torronix.vendor.panasonic.sicp.command.SetRemoteControl
import java.util.concurrent.CancellationException
import sos.control.lock.ir.IrLockManager

/**
 * [IrLockManager] using the [PanasonicSicp] library.
 */
class PanasonicIrLockManager(
	private val sicp: PanasonicSicp,
) : IrLockManager {
	
	override suspend fun setLocked(locked: Boolean) {
		val command = when (locked) {
			true -> SetRemoteControl.levelMax
			false -> SetRemoteControl.levelOff
		}
		val result = sicp.execute(command)
		result.throwIfFailed("set ir lock $locked")
		// Hiding the OSD is best-effort; failures other than cancellation are ignored.
		@Suppress("SwallowedException")
		try {
			sicp.execute(HideOsd.instance)
		}
		catch (e: CancellationException) {
			// Rethrown so that coroutine cancellation still propagates and is not swallowed by the
			// Throwable catch below.
			throw e
		}
		catch (e: Throwable) {
			// ignore
		}
	}
	
}
