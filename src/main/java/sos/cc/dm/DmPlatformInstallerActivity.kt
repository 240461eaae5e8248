/*
 * Runs a stepwise install flow for the Device Management Platform. On each pass, run while the
 * activity is resumed and focused, it checks three things in order: whether this app must be
 * whitelisted, whether a platform exists to update, and whether storage access is missing. The
 * first unmet need launches its request and ends the pass. Request results are only logged, and
 * the next resume runs the checks again. Once nothing is missing, the view model installs the
 * platform.
 */
package sos.cc.dm

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.ViewModelInitializer
import dagger.android.AndroidInjection
import io.torronix.cc.R
import io.torronix.dm.platform.PlatformClient2
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sos.agenda.cc.RequestAllPermissions
import sos.agenda.cc.ManageAppAllFilesAccessPermission
import sos.extra.android.permission.attempt.PermissionGrantAttempts
import timber.log.Timber

internal class DmPlatformInstallerActivity : ComponentActivity() {

	private companion object {
		private val storagePermissions = listOf(
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
		)
	}

	@Inject
	internal lateinit var viewModelProvider: Provider<DmPlatformInstallerViewModel>

	private val viewModel: DmPlatformInstallerViewModel by viewModels(factoryProducer = {
		ViewModelProvider.Factory.from(ViewModelInitializer(DmPlatformInstallerViewModel::class.java) { viewModelProvider.get() })
	})

	@Inject
	internal lateinit var client: PlatformClient2

	private val logger = Timber.tagged("DmPlatformInstaller")

	@Inject
	internal lateinit var invoker: DmInstallerInvokerImpl

	@Inject
	internal lateinit var permissionGrantAttempts: PermissionGrantAttempts

	private lateinit var requestAccess: ActivityResultLauncher<Unit>
	private lateinit var requestExternalStoragePermissions: ActivityResultLauncher<Unit>
	private lateinit var requestManageExternalStorageAppOp: ActivityResultLauncher<String>

	/**
	 * Tracks window focus so that each pass can wait for focus and not merely for the resumed
	 * state.
	 */
	private val windowFocus = MutableStateFlow(false)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		AndroidInjection.inject(this)

		requestAccess =
			registerForActivityResult(RequestAccessContractImpl(client.whitelistClient)) { logger.d { "Done asking for Device Management Platform access." } }

		requestExternalStoragePermissions =
			registerForActivityResult(RequestAllPermissions(storagePermissions)) { logger.d { "Done asking for external storage permissions." } }

		// Below Android R this launcher stays uninitialized, and it is only launched in the
		// R-and-above branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			requestManageExternalStorageAppOp =
				registerForActivityResult(ManageAppAllFilesAccessPermission) { }

		lifecycle.coroutineScope.launch {
			// repeatOnLifecycle restarts this block each time the activity is resumed again, for
			// example after a launched request screen closes. That is why an early return counts
			// as one finished pass.
			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				windowFocus.first { it } // wait for window focus

				logger.i { "Checking Device Management Platform access..." }

				if (invoker.shouldWhitelistThisApp()) {
					val context = invoker.context
					// The toast is kept on the invoker so that a repeated pass cancels the earlier
					// one instead of stacking toasts.
					invoker.toast?.cancel()
					val message = context.getString(
						R.string.sos_dm_message_whitelist,
						context.applicationInfo.loadLabel(context.packageManager),
					)
					val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
					toast.show()
					invoker.toast = toast
					requestAccess.launch(Unit)
					return@repeatOnLifecycle
				}

				if (!invoker.canUpdateDmPlatform()) {
					logger.v { "No DM Platform to update." }

					logger.i { "Done!" }
					// The activity ends with RESULT_OK only on this path.
					setResult(RESULT_OK)
					finish() // has no DM Platform to update => done!
					return@repeatOnLifecycle
				}

				// The outer if runs only when both nested when expressions yield true, because
				// every permission branch returns early instead.
				if (
					when {
						invoker.requiresExternalStoragePermissionGrant() -> when {
							Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager() -> {
								logger.v { "Asking for android.permission.MANAGE_EXTERNAL_STORAGE..." }
								requestManageExternalStorageAppOp.launch(packageName)
								return@repeatOnLifecycle
							}

							Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !invoker.tryEnsurePermissions() -> {
								logger.v { "Asking for external storage permissions..." }
								requestExternalStoragePermissions.launch(Unit)
								return@repeatOnLifecycle
							}

							else -> true
						}

						else -> true
					}
				) {
					logger.v { "Installing DM Platform..." }

					// True recreates the activity, which checks everything again from the top.
					// False finishes it without setting a result, so the default cancelled result
					// is kept.
					if (viewModel.awaitInstallLatestDmPlatform())
						ActivityCompat.recreate(this@DmPlatformInstallerActivity)
					else
						finish()
				}
			}
		}
	}

	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)
		// onWindowFocusChanged fires only on a change, so the current focus is read here once.
		windowFocus.value = hasWindowFocus() // initial value only
	}

	override fun onWindowFocusChanged(hasFocus: Boolean) {
		super.onWindowFocusChanged(hasFocus)
		windowFocus.value = hasFocus
	}
}
