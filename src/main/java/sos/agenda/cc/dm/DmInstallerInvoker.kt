/*
 * The setup steps see the platform installer only through these suspending checks and actions, so
 * an implementation can wait on I/O or the user without blocking the caller.
 */
package sos.agenda.cc.dm

import android.content.ComponentName

/** What the setup steps ask of the device management platform installer. */
interface DmInstallerInvoker {

    /** The screen that installs the platform. */
    val component: ComponentName

    /** Whether this app's package installer is privileged (installs without asking the user). */
    suspend fun packageInstaller(): Boolean

    suspend fun canUpdateDmPlatform(): Boolean

    suspend fun ensureAllBundledAppsInstalled()

    suspend fun installLatestDmPlatform(forceDmInstall: Boolean)

    suspend fun isThisAppWhitelisted(): Boolean

    suspend fun requiresExternalStoragePermissionGrant(): Boolean

    suspend fun shouldWhitelistThisApp(): Boolean

    suspend fun tryEnsurePermissions(): Boolean
}
