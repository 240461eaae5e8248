/*
 * Checks that IdentityModule.CompatibleIdentityManagerDataStore starts empty and persists a
 * DeviceUid as a JSON string in the app's datastore directory.
 */
package sos.identity.cc

import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sos.identity.DeviceUid

/** The kept device UID (compatibleDeviceUid.json) is stored as quoted text and read back the same. */
@RunWith(RobolectricTestRunner::class)
class CompatibleIdentityStoreTest {

    @Test
    fun keepsTheDeviceUid() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val store = IdentityModule.CompatibleIdentityManagerDataStore(context)
        // A new store emits null when nothing has been written yet.
        assertEquals(null, store.data.first())

        store.updateData { DeviceUid("d3adb33f") }

        assertEquals(DeviceUid("d3adb33f"), store.data.first())
        // The file holds only the quoted UID text, with no wrapping object around it.
        assertEquals("\"d3adb33f\"", File(context.filesDir, "datastore/compatibleDeviceUid.json").readText())
    }
}
