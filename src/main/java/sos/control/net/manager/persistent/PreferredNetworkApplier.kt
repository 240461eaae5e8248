/*
 * Turns Wi-Fi and Ethernet on or off to match a list of preferred controls. apply enables each
 * preferred control through ensureEnabled, then turns off every other known control, which only
 * happens when a preferred one ended up enabled. canApply tells whether any known control can
 * change its state at all.
 */
package sos.control.net.manager.persistent

import java.util.Locale
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.wifi.manager.WifiManager
import timber.log.Timber

class PreferredNetworkApplier(ethernet: EthernetEnabled, wifi: WifiManager) {
	private companion object {
		private val log = Timber.tagged("PreferredNetworkApplier")
	}

	/**
	 * Keyed by preference so a PreferredNetwork can be mapped to its control; Current has no
	 * entry.
	 */
	val controls: Map<PreferredNetwork, NetworkControl> = buildMap(2) {
		put(PreferredNetwork.Wifi, WifiControl(wifi))
		put(PreferredNetwork.Ethernet, EthernetControl(ethernet))
	}

	suspend fun apply(preferredControls: List<NetworkControl>) {
		// map runs ensureEnabled on every preferred control before any reads the results, so each
		// one is attempted: with [Wifi, Ethernet] and Wifi not settable, Ethernet is still enabled
		// and set is true.
		val set = preferredControls.map { ensureEnabled(it, true) }.any { it }
		// Controls that are not preferred get disabled, but only once a preferred one is enabled.
		(controls.values - preferredControls.toSet()).forEach {
			when {
				set -> ensureEnabled(it, false)
				else -> log.w { "Won't set ${it.getName()} enabled to false." }
			}
		}
	}

	/**
	 * True only when at least one known control allows its enabled state to be changed.
	 */
	suspend fun canApply(): Boolean = controls.values.run { isNotEmpty() && any { it.canSetEnabled() } }

	/**
	 * Returns true when the control already has the wanted state or was just set to it, and false
	 * only when a change is needed but not allowed.
	 */
	private suspend fun ensureEnabled(control: NetworkControl, enable: Boolean): Boolean =
		if (control.isEnabled() == enable) {
			log.i {
				"${
					control.getName().replaceFirstChar {
						if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
					}
				} enabled is already $enable."
			}
			true
		} else when (control.canSetEnabled()) {
			true -> {
				log.i { "Setting ${control.getName()} enabled to $enable..." }
				control.setEnabled(enable)
				true
			}

			else -> {
				log.w { "Can't set ${control.getName()} enabled to $enable." }
				false
			}
		}
}
