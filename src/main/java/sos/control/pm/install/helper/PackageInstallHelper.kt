package sos.control.pm.install.helper

import okhttp3.HttpUrl
import java.io.File

interface PackageInstallHelper {

    /**
     * Stored pending commands are keyed by CommandId, but they are returned here as a plain list.
     */
    suspend fun loadPendingCommands(): List<PendingCommand>
    suspend fun clearPendingCommands()

    suspend fun canInstallPackage(): Boolean

    /**
     * Results of the commands whose install was interrupted (for example by the app's own update),
     * each reported once.
     */
    suspend fun gatherPendingStatuses(): List<PendingResult>

    suspend fun installFromUrl(packageName: String, url: HttpUrl, verifySpec: VerifySpec = VerifySpec(packageName), options: Options): Boolean
    suspend fun installFromFile(packageName: String, file: File, verifySpec: VerifySpec = VerifySpec(packageName), options: Options): Boolean

}
