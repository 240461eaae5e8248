/*
 * Shows a dialog of maintenance buttons and connects each one to an action on
 * TroubleshootingViewModel. onCreateDialog builds an AlertDialog around the troubleshooting
 * layout. Each time the fragment reaches STARTED, onCreate finds that layout in the dialog, binds
 * it, and sets each button's visibility, enabled state, label and click handler. Nested RESUMED
 * loops keep the Ethernet, policy-reset and launcher buttons in step with view model state, and a
 * launcher change pops up a tooltip naming the affected apps. Click work runs on lifecycleScope,
 * so it outlives the STARTED block, and several actions dismiss the dialog when they finish.
 */
package sos.cc.ui.troubleshooting

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import io.torronix.cc.R
import io.torronix.cc.databinding.DialogTroubleshootingBinding
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment
import sos.cc.ui.update.local.LocalUpdateDialogFragment
import sos.cc.ui.update.online.OnlineUpdateDialogFragment
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector
import timber.log.Timber
import unnamed.ViewModelFactory

/**
 * Also hands its injected androidInjector to child fragments through HasAndroidInjector.
 */
class TroubleshootingDialogFragment : DialogFragment(), HasAndroidInjector {
	@Inject
	lateinit var androidInjector: MetroDispatchingAndroidInjector<Any>

	@Inject
	internal lateinit var viewModelFactory: Provider<TroubleshootingViewModel>

	/**
	 * The delegate resolves lazily, so viewModelFactory must already be injected when viewModel is
	 * first read.
	 */
	private val viewModel: TroubleshootingViewModel by viewModels { ViewModelFactory(viewModelFactory) }

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Runs before onCreate, so the injected fields are set before any click handler or loop
		// touches viewModel.
		AndroidSupportInjection.inject(this)
	}

	override fun androidInjector(): AndroidInjector<Any> = androidInjector

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		lifecycleScope.launch {
			// The dialog's views exist only after onCreateDialog, which runs after onCreate, so
			// binding waits for STARTED. The block is cancelled on stop and rerun on the next
			// start, which rebinds the views and reattaches every listener.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				val dialog = requireDialog()
				// The AlertDialog places the setView content inside R.id.custom, so child 0 is the
				// root of the troubleshooting layout. The !! throws if that container is missing.
				val custom: ViewGroup = dialog.findViewById(R.id.custom)!!
				val binding = DialogTroubleshootingBinding.bind(custom.getChildAt(0))

				val buttonCheckForUpdatesLocal = binding.buttonCheckForUpdatesLocal
				val buttonCheckForUpdatesOnline = binding.buttonCheckForUpdatesOnline
				val buttonReboot = binding.buttonReboot
				val buttonReconnect = binding.buttonReconnect
				val buttonReinstallSelf = binding.buttonReinstallSelf
				val buttonResetDisabledPolicies = binding.buttonResetDisabledPolicies
				val buttonRestart = binding.buttonRestart
				val buttonRestartEthernet = binding.buttonRestartEthernet
				val buttonSetupWizard = binding.buttonSetupWizard
				val buttonTestManagementCapabilities = binding.buttonTestManagementCapabilities
				val buttonToggleDefaultLauncher = binding.buttonToggleDefaultLauncher

				buttonReconnect.isVisible = true
				buttonReconnect.setOnClickListener {
					// Launched on lifecycleScope rather than the STARTED scope, so reconnect keeps
					// running if the fragment stops. The dialog closes only after reconnect
					// returns.
					lifecycleScope.launch {
						viewModel.reconnect()
						dialog.dismiss()
					}
				}
				buttonRestart.setOnClickListener {
					lifecycleScope.launch {
						viewModel.restart(it.context)
						dialog.dismiss()
					}
				}
				buttonReboot.setOnClickListener { lifecycleScope.launch { powerAction(it, dialog) } }
				// The intent is limited to this app's own package. resolveActivity yields null
				// when no activity there handles the action, and that null hides the button below.
				val setupWizardIntent = Intent("io.torronix.intent.action.SETUP")
						.putExtra("forceSetup", true)
						.setPackage(buttonSetupWizard.context.packageName)
						.also { it.component = it.resolveActivity(buttonSetupWizard.context.packageManager) }
				if (setupWizardIntent.component != null) {
					buttonSetupWizard.setOnClickListener {
						// The dialog is dismissed before the setup activity is started.
						dialog.dismiss()
						startActivity(setupWizardIntent)
					}
					buttonSetupWizard.isVisible = true
				} else {
					buttonSetupWizard.isGone = true
				}
				buttonCheckForUpdatesLocal.setOnClickListener { LocalUpdateDialogFragment().show(childFragmentManager, "checkForUpdatesLocal") }
				buttonCheckForUpdatesOnline.setOnClickListener { OnlineUpdateDialogFragment().show(childFragmentManager, "checkForUpdatesOnline") }
				// first() reads only the current update list, so later changes do not update the
				// button. Being on lifecycleScope, both checks finish even if the fragment stops
				// partway.
				lifecycleScope.launch {
					buttonCheckForUpdatesLocal.isVisible = viewModel.localUpdateManager.updates.first().isNotEmpty()
					buttonCheckForUpdatesOnline.isVisible = viewModel.isOnlineUpdateAvailable()
				}
				buttonRestartEthernet.setOnClickListener { lifecycleScope.launch { restartEthernet(buttonRestartEthernet) } }
				launch {
					// Ethernet restart support is checked again on every resume.
					repeatOnLifecycle(Lifecycle.State.RESUMED) {
						buttonRestartEthernet.isVisible = viewModel.ethernet.isRestartSupported()
					}
				}
				buttonResetDisabledPolicies.setOnClickListener { lifecycleScope.launch { resetDisabledPolicies() } }
				launch {
					repeatOnLifecycle(Lifecycle.State.RESUMED) {
						// While a reset is running the button stays disabled, which blocks a
						// second concurrent reset from this dialog.
						viewModel.isResettingDisabledPolicies.collect { isRunning ->
							buttonResetDisabledPolicies.isEnabled = !isRunning
						}
					}
				}
				with(buttonReinstallSelf) {
					// The label is formatted with this app's own display name.
					text = getString(
							R.string.action_reinstall_self,
							context.packageManager.getApplicationLabel(context.applicationInfo)
					)
					setOnClickListener { lifecycleScope.launch { reinstallSelf() } }
				}
				buttonToggleDefaultLauncher.setOnClickListener { lifecycleScope.launch { toggleDefaultLauncher() } }
				launch {
					repeatOnLifecycle(Lifecycle.State.RESUMED) {
						// Evaluated once per resume, not observed, so the enabled state may be
						// stale until the next resume.
						buttonToggleDefaultLauncher.isEnabled = viewModel.canToggleDefaultLauncher()
						val isPrivilegeLauncher = viewModel.privilegedLauncherSettings.isEnabled
								.distinctUntilChanged()
						// The label follows every distinct change of the setting while the
						// fragment is resumed.
						isPrivilegeLauncher.onEach { isLauncher ->
							buttonToggleDefaultLauncher.text = resources.getString(
									when (isLauncher) {
										true -> R.string.action_disable_default_launcher
										false -> R.string.action_enable_default_launcher
									}
							)
						}.launchIn(this)

						// Each map entry pairs a package name with a Boolean flag. An empty map
						// hides the button. After the initial value is skipped, debounce waits 500
						// ms with no new value, so a burst of changes yields one tooltip for the
						// latest map.
						@Suppress("OPT_IN_USAGE")
						viewModel.highPriorityLaunchers
								.onEach { launchers ->
									buttonToggleDefaultLauncher.isGone = launchers.isEmpty()
								}
								// The tooltip is shown only for changes, not for the initial state.
								.drop(1)
								.debounce(500)
								.onEach { launchers ->
									val tooltipText = withContext(Dispatchers.Default) {
										buildString {
											// Example: the map {a=true, b=false} produces the
											// "enabled" sentence naming a's label, then a newline,
											// then the "disabled" sentence naming b's label.
											if (launchers.filterValues { it }.isNotEmpty()) {
												append(
														resources.getString(
																R.string.troubleshooting_tooltip_x_app_is_now_enabled,
																launchers.filterValues { it }.keys.map { packageName ->
																	requireContext().packageManager.getApplicationInfo(packageName, 0)
																			.let { requireContext().packageManager.getApplicationLabel(it) }
																			.toString()
																}.joinToString()
														)
												)
											}
											if (launchers.filterValues { !it }.isNotEmpty()) {
												// The newline is added only when both sentences are
												// present.
												if (isNotEmpty()) {
													append('\n')
												}
												append(
														resources.getString(
																R.string.troubleshooting_tooltip_x_app_is_now_disabled,
																launchers.filterValues { !it }.keys.map { packageName ->
																	requireContext().packageManager.getApplicationInfo(packageName, 0)
																			.let { requireContext().packageManager.getApplicationLabel(it) }
																			.toString()
																}.joinToString()
														)
												)
											}
										}
									}
									// Setting the text alone does not show it, so the tooltip is
									// triggered by the long click that follows.
									TooltipCompat.setTooltipText(buttonToggleDefaultLauncher, tooltipText)
									@Suppress("DEPRECATION")
									when {
										// On N and later, the coordinates anchor the tooltip at
										// the horizontal centre of the button's top edge. Older
										// releases use the overload without coordinates.
										Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> buttonToggleDefaultLauncher.performLongClick(buttonToggleDefaultLauncher.width / 2f, 0f)
										else -> buttonToggleDefaultLauncher.performLongClick()
									}
								}
								.launchIn(this)
					}
				}
				// Checked once per start; the list opens in a child dialog.
				buttonTestManagementCapabilities.isGone = viewModel.managementCapabilities.isEmpty()
				buttonTestManagementCapabilities.setOnClickListener {
					ManagementCapabilityListDialogFragment().show(childFragmentManager, "testManagementCapabilities")
				}
			}
		}
	}

	/**
	 * Uses the fragment's theme. The layout is only referenced here and is inflated when the
	 * dialog is shown.
	 */
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return AlertDialog.Builder(requireContext(), theme).also { it.setView(R.layout.dialog_troubleshooting) }.create()
	}

	private suspend fun powerAction(view: View, dialog: Dialog) {
		viewModel.reboot(view.context)
		// The dismiss is reached only if reboot returns without throwing.
		dialog.dismiss()
	}

	private suspend fun reinstallSelf() {
		viewModel.selfReinstaller.reinstallAppInteractively()
	}

	private suspend fun toggleDefaultLauncher() {
		viewModel.toggleDefaultLauncher()
	}

	private suspend fun resetDisabledPolicies() {
		viewModel.resetDisabledPolicies()
	}

	private suspend fun restartEthernet(button: MaterialButton) {
		// Disabling the button and dropping queued taps stops repeated presses from starting
		// parallel restarts.
		button.isEnabled = false
		button.cancelPendingInputEvents()
		try {
			viewModel.ethernet.restart()
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			Timber.e(e, "Failed to restart ethernet.")
			// The toast shows the exception's toString, so the user sees its class and message.
			Toast.makeText(button.context, "$e", Toast.LENGTH_LONG).show()
		} finally {
			// The button is enabled again after success, failure or cancellation.
			button.isEnabled = true
		}
	}

	companion object
}
