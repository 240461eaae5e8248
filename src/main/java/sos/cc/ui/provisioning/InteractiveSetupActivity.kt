/*
 * Runs a sequence of setup steps taken from the view model, launching each step's activity
 * contract in turn and finishing with RESULT_OK once no step remains or no setup is needed.
 * onCreate registers one result launcher per agenda. Each result sets resumePending, and
 * resumeAsync, which runs on every entry to RESUMED or right after a result, consumes that flag
 * and calls handleNextStep. handleNextStep refreshes the steps while rotating the current step's
 * message, waits until the activity is resumed and focused, then launches the launcher at index
 * finishedSteps. On API 28 and up, a parallel path keeps lock task packages updated while the app
 * is device owner, and re-enters lock task mode after user setup until the data marker reports
 * data.
 */
package sos.cc.ui.provisioning

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.launch
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.getSystemService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.ViewModelInitializer
import dagger.android.AndroidInjection
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import sos.agenda.guard.DataMarker
import sos.agenda.guard.InteractionGuard
import sos.cc.ui.provisioning.databinding.FullscreenProgressWithTextBinding
import sos.provisioning.waitforsetup.WaitForUserSetupComplete
import timber.log.Timber

class InteractiveSetupActivity : AppCompatActivity() {

	@Inject
	internal lateinit var viewModelProvider: Provider<SetupViewModel>
	/**
	 * The Dagger provider is only called when the ViewModel store has no instance yet, so the same
	 * model survives configuration changes; injection must run before the first access.
	 */
	private val viewModel: SetupViewModel by viewModels {
		ViewModelProvider.Factory.from(
			ViewModelInitializer(SetupViewModel::class.java) { viewModelProvider.get() }
		)
	}
	private val packageInstallerName: String? by lazy {
	    // Resolves the first system activity that handles installing an APK; MATCH_DEFAULT_ONLY
	    // limits matches to activities declaring CATEGORY_DEFAULT, and null means none was found.
	    val intent = Intent(Intent.ACTION_INSTALL_PACKAGE).setType("application/vnd.android.package-archive")
	    val flags = PackageManager.MATCH_SYSTEM_ONLY or PackageManager.MATCH_DEFAULT_ONLY
	    val matches = packageManager.queryIntentActivities(intent, flags)
	            ?.asSequence()?.filter { isSystemMatch(it, flags) } ?: emptySequence()
	    matches.firstOrNull()?.activityInfo?.packageName
	}
	private val packageVerifierName: String? by lazy {
	    // Same lookup as the installer, but over broadcast receivers; for receivers the
	    // ResolveInfo still carries the component in activityInfo.
	    val intent = Intent(Intent.ACTION_PACKAGE_NEEDS_VERIFICATION).setType("application/vnd.android.package-archive")
	    val flags = PackageManager.MATCH_SYSTEM_ONLY
	    val matches = packageManager.queryBroadcastReceivers(intent, flags)
	            ?.asSequence()?.filter { isSystemMatch(it, flags) } ?: emptySequence()
	    matches.firstOrNull()?.activityInfo?.packageName
	}
	private val settingsPackages: Set<String> by lazy {
	    // Collects the packages of system activities for ACTION_SETTINGS and for the leanback
	    // settings launcher entry; the set drops a package found by both queries.
	    buildSet {
	        val flags = PackageManager.MATCH_SYSTEM_ONLY
	        val intent = Intent(Settings.ACTION_SETTINGS)
	        (packageManager.queryIntentActivities(intent, flags)
	                ?.asSequence()?.filter { isSystemMatch(it, flags) } ?: emptySequence())
	                .forEach { ri -> add(ri.activityInfo.packageName) }
	        // Reuses the same intent, switching its action and adding a category, so the second
	        // query only matches the leanback settings entry.
	        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_SETTINGS)
	        (packageManager.queryIntentActivities(intent, flags)
	                ?.asSequence()?.filter { isSystemMatch(it, flags) } ?: emptySequence())
	                .forEach { ri -> add(ri.activityInfo.packageName) }
	    }
	}
	@Inject
	internal lateinit var interactionGuard: InteractionGuard
	@Inject
	internal lateinit var deviceOwners: Provider<DeviceOwnerManager>
	@Inject
	internal lateinit var dataMarker: Provider<DataMarker>
	private lateinit var waitForUserSetupComplete: WaitForUserSetupComplete

	/**
	 * One launcher per agenda, in agenda order; it stays uninitialized when onCreate finds every
	 * step finished, and in that case nothing reads it because resumePending never becomes true.
	 */
	private lateinit var stepLaunchers: List<ActivityResultLauncher<Unit>>
	private val resumedAndFocusedState = MutableStateFlow(false)
	private val resumedAndFocusedFlow: StateFlow<Boolean> = resumedAndFocusedState.asStateFlow()
	/**
	 * True only while the lifecycle is at least RESUMED and the window has focus, for example
	 * false while resumed but a dialog holds focus; it starts on the first collector with an
	 * initial false.
	 */
	private val resumedAndFocused: StateFlow<Boolean> = combine(lifecycle.currentStateFlow, resumedAndFocusedFlow) { state, focused ->
        state.isAtLeast(Lifecycle.State.RESUMED) && focused
    }.distinctUntilChanged().stateIn(lifecycleScope, SharingStarted.Lazily, false)
	// Set when the next step should be handled once the activity is resumed.
	private var resumePending = false
	/**
	 * Read from the launching intent; when true, steps are refreshed even if the interaction guard
	 * reports no cleared data.
	 */
	private var forceSetup = false
	private lateinit var binding: FullscreenProgressWithTextBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		AndroidInjection.inject(this)
		waitForUserSetupComplete = WaitForUserSetupComplete(this)
		forceSetup = intent.getBooleanExtra("forceSetup", false)
		binding = FullscreenProgressWithTextBinding.inflate(layoutInflater)
		setContentView(binding.root)
		val model = viewModel
		if (model.finishedSteps == model.agendas.size) {
		    setResult(Activity.RESULT_OK)
		    finish()
		} else {
		    // Launchers must be registered here, before the activity reaches STARTED; step results
		    // are ignored and only trigger the next step.
		    stepLaunchers = viewModel.agendas.map {
	            @Suppress("UNCHECKED_CAST")
	            registerForActivityResult(it.resultContract() as ActivityResultContract<Unit, Any?>) { onCreateStepResult() }
	        }
	        resumePending = true
	    }
		lifecycleScope.launch {
			// Each entry to RESUMED checks resumePending, so a step result delivered while paused
			// is handled on the next resume.
			lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
				Timber.d("#onPostResume")
				resumeAsync()
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			setupLockTaskMode()
		}
	}

	private fun setupLockTaskMode() {
		val manager = deviceOwners.get()
		val marker = dataMarker.get()
		lifecycleScope.launch {
			lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
				@Suppress("UNCHECKED_CAST")
				(manager.observeDeviceOwnerState() as Flow<Boolean>).collectLatest { isOwner ->
					if (isOwner) {
						// The first update adds this package and the core system packages at once,
						// so they are allowed before the slower package queries below finish.
						manager.updateLockTaskPackages { packages ->
							packages.toMutableSet().apply {
								add(packageName)
								add("com.android.systemui")
								add("android")
							}
						}
						manager.updateLockTaskPackages { packages ->
							val set = packages.toMutableSet()
							// The lazy package queries run on the Default dispatcher to keep
							// PackageManager calls off the main thread.
							withContext(Dispatchers.Default) {
								packageInstallerName?.let { set.add(it) }
								packageVerifierName?.let { set.add(it) }
								set.addAll(settingsPackages)
							}
							set
						}
					}
				}
			}
		}
		lifecycleScope.launch {
			lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
				waitForUserSetupComplete.await()
				// collectLatest cancels the lock-task collection whenever hasData changes, so once
				// data is present, lock task is stopped and not restarted.
				marker.hasDataFlow.collectLatest { hasData ->
					if (hasData) {
						logStopLockTask("hasData")
					} else {
						// Starts lock task again each time focus and permission are both true.
						// Lock task is permitted while this package is among the lock task packages.
						val lockTaskPermitted = (manager.observeLockTaskPackages() as Flow<Set<String>>).map { packageName in it }
						@Suppress("UNCHECKED_CAST")
						combineTransform(resumedAndFocusedFlow, lockTaskPermitted) { focused, permitted ->
							if (focused && permitted) {
								emit(Unit)
							}
						}.collect {
							try {
								logStartLockTask("focused")
							} catch (e: Exception) {
								Timber.e(e, "Failed to start lock task mode.")
							}
						}
					}
				}
			}
		}
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		Timber.v("$this.onActivityResult($requestCode, $resultCode, $data)")
		// The super call must stay so that the activity result registry can deliver results to the
		// registered launchers.
		super.onActivityResult(requestCode, resultCode, data)
	}

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Seeds the focus flag with the current focus, so it does not stay false until the next
        // focus change.
        resumedAndFocusedState.value = hasWindowFocus()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        resumedAndFocusedState.value = hasFocus
    }

    private fun onCreateStepResult() {
        resumePending = true
        // The step runs right away only if already resumed; otherwise resumePending is left set
        // for the next RESUMED entry.
        lifecycleScope.launch(Dispatchers.Main) {
            Timber.d("#post")
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                resumeAsync()
            }
        }
    }

    private suspend fun resumeAsync() {
        Timber.d("#onResumeAsync")
        // Reads and clears the flag in one step, so each pending request leads to at most one
        // handleNextStep call.
        val aPendingStep = resumePending.also { resumePending = false }
        if (aPendingStep) {
            handleNextStep()
        }
    }

    private suspend fun handleNextStep() {
        try {
            Timber.d("#handleNextStep")
            binding.progressIndicator.show()
			// Short-circuit: without forceSetup or cleared data, the refresh is skipped and the
			// activity finishes; it also finishes when the refresh reports setup done.
			if ((forceSetup || interactionGuard.hasClearedData()) && !refreshStepsAndMessages()) {
                showMessage()
                val aViewModel = viewModel
                // Precondition: a step must remain; with 3 agendas and finishedSteps 3, this
                // throws IllegalStateException with message "done".
                check(aViewModel.finishedSteps != aViewModel.agendas.size) { "done" }
                val index = aViewModel.finishedSteps
                Timber.d("Preparing step ${index + 1}/${viewModel.agendas.size} (${viewModel.agendas[viewModel.finishedSteps].javaClass.name})...")
                // With finishedSteps 1 of 3, this picks launcher index 1 and the log above reads
                // "Preparing step 2/3".
                val launcher = stepLaunchers[index]
                awaitResumedAndFocused()
                launcher.launch()
			} else {
                setResult(Activity.RESULT_OK)
                finish()
			}
            binding.progressIndicator.hide()
        } catch (err: CancellationException) {
            Timber.w("⚠ #handleNextStep interrupted")
            // Re-arms the pending flag so the interrupted step is retried on the next resume;
            // rethrowing keeps the coroutine cancelled, and the progress indicator stays shown.
            resumePending = true
            throw err
		}
	}

	// Refreshes the steps while periodically updating the shown message; returns true when setup is done.
	private suspend fun refreshStepsAndMessages(): Boolean = supervisorScope {
		// Re-shows the current message every 1666 ms until the refresh returns.
		val resetMessageDelayed = launch {
			while (true) {
				delay(1666L)
				showMessage()
			}
		}
		try {
			viewModel.refreshSteps()
		} finally {
			// Cancelling in finally lets supervisorScope complete even when refreshSteps throws,
			// since the scope waits for its endless child; the scope's value is refreshSteps'
			// result.
			resetMessageDelayed.cancel()
		}
	}

	private suspend fun awaitResumedAndFocused() {
		resumedAndFocused.first { it }
	}

	private fun showMessage() {
        try {
            val model = viewModel
            // When finishedSteps equals the agenda count, the index is out of range and the
            // exception is only logged.
            binding.switcher.setText(model.agendas[model.finishedSteps].describe(this))
        } catch (err: Exception) {
            Timber.e(err, "Failed to load message.")
        }
    }

	// Keeps only system packages when MATCH_SYSTEM_ONLY was requested.
	private fun isSystemMatch(info: ResolveInfo, flags: Int): Boolean {
		// With no MATCH_SYSTEM_ONLY in the flags, any match is accepted; a match without
		// activityInfo is rejected.
		if ((flags and PackageManager.MATCH_SYSTEM_ONLY) == 0) {
			return true
		}
		val applicationInfo = info.activityInfo?.applicationInfo ?: return false
		return (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
	}

	/**
	 * Before Marshmallow, only starts lock task mode when not already in it.
	 */
	override fun startLockTask() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			super.startLockTask()
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The not-null assertion throws if the ActivityManager service is unavailable.
			val activityManager = getSystemService<ActivityManager>()!!
			if (!activityManager.isInLockTaskMode) {
				super.startLockTask()
			}
		} else {
			// Below Lollipop, lock task mode is not available, so the call throws.
			throw UnsupportedOperationException()
		}
	}

	private fun logStartLockTask(reason: String) {
        Timber.d("#startLockTask($reason)")
		startLockTask()
    }

	private fun logStopLockTask(reason: String) {
        Timber.d("#stopLockTask($reason)")
		stopLockTask()
    }

    override fun finish() {
    	// Lock task mode is left before every finish, including the finish in onCreate and in
    	// handleNextStep.
    	logStopLockTask("finish")
		super.finish()
    }

	/**
	 * Before Marshmallow, only stops lock task mode when in it and ignores [NullPointerException].
	 */
	override fun stopLockTask() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			super.stopLockTask()
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				val activityManager = getSystemService<ActivityManager>()!!
				if (activityManager.isInLockTaskMode) {
					// Below Lollipop, nothing happens.
					super.stopLockTask()
				}
			} catch (npe: NullPointerException) {
			}
		}
	}
}
