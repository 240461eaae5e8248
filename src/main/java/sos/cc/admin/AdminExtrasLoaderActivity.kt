/*
 * Loads the provisioning admin extras from the launching intent and finishes with RESULT_OK once
 * they are loaded. The extras are copied into a Bundle and passed to the view model, which loads
 * them at most once per activity instance. A coroutine waits for the view model's done flag and
 * then finishes the activity. If the intent carries no extras, the activity finishes at once
 * without injection.
 */
package sos.cc.admin

import android.app.Activity
import android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE
import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.android.AndroidInjection
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.launch
import unnamed.ViewModelFactory

/**
 * Loads [EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE] and finishes once it is loaded.
 */
class AdminExtrasLoaderActivity : ComponentActivity() {

	@Inject
	lateinit var viewModelFactory: ViewModelFactory

	private val viewModel: AdminExtrasLoaderViewModel by viewModels { viewModelFactory }

	/**
	 * Both exits, missing extras and a finished load, come through here, so the caller always gets
	 * RESULT_OK.
	 */
	override fun finish() {
		setResult(Activity.RESULT_OK)
		super.finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val bundle = intent.getParcelableExtra<PersistableBundle>(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)
			?.let { adminExtras -> Bundle(adminExtras) }

		if (bundle == null) {
			finish()
		} else {
			// Injection happens only on this branch, so viewModelFactory is set before viewModel
			// is first read. The missing-extras path never touches either.
			AndroidInjection.inject(this)

			// A recreated activity gets back the same view model, which is already loading or
			// loaded, so the load is not started a second time.
			if (savedInstanceState == null) {
				viewModel.loadFromAsync(bundle)
			}

			lifecycleScope.launch {
				// The wait restarts each time the activity resumes, so finish runs only while it
				// is resumed. If loading is already done, awaitLoaded returns at once.
				repeatOnLifecycle(Lifecycle.State.RESUMED) {
					viewModel.awaitLoaded()
					finish()
				}
			}
		}
	}

}
