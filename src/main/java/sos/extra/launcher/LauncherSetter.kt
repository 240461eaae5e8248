package sos.extra.launcher

import android.content.ComponentName

interface LauncherSetter {
    /**
     * Returns true when this implementation can set the launcher.
     */
    suspend fun canSetLauncher(): Boolean

    /** Makes [name] the default HOME activity. */
    suspend fun setLauncher(name: ComponentName)
}
