/*
 * Fixes the order in which launcher managers are tried: the Philips OPS one first, then the
 * signage-provider one, then the Settings.System one.
 */
package io.torronix.vendor.tpv.customapp

import android.content.ComponentName
import dev.zacsweers.metro.Inject
import javax.inject.Provider

@Inject
class DefaultCustomAppManager(
	philipsOpsFactory: Provider<PhilipsOpsCustomAppManager>,
	modernFactory: Provider<ModernCustomAppManager>,
	legacyFactory: Provider<LegacyCustomAppManager>,
) : CustomAppManager {

	/**
	 * Providers go in unresolved, so the picker builds each manager only when it reaches that
	 * manager in the list.
	 */
	private val picker = PickingCustomAppManager(
		listOf(
			philipsOpsFactory,
			modernFactory,
			legacyFactory,
		),
	)

	override suspend fun canSetLauncher(): Boolean
		= picker.canSetLauncher()

	override suspend fun setLauncher(name: ComponentName): Unit
		= picker.setLauncher(name)
}
