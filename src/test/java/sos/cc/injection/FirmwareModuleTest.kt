/*
 * Checks that, with SDK_INT forced to 28, the generated Dagger factory for the firmware updater
 * never calls its first provider and still returns an updater that can update. SDK_INT is set by
 * reflection and put back in a finally block, because Robolectric keeps it as a static field that
 * later tests in the same sandbox would otherwise see.
 */
package sos.cc.injection

import android.os.Build
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import sos.control.firmware.update.FirmwareUpdater

/** The device owner installs firmware only from API 29; below it the next updater is picked. */
@RunWith(RobolectricTestRunner::class)
class FirmwareModuleTest {

	/**
	 * Every provider returns one of these. Only canUpdateFirmware differs between them, so the
	 * test can tell the picked updater apart by that answer alone.
	 */
	private class Updater(private val can: Boolean) : FirmwareUpdater {
		override suspend fun installPackage(packageFile: File): Nothing = throw UnsupportedOperationException()
		override suspend fun canUpdateFirmware() = can
		override suspend fun canReadPackage(packageFile: File) = true
		override suspend fun createAccessibleFile(block: (File) -> Unit) = throw UnsupportedOperationException()
		override suspend fun checkPackage(packageFile: File) {}
	}

	@Test
	fun pieSkipsTheDeviceOwner() = runBlocking {
		val sdk = Build.VERSION.SDK_INT
		ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
		try {
			var deviceOwnerAsked = false
			// The first provider sets deviceOwnerAsked when it is called. The second is the only
			// other provider answering true. So a true pick with the flag still unset means the
			// second provider was taken.
			val picked = FirmwareModule_Companion_FirmwareUpdaterFactory(
				Provider { deviceOwnerAsked = true; Updater(true) },
				Provider { Updater(true) },
				Provider { Updater(false) },
				dagger.internal.Provider { Updater(false) },
			).get()
			assertTrue(picked.canUpdateFirmware())
			assertFalse(deviceOwnerAsked)
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
		}
	}
}
