/*
 * Handles the "Device.Package.StartPackage" action. Factory reads the uid and specs.packageName
 * from the incoming action and builds a command with the package starter and the outgoing buffer.
 * execute starts the package and enqueues a success reply for that uid only when the starter
 * reports success.
 */
package sos.cc.action.device.pm

import sos.cc.action.enqueueAction
import javax.inject.Provider
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import sos.control.pm.start.Mode
import sos.control.pm.start.PackageStarter
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class StartPackage(
    private val buffer: OutgoingActionBuffer,
    private val starter: PackageStarter,
    private val packageName: String,
    private val uid: String
) : Command(buffer) {

    /**
     * Pairs the success and failure type names with the uid; execute only uses it to build the
     * completed action.
     */
    override fun createPendingResult() = PendingResult(
            completionType = ACTION_START_PACKAGE_SUCCEEDED,
            type = ACTION_START_PACKAGE_FAILED,
            uid = uid,
        )

    override suspend fun execute() {
        // Every start issued by this command uses Mode.ON_INSTALL.
        val started = starter.startPackage(packageName, Mode.ON_INSTALL)
        // A false result turns into an IllegalStateException whose message names the package.
        check(started) { "Package could not be started: $packageName" }
        // Completion is enqueued only after start returns true. If start throws, this line is skipped
        // and no success is sent.
        val action = createPendingResult().toCompletedAction()
        buffer.enqueueAction(action)
    }

    class Factory(
        private val starter: Provider<PackageStarter>,
        private val outgoingActions: Provider<OutgoingActionBuffer>
    ) : TypedAction.Factory<StartPackage> {

        override fun create(action: PlatformAction): StartPackage {
            // Any action type other than StartPackage throws IllegalStateException.
            check(ACTION_START_PACKAGE == action.type) { "Unexpected action: ${action.type}" }
            val uid = action.getUid()
            val specs = action.getObject("specs")
            // A missing key makes getValue throw, and a JSON null value throws
            // IllegalArgumentException with the key name.
            val packageName = specs.getValue("packageName").jsonPrimitive.contentOrNull
                ?: throw IllegalArgumentException("Missing key: packageName")

            // The buffer and starter are taken from their providers on each create call.
            val buffer = outgoingActions.get()
            val packageStarter = starter.get()

            return StartPackage(buffer,
                packageStarter,
                packageName,
                uid)
        }
    }

    companion object {

        const val ACTION_START_PACKAGE = "Device.Package.StartPackage"
        const val ACTION_START_PACKAGE_SUCCEEDED = "Device.Package.StartPackageSucceeded"
        const val ACTION_START_PACKAGE_FAILED = "Device.Package.StartPackageFailed"

    }
}
