/*
 * Checks that the setup graph's AdbManager can turn ADB on when the DM platform provider gives the
 * app access level 1. Host.application attaches the app without starting a process. The provider
 * is created under the "io.torronix.dm.platform.api" authority. The AdbManager is read by
 * reflection from the adbManagerProvider field of a new SetupProcessComponentImpl, and the test
 * asks whether it can set ADB enabled.
 */
package sos.cc.app.setup

import android.app.Application
import dagger.internal.Provider
import dmplatform.StandInDmPlatformProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.adb.manager.AdbManager
import sos.cc.start.Host

/** The setup graph's self-ADB writes Android's global settings through SettingsModule's pick: here the DM platform's, which whitelists the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class SetupGlobalSettingsTest {

	@Test
	fun adbCanBeTurnedOnThroughTheDmPlatform() = runBlocking {
		val application = Host.application()
		val platform = Robolectric.buildContentProvider(StandInDmPlatformProvider::class.java).create("io.torronix.dm.platform.api").get()
		// Access is granted before the AdbManager is built and queried, so canSetAdbEnabled sees
		// the granted level.
		platform.accessLevels[application.packageName] = 1
		val adb = ReflectionHelpers.getField<Provider<AdbManager>>(SetupProcessComponentImpl(application), "adbManagerProvider").get()

		assertTrue(adb.adbSettings.canSetAdbEnabled())
	}
}
