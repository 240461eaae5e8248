package sos.extra.keepalive

import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.agenda.guard.DataMarker

@RunWith(RobolectricTestRunner::class)
class KeepAliveClientTest {

    // The manifest's keep-alive service runs in ":setup", so the main process binds it (through
    // the API-level binder that ContextCompat.IMPL picks) and reports it bound.
    @Test
    fun bindsTheKeepAliveServiceOfAnotherProcess() {
        val context = RuntimeEnvironment.getApplication()
        val component = ComponentName(context.packageName, "sos.cc.app.setup.SetupKeepAliveService")
        shadowOf(context).setComponentNameAndServiceForBindService(component, Binder())
        val marker = object : DataMarker {
            override val hasDataFlow = flowOf(false)
            override suspend fun markHasData() = false
        }

        val bound = CoroutineScope(Dispatchers.Default).async {
            KeepAliveClient(context, marker).bindServices().first { it[component] == true }
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (!bound.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(mapOf(component to true), bound.getCompleted())
    }
}
