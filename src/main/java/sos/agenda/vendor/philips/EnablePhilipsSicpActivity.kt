/*
 * Runs without its own UI: it sets the Philips SICP LAN setting to enabled in a coroutine and then
 * always finishes itself.
 */
package sos.agenda.vendor.philips

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import dagger.android.AndroidInjection
import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class EnablePhilipsSicpActivity : ComponentActivity() {
	
	@Inject
	lateinit var settings: PhilipsSicpLanSettings
	
	override fun onCreate(savedInstanceState: Bundle?) {
		AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)
		
		lifecycleScope.launch(block = {
			try {
				settings.updateSicpLanEnabled { true }
				// This line is reached only when the update did not throw. On failure the activity
				// keeps the default RESULT_CANCELED.
				setResult(RESULT_OK)
			} catch (e: Exception) {
				Timber.e(e, "Failed to enable Philips SICP.")
			}
			
			finish()
		})
	}
}
