package sos.extra.launcher

interface LauncherSetter {
    /**
     * Returns true when this implementation can set the launcher.
     */
    suspend fun canSetLauncher(): Boolean
}
