/*
 * Locks the screen orientation on these devices and reports the current orientation. A lock writes
 * an orientation name to a persistent system property. Once the middleware connection is up, it
 * then runs a root window-manager command through the middleware. Reading works the other way:
 * primary-display rotation events become names through a per-model table, the names become
 * Orientation values, and repeated values are dropped.
 */
package sos.control.screen.orientation.xbh

import android.hardware.display.DisplayManager
import android.os.Build
import android.util.SparseArray
import android.view.Surface
import io.torronix.vendor.xbh.middleware.MiddlewareManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.Orientation.Locked.Landscape
import sos.control.screen.orientation.Orientation.Locked.LandscapePrimary
import sos.control.screen.orientation.Orientation.Locked.LandscapeSecondary
import sos.control.screen.orientation.Orientation.Locked.Portrait
import sos.control.screen.orientation.Orientation.Locked.PortraitPrimary
import sos.control.screen.orientation.Orientation.Locked.PortraitSecondary
import sos.control.screen.orientation.Orientation.Unlocked
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.orientation.android.DisplayCallbacks
import sos.extra.sysprops.SystemProperties

internal class XbhOrientationLock(
    private val sysprops: SystemProperties,
    private val xbh: MiddlewareManager,
    displays: DisplayManager,
) : OrientationLock {
    /**
     * Both middleware calls, the connection wait and the root command, run on this dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Supplies the primary-display rotation updates that getOrientationFlow maps into
     * orientations.
     */
    private val callbacks = DisplayCallbacks(displays)

    override suspend fun canControl(): Boolean = withContext(dispatcher) {
        // Returns true only when the connection wait returns normally; any exception it throws
        // gives false instead of propagating.
        runCatching { xbh.waitForConnection(2000) }.isSuccess
    }

    override suspend fun unlock() {
        // Unlocking writes landscape like an ordinary lock, so afterwards the flow reports
        // LandscapePrimary rather than Unlocked.
        setLockedOrientation(Landscape)
    }

    override suspend fun setLockedOrientation(locked: Orientation.Locked) {
        // Landscape and Portrait share names with their primary variants, so Portrait and
        // PortraitPrimary both write "portrait".
        val orientation = when (locked) {
            Landscape, LandscapePrimary -> "landscape"
            Portrait, PortraitPrimary   -> "portrait"
            LandscapeSecondary          -> "seascape"
            PortraitSecondary           -> "upsideDown"
        }
        // Written on the caller's context before the connection wait, so the property stays
        // changed even if the middleware calls below throw.
        sysprops.set("persist.sys.screenorientation", orientation)
        withContext(dispatcher) {
            xbh.waitForConnection(2000)
            xbh.executeRootCommand("wm update-oritation")
        }
    }

    /**
     * Takes the first value of the flow, so it suspends until the display callbacks emit a
     * rotation.
     */
    override suspend fun getLockState() = getOrientationFlow().first()

    override fun getOrientationFlow(): Flow<Orientation> =
        callbacks.primaryDisplayRotationFlow()
            .map<Int, Orientation> { rotation ->
                val name = orientationNames[rotation]!!
                when (name) {
                    "landscape" -> LandscapePrimary
                    "portrait" -> PortraitPrimary
                    "upsideDown" -> PortraitSecondary
                    "seascape" -> LandscapeSecondary
                    else -> Orientation.Unlocked
                }
            }
            .distinctUntilChanged()


    private companion object {
        // Built once per process from Build.MODEL and used to read rotations back as the names the
        // lock writes, so a written name reads back as the same orientation. Example: ROTATION_90
        // is named "portrait" on SL8502K but "upsideDown" on other models.
        private val orientationNames = SparseArray<String>().apply {
            put(Surface.ROTATION_0, "landscape")
            put(Surface.ROTATION_180, "seascape")
            // These models use the opposite mapping for the portrait rotations.
            when (Build.MODEL) {
                "SL7502K",
                "SL8502K",
                "SL9802K" -> {
                    put(Surface.ROTATION_90, "portrait")
                    put(Surface.ROTATION_270, "upsideDown")
                }
                    
                else -> {
                    put(Surface.ROTATION_90, "upsideDown")
                    put(Surface.ROTATION_270, "portrait")
                }
            }
        }
    }
}
