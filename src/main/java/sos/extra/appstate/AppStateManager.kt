package sos.extra.appstate

interface AppStateManager {

    /**
     * Null means no state is available for the package.
     */
    suspend fun getState(packageName: String): AppState?
    suspend fun launch(packageName: String)
    suspend fun terminate(packageName: String)
    suspend fun cleanUp()

}
