package sos.cc.demo

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import dev.zacsweers.metro.Inject
import io.torronix.cc.R
import java.util.concurrent.CancellationException
import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.interactive.InteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.demo.DemoMode
import sos.demo.datastore.SynchronizedDataStoreListDemoMode
import sos.identity.IdentityManager
import sos.cc.demo.ui.EnableDemoModeActivity

@Inject
class DemoModeAgenda(
	private val identityManager: IdentityManager,
	private val demoMode: DemoMode
) : InteractiveAgenda {

	//region InteractiveAgenda

	private val activityResultContract = SimpleActivityResultContract { context -> Intent(context, EnableDemoModeActivity::class.java) }

	override fun resultContract(): ActivityResultContract<*, *> = activityResultContract

	override fun describe(activity: InteractiveSetupActivity): String =
		activity.getString(R.string.agenda_message_checking_identifiers)

	/**
	 * Interactive setup runs only when demo device UIDs are configured, demo mode is not yet
	 * active, and no real device UID is available. The cast throws if another DemoMode
	 * implementation is bound.
	 */
	override suspend fun shouldPerformInteractively(): Boolean {

		// Demo mode is expected to be backed by the data store list implementation.
		val listDemoMode = demoMode as SynchronizedDataStoreListDemoMode

		if (listDemoMode.stores.isEmpty()) return false

		if (listDemoMode.isActive()) return false

		return !hasActualDeviceUid()
	}

	//endregion

	suspend fun hasActualDeviceUid(): Boolean =
		try {
			// The returned UID is discarded; only whether the call succeeds matters.
			identityManager.getDeviceUid()
			true
		} catch (e: CancellationException) {
			// CancellationException must not be caught.
			throw e
		} catch (e: Exception) {
			// Exception is any error, technically not containing actual [DeviceUid] at this point.
			// Here, the code assumes that on every caught exception, missing device UID must be assumed.
			false
		}
}
