/*
 * Serves a remote desktop manager over a binder: each transaction is refused unless the caller
 * holds the manage permission, then the stub dispatches it. Every call reads the manager from the
 * holder and casts it to DefaultRemoteDesktopManager.
 */
package sos.control.remotedesktop.aidl

import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.update
import okhttp3.HttpUrl.Companion.toHttpUrl
import sos.control.remotedesktop.DefaultRemoteDesktopManager
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.RemoteDesktopManagerHolder

public class RemoteDesktopManagerServiceDelegate(

    public val permissionChecker: PermissionChecker,

    scope: LifecycleCoroutineScope,

    public val managerHolder: RemoteDesktopManagerHolder

) {

    public val binder = object : IRemoteDesktopManager.Stub() {

        fun getInterfaceVersion(): Int = 1

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {

            // Checked before dispatch, so every call on this binder is refused with a
            // SecurityException unless the permission is granted.
            if (permissionChecker("io.torronix.cc.permission.MANAGE_REMOTE_DESKTOP") != PermissionChecker.Result.GRANTED) {

                // The message names the calling uid reported by the checker.
                throw SecurityException(
                    "Neither user ${permissionChecker.calleeUid()} nor current process has io.torronix.cc.permission.MANAGE_REMOTE_DESKTOP."
                )

            }

            return super.onTransact(code, data, reply, flags)

        }

        override fun isSupported(): Boolean = runOnMainContext(EmptyCoroutineContext) {

            (managerHolder.get() as DefaultRemoteDesktopManager).isSupported()

        }

        override fun start(urlString: String, timeout: Long) {

            // The cast throws ClassCastException if the holder holds any other implementation.
            val manager = managerHolder.get() as DefaultRemoteDesktopManager
            // A malformed URL throws IllegalArgumentException here, so start is never called.
            val url = urlString.toHttpUrl()
            // The timeout is read as milliseconds, so 5000 becomes a 5 second duration.
            val duration = timeout.toDuration(DurationUnit.MILLISECONDS)

            manager.start(url, duration)

        }

        override fun stop() {

            // Cancel the running session's job, if any, and clear the session.
            (managerHolder.get() as DefaultRemoteDesktopManager).session.update { session ->
                session?.second?.cancel()
                // Returning null clears the session; update may rerun this lambda on contention,
                // so cancel can run more than once.
                null
            }

        }

    }

}
