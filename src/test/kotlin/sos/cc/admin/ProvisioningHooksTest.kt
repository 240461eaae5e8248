/*
 * Covers two provisioning activities driven by Robolectric controllers.
 * GetProvisioningModeActivity must finish during setup with RESULT_OK and a PROVISIONING_MODE
 * extra of 1. AdminPolicyComplianceActivity must start two activities for result in order: the
 * AdminExtrasLoaderActivity step carrying the admin extras bundle, then the SETUP action. The test
 * delivers an OK result to each before reading the next.
 */
package sos.cc.admin

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.PersistableBundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The provisioning hooks: fully managed mode is asked for, then the policy step runs the provisioning steps and the setup. */
@RunWith(RobolectricTestRunner::class)
class ProvisioningHooksTest {

    @Test
    fun asksForFullyManagedMode() {
        val activity = Robolectric.buildActivity(GetProvisioningModeActivity::class.java,
            Intent("android.app.action.GET_PROVISIONING_MODE")).setup().get()
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // The default 0 makes a missing extra fail the check instead of matching.
        assertEquals(1, shadow.resultIntent.getIntExtra("android.app.extra.PROVISIONING_MODE", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyComplianceRunsTheSetupThenFinishes() {
        val controller = Robolectric.buildActivity(AdminPolicyComplianceActivity::class.java,
            Intent("android.app.action.ADMIN_POLICY_COMPLIANCE").putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, PersistableBundle())).setup()
        val shadow = shadowOf(controller.get())
        // The manifest's provisioning step first, with the compliance intent's extras.
        val step = shadow.nextStartedActivityForResult
        assertEquals(AdminExtrasLoaderActivity::class.java.name, step.intent.component!!.className)
        assertTrue(step.intent.hasExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE))
        // The setup request is read only after the step's OK result has been delivered to the
        // activity.
        shadow.receiveResult(step.intent, Activity.RESULT_OK, null)
        val setup = shadow.nextStartedActivityForResult
        assertEquals("io.torronix.intent.action.SETUP", setup.intent.action)

        shadow.receiveResult(setup.intent, Activity.RESULT_OK, null)
        // After setup's OK, the activity is paused and resumed as when a started activity returns,
        // and the looper is idled before checking that it finishes.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
    }
}
