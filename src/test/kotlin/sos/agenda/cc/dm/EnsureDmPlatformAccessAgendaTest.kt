/*
 * Checks that EnsureDmPlatformAccessAgenda turns to the user when installing the DM platform fails
 * but the platform can be updated.
 */
package sos.agenda.cc.dm

import android.content.ComponentName
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnsureDmPlatformAccessAgendaTest {

	@Test
	fun failedSilentInstallAsksTheUserWhenThePlatformCanBeUpdated() = runBlocking {
		val invoker = object : DmInstallerInvoker {
			override val component = ComponentName("dm", "dm.Installer")
			override suspend fun packageInstaller() = true
			override suspend fun canUpdateDmPlatform() = true
			override suspend fun ensureAllBundledAppsInstalled() = Unit
			// The install always throws. The other steps answer as if whitelisting and permissions
			// were already in place.
			override suspend fun installLatestDmPlatform(forceDmInstall: Boolean) = throw IllegalStateException("no network")
			override suspend fun isThisAppWhitelisted() = true
			override suspend fun requiresExternalStoragePermissionGrant() = false
			override suspend fun shouldWhitelistThisApp() = false
			override suspend fun tryEnsurePermissions() = true
		}
		assertTrue(EnsureDmPlatformAccessAgenda(invoker).shouldPerformInteractively())
	}
}
