/*
 * Derives a device UID only on Amlogic T7 displays and reports other devices as unsupported. It
 * joins codename, brand, board and serial number with underscores and passes the result through
 * md2.
 */
package sos.identity.android

import android.os.Build
import android.util.Log
import dev.zacsweers.metro.Inject
import javax.inject.Provider
import sos.device.Device
import sos.device.info.DeviceInfoProvider
import sos.id.serial.InvalidSerialNumberException
import sos.identity.DeviceUid
import sos.identity.UnsupportedDeviceException

@Inject
internal class AmlogicIdentityManager(
	private val deviceInfoProvider: Provider<DeviceInfoProvider>
) : ChildIdentityManager {
	//region Keys
	private suspend fun createFingerprintForAmlogic37Inch(): String {
		// For example, values d, b, p and 123 join to d_b_p_123 before md2.
		return listOf(
			/*  codename */Build.DEVICE,
			/*     brand */Build.BRAND,
			/*     board */Build.BOARD,
			/* s/n */requireSerialNumber(),
		).joinToString("_")
			.md2()
	}
	//endregion
	
	
	override suspend fun deviceUid(): DeviceUid {
		// This guard matches isSupported, so a caller that skips that check still gets
		// UnsupportedDeviceException.
		if (!Device.isAmlogicT7Display) {
			throw UnsupportedDeviceException()
		}
		
		return createFingerprintForAmlogic37Inch()
			.also {
				// The UID is logged only when debug logging is enabled.
				if (logger.isLoggable(Log.DEBUG, null)) {
					logger.rawLog(Log.DEBUG, null, null, "Device UID: $it")
				}
			}
			.let { DeviceUid(it) }
	}
	
	override suspend fun isSupported() = Device.isAmlogicT7Display
	
	private suspend fun requireSerialNumber(): String {
		// A blank serial fails instead of hashing an empty field.
		return deviceInfoProvider.get().serial.await()
			.takeIf(String::isNotBlank)
			?: throw InvalidSerialNumberException(null)
	}
}
