/*
 * Converts a "Device.Package.InstallPackage" platform action into a command that installs a
 * package and reports the outcome. The Factory reads the download location fields and the package
 * name from the action and builds an InstallPackage. Its execute method passes these values to the
 * install helper, then enqueues a result action built from the helper's success value through the
 * outgoing buffer.
 */
package sos.cc.action.device.pm

import javax.inject.Provider
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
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

class InstallPackage(
  private val outgoingActions: OutgoingActionBuffer,
  val installHelper     : PackageInstallHelper2,
  val options           : Options,
  val baseUrl           : HttpUrl?,
  val downloadSpec      : DownloadSpec,
  val packageName       : String,
  val uid               : String
): Command(outgoingActions) {
  companion object

  class Factory(
    val helper: Provider<PackageInstallHelper2>,
    val options: Provider<Options>,
    val outgoingActions: Provider<OutgoingActionBuffer>
  ): TypedAction.Factory<InstallPackage> {
    override fun create(action: PlatformAction): TypedAction {
      // A mismatched type fails here with an IllegalStateException before any field is read.
      check(action.type == "Device.Package.InstallPackage") {
        "Unexpected action: ${action.type}"
      }
      val uid                   = action.getUid()
      // toHttpUrl throws on a malformed URL string, so a bad baseUrl or directUrl aborts creation.
      val baseUrl:     HttpUrl? = action.getString("baseUrl"  )?.let { it.toHttpUrl() }
      val directUrl:   HttpUrl? = action.getString("directUrl")?.let { it.toHttpUrl() }
      val organizationUid: String? = action.getString("ownerOrganizationUid")
      // Precedence is directUrl, then ownerOrganizationUid, then the operator form. For example,
      // an action carrying both a directUrl and an ownerOrganizationUid yields an Absolute spec,
      // and the organization fields are ignored.
      val downloadSpec: DownloadSpec = when {
        directUrl != null -> DownloadSpec.Absolute(directUrl)

        organizationUid != null -> DownloadSpec.ByOrganization(
          organizationUid,
          action.getRequiredString("packageName"),
          action.getRequiredString("buildHash")
        )
        else-> DownloadSpec.ByOperator(
          action.getRequiredString("packageName"),
          action.getRequiredString("version"),
          action.getString("build")
        )
      }
      // Prefer the package name from "specs", fall back to the top-level field.
      val packageName: String = try {
        requireNotNull(action.getObject("specs").getValue("packageName").jsonPrimitive.contentOrNull) {
          "Missing key: packageName"
        }
      } catch (e: Throwable) {
        action.getRequiredString("packageName")
      }
      // Each create call resolves fresh instances from the providers.
      return InstallPackage(
        outgoingActions = outgoingActions.get(),
        installHelper   = helper.get(),
        options         = options.get(),
        baseUrl         = baseUrl,
        downloadSpec    = downloadSpec,
        packageName     = packageName,
        uid             = uid
      )
    }
  }

  override suspend fun execute() {
    val verifySpec = VerifySpec(packageName)
    val success = installHelper.installPackage(uid, baseUrl, downloadSpec, verifySpec, options)
    // The uid, completion type and failure type come from createPendingResult, so the reply stays
    // tied to this action.
    createPendingResult().toPlatformAction(success).also {
      outgoingActions.enqueueAction(it)
    }
  }
  override fun createPendingResult(): PendingResult = PendingResult(
    completionType = "Device.Package.InstallPackageSucceeded",
    type      = "Device.Package.InstallPackageFailed",
    uid       = uid
  )
}
