/*
 * Exposes PackageInstallHelper to other processes through the IPackageInstallHelper binder stub,
 * turning each call's plain strings and Bundles into the helper's own types. Paths become File
 * objects, URLs are parsed with OkHttp's toHttpUrl, and a bare package name becomes a VerifySpec
 * built from that name alone. Calls without an options Bundle pass Options.DEFAULT_OPTIONS. Each
 * method runs its helper call inside runBlocking and hands the result straight back to the caller.
 */
package sos.control.pm.install.helper.aidl

import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import java.io.File
import javax.inject.Provider
import okhttp3.HttpUrl.Companion.toHttpUrl
import sos.control.pm.install.helper.Options
import sos.control.pm.install.helper.PackageInstallHelper
import sos.control.pm.install.helper.VerifySpec
import sos.extra.kotlinx.coroutines.runBlocking

/**
 * The binder is internal, so only code in this module can return it from a service.
 */
class PackageInstallHelperServiceDelegate internal constructor(
    impl: LifecycleCoroutineScope,
    private val delegate: Provider<PackageInstallHelper>
) {

    // Each call blocks the binder thread until the helper has finished.
    internal val binder = object : IPackageInstallHelper.Stub() {

        // Every method here asks the provider for
        // the helper on each call instead of keeping one.
        override fun canInstallPackage() = runBlocking {
            delegate.get().canInstallPackage()
        }

        override fun installPackageFromFile(
            commandId: String,
            path: String,
            packageName: String
        ) = runBlocking {
            // The File is made from the caller's path as given, with no check here that it exists.
            delegate.get().installFromFile(
                commandId,
                File(path),
                VerifySpec(packageName),
                Options.DEFAULT_OPTIONS
            )
        }

        override fun installPackageFromFileWithOptions(
            commandId: String,
            path: String,
            packageName: String,
            options: Bundle
        ) = runBlocking {
            // Same as installPackageFromFile, except the options come from the caller's Bundle
            // instead of the defaults.
            delegate.get().installFromFile(
                commandId,
                File(path),
                VerifySpec(packageName),
                options.options
            )
        }

        override fun installPackageFromUrl(
            commandId: String,
            url: String,
            packageName: String
        ) = runBlocking {
            // The helper is fetched first; toHttpUrl then throws IllegalArgumentException on a
            // malformed or non-http(s) URL, before installFromUrl runs.
            delegate.get().installFromUrl(
                commandId,
                url.toHttpUrl(),
                VerifySpec(packageName),
                Options.DEFAULT_OPTIONS
            )
        }

        override fun installPackageFromUrlWithOptions(
            commandId: String,
            url: String,
            packageName: String,
            options: Bundle
        ) = runBlocking {
            delegate.get().installFromUrl(
                commandId,
                url.toHttpUrl(),
                VerifySpec(packageName),
                options.options
            )
        }

        override fun verifyAndInstallPackageFromFileWithOptions(
            commandId: String,
            path: String,
            verifySpec: Bundle,
            options: Bundle
        ) = runBlocking {
            // Unlike the package-name variants, this verification can also carry package and
            // signature SHA-256 digests, read from the Bundle by toVerifySpec.
            delegate.get().installFromFile(
                commandId,
                File(path),
                verifySpec.toVerifySpec(),
                options.options
            )
        }

        override fun verifyAndInstallPackageFromUrlWithOptions(
            commandId: String,
            url: String,
            verifySpec: Bundle,
            options: Bundle
        ) = runBlocking {
            delegate.get().installFromUrl(
                commandId,
                url.toHttpUrl(),
                verifySpec.toVerifySpec(),
                options.options
            )
        }
    }
}
