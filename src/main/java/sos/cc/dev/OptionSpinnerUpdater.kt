/*
 * Refreshes the developer options dialog's switches and spinners from a triple holding the stored
 * settings, a build configuration option set and a job-schedule flag. A spinner's selection is the
 * index of the stored value in its adapter's items, so each adapter must list the values its
 * option can hold. Only the preferred network adapter's items are replaced here.
 */
package sos.cc.dev

import android.graphics.drawable.Drawable
import android.os.Build
import android.security.NetworkSecurityPolicy
import androidx.core.view.isVisible
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import io.torronix.cc.R
import sos.cc.dev.databinding.DialogDeveloperOptionsBinding
import sos.dev.options.DeveloperOptions
import sos.dev.options.environment.environmentOption
import sos.dev.options.kiosk.kioskModePolicyOption
import sos.dev.options.net.AllowCleartextTraffic
import sos.dev.options.net.ManagePreferredNetwork
import sos.dev.options.net.allowCleartextTrafficOption
import sos.dev.options.net.managePreferredNetworkOption
import sos.dev.options.net.restartEthernetOnConnectionErrorOption
import sos.dev.options.os.AllowSyncDeviceName
import sos.dev.options.os.allowSyncDeviceNameOption
import sos.dev.options.sony.sonyOption

class OptionSpinnerUpdater(
	private val binding: DialogDeveloperOptionsBinding,
	private val model: DeveloperOptionsViewModel,
	private val preferredNetworkAdapter: TypedListAdapter,
	private val deviceInvisibilityModeAdapter: TypedListAdapter,
	private val kioskModeAdapter: TypedListAdapter,
	private val volumeFiniteBroadcastSenderAdapter: TypedListAdapter,
	private val screenOffAdapter: TypedListAdapter
) {
	suspend operator fun invoke(
		triple: Triple<DeveloperOptions, DeveloperOptions, Boolean>
	) {
		val (settings, buildConfig, isJobScheduleAvailable) = triple
		val developerPermitError = binding.developerPermitError
		// Before API 23 there is no NetworkSecurityPolicy to ask, so cleartext traffic counts as
		// permitted.
		val isCleartextTrafficPermitted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted else true

		with(binding.allowCleartextTraffic) {
			isEnabled = isCleartextTrafficPermitted
			// A disabled switch is never shown as checked, even when the stored option is YES.
			isChecked = isEnabled && settings[allowCleartextTrafficOption] == AllowCleartextTraffic.YES
		}

		with(binding.managePreferredNetworkSpinner) {
			isVisible = model.isOptionAvailable(managePreferredNetworkOption)
			with(preferredNetworkAdapter) {
				// When the build configuration gives no value, a leading null entry is added so
				// the spinner can show an unset choice. For example, three enum entries become
				// four items.
				val newItems: List<ManagePreferredNetwork?> = if (buildConfig[managePreferredNetworkOption] == null) {
					listOf(null) + ManagePreferredNetwork.entries
				} else {
					ManagePreferredNetwork.entries
				}
				// The lists are compared first so the adapter is only told about a change when its
				// items really differ.
				if (items != newItems) {
					items = newItems
					notifyDataSetChanged()
				}
			}
			// indexOf compares with equals, so a stored null selects the leading null item when it
			// is present.
			setSelection(preferredNetworkAdapter.items.indexOf(settings[managePreferredNetworkOption]))
		}

		with(binding.restartEthernetSpinner) {
			setSelection(deviceInvisibilityModeAdapter.items.indexOf(settings[restartEthernetOnConnectionErrorOption]))
		}

		with(binding.kioskModeSpinner) {
			setSelection(kioskModeAdapter.items.indexOf(settings[kioskModePolicyOption]))
		}

		// The preferred network option being unavailable marks the OS as limited. That flag drives
		// both the permissionless icon and the hint below.
		val isOsLimited = model.isOptionAvailable(managePreferredNetworkOption).not()
		with(binding.allowSyncDeviceName) {
			// The permissionless icon is created once and cached in the view's tag.
			val compoundDrawable = if (isOsLimited) {
				getTag(R.drawable.ic_permissionless_24dp_start_textprimary) as Drawable? ?: VectorDrawableCompat.create(
					context.resources,
					R.drawable.ic_permissionless_24dp_start_textprimary,
					context.theme
				)!!.also {
					// The bounds must be set here because setCompoundDrawablesRelative draws the
					// drawable at its existing bounds.
					it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
					setTag(R.drawable.ic_permissionless_24dp_start_textprimary, it)
				}
			} else {
				null
			}

			with (compoundDrawablesRelative) {
				// Drawables compare by identity, so the drawables are re-set only when the start
				// drawable changes. The other three sides keep their current drawables.
				if (this[0] != compoundDrawable) {
					setCompoundDrawablesRelative(
						compoundDrawable,
						this[1],
						this[2],
						this[3]
					)
				}
			}
		}

		binding.permissionlessHint.isVisible = isOsLimited
		binding.allowSyncDeviceName.isChecked = settings[allowSyncDeviceNameOption] == AllowSyncDeviceName.YES

		with(binding.sonySpinner) {
			setSelection(volumeFiniteBroadcastSenderAdapter.items.indexOf(settings[sonyOption]))
		}

		with(binding.environmentSpinner) {
			setSelection(screenOffAdapter.items.indexOf(settings[environmentOption]))
		}

		developerPermitError.isVisible = isJobScheduleAvailable
	}
}
