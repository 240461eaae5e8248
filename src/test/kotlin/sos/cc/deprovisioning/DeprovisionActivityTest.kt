/*
 * Builds DeprovisionActivity with the launcher component disabled, a "datastore" directory and a
 * loose file in the files directory. It checks the message view, waits for the background wipe,
 * then checks that only the loose file is gone and that the process was marked killed.
 */
package sos.cc.deprovisioning

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Process
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowProcess

/** The deprovision screen shows its message, kills the app's processes and wipes data but the data store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeprovisionActivityTest {

    @Test
    fun wipesDataButKeepsTheDataStore() {
        val app = RuntimeEnvironment.getApplication()
        val pm = app.packageManager
        // With no launch intent the final restart step fails instead of exiting the test JVM.
        pm.setComponentEnabledSetting(ComponentName(app, "sos.cc.LauncherActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        assertNull(pm.getLaunchIntentForPackage(app.packageName))
        // Created before the activity starts, so the wipe finds a "datastore" entry that it must
        // leave in place.
        val kept = File(app.filesDir, "datastore").apply { mkdirs() }
        val wiped = File(app.filesDir, "old.log").apply { writeText("x") }

        val activity = Robolectric.buildActivity(DeprovisionActivity::class.java).create().get()
        assertEquals("Deprovisioning", activity.findViewById<TextView>(android.R.id.text1)!!.text.toString())

        // The wipe runs on the IO dispatcher; the main looper is not run, so the restart stays queued.
        repeat(500) { if (wiped.exists()) Thread.sleep(10) }
        // The loop above allows the wipe up to 500 × 10 ms, about five seconds. Once the file is
        // gone, the remaining rounds pass without sleeping.
        assertFalse(wiped.exists())
        assertTrue(kept.exists())
        // Robolectric's ShadowProcess records killProcess calls instead of ending the JVM, so this
        // only checks that the activity asked to kill its own pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
