/*
 * Checks that MiddlewareConnection binds the middleware service, and binds again after the binding
 * dies. Robolectric's shadow application answers a bind for that component with an empty Binder.
 * The connection works through a main-looper Handler, so every state change here waits until that
 * looper is idled.
 */
package io.torronix.vendor.sharp.sicp.ipc

import android.content.ComponentName
import android.os.Binder
import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiddlewareConnectionTest {

    @Test
    fun bindsTheMiddlewareServiceAndRebindsAfterItDies() {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName(
            "jp.co.sharp.visualsolutions.middleware",
            "jp.co.sharp.visualsolutions.middleware.service.MiddlewareService",
        )
        shadowOf(app).setComponentNameAndServiceForBindService(component, Binder())
        val connection = MiddlewareConnection(app, Handler(Looper.getMainLooper()))
        // Before bind() there is no service, and getService() is expected to throw instead of
        // returning null.
        assertThrows(IllegalStateException::class.java) { connection.getService() }

        connection.bind()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(connection.isConnected())

        // The service dies: the binding is dropped and made again after the 1 s backoff.
        val bound = shadowOf(app).boundServiceConnections.single()
        // The single recorded ServiceConnection is the one the connection bound with. Calling
        // onBindingDied on it is how the service dying reaches the connection.
        bound.onBindingDied(component)
        assertFalse(connection.isConnected())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(connection.isConnected())
    }
}
