/*
 * Runs without its own UI: it sends SetMonitorControlSelect over Sharp SICP and always finishes.
 * It returns RESULT_OK only when the reply reports success.
 */
package sos.agenda.vendor.sharp

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import dagger.android.AndroidInjection
import io.torronix.vendor.sharp.sicp.SharpSicp
import io.torronix.vendor.sharp.sicp.command.SetMonitorControlSelect
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class SharpMonitorControlSelectActivity : ComponentActivity() {
	
	@Inject
	lateinit var sharp: SharpSicp
	
	override fun onCreate(savedInstanceState: Bundle?) {
		AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)
		
		lifecycleScope.launch(block = {
			try {
				val riCommand = SetMonitorControlSelect()
				sharp.execute(riCommand).let { reply ->
					if (reply.isSuccess) {
						setResult(RESULT_OK)
					} else {
						// Throwing here sends an unsuccessful reply into the same catch as call
						// failures. Both cases are logged and finish with the default result.
						throw IllegalStateException("Check failed.")
					}
				}
			} catch (e: Exception) {
				Timber.e(e, "Failed to set monitor control select to APPLICATION.")
			}
			
			finish()
		})
	}
}
