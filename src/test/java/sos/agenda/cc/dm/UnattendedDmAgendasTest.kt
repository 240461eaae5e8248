/*
 * Builds the main process's graph on a SosApplication2 that is attached but never started. The
 * device is a device owner, and the "android" package has a signature. The test checks that the
 * first two unattended agendas are the DM ones, and that with nothing bundled they install nothing
 * and only turn the package verifier off.
 */
package sos.agenda.cc.dm

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.admin.DeviceAdmin
import sos.cc.app.main.MainProcessComponentImpl

/** The main process's unattended list starts with the DM agendas; without the DM platform or bundled apps they change nothing but the package verifier. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class UnattendedDmAgendasTest {

	@Test
	fun dmAgendasLeadTheUnattendedListAndFindNothingToInstall() = runBlocking {
		// Constructing the application does not call onCreate; it only needs a base context to act
		// as a Context.
		val application = SosApplication2()
		val base = RuntimeEnvironment.getApplication()
		// Sets the ContextWrapper's mBase by reflection, so the application delegates to the test
		// application's context.
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", base.baseContext)
		// A device owner installs silently; the platform's signature is none the DM installer knows.
		shadowOf(base.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager)
			.setDeviceOwner(ComponentName(application, DeviceAdmin::class.java))
		shadowOf(base.packageManager).installPackage(PackageInfo().apply {
			packageName = "android"
			@Suppress("DEPRECATION")
			signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)))
		})

		// Each entry is a Provider; get() builds the agenda, and the order of the list is what the
		// test checks.
		val agendas = MainProcessComponentImpl(application).unattendedAgendasFactory.get()
		val ensureDmPlatformAccess = agendas[0].get()
		val installBundledApps = agendas[1].get()
		assertTrue(ensureDmPlatformAccess is EnsureDmPlatformAccessAgenda)
		// The second agenda is identified by its toString, not by its type.
		assertTrue(installBundledApps.toString().contains("InstallBundledAppsAgenda"))

		// An empty bundle is enough to make the agenda eligible.
		assertTrue(ensureDmPlatformAccess.isEligible(Bundle.EMPTY))
		// No DM platform installed and none bundled: nothing to update.
		assertFalse(ensureDmPlatformAccess.perform(Bundle.EMPTY))
		// Neither the DM apps nor the kickstarter are bundled: skipped, with the verifier left off.
		assertTrue(installBundledApps.perform(Bundle.EMPTY))
		// getInt returns the default 1 when the setting is absent, so reading 0 shows the agenda
		// wrote 0.
		assertEquals(0, Settings.Global.getInt(base.contentResolver, "package_verifier_enable", 1))
	}
}
