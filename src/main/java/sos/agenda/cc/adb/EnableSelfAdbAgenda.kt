/*
 * Enables a self-ADB connection as both an unattended and an interactive setup step. isEligible
 * rules out Android below 7, emulators and rooted devices. perform turns on the self-ADB stream
 * factory and waits briefly for it to connect. shouldPerformInteractively repeats those checks,
 * then checks ADB/TCP, the ADB setting, ADB security and DM whitelisting. It calls perform if the
 * factory is off and returns true, so that the trampoline activity is launched, only while no
 * connection exists.
 */
package sos.agenda.cc.adb

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import io.torronix.cc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import sos.adb.AdbKeyPairProvider
import sos.adb.manager.AdbManager
import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.cc.dm.DmInstallerInvoker
import sos.agenda.interactive.InteractiveAgenda
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.device.Emulator
import sos.extra.adb.manager.Connection
import sos.extra.adb.manager.self.SelfAdbStreamFactoryManager
import sos.extra.root.Root
import timber.log.Timber
import unnamed.signatureTimeout

internal class EnableSelfAdbAgenda(
	private val self: SelfAdbStreamFactoryManager,
	private val adb: AdbManager,
	private val dm: DmInstallerInvoker,
	private val control: DynamicAdbAuthenticator.Control,
	private val keyPairProvider: AdbKeyPairProvider,
) : UnattendedAgenda, InteractiveAgenda {

	override val delayMillis: Long get() = signatureTimeout

	override suspend fun perform(bundle: Bundle): Boolean {
		// The single-pass loop lets each failure break out to the one shared return false.
		do {
			// The port is -1 while ADB/TCP is off.
			if (self.tcpPortFlow.first() < 0) {
				Timber.d("Will not await self-ADB connection with ADB/TCP disabled.")
				break
			}
			// The unattended preference is set before the factory is enabled, and it is logged on
			// both success and failure.
			control.setPrefer(DynamicAdbAuthenticator.Prefer.Unattended())
			self.factoryManager.enabled.value = true
			try {
				// Waits at most 1000 ms. A timeout or a Terminated result is caught below and only
				// logged, so perform() returns false either way.
				val connection = withTimeout(1_000) {
					// dropWhile skips a Terminated state left over from earlier, so only a
					// termination seen after enabling ends the wait as a failure.
					val terminatedJustNow = self.factoryManager.state
						.dropWhile { it is Connection.Terminated }
					terminatedJustNow.first { it is Connection.Connected || it is Connection.Terminated }
				}
				check(connection is Connection.Connected) {
					"$connection !is Connection.Connected"
				}
			} catch (e: Exception) {
				Timber.e(e, "Failed to enable self-ADB (${control.prefer}).")
				break
			}
			Timber.d("Enabled self-ADB (${control.prefer}).")
			return true
		} while (false)
		return false
	}

	override suspend fun isEligible(bundle: Bundle): Boolean {
		if (Build.VERSION.SDK_INT < 24) {
			Timber.d("Self-ADB is only supported on Android 7+.")
			return false
		}
		if (Emulator.isEmulator) {
			Timber.d("Self-ADB isn't supported on emulators.")
			return false
		}
		// The root check is read on the Default dispatcher, not on the caller's.
		if (withContext(Dispatchers.Default) { Root.rootAvailable.value }) {
			Timber.d("Self-ADB won't be used on a rooted device.")
			return false
		}
		return true
	}

	/**
	 * The contract takes no real input and just builds an intent for AdbTrampolineActivity.
	 */
	private val activityResultContract = SimpleActivityResultContract { context ->
		Intent(context, AdbTrampolineActivity::class.java)
	}

	override fun resultContract(): ActivityResultContract<*, *> = activityResultContract

	override fun describe(activity: InteractiveSetupActivity): String {
		return activity.getString(R.string.agenda_message_checking_adb_debugging)
	}

	override suspend fun shouldPerformInteractively(): Boolean {
		if (!isEligible(Bundle.EMPTY)) {
			return false
		}
		if (!adb.tcpPortEnabledFlow.first()) {
			Timber.d("Enabling ADB/TCP isn't possible.")
			return false
		}
		// Make sure self-ADB can be set up.
		// First, is ADB enabled?
		if (!adb.adbSettings.observe().first()) {
			if (!adb.adbSettings.canSetAdbEnabled()) {
				Timber.d("Enabling ADB isn't possible.")
				return false
			}
		}
		// Second, is ADB secure?
		if (!adb.isAdbSecure()) {
			Timber.d("ADB isn't secure.")
			return false
		}
		// Third, are there no DM apps?
		if (dm.isThisAppWhitelisted()) {
			Timber.d("Self-ADB won't be used on a device with DM apps.")
			return false
		}
		// perform's result is ignored here; the connection check below decides whether the
		// interactive step is still needed.
		if (!self.factoryManager.enabled.value) {
			// First enable self-ADB.
			perform(Bundle.EMPTY)
		}
		if (self.factoryManager.connection is Connection.Connected) {
			Timber.d("Self-ADB is connected.")
			return false
		}
		// Key pairs are loaded on the Default dispatcher before the interactive step is requested.
		withContext(Dispatchers.Default) {
			keyPairProvider.getKeyPairs()
		}
		return true
	}

}
