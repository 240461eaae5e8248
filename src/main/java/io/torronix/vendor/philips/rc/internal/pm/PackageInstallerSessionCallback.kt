/*
 * Links installer sessions to pending keys and reports how they end. A session is matched when it
 * is created, or later when it turns active. On finish, its key leaves the owner and (token,
 * success) is emitted.
 */
package io.torronix.vendor.philips.rc.internal.pm

import android.annotation.TargetApi
import android.content.pm.PackageInstaller
import android.os.Build
import android.util.Log
import android.util.SparseArray
import io.torronix.vendor.philips.rc.internal.pm.PackageInstallObserver.Key

@TargetApi(Build.VERSION_CODES.N)
class PackageInstallerSessionCallback(
    private val owner: PackageInstallObserverApi24,
) : PackageInstaller.SessionCallback() {
    /**
     * This map is only touched from callbacks, which all run on the owner's handler thread.
     */
    private val keysBySessionId = SparseArray<Key>()

    private fun trackSession(sessionId: Int) {
        // A session is skipped if its installer is any other package, or if it has neither a
        // package name nor a positive size to match on.
        val sessionInfo = owner.installer.getSessionInfo(sessionId)
            ?.takeIf { it.installerPackageName == "com.tpv.RemoteControlService" }
            ?.takeUnless { it.appPackageName == null && SessionInfoCompat.getSize(it) <= 0L }
            ?: return

        Log.v("PhilipsRemoteControl", "sessionId = ${sessionInfo.sessionId}; appPackageName = ${sessionInfo.appPackageName}; size = ${SessionInfoCompat.getSize(sessionInfo)};")

        // The lock is the owner itself, the same monitor its synchronized methods use, so
        // pendingKeys cannot change mid-search.
        val key = synchronized(owner) {
            owner.pendingKeys.firstOrNull {
                val packageName = sessionInfo.appPackageName
                // The first pending key in insertion order wins, matching on name or size. For
                // example, a key of 5000 bytes matches an unnamed session of size 5000.
                it.packageName == packageName
                        || it.sizeBytes == SessionInfoCompat.getSize(sessionInfo)
            }
        }

        if (key != null) {
            keysBySessionId.put(sessionId, key)
        }
    }

    override fun onCreated(sessionId: Int) {
        Log.v("PhilipsRemoteControl", "onCreated($sessionId)")
        trackSession(sessionId)
    }

    override fun onBadgingChanged(sessionId: Int) {}

    override fun onActiveChanged(sessionId: Int, active: Boolean) {
        Log.v("PhilipsRemoteControl", "onActiveChanged($sessionId, $active)")
        // This retries sessions not yet mapped, for when their info was incomplete at creation.
        if (active && keysBySessionId.indexOfKey(sessionId) < 0) {
            trackSession(sessionId)
        }
    }

    override fun onProgressChanged(sessionId: Int, progress: Float) {}

    override fun onFinished(sessionId: Int, success: Boolean) {
        Log.v("PhilipsRemoteControl", "onFinished($sessionId, $success)")
        val key = keysBySessionId[sessionId]
        if (key != null) {
            keysBySessionId.remove(sessionId)
            // The key is removed first, which may unregister this callback, and then the result is
            // emitted.
            owner.removeKey(key)
            owner.events.tryEmit(key.token to success)
        }
    }
}
