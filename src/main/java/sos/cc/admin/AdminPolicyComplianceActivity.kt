/*
 * Runs provisioning steps in a chain. It queries this package's activities for the step action,
 * launches each one with the launching intent's extras, then launches the setup activity.
 * lastProvisioningStep is the shared cursor that says which step ran last, and it is saved across
 * recreation. Each launcher callback moves the chain forward. When nothing remains, finishOnResume
 * is set and the actual finish waits for onPostResume.
 */
package sos.cc.admin

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.Intent.CATEGORY_DEFAULT
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import sos.cc.os.toComponentName
import timber.log.Timber

class AdminPolicyComplianceActivity : ComponentActivity() {

	/**
	 * This flag is set when the chain has ended. The finish is deferred to onPostResume so it runs
	 * after the result callback, once the activity is in front again.
	 */
	private var finishOnResume = false
	private var lastProvisioningStep: ComponentName? = null

	/**
	 * The next step is launched whatever result the previous step returned. The chain ends only
	 * when there are no steps left and no setup activity exists.
	 */
	private val nextStepLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
	) { _ ->
		if (!launchNextProvisioningStep()) {
			finishOnResume = true
		}
	}

	/**
	 * Setup is the last link, so its return always ends the chain.
	 */
	private val setupLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
	) { _ ->
		finishOnResume = true
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Only a fresh start launches the first step. After recreation, only the cursor is
		// restored and the registered launchers deliver the pending result.
		if (savedInstanceState == null) {
			if (!launchNextProvisioningStep()) {
				finishOnResume = true
			}
		} else {
			lastProvisioningStep =
				savedInstanceState.getParcelable<ComponentName>(STATE_LAST_PROVISIONING_STEP_COMPONENT)
		}
	}

	override fun onPostResume() {
		super.onPostResume()
		if (finishOnResume) {
			// A null callingPackage, which happens when the activity was not started for a result,
			// also differs from packageName, so a result is set in that case too.
			if (callingPackage != packageName) {
				setResult(RESULT_OK)
			}
			finish()
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putParcelable(STATE_LAST_PROVISIONING_STEP_COMPONENT, lastProvisioningStep)
	}

	// Returns false when there is no next step and the setup activity cannot be found.
	internal fun launchNextProvisioningStep(): Boolean {

		// putExtras(intent) copies every extra of the launching intent into each step.
		val nextStepIntent = Intent(ACTION_PROVISIONING_STEP)
			.setPackage(packageName)
			.putExtras(intent)

		// With candidates [A, B] and a null cursor, indexOf gives -1, so the next step is index 0,
		// which is A. After A the next is B. After B the index is 2, getOrNull gives null, and
		// setup runs. A cursor that is no longer among the candidates also restarts at A.
		val candidateActivities = packageManager.queryIntentActivities(nextStepIntent, 0)
			.map { it.activityInfo.toComponentName() }
		// The steps run in the order returned: the one after the last launched step is next.
		val nextStepComponent = candidateActivities.getOrNull(candidateActivities.indexOf(lastProvisioningStep) + 1)

		with(nextStepIntent) {
			component = nextStepComponent
		}

		// The cursor is updated before the launch, so a recreation during the step saves the right
		// position. It becomes null after the last step.
		lastProvisioningStep = nextStepComponent

		if (Timber.isLoggable(Log.DEBUG, null)) {
			Timber.log(Log.DEBUG, null, null, "Next provisioning step: " + nextStepComponent)
		}

		if (nextStepComponent != null) {
			nextStepLauncher.launch(nextStepIntent)
		} else try {
			val setupIntent = Intent(ACTION_SETUP)
				.addCategory(CATEGORY_DEFAULT)
				.setPackage(packageName)
			setupLauncher.launch(setupIntent)
		} catch (_: ActivityNotFoundException) {
			return false
		}

		return true
	}

	companion object {
		private const val ACTION_PROVISIONING_STEP = "io.torronix.intent.action.PROVISIONING_STEP"
		private const val ACTION_SETUP = "io.torronix.intent.action.SETUP"

		private const val STATE_LAST_PROVISIONING_STEP_COMPONENT = "lastProvisioningStepComponent"
	}

}
