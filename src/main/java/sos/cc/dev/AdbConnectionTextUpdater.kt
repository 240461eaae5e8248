/*
 * Shows or hides the ADB connect hint in the developer options dialog, using three fields that the
 * caller sets before it calls update.
 */
package sos.cc.dev

import android.view.View
import android.widget.TextView
import io.torronix.cc.R
import sos.cc.dev.databinding.DialogDeveloperOptionsBinding
import sos.info.network.IpAddress

class AdbConnectionTextUpdater(
	private val binding: DialogDeveloperOptionsBinding,
) {
    var enabled: Boolean = false
    var port: Int = 0
	var activeNetworkIpAddress: IpAddress? = null

	fun update() : TextView {
		return with(binding.adbConnectText) {
			// The hint is visible only when ADB is enabled, the port is nonzero and an IP address
			// is known. The text is set whether or not the hint is visible.
			visibility = if (enabled && port != 0 && activeNetworkIpAddress != null) {
				View.VISIBLE
			} else View.GONE
			text = context.getString(R.string.devopts_adb_debugging_connect, activeNetworkIpAddress, port)
			this
		}
	}
}
