/*
 * Reads /proc/cpuinfo on the IO dispatcher to give a device UID hashed from the Hardware and
 * Serial lines, and a serial number from the Serial line alone. Each call rescans the file, so
 * nothing is cached.
 */
package sos.identity.android

import android.util.Log
import dev.zacsweers.metro.internal.Factory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers
import sos.identity.DeviceUid

public class CpuInfoIdentityManager : ChildIdentityManager, SerialNumbers {

	private val ioDispatcher = Dispatchers.IO

	// The UID is a digest of the hardware and serial lines from /proc/cpuinfo.
	override suspend fun deviceUid() = withContext(ioDispatcher) {
		lateinit var hardware: String
		lateinit var serial: String

		// When several lines match, the last one wins; when no line matches, reading the lateinit
		// value below throws UninitializedPropertyAccessException.
		procCpuInfo.forEachLine { line ->
			val hardwareMatch = hardwareRegex.matchEntire(line)
			if (hardwareMatch != null) {
				hardware = hardwareMatch.groupValues[1]
			}

			val serialMatch = serialRegex.matchEntire(line)
			if (serialMatch != null) {
				serial = serialMatch.groupValues[1]
			}
		}

		val logger = sos.identity.android.logger
		if (logger.isLoggable(Log.DEBUG, null)) {
			logger.rawLog(Log.DEBUG, null, null, "$hardware\n$serial")
		}
		// For lines "Hardware : X1" and "Serial : 00ab" the hashed input is "X1\n00ab".
		DeviceUid("$hardware\n$serial".sha256Hex())
	}

	override suspend fun isSupported() = withContext(ioDispatcher) {
		procCpuInfo.canRead()
	}

	override suspend fun await() = withContext(ioDispatcher) {
		lateinit var serial: String

		procCpuInfo.forEachLine { line ->
			val serialMatch = serialRegex.matchEntire(line)
			if (serialMatch != null) {
				serial = serialMatch.groupValues[1]
			}
		}

		val logger = sos.identity.android.logger
		if (logger.isLoggable(Log.DEBUG, null)) {
			logger.rawLog(Log.DEBUG, null, null, serial)
		}
		SerialNumber(serial)
	}

	override suspend fun canRead() = withContext(ioDispatcher) {
		// True only if the file is readable and some line matches the Serial pattern; useLines
		// closes the file once any finds a match.
		procCpuInfo.canRead() && procCpuInfo.useLines { lines -> lines.any { serialRegex.matchEntire(it) != null } }
	}

	public object MetroFactory : Factory<CpuInfoIdentityManager> {
		override fun invoke() = CpuInfoIdentityManager()
	}

	private companion object {

		val procCpuInfo = File("/proc/cpuinfo")

		/**
		 * matchEntire needs the whole line to match, and the group keeps everything after the
		 * colon and any spaces.
		 */
		val hardwareRegex = Regex(
			"""Hardware\s*:\s*(.+)"""
		)

		val serialRegex = Regex(
			"""Serial\s*:\s*(.+)"""
		)

	}

}
