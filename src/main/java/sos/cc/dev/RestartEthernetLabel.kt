/*
 * Gives the display string for each restart-ethernet-on-connection-error setting. NO and YES each
 * get their own string resource.
 */
package sos.cc.dev

import android.content.Context
import io.torronix.cc.R
import sos.dev.options.net.RestartEthernetOnConnectionError

internal fun Context.restartEthernetOnConnectionErrorLabel(option: RestartEthernetOnConnectionError): String {
	return when (option) {

		RestartEthernetOnConnectionError.NO ->
			getString(R.string.devopts_restart_ethernet_on_connection_error_no)

		RestartEthernetOnConnectionError.YES ->
			getString(R.string.devopts_restart_ethernet_on_connection_error_yes)
	}
}
