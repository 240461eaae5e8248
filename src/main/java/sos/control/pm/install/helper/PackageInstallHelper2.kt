/*
 * Passes every PackageInstallHelper operation through to an inner implementation and adds URL
 * building on top. installPackage resolves a DownloadSpec against a base URL and the device's
 * application type, then installs from the resulting URL. Pending-command state lives only in the
 * inner helper; this class keeps none of its own.
 */
package sos.control.pm.install.helper

import okhttp3.HttpUrl
import java.io.File
import javax.inject.Provider
import sos.identity.IdentityManager

class PackageInstallHelper2(
    private val impl: PackageInstallHelper,
    private val identities: IdentityManager,
    private val defaultBaseUrl: Provider<HttpUrl>,
) : PackageInstallHelper {

    override suspend fun loadPendingCommands() = impl.loadPendingCommands()

    override suspend fun clearPendingCommands() = impl.clearPendingCommands()

    override suspend fun canInstallPackage() = impl.canInstallPackage()

    override suspend fun gatherPendingStatuses() = impl.gatherPendingStatuses()

    /**
     * A null baseUrl falls back to the environment default. Both the default and the device's
     * application type are read again on every call.
     */
    suspend fun buildUrl(baseUrl: HttpUrl?, downloadSpec: DownloadSpec): HttpUrl {
        return downloadSpec.resolveUrl(
            baseUrl = baseUrl ?: defaultBaseUrl.get(),
            defaultApplicationType = identities.getApplicationType(),
        )
    }

    /**
     * Overrides can't redeclare default arguments, so the VerifySpec default still comes from the
     * interface.
     */
    override suspend fun installFromUrl(
        packageName: String,
        url: HttpUrl,
        verifySpec: VerifySpec,
        options: Options,
    ) = impl.installFromUrl(packageName, url, verifySpec, options)

    override suspend fun installFromFile(
        packageName: String,
        file: File,
        verifySpec: VerifySpec,
        options: Options,
    ) = impl.installFromFile(packageName, file, verifySpec, options)


    /**
     * buildUrl finishes before installFromUrl starts, so if reading the default URL or application
     * type throws, no install is attempted.
     */
    suspend fun installPackage(
        packageName: String,
        baseUrl: HttpUrl?, downloadSpec: DownloadSpec,
        verifySpec: VerifySpec,
        options: Options,
    ) = installFromUrl(packageName, buildUrl(baseUrl, downloadSpec), verifySpec, options)

}
