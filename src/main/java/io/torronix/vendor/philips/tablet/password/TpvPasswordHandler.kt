/*
 * Handles the case where no admin password is stored but the password feature is enabled. It first
 * asks the accessibility client to dismiss the password prompt. If that throws, it waits 500 ms
 * and then shows a long toast with an inflated overlay on the main thread. Both checks read only
 * the first value of each settings flow.
 */
package io.torronix.vendor.philips.tablet.password

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import io.torronix.cc.R
import io.torronix.vendor.philips.settings.PhilipsAdminPasswordSettings

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import sos.a11y.manager.SosAccessibilityManager

import timber.log.Timber

class TpvPasswordHandler(
	private val settings: PhilipsAdminPasswordSettings,
	private val accessibilityManager: SosAccessibilityManager,
) {
	suspend fun handleEmptyPasswordActivity(context: Context) {
		if (isPasswordSet()) {
			return
		}
		if (!settings.adminPasswordEnabledFlow.first()) {
			return
		}

		// Cancellation is rethrown so the coroutine can still be cancelled. Unsupported operations
		// fall through silently, and any other error is logged before falling through to the
		// toast.
		try {
			dismissPasswordPrompt()
			return
		} catch (e: CancellationException) {
			throw e
		} catch (_: UnsupportedOperationException) {
			// Falls back to the overlay below without logging.
		} catch (e: Throwable) {
			Timber.w(e, "Failed to confirm empty password activity.")
		}

		// Show an overlay toast after a short delay.
		delay(500)
		withContext(Dispatchers.Main.immediate) {
			val view = (LayoutInflater.from(context)
				.inflate(R.layout.overlay_philips_password, null, false)
				?: throw NullPointerException("rootView")) as TextView
			// Display 0 supplies the real metrics whose density drives the dip conversion below.
			val display = context.getSystemService(Context.DISPLAY_SERVICE).let { it as DisplayManager }.getDisplay(0)
			var metrics = DisplayMetrics()
			display.getRealMetrics(metrics)
			val offset2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, metrics)
			// A spec of 0 is UNSPECIFIED, so measuredHeight is the view's natural height.
			view.measure(0, 0)
			// At density 2.0, 200 dip is 400 px, and a 100 px view gives 50 − 400 = −350 as the y
			// offset from centre.
			val offset = (view.measuredHeight / 2) - offset2
			with(Toast(context)) {
				duration = Toast.LENGTH_LONG
				setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, offset.toInt())
				this.view = view
				show()
			}
		}
	}

	suspend fun dismissPasswordPrompt() {
		accessibilityManager.client.performCancelable(DismissPasswordPrompt::class)
	}

	/**
	 * An empty stored string counts as no password.
	 */
	suspend fun isPasswordSet(): Boolean
		= settings.adminPasswordFlow.first().isNotEmpty()

}
