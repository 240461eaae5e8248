/*
 * Exposes screen resolution reading, writing and change notification to other processes through a
 * binder stub. Every incoming transaction passes a permission check in onTransact before the stub
 * dispatches it to a method. The getters and canSetResolution cast the provided ScreenResolution
 * to DefaultScreenResolution and return results converted to proto form, while setResolution
 * converts a proto back into a Resolution. Listeners are registered with RegisteredCallbacks
 * against one shared, lifecycle-scoped flow of proto-converted resolutions.
 */
package sos.control.screen.resolution.aidl

import android.os.DeadObjectException
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import sos.control.screen.resolution.DefaultScreenResolution
import sos.control.screen.resolution.Resolution
import sos.control.screen.resolution.ScreenResolution
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.Provider

class ScreenResolutionServiceDelegate(
    private val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
    private val screenResolutionProvider: Provider<ScreenResolution>,
) {

    /**
     * Lazy, so the provider is first read when a listener registers; all listeners share one
     * upstream collection, which WhileSubscribed keeps running only while at least one subscriber
     * exists.
     */
    private val resolutionFlow by lazy {
        screenResolutionProvider.get().resolutionFlow
            .map { it.toProto() }
            .shareIn(lifecycleScope, SharingStarted.WhileSubscribed())
    }

    private val registeredCallbacks = RegisteredCallbacks<IScreenResolutionListener>(lifecycleScope)

    val binder = object : IScreenResolution.Stub() {

        override fun getResolution(): ResolutionProto = runOnMainContext(EmptyCoroutineContext) {
            (screenResolutionProvider.get() as DefaultScreenResolution).reader.getResolution().toProto()
        }

        override fun setResolution(resolution: ResolutionProto) {
            runOnDefaultContext {
                (screenResolutionProvider.get() as DefaultScreenResolution).writer.setResolution(
                    Resolution(resolution.width, resolution.height, resolution.framerate)
                )
            }
        }

        override fun getSupportedResolutions(): List<ResolutionProto> = runOnMainContext(EmptyCoroutineContext) {
            (screenResolutionProvider.get() as DefaultScreenResolution).reader.getSupportedResolutions()
                .map { it.toProto() }
        }

        override fun canSetResolution(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            (screenResolutionProvider.get() as DefaultScreenResolution).writer.canSetResolution()
        }

        // Reports interface version 1 to callers.
        override fun getInterfaceVersion() = 1

        override fun registerListener(listener: IScreenResolutionListener?) {
            // A null listener throws NullPointerException here.
            registeredCallbacks.register(listener!!, resolutionFlow) { callback, event ->
                try {
                    // A DeadObjectException from a listener whose process has died is swallowed,
                    // so one dead client does not break delivery.
                    callback.onResolution(event as ResolutionProto)
                } catch (ignored: DeadObjectException) {
                }
            }
        }

        override fun unregisterListener(listener: IScreenResolutionListener?) {
            try {
                // A null listener throws NullPointerException before unregistering.
                registeredCallbacks.unregister(listener!!)
            } catch (ignored: DeadObjectException) {
            }
        }

        // Runs for every transaction code, so each call, including getInterfaceVersion, needs the
        // permission; without it a SecurityException naming the calling uid is thrown.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (permissionChecker.checkCallingOrSelfPermission("io.torronix.cc.permission.MANAGE_DISPLAYS") != PermissionChecker.Result.GRANTED) {
                throw SecurityException("Neither user ${permissionChecker.getCallingUid()} nor current process has io.torronix.cc.permission.MANAGE_DISPLAYS.")
            }

            return super.onTransact(code, data, reply, flags)
        }
    }
}
