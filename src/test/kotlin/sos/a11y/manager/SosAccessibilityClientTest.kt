/*
 * Checks that a command sent by SosAccessibilityClient reaches the running SosAccessibilityService
 * through SosAccessibilityProvider. The provider is created under the app's ".a11y" authority, and
 * the client's connected flow reads through it. The service's protected onServiceConnected is
 * invoked by reflection to mark it connected.
 */
package sos.a11y.manager

import android.accessibilityservice.AccessibilityService
import android.content.pm.ProviderInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sos.a11y.provider.SosAccessibilityProvider
import sos.a11y.service.AccessibilityCommand
import sos.a11y.service.ListenableAccessibilityService
import sos.a11y.service.SosAccessibilityService

@RunWith(RobolectricTestRunner::class)
class SosAccessibilityClientTest {

    /**
     * The client is given only this class, so the instance that runs is not one the test holds.
     * For that reason the service it ran on is kept in the companion object.
     */
    class RecordingCommand : AccessibilityCommand {
        override suspend fun perform(service: ListenableAccessibilityService) {
            performedOn = service
        }
    }

    companion object {
        /**
         * Static, so whichever instance runs the command writes where the test can read it.
         */
        var performedOn: ListenableAccessibilityService? = null
    }

    @Test
    fun commandReachesTheConnectedServiceThroughTheProvider() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildContentProvider(SosAccessibilityProvider::class.java)
            .create(ProviderInfo().apply { authority = "${app.packageName}.a11y" })
        val client = SosAccessibilityClient(app.contentResolver, app.packageName)
        assertFalse(client.connected.first())

        val service = Robolectric.buildService(SosAccessibilityService::class.java).create().get()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(service)
        assertTrue(client.connected.first())

        client.performCancelable(RecordingCommand::class)
        // assertSame requires that the command ran on this very service instance.
        assertSame(service, performedOn)
    }
}
