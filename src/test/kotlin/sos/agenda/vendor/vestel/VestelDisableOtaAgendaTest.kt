/*
 * Checks that starting the main process on a display of the brand set on ShadowBuild sends
 * "SETOTAMODE Disabled" to the display's middleware. The test registers the middleware component
 * in the package manager with an intent filter on "VestelServiceConnector" and binds it to a stub
 * that records each command. It creates the safeMainProcess marker and starts the process through
 * Host. It then polls the recorded commands until the disable command shows up or the wait runs
 * out.
 */
package sos.agenda.vendor.vestel

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.IVestelService
import android.os.Looper
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.start.Host

/** On a Vestel display the main process's start-up checklist turns the display's OTA mode off. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.agenda.vendor.vestel"]) // a class loader of its own: one process
class VestelDisableOtaAgendaTest {

    /** The display's middleware service (in the system image), answering as the display does. */
    private val commands = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Each command goes into a synchronized list because binder calls and the polling loop may run
     * on different threads. Only the disable command gets the confirmation reply; any other
     * command gets the invalid reply.
     */
    private val middleware = object : IVestelService.Stub() {
        override fun sendCustomUartCommand(command: String): String {
            commands += command
            return if (command == "SETOTAMODE Disabled") "OTA mode is set to Disabled#*" else "Invalid command#*"
        }
    }

    @Test
    fun startupDisablesOtaMode() {
        // The brand is set before the process starts, so the start-up checklist sees it from the
        // beginning.
        ShadowBuild.setBrand("Vestel")
        val host = RuntimeEnvironment.getApplication()
        val component = ComponentName("android", "com.vestel.middleware.VestelService")
        // Service entry, intent filter and bind mapping together make a bind to this component, or
        // by the connector action, resolve to the stub.
        shadowOf(host.packageManager).addServiceIfNotPresent(component)
        shadowOf(host.packageManager).addIntentFilterForService(component, IntentFilter("VestelServiceConnector"))
        shadowOf(host).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(component), component, middleware)
        // An earlier start's marker: setup was done, so the checklist doesn't wait for it.
        File(host.filesDir, "safeMainProcess").createNewFile()

        // The empty name starts the main process, unlike the ":setup" processes in the other
        // tests.
        Host.startProcess("")
        // Up to 100 rounds of 100 ms, about 10 s, alternating wall-clock sleep with virtual
        // main-looper time.
        for (i in 0 until 100) {
            if ("SETOTAMODE Disabled" in commands) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
        // The failure message lists every command recorded, to show what was sent instead.
        assertTrue(commands.toString(), "SETOTAMODE Disabled" in commands)
    }
}
