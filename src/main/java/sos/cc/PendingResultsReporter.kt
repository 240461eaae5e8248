/*
 * Once the flow first emits true, reports pending package install and firmware update results by
 * enqueuing success or failure actions on the outgoing buffer. The two groups are gathered and
 * reported separately, so a failure in one is logged and does not stop the other, while
 * cancellation is always rethrown.
 */
package sos.cc

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import sos.cc.socket.OutgoingActionBufferImpl
import sos.platform.action.PendingResult

class PendingResultsReporter(private val flow: Flow<Boolean>, private val service: SosService) {
	suspend fun report() {
		val tree = service.tree
		// Suspend until the flow emits true.
		flow.first { it }

		try {
			val pendingResults = service.packageInstallHelper.gatherPendingStatuses()
			for (pendingResult in pendingResults) {
				// If the id has the InstallPackageFromUri prefix, it is reported with the FromUri
				// action names and the id minus the prefix. removePrefix leaves other ids
				// unchanged, which selects the plain install names. For example,
				// "Device.Package.InstallPackageFromUri.42" gives operation "42".
				val operation = pendingResult.commandId.removePrefix("Device.Package.InstallPackageFromUri.")
				val pendingResultReporter =
					if (operation != pendingResult.commandId)
						PendingResult(
							"Device.Package.InstallPackageFromUriSucceeded",
							"Device.Package.InstallPackageFromUriFailed",
							operation,
						)
					else
						PendingResult(
							"Device.Package.InstallPackageSucceeded",
							"Device.Package.InstallPackageFailed",
							pendingResult.commandId,
						)

				val action = pendingResultReporter.toPlatformAction(pendingResult.success)
				(service.outgoingActionBuffer as OutgoingActionBufferImpl).enqueue(action.type, action)
			}
		} catch (e: CancellationException) {
			// Rethrown so the catch-all below doesn't swallow cancellation.
			throw e
		} catch (e: Throwable) {
			if (tree.isLoggable(Log.ERROR, null)) tree.rawLog(Log.ERROR, null, e, "Couldn't report pending package install results.")
		}

		try {
			val pendingResults = service.firmwareUpdateHelper.gatherPendingStatuses()
			for (pendingResult in pendingResults) {
				val pendingResultReporter = PendingResult(
					"Device.Version.UpgradeDeviceSucceeded",
					"Device.Version.UpgradeDeviceFailed",
					pendingResult.commandId,
				)
				val action = pendingResultReporter.toPlatformAction(pendingResult.success)
				(service.outgoingActionBuffer as OutgoingActionBufferImpl).enqueue(action.type, action)
			}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			if (tree.isLoggable(Log.ERROR, null)) tree.rawLog(Log.ERROR, null, e, "Couldn't report pending firmware update results.")
		}
	}
}
