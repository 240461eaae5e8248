/*
 * Checks that for the brand set on ShadowBuild, the setup agenda list places
 * EnablePhilipsSicpAgenda straight after SetDeviceOwnerAgenda. An InteractiveSetupActivity is
 * created but never started; it is injected from the ":setup" graph only to read its view model's
 * agendas. In the default list SetDeviceOwnerAgenda is at index 10 and ProbeDeveloperOptionsAgenda
 * at 11, so subList(10, 13) shows the inserted step at 11 with the probe moved to 12.
 */
package sos.cc.app.setup

import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.start.Host
import sos.cc.ui.provisioning.InteractiveSetupActivity

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.agenda.vendor.philips"]) // a class loader of its own: one process
class SetupPhilipsAgendasTest {

	@Test
	fun philipsDisplaysGetTheSicpStepAfterTheDeviceOwner() {
		// The brand is set before the process starts, so the setup graph is built with it.
		ShadowBuild.setBrand("Philips")
		val application = Host.startProcess(":setup") as HasAndroidInjector
		val activity = InteractiveSetupActivity()
		application.androidInjector().inject(activity)
		val names = activity.viewModelProvider.get().agendas.map { it::class.java.simpleName }
		assertEquals(listOf("SetDeviceOwnerAgenda", "EnablePhilipsSicpAgenda", "ProbeDeveloperOptionsAgenda"), names.subList(10, 13))
	}
}
