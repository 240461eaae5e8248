package sos.cc.app.main

import android.Manifest
import android.app.Application
import android.content.pm.PermissionInfo
import android.os.Bundle
import dmplatform.StandInDmPlatformProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.agenda.cc.permissions.GrantPermissionsAgenda_Factory
import sos.cc.start.Host
import sos.extra.android.permission.ungranted.UngrantedPermissions

/** The main process's permissions agenda grants the app's runtime permissions through PackageModule's pick: here the DM platform's, which whitelists the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainGrantPermissionsTest {

	@Test
	fun runtimePermissionsAreGrantedThroughTheDmPlatform() = runBlocking {
		val application = Host.application()
		val platform = Robolectric.buildContentProvider(StandInDmPlatformProvider::class.java).create("io.torronix.dm.platform.api").get()
		platform.accessLevels[application.packageName] = 1
		shadowOf(application.packageManager).addPermissionInfo(PermissionInfo().apply {
			name = Manifest.permission.ACCESS_FINE_LOCATION; packageName = "android"; protectionLevel = PermissionInfo.PROTECTION_DANGEROUS
		})
		val agenda = MainProcessComponentImpl(application).unattendedAgendasFactory.get().filterIsInstance<GrantPermissionsAgenda_Factory>().single().get()

		agenda.perform(Bundle.EMPTY)

		assertEquals(emptyList<String>(), UngrantedPermissions(application.packageManager, application.packageName).ungrantedPermissions)
	}
}
