/*
 * Checks that AutoVerificationLoader copies the organization UID and device name from a Bundle
 * into the auto-verification manager. The provider function then reads the same values back. A
 * DataStore backed by a MutableStateFlow keeps everything in memory.
 */
package sos.identity.loader

import android.os.Bundle
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.identity.AutoVerification
import sos.identity.DataStoreAutoVerificationManager
import sos.identity.cc.IdentityModuleCompanionAutoVerificationProvider1

/** Admin extras carry the organisation the device verifies into; the identity then reports it. */
@RunWith(RobolectricTestRunner::class)
class AutoVerificationLoaderTest {

    @Test
    fun extrasAreStoredAndReadBackAsTheAutoVerification() = runBlocking {
        // The initial value differs from the expected result, so the assertion passes only if the
        // loader wrote the extras.
        val state = MutableStateFlow(AutoVerification(""))
        val store = object : DataStore<AutoVerification> {
            override val data = state
            // Applies the transform to the current value and publishes the result, so data
            // reflects each write at once.
            override suspend fun updateData(transform: suspend (AutoVerification) -> AutoVerification) =
                transform(state.value).also { state.value = it }
        }
        val manager = DataStoreAutoVerificationManager(store)
        val extras = Bundle().apply {
            putString("sos.id.ORGANIZATION_UID", "org-7")
            putString("sos.id.DEVICE_NAME", "Lobby")
        }

        AutoVerificationLoader(manager).loadFrom(extras)

        // The expected value carries both extras, so each key has to reach the stored record.
        assertEquals(AutoVerification("org-7", "Lobby"), IdentityModuleCompanionAutoVerificationProvider1(manager))
    }
}
