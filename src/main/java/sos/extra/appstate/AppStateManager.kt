package sos.extra.appstate

interface AppStateManager {

    /**
     * Returns the package to its default enabled state.
     */
    suspend fun resetApp(packageName: String)
    suspend fun enableApp(packageName: String)
    suspend fun disableApp(packageName: String)
    suspend fun canChangeAppState(): Boolean

}
