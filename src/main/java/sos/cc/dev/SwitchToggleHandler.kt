/*
 * Writes a switch's checked state to its option. If that fails, it logs the error, shows a toast
 * and resets the switch from the option's current value.
 */
package sos.cc.dev

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.TintableBackgroundSwitchMaterial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.util.concurrent.CancellationException

internal class SwitchToggleHandler(
	private val updateOption: suspend (newValue: Boolean) -> Unit,
	private val parentSwitch: TintableBackgroundSwitchMaterial,
	private val parentView: View,
	private val accessOption: Flow<Boolean>
) {
	suspend operator fun invoke() {
		try {
			updateOption(parentSwitch.isChecked)
		} catch (e: CancellationException) {
			// Cancellation is rethrown so the coroutine stops instead of being reported as a
			// failed update.
			throw e
		} catch (@Suppress("TooGenericExceptionCaught") e: Throwable) {
			Timber.e(e)
			Toast.makeText(parentView.context, e.toString(), Toast.LENGTH_SHORT).show()
			parentSwitch.isChecked = accessOption.first()
		} finally {
			// This runs on success, failure and cancellation alike, so the parent view becomes
			// clickable again in every case.
			parentView.isClickable = true
		}
	}
}
