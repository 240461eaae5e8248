/*
 * Registers a system package whose service answers the system-service bind intent with a
 * StandInNovaSystem binder reporting one LAN MAC. It then gives SosApplication2 Robolectric's base
 * context, builds the main process graph and asks its MAC provider. The lookup runs in
 * GlobalScope, while the test thread keeps idling the main looper, because the bind's connection
 * is delivered on that looper.
 */
package sos.cc.injection

import android.app.Application
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nova.system.sdk.inter.core.StandInNovaSystem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl

/** The main graph's MAC addresses are InfoModule's pick: on a NovaStar device its system service's come first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class InfoModuleMacTest {

	@Test
	fun novastarMacsComeFromItsSystemService() = runBlocking {
		ShadowBuild.setManufacturer("NovaStar")
		val app = RuntimeEnvironment.getApplication()
		val pkg = "com.ralledor.androidsystemsdk"
		val component = ComponentName(pkg, "$pkg.SystemService")
		shadowOf(app.packageManager).apply {
			// The package is installed as a system app that has the service and an intent filter
			// for the action the bind intent carries.
			installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg; flags = ApplicationInfo.FLAG_SYSTEM } })
			addServiceIfNotPresent(component)
			addIntentFilterForService(component, IntentFilter("com.ralledor.system.SERVICE"))
		}
		// Robolectric hands this binder to any bindService whose intent matches this action and
		// package. The StandInNovaSystem reply then comes back with one LANMac entry.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent("com.ralledor.system.SERVICE").setPackage(pkg), component,
			StandInNovaSystem("""{"LANMac":"02:00:00:00:4e:53"}"""))
		val application = SosApplication2()
		// Reflection fills ContextWrapper's base context, so the context calls the graph makes
		// reach Robolectric's application.
		ReflectionHelpers.setField(ContextWrapper::class.java, application, "mBase", app.baseContext)
		NovastarSystemSdk.instance = null // one SDK a process: this test's application binds it
		@Suppress("OPT_IN_USAGE")
		val macs = GlobalScope.async { MainProcessComponentImpl(application).networkGraph.macAddressProvider.get().getMacAddresses() }
		// Ten seconds bounds the wait. Each pass drains the main looper, where the binding
		// completes, then pauses for 10 ms.
		withTimeout(10_000) {
			while (!macs.isCompleted) {
				shadowOf(Looper.getMainLooper()).idle()
				delay(10)
			}
		}
		// getValue throws if no eth0 entry exists. Lowercasing makes the comparison hold whatever
		// case the address prints in.
		assertEquals("02:00:00:00:4e:53", macs.await().getValue("eth0").toString().lowercase())
	}
}
