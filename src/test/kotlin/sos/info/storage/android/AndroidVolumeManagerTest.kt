/*
 * Checks that AndroidVolumeManager lists the app's files directory under the key internal0 as a
 * volume that is not removable. The manager gets the StorageManager, a permission grant helper and
 * a coroutine scope, and the test cancels the scope when done.
 */
package sos.info.storage.android

import android.content.Context
import android.os.storage.StorageManager
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts

/** The app's files directory is listed as the first internal volume, not removable. */
@RunWith(RobolectricTestRunner::class)
class AndroidVolumeManagerTest {

    @Test
    fun filesDirectoryIsInternalZero() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Unconfined starts coroutines in the calling thread without dispatching them elsewhere
        // first.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val manager = AndroidVolumeManager(
            context,
            context.getSystemService(StorageManager::class.java)!!,
            BroadcastPermissionGrantAttempts(context),
            scope,
        )

        // getValue throws if internal0 is missing from the first emitted map.
        val internal = manager.volumes.first().getValue("internal0")

        assertEquals(context.filesDir, internal.directory)
        assertFalse(internal.removable)
        // Cancelling the scope ends whatever the manager launched in it, so no work outlives the
        // test.
        scope.cancel()
    }
}
