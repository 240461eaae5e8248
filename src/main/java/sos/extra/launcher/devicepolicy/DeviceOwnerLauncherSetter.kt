/*
 * Makes an activity the persistent handler for home intents through device-owner policy, after
 * checking that the given admin component's package owns the device.
 */
package sos.extra.launcher.devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.Inject
import sos.extra.launcher.LauncherSetter

class DeviceOwnerLauncherSetter @Inject constructor(
	private val devicePolicyManager: DevicePolicyManager?,
	@Assisted private val componentName: ComponentName
) : LauncherSetter {

	/**
	 * Home-launch intent filter that the preferred activity is registered against.
	 */
	private val homeFilter = IntentFilter(Intent.ACTION_MAIN)
		.apply {
			addCategory(Intent.CATEGORY_HOME)
			addCategory(Intent.CATEGORY_DEFAULT)
		}

	/**
	 * Short-circuits, so isDeviceOwnerApp runs only on API 21+ with a non-null manager.
	 */
	override suspend fun canSetLauncher(): Boolean =
		Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
			devicePolicyManager != null &&
			devicePolicyManager.isDeviceOwnerApp(componentName.packageName)

	override suspend fun setLauncher(value: ComponentName) {
		// Throws if the manager is null, so call only after canSetLauncher returned true.
		devicePolicyManager!!.addPersistentPreferredActivity(componentName, homeFilter, value)
	}

	@AssistedFactory
	interface Factory {

		fun create(componentName: ComponentName): DeviceOwnerLauncherSetter
	}
}
