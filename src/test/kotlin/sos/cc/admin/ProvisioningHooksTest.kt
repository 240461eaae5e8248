package sos.cc.admin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The provisioning hooks: fully managed mode is asked for, then the policy step runs the setup. */
@RunWith(RobolectricTestRunner::class)
class ProvisioningHooksTest {

    @Test
    fun asksForFullyManagedMode() {
        val activity = Robolectric.buildActivity(GetProvisioningModeActivity::class.java,
            Intent("android.app.action.GET_PROVISIONING_MODE")).setup().get()
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(1, shadow.resultIntent.getIntExtra("android.app.extra.PROVISIONING_MODE", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyComplianceRunsTheSetupThenFinishes() {
        val controller = Robolectric.buildActivity(AdminPolicyComplianceActivity::class.java,
            Intent("android.app.action.ADMIN_POLICY_COMPLIANCE")).setup()
        val shadow = shadowOf(controller.get())
        val setup = shadow.nextStartedActivityForResult
        assertEquals("io.torronix.intent.action.SETUP", setup.intent.action)

        shadow.receiveResult(setup.intent, Activity.RESULT_OK, null)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
    }
}
