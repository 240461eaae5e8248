package sos.control.screen.orientation.aidl

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import unnamed.JavaxProvider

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
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val got = CopyOnWriteArrayList<OrientationProto>()
        val listener = object : IOrientationListener.Stub() {
            override fun onOrientation(orientation: OrientationProto) { got += orientation }
            override fun asBinder() = this
        }
        val delegate = OrientationLockServiceDelegate(owner.lifecycleScope, JavaxProvider { lock })
        // The service holds a remote listener as a Proxy over its binder.
        delegate.binder.registerListener(IOrientationListener.Stub.Proxy(listener))
        repeat(200) { if (got.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertEquals(listOf(OrientationProto.Locked.Landscape), got.map { it.locked })
    }
}
