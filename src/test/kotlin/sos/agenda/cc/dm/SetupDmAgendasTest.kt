/*
 * Starts the :setup process and installs a package under the DM platform's name, with a provider
 * under its API authority. It then injects an InteractiveSetupActivity through the application's
 * AndroidInjector. The activity's view model holds the setup agendas, and their one
 * EnsureDmPlatformAccessAgenda is expected to ask the user.
 */
package sos.agenda.cc.dm

import android.content.pm.PackageInfo
import dagger.android.HasAndroidInjector
import dmplatform.StandInDmPlatformProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.start.Host
import sos.cc.ui.provisioning.InteractiveSetupActivity

/**
 * The setup process's DM agenda, built on the setup graph's DM installer chain, asks the user to
 * whitelist the app when a DM platform is installed that has not yet allowed it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.agenda.cc.dm"]) // a class loader of its own: one process
class SetupDmAgendasTest {

	@Test
	fun platformAccessAgendaAsksForWhitelistingFromTheInstalledPlatform() = runBlocking {
		val app = Host.startProcess(":setup")
		shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "io.torronix.dm.platform" })
		Robolectric.buildContentProvider(StandInDmPlatformProvider::class.java).create("io.torronix.dm.platform.api")
		// The activity is never launched; injection alone fills viewModelProvider.
		val activity = InteractiveSetupActivity()
		(app as HasAndroidInjector).androidInjector().inject(activity)
		// single() also requires the setup graph to provide exactly one such agenda.
		val agenda = activity.viewModelProvider.get().agendas.filterIsInstance<EnsureDmPlatformAccessAgenda>().single()

		assertTrue(agenda.shouldPerformInteractively())
	}
}
