/*
 * Gives the display string for each kiosk mode policy from string resources, with one string per
 * enum constant.
 */
package sos.cc.dev

import android.content.Context
import io.torronix.cc.R
import sos.dev.options.kiosk.KioskModePolicy

internal fun Context.kioskModePolicyLabel(policy: KioskModePolicy): String {
	return when (policy) {
		KioskModePolicy.DEFAULT ->
			getString(R.string.devopts_kiosk_mode_policy_default)
		KioskModePolicy.KIOSK_AS_HOTEL ->
			getString(R.string.devopts_kiosk_mode_policy_kiosk_as_hotel)
	}
}
