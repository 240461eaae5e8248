/*
 * Checks that PhilipsRemoteControl reports a feature as supported only when the vendor service's
 * receiver declares the matching broadcast action. The shadow package manager gets one receiver
 * with an intent filter for the reboot action only. REBOOT is therefore expected to be supported
 * and INSTALL_PACKAGE not.
 */
package io.torronix.vendor.philips.rc

import android.content.ComponentName
import android.content.IntentFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhilipsRemoteControlTest {
    @Test
    fun featuresFollowTheVendorServiceReceivers() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val receiver = ComponentName("com.tpv.RemoteControlService", "com.tpv.RemoteControlService.Receiver")
        shadowOf(app.packageManager).apply {
            // Registers the receiver only if it is not already present, then gives it a filter for
            // the single reboot action.
            addReceiverIfNotPresent(receiver)
            addIntentFilterForReceiver(receiver, IntentFilter("php.intent.action.REBOOT"))
        }
        // Built after the receiver is registered, so the client can find it when it checks its
        // features.
        val rc = PhilipsRemoteControl.from(app)

        // The features are resolved off the main thread, as the client requires.
        withContext(Dispatchers.IO) {
            assertTrue(rc.isSupported(Feature.REBOOT))
            // No filter declares the install action, so that feature is not supported.
            assertFalse(rc.isSupported(Feature.INSTALL_PACKAGE))
        }
    }
}
