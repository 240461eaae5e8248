/*
 * Checks, under Robolectric, that a boot-completed broadcast makes the receiver start the
 * wait-for-setup service, that any other broadcast starts nothing, and that a setup-complete
 * setting that was never written reads as not complete.
 */
package sos.provisioning.waitforsetup

import android.app.Application
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WaitForUserSetupCompleteReceiverTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun bootStartsTheWaitForSetupService() {
        // Delivered to the receiver the manifest declares.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        // Broadcasts are delivered on the main looper, so the looper must run before the started
        // service can be seen.
        ShadowLooper.idleMainLooper()

        val started = shadowOf(app).nextStartedService
        assertEquals(WaitForUserSetupCompleteService::class.java.name, started.component?.className)
    }

    @Test
    fun otherBroadcastsStartNothing() {
        // Calls onReceive directly rather than broadcasting, so the case does not depend on the
        // manifest's intent filter; LOCKED_BOOT_COMPLETED is the nearby action that must be
        // ignored.
        WaitForUserSetupCompleteReceiver().onReceive(app, Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun unwrittenUserSetupCompleteSettingCountsAsIncomplete() {
        val wizard = AndroidSetupWizard(app.contentResolver, app.packageManager)
        // first() takes only the flow's opening value. A fresh Robolectric environment has no such
        // setting, and the test expects false rather than an exception.
        assertFalse(runBlocking { wizard.userSetupCompleteFlow.first() })
    }
}
