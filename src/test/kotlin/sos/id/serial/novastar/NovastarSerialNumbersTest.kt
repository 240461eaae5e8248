/*
 * Checks that NovastarSerialNumbers gets the device serial by binding the vendor system service
 * and reading the "sn" field of its JSON system-info reply. The test registers a system package
 * with a service that answers the SERVICE action. It maps that intent to a binder that replies
 * with fixed JSON. It then awaits the serial while pumping the main looper so the bind callback
 * can run.
 */
package sos.id.serial.novastar

import android.content.ComponentName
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

/** NovaStar: the serial number comes from the system service's system-info reply. */
@RunWith(RobolectricTestRunner::class)
class NovastarSerialNumbersTest {

    @Test
    fun serialNumberIsReadFromTheSystemService() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val pkg = "com.ralledor.androidsystemsdk"
        val component = ComponentName(pkg, "$pkg.SystemService")
        val pm = shadowOf(app.packageManager)
        // Registers a package flagged FLAG_SYSTEM, then adds its service component and a filter
        // for the SERVICE action, so an intent for that action resolves to this component.
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; flags = ApplicationInfo.FLAG_SYSTEM }
        })
        pm.addServiceIfNotPresent(component)
        pm.addIntentFilterForService(component, IntentFilter("com.ralledor.system.SERVICE"))
        val intent = Intent("com.ralledor.system.SERVICE").setPackage(pkg)
        // Binding with this exact intent hands back the binder whose reply holds sn NS-0042 and a
        // product model; only sn is expected back as the serial.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, component, StandInNovaSystem("""{"sn":"NS-0042","productModel":"TB40"}"""),
        )
        // GlobalScope is a delicate API that needs opt-in, and the suppression covers its use
        // here.
        @Suppress("OPT_IN_USAGE")
        val serials = NovastarSerialNumbers(NovastarSystemSdk(app, GlobalScope))
        // The await runs on GlobalScope, away from the blocking test thread, because the bind
        // result is delivered on the main looper, which only advances when idle() is called below.
        val serial = GlobalScope.async { serials.await() }
        // Pumps the main looper every 10 ms until the serial arrives; withTimeout fails the test
        // after 10 seconds instead of hanging if the bind never completes.
        withTimeout(10_000) {
            while (!serial.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(10)
            }
        }
        assertEquals("NS-0042", serial.await().value)
    }
}
