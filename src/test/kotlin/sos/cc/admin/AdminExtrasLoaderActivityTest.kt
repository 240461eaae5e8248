/*
 * Checks that the provisioning step activity, resolved from the PROVISIONING_STEP action in
 * ":setup", stores the admin extras bundle as developer options. The test creates
 * DeveloperOptionsContentProvider and starts the step through Host with a bundle holding kiosk
 * mode policy "KIOSK_AS_HOTEL". It idles the main looper until the activity finishes, then reads
 * the option back through the provider's content URI.
 */
package sos.cc.admin

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.PersistableBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.start.Host
import sos.dev.options.provider.DeveloperOptionsContentProvider

/**
 * J9 in the setup process: the provisioning step that the manifest gives for the policy-compliance
 * chain, injected by the setup graph, stores the developer options it is handed, then finishes with OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.dev.options.loader"]) // a class loader of its own: one process
class AdminExtrasLoaderActivityTest {

    @Test
    fun provisioningStepStoresTheDeveloperOptionsAndFinishes() {
        val app = Host.startProcess(":setup")
        // The provider is created before the step starts, because the step stores through it and
        // the test reads from it.
        Robolectric.buildContentProvider(DeveloperOptionsContentProvider::class.java).create()
        val extras = PersistableBundle().apply { putString("sos.dev.kiosk_mode_policy", "KIOSK_AS_HOTEL") }
        // setPackage limits resolution of the step action to this app's own activity.
        val step = Intent("io.torronix.intent.action.PROVISIONING_STEP").setPackage(app.packageName)
            .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras)
        val activity = Host.start(step) as AdminExtrasLoaderActivity
        // The loader works on a background dispatcher.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(20)
        }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The extra "sos.dev.kiosk_mode_policy" is read back under the option path
        // KIOSK_MODE_POLICY.
        val option = Uri.parse("content://${app.packageName}.developeroptions/options/KIOSK_MODE_POLICY")
        app.contentResolver.query(option, null, null, null, null)!!.use {
            it.moveToFirst()
            // The value is stored in JSON form, so the string comes back with its quotes.
            assertEquals("\"KIOSK_AS_HOTEL\"", it.getString(it.getColumnIndexOrThrow("value")))
        }
    }
}
