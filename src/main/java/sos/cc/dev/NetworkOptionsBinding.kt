/*
 * Pushes one state snapshot into the network section of the developer options dialog. The snapshot
 * holds the current options, the saved options and an availability flag. It sets the cleartext
 * switch, decides whether the preferred network spinner is shown and whether it offers an unset
 * entry, and moves the three spinners to the current values.
 */
package sos.cc.dev

import android.os.Build
import android.security.NetworkSecurityPolicy
import android.view.View
import sos.cc.dev.databinding.DialogDeveloperOptionsBinding
import sos.dev.options.DeveloperOptions
import sos.dev.options.kiosk.kioskModePolicyOption
import sos.dev.options.net.AllowCleartextTraffic
import sos.dev.options.net.ManagePreferredNetwork
import sos.dev.options.net.allowCleartextTrafficOption
import sos.dev.options.net.managePreferredNetworkOption
import sos.dev.options.net.restartEthernetOnConnectionErrorOption

internal suspend fun DialogDeveloperOptionsBinding.bindNetworkOptions(
	viewModel: DeveloperOptionsViewModel,
	preferredNetworkOptionAdapter: TypedListAdapter,
	restartEthernetAdapter: TypedListAdapter,
	kioskModePolicyAdapter: TypedListAdapter,
	it: Triple<DeveloperOptions, DeveloperOptions, Boolean>
) {
	val (current, saved, preferredNetworkManagerAvailable) = it
	@Suppress("KotlinConstantConditions")
	allowCleartextTraffic.apply {
		// NetworkSecurityPolicy exists only from API 23, so older devices count cleartext as
		// permitted.
		val enabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted
		} else {
			true
		}
		isEnabled = enabled
		// The switch is checked only when the platform permits cleartext and the option is YES. A
		// platform block leaves it disabled and unchecked.
		isChecked = enabled && current[allowCleartextTrafficOption] == AllowCleartextTraffic.YES
	}
	val isPreferredNetworkOptionWrite = managePreferredNetworkOption == managePreferredNetworkOption
	val hasPreferredNetworkManager = (!isPreferredNetworkOptionWrite) || viewModel.preferredNetworkManager.isAvailable()
	// In effect, the spinner is shown only when the view model's preferred network manager reports
	// that it is available.
	managePreferredNetwork.visibility = if (hasPreferredNetworkManager) View.VISIBLE else View.GONE
	@Suppress("KotlinConstantConditions")
	val preferredNetworkValues = ManagePreferredNetwork.values().toList()
	// The null "unset" entry is offered only while the saved options hold no value for this
	// option. Unsaved gives null followed by every enum value, and saved gives the enum values
	// alone.
	val preferredNetworkValuesWithUnset = listOf(null) + preferredNetworkValues
	val isSaved = saved[managePreferredNetworkOption] != null
	val preferredNetworkCurrentValues = if (!isSaved) preferredNetworkValuesWithUnset else preferredNetworkValues
	// The adapter is replaced and notified only when the list actually differs, so repeated
	// snapshots do not reload the spinner.
	if (preferredNetworkOptionAdapter.items != preferredNetworkCurrentValues) {
		preferredNetworkOptionAdapter.items = preferredNetworkCurrentValues
		preferredNetworkOptionAdapter.notifyDataSetChanged()
	}
	// indexOf returns -1 when the current value is not in the adapter's items.
	managePreferredNetwork.setSelection(preferredNetworkOptionAdapter.items.indexOf(current[managePreferredNetworkOption]))
	restartEthernetOnConnectionError.setSelection(restartEthernetAdapter.items.indexOf(current[restartEthernetOnConnectionErrorOption]))
	kioskModePolicy.setSelection(kioskModePolicyAdapter.items.indexOf(current[kioskModePolicyOption]))
	// The network title follows the snapshot's third value, not the manager check above.
	titleNetwork.visibility = if (preferredNetworkManagerAvailable) View.VISIBLE else View.GONE
}
