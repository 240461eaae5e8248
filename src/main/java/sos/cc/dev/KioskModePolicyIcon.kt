/*
 * Picks the icon shown for a kiosk mode policy. DEFAULT has no icon, and KIOSK_AS_HOTEL gets a
 * vector drawable resolved with this context's resources and theme.
 */
package sos.cc.dev

import android.content.Context
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import io.torronix.cc.R
import sos.dev.options.kiosk.KioskModePolicy

internal fun Context.kioskModePolicyIcon(policy: KioskModePolicy): VectorDrawableCompat? {
	return when (policy) {
		KioskModePolicy.DEFAULT ->
			null
		KioskModePolicy.KIOSK_AS_HOTEL ->
			VectorDrawableCompat.create(resources, R.drawable.ic_experiment_24dp_start_textprimary, theme)!!
	}
}
