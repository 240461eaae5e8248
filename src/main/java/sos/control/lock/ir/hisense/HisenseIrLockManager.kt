/*
 * Locks or unlocks the remote through the hotel system manager, and falls back to a persisted
 * system property when that API throws NotImplementedError.
 */
package sos.control.lock.ir.hisense

import io.torronix.com.hisense.hotel.HotelSystemManagerApi
import javax.inject.Provider
import sos.control.lock.ir.IrLockManager
import sos.extra.sysprops.SystemProperties

class HisenseIrLockManager(
	private val managerProvider: Provider<HotelSystemManagerApi>,
	private val sysprops: SystemProperties,
) : IrLockManager {
	
	override suspend fun setLocked(locked: Boolean) {
		try {
			val manager = managerProvider.get().also { it.awaitReady() }
			manager.setKeyLock(locked)
			return
		}
		catch (e: NotImplementedError) {
			// fallthrough
		}
		// Reached only after NotImplementedError, and stores "true" or "false".
		sysprops.set("persist.sys.remote.locked", locked.toString())
	}
	
}
