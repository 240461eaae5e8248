/*
 * Handles the "Device.Package.InstallPackageFromUri" action. The nested Factory reads the uid,
 * package URL, application type and a specs object from the incoming action, and builds a command
 * that holds these values and the injected helpers. Hash parsing is wrapped in a lambda, so it
 * runs only when execute calls it. execute checks the application type, builds the verify spec,
 * hands the download and verify specs to the install helper, and enqueues the reply built from the
 * helper's result under the same uid.
 */
package sos.cc.action.device.pm

import javax.inject.Provider
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.decodeHex
import sos.cc.action.enqueueAction
import sos.control.pm.install.helper.DownloadSpec
import sos.control.pm.install.helper.Options
import sos.control.pm.install.helper.PackageInstallHelper2
import sos.control.pm.install.helper.VerifySpec
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class InstallPackageFromUri(
    private val buffer: OutgoingActionBuffer,
    private val installHelper: PackageInstallHelper2,
    private val options: Options,
    private val applicationType: String,
    private val downloadSpec: DownloadSpec.Absolute,
    private val verifySpecProvider: () -> VerifySpec,
    private val uid: String
) : Command(buffer) {

    /**
     * Gives the success and failure action type names for this uid; execute builds its reply from
     * this pending result and the install result.
     */
    override fun createPendingResult() = PendingResult(
            completionType = ACTION_INSTALL_PACKAGE_FROM_URI_SUCCEEDED,
            type = ACTION_INSTALL_PACKAGE_FROM_URI_FAILED,
            uid = uid,
        )

    override suspend fun execute() {
        // This check runs before verifySpecProvider, so a non-android type fails without any hash
        // being parsed.
        check(applicationType == "android") { "applicationType != android" }
        // Hash strings are decoded here rather than in the factory, so a malformed or missing hash
        // throws during execute, not during create.
        val verifySpec = verifySpecProvider()
        // For uid "abc" the description is "Device.Package.InstallPackageFromUri.abc".
        val description = "$ACTION_INSTALL_PACKAGE_FROM_URI.$uid"
        val result = installHelper.installPackage(description, null, downloadSpec, verifySpec, options)
        val action = createPendingResult().toPlatformAction(result)
        buffer.enqueueAction(action)
    }

    class Factory(
        private val helper: Provider<PackageInstallHelper2>,
        private val options: Provider<Options>,
        private val outgoingActions: Provider<OutgoingActionBuffer>
    ) : TypedAction.Factory<InstallPackageFromUri> {

        override fun create(action: PlatformAction): InstallPackageFromUri {
            // A factory only accepts its own action type; any other type throws
            // IllegalStateException.
            check(ACTION_INSTALL_PACKAGE_FROM_URI == action.type) { "Unexpected action: ${action.type}" }
            val uid = action.getUid()
            // OkHttp's toHttpUrl throws IllegalArgumentException for a string that is not an http
            // or https URL, so a bad URI fails creation.
            val packageUri = action.getRequiredString("packageUri").toHttpUrl()
            val applicationType = action.getRequiredString("applicationType")
            val specs = action.getObject("specs")
            fun getOptionalSha256Hex(name: String): String? =
                specs[name]?.jsonPrimitive?.contentOrNull
            // getValue throws if specs has no packageName key, while a JSON null value gives null
            // content and the explicit error below.
            val packageName = specs.getValue("packageName").jsonPrimitive.contentOrNull
                ?: throw IllegalArgumentException("Missing key: packageName")
            // Both hashes are optional: an absent key gives null and skips parsing later.
            val packageSha256Hex = getOptionalSha256Hex("apkSha256")
            val signatureSha256Hex = getOptionalSha256Hex("signatureSha256")
            val downloadSpec = DownloadSpec.Absolute(packageUri)

            // Accepts either 64 hex characters or base64.
            fun String.parseSha256(command: String): ByteString {
                // Length decides the format: 64 characters are read as hex, which yields 32 bytes.
                // Any other length is decoded as base64, and its null result on bad input becomes
                // the error.
                val byteString = if (length == 64) decodeHex() else decodeBase64()
                    ?: throw IllegalArgumentException("Unexpected base64 string: $this")
                // Only 32-byte digests pass. For example, base64 of 32 bytes (44 characters with
                // padding) is accepted, but base64 that decodes to 16 bytes is rejected here.
                if (byteString.size != 32)
                    throw IllegalArgumentException("Invalid $command SHA-256: $this")
                return byteString
            }
            val verifySpecProvider: () -> VerifySpec = {
                val packageSha256 = packageSha256Hex?.parseSha256("package")
                val signatureSha256 = signatureSha256Hex?.parseSha256("signature")
                VerifySpec(packageName = packageName,
                    packageSha256 = packageSha256,
                    signatureSha256 = signatureSha256)
                    .let {
                        // The spec is built first and then rejected if neither hash was given;
                        // either hash alone is enough.
                        if (packageSha256 == null && signatureSha256 == null)
                            throw IllegalArgumentException("Either packageSha256 or signatureSha256 must be set.")
                        it
                    }
            }

            // Dependencies are taken from their providers on each create call.
            val buffer = outgoingActions.get()
            val installHelper = helper.get()
            val installOptions = options.get()

            return InstallPackageFromUri(buffer,
                installHelper,
                installOptions,
                applicationType,
                downloadSpec,
                verifySpecProvider,
                uid)
        }
    }

    companion object {

        const val ACTION_INSTALL_PACKAGE_FROM_URI = "Device.Package.InstallPackageFromUri"
        const val ACTION_INSTALL_PACKAGE_FROM_URI_SUCCEEDED =
            "Device.Package.InstallPackageFromUriSucceeded"
        const val ACTION_INSTALL_PACKAGE_FROM_URI_FAILED =
            "Device.Package.InstallPackageFromUriFailed"

    }
}
