/*
 * Gives the spinner label for a preferred network setting. null is a valid input and gets its own
 * "unset" string, alongside NO and YES.
 */
package sos.cc.dev

import android.content.Context
import io.torronix.cc.R
import sos.dev.options.net.ManagePreferredNetwork

internal fun Context.managePreferredNetworkLabel(network: ManagePreferredNetwork?): String {
	return when (network) {
		null ->
			getString(R.string.devopts_network_manager_prefer_unset)
		ManagePreferredNetwork.NO ->
			getString(R.string.devopts_network_manager_prefer_no)
		ManagePreferredNetwork.YES ->
			getString(R.string.devopts_network_manager_prefer_yes)
	}
}
