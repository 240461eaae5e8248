package sos.control.screen.orientation.aidl

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import unnamed.JavaxProvider
import sos.testing.idleMainLooperUntil
import sos.testing.mainLifecycleScope

/** A listener in another process gets the orientation through its binder's transaction. */
@RunWith(RobolectricTestRunner::class)
class OrientationLockServiceDelegateTest {

    @Test
    fun remoteListenerGetsOrientation() {
        val lock = object : OrientationLock {
            override fun getOrientationFlow() = flowOf<Orientation>(Orientation.Locked.Landscape)
            override suspend fun getLockState(): Orientation = Orientation.Locked.Landscape
            override suspend fun setLockedOrientation(orientation: Orientation.Locked) {}
            override suspend fun unlock() {}
        }
        val got = CopyOnWriteArrayList<OrientationProto>()
        val listener = object : IOrientationListener.Stub() {
            override fun onOrientation(orientation: OrientationProto) { got += orientation }
            override fun asBinder() = this
        }
        val delegate = OrientationLockServiceDelegate(mainLifecycleScope(), JavaxProvider { lock })
        // The service holds a remote listener as a Proxy over its binder.
        delegate.binder.registerListener(IOrientationListener.Stub.Proxy(listener))
        idleMainLooperUntil { got.isNotEmpty() }
        assertEquals(listOf(OrientationProto.Locked.Landscape), got.map { it.locked })
    }
}
