/*
 * Exposes an OrientationLock through the IOrientationLock binder interface, resolving the lock
 * from the provider on each call and using runBlocking to turn its suspend and flow calls into the
 * blocking calls binder methods need. Orientations are converted both ways between the domain
 * Orientation type and OrientationProto. All registered listeners share one lazily built flow of
 * protos, which keeps the newest value and is collected only while someone subscribes.
 */
package sos.control.screen.orientation.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runBlocking

/**
 * Maps [OrientationLock] to [IOrientationLock].
 */
internal class OrientationLockServiceDelegate(
    scope: LifecycleCoroutineScope,
    private val delegate: Provider<OrientationLock>
) {

    /**
     * Lazy, so the provider is not resolved until the first listener registers; CONFLATED lets a
     * slow listener skip intermediate orientations, and a replay of 1 hands each new subscriber
     * the current one.
     */
    private val orientationFlow by lazy {
        delegate.get()
            .getOrientationFlow()
            .map { it.toProto() }
            .buffer(Channel.CONFLATED)
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
    }

    private val callbacks = RegisteredCallbacks<IOrientationListener>(scope)

    val binder = object : IOrientationLock.Stub() {
        override fun canControl(): Boolean =
            runBlocking {
                delegate.get()
                    .canControl()
            }

        // Takes the first emission of a fresh flow instead of the shared one, so the current value
        // can be read even when no listener is registered.
        override fun getOrientation(): OrientationProto =
            runBlocking {
                delegate.get()
                    .getOrientationFlow()
                    .first()
                    .toProto()
            }

        override fun registerListener(listener: IOrientationListener) {
            // The cast holds because every value in orientationFlow has already passed through
            // toProto.
            callbacks.register(listener, orientationFlow) { callback, orientation -> callback.onOrientation(orientation as OrientationProto) }
        }

        override fun setOrientation(orientation: OrientationProto) {
            runBlocking {
                // The inner when maps each of the seven proto constants to a domain orientation,
                // and the outer when splits Unlocked from every locked variant, because releasing
                // the lock is a separate call (unlock) from setting one.
                when (val asOrientation = when (orientation.locked) {
                    OrientationProto.Locked.Unlocked -> Orientation.Unlocked
                    OrientationProto.Locked.Portrait -> Orientation.Locked.Portrait
                    OrientationProto.Locked.PortraitPrimary -> Orientation.Locked.PortraitPrimary
                    OrientationProto.Locked.PortraitSecondary -> Orientation.Locked.PortraitSecondary
                    OrientationProto.Locked.Landscape -> Orientation.Locked.Landscape
                    OrientationProto.Locked.LandscapePrimary -> Orientation.Locked.LandscapePrimary
                    OrientationProto.Locked.LandscapeSecondary -> Orientation.Locked.LandscapeSecondary
                }) {
                    Orientation.Unlocked -> delegate.get().unlock()
                    is Orientation.Locked -> delegate.get().setLockedOrientation(asOrientation)
                }
            }
        }

        override fun unregisterListener(listener: IOrientationListener) {
            callbacks.unregister(listener)
        }
    }
}
