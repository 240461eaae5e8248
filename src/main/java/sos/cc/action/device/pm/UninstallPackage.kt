/*
 * Handles the "Device.Package.UninstallPackage" action. Factory reads the uid and
 * specs.packageName from the incoming action and builds a command with the uninstall helper and
 * the outgoing buffer. execute asks the helper to uninstall that package and enqueues a reply
 * built from the helper's result under the same uid.
 */
package sos.cc.action.device.pm

import sos.cc.action.enqueueAction
import dagger.internal.Provider
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import sos.control.pm.uninstall.helper.PackageUninstallHelper
import sos.control.pm.uninstall.helper.PackageUninstallHelperImpl
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class UninstallPackage(
    private val buffer: OutgoingActionBuffer,
    private val helper: PackageUninstallHelper,
    private val packageName: String,
    private val uid: String
) : Command(buffer) {

    /**
     * Supplies the success and failure type names for this uid, which execute uses to turn the
     * uninstall result into the reply.
     */
    override fun createPendingResult() = PendingResult(
            completionType = ACTION_UNINSTALL_PACKAGE_SUCCEEDED,
            type = ACTION_UNINSTALL_PACKAGE_FAILED,
            uid = uid,
        )

    override suspend fun execute() {
        // The reply is built from whatever result the helper returns, so success or failure is
        // decided by the helper rather than by this command.
        val result = (helper as PackageUninstallHelperImpl).uninstallPackage(packageName)
        val action = createPendingResult().toPlatformAction(result)
        buffer.enqueueAction(action)
    }

    class Factory(
        private val helperProvider: Provider<PackageUninstallHelper>,
        private val outgoingActions: javax.inject.Provider<OutgoingActionBuffer>
    ) : TypedAction.Factory<UninstallPackage> {

        override fun create(action: PlatformAction): UninstallPackage {
            // Any action type other than UninstallPackage throws IllegalStateException.
            check(ACTION_UNINSTALL_PACKAGE == action.type) { "Unexpected action: ${action.type}" }
            val uid = action.getUid()
            val specs = action.getObject("specs")
            // getValue throws when the key is absent, and a JSON null value throws
            // IllegalArgumentException naming the key.
            val packageName = specs.getValue("packageName").jsonPrimitive.contentOrNull
                ?: throw IllegalArgumentException("Missing key: packageName")

            // Both dependencies are taken from their providers on each create call.
            val buffer = outgoingActions.get()
            val installHelper = helperProvider.get()

            return UninstallPackage(buffer,
                installHelper,
                packageName,
                uid)
        }
    }

    companion object {

        const val ACTION_UNINSTALL_PACKAGE = "Device.Package.UninstallPackage"
        const val ACTION_UNINSTALL_PACKAGE_SUCCEEDED = "Device.Package.UninstallPackageSucceeded"
        const val ACTION_UNINSTALL_PACKAGE_FAILED = "Device.Package.UninstallPackageFailed"

    }
}
