/*
 * Wraps an AndroidRotationLocker and mirrors each lock and unlock into a system property. It keeps
 * the preference in a Racer, whose observer steers outside changes to the rotation settings back
 * toward it. A coroutine launched at construction registers that observer, and close cancels the
 * scope to unregister it, so close must be called to stop observing. lock and unlock record the
 * preference first and then apply it through lockImpl or unlockImpl, which Racer also calls.
 */
package sos.control.screen.rotation.tpv

import android.content.ContentResolver
import dev.zacsweers.metro.internal.Factory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import dev.zacsweers.metro.Provider
import sos.control.screen.rotation.RotationLocker
import sos.control.screen.rotation.android.AndroidRotationLocker
import sos.extra.sysprops.SystemProperties

class TpvRotationLocker(
    private val rotationLocker: AndroidRotationLocker,
    /** @see sos.cc.injection.SystemPropertiesModule.Companion.SystemPropertiesMetroFactory */
    private val systemProperties: SystemProperties,
    /**
     * @see sos.cc.injection.AndroidModule.ContentResolverMetroFactory
     */
    resolver: ContentResolver,
) : RotationLocker, AutoCloseable {

    /**
     * With a SupervisorJob, a failing child does not cancel the scope; only close does.
     */
    private val scope = CoroutineScope(SupervisorJob())

    private val racer = Racer(contentResolver = resolver, owner = this)

    init {
        scope.launch {
            val contentResolver = racer.contentResolver
            val observer = racer.observer
            try {
                contentResolver.registerContentObserver(racer.userRotationUri, false, observer)
                contentResolver.registerContentObserver(racer.accelerometerRotationUri, false, observer)
                // Suspends until cancelled, so the finally block unregisters the observer only
                // when close cancels the scope.
                awaitCancellation()
            } finally {
                contentResolver.unregisterContentObserver(observer)
            }
        }
    }


    override suspend fun getRotationSettings(): Any? {
        return rotationLocker.getRotationSettings()
    }


    override fun close() {
        scope.cancel(cause = null)
    }

    override suspend fun unlock() {
        racer.preferredRotation.value = -1
        unlockImpl()
    }

    override suspend fun lock(rotation: Int) {
        // The preference is set before applying, so the observer, triggered by the settings writes
        // in lockImpl, sees the new target and does not undo it.
        racer.preferredRotation.value = rotation
        // Apply and verify the rotation several times.
        repeat(10) {
            lockImpl(rotation)
            val state = rotationLocker.observeRotation().first()
            // If any of the ten checks reads a different rotation, the method aborts with an
            // exception and the preference stays set.
            if (state != rotation) {
                throw IllegalStateException("Failed to apply rotation: $rotation")
            }
        }
    }

    val isRotationLocked: Boolean?
        get() = false

    override fun observeRotation(): Flow<Int> =
        rotationLocker.observeRotation()


    internal suspend fun lockImpl(rotation: Int) {
        // The property is set to -1 while the lock is applied, then to the new rotation
        // afterwards.
        maybeSetTpvRotation(-1)
        rotationLocker.lock(rotation)
        maybeSetTpvRotation(rotation)
    }

    internal suspend fun maybeSetTpvRotation(rotation: Int) {
        try {
            val prop = "persist.tpv.scalar.orientation"
            systemProperties.set(prop, rotation.toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Best effort; failures are ignored.
        }
    }

    internal suspend fun unlockImpl() {
        // Mirrors lockImpl: the property is 0 during the unlock and -1 once it is done.
        maybeSetTpvRotation(0)
        rotationLocker.unlock()
        maybeSetTpvRotation(-1)
    }

    class MetroFactory(
        private val rotationLockerProvider: AndroidRotationLocker.MetroFactory,
        private val systemPropertiesProvider: Provider<SystemProperties>,
        private val contentResolverProvider: Provider<ContentResolver>,
    ) : Factory<TpvRotationLocker> {
        /**
         * Each call pulls fresh dependencies from the providers and builds a new instance, which
         * launches and registers its own observer.
         */
        override fun invoke(): TpvRotationLocker {
            return TpvRotationLocker(
                rotationLocker = rotationLockerProvider(),
                systemProperties = systemPropertiesProvider(),
                resolver = contentResolverProvider(),
            )
        }

        companion object
    }

}
