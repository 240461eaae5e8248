/*
 * Applies a switch's new checked state through the given update. On failure it logs the error,
 * shows a toast and resets the switch from the option flow.
 */
package sos.cc.dev

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.TintableBackgroundSwitchMaterial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.util.concurrent.CancellationException

internal suspend fun TintableBackgroundSwitchMaterial.handleSwitchClick(
	view: View,
	updateDeveloperOption: suspend (enable: Boolean) -> Unit,
	observeDeveloperOption: Flow<Boolean>
) {
	try {
		updateDeveloperOption(isChecked)
	} catch (e: CancellationException) {
		throw e
	} catch (e: Throwable) {
		Timber.e(e)
		Toast.makeText(view.context, e.toString(), Toast.LENGTH_SHORT).show()
		// The switch is reset to the first value the flow gives.
		isChecked = observeDeveloperOption.first()
	} finally {
		// Clickability is restored on success, failure and cancellation alike.
		view.isClickable = true
	}
}
