/*
 * Extension helpers for PackageManager that turn a ComponentInfo into a ComponentName and change
 * the enabled state of many components at once. setComponentsEnabled checks the requested state
 * first. It then logs every component and applies the change with DONT_KILL_APP. On API 33 and up
 * it uses a single setComponentEnabledSettings call; on older releases it makes one call per
 * component.
 */
@file:JvmName("PackageManagerX")

package sos.cc.os

import android.content.ComponentName
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.os.Build.VERSION.SDK_INT
import timber.log.Timber

/**
 * Builds the name from the component's own package and class name fields.
 */
fun ComponentInfo.toComponentName() =
	ComponentName(packageName, name)

/*
	Batch form of PackageManager.setComponentEnabledSetting(), always with DONT_KILL_APP.
 */
fun PackageManager.setComponentsEnabled(
	components: List<ComponentName>,
	newState: Int
) {
	// An empty list changes nothing.
	if (components.isEmpty()) return
	// The label is used only for logging; an unrecognized state throws here, before any component
	// is touched.
	val newStateName =
		when (newState) {
			COMPONENT_ENABLED_STATE_DEFAULT -> "DEFAULT"
			COMPONENT_ENABLED_STATE_ENABLED -> "ENABLED"
			COMPONENT_ENABLED_STATE_DISABLED -> "DISABLED"
			COMPONENT_ENABLED_STATE_DISABLED_USER -> "DISABLED_USER"
			COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED -> "DISABLED_UNTIL_USED"
			else -> throw IllegalArgumentException(newState.toString())
		}
	val flags = PackageManager.DONT_KILL_APP
	// API 33 added the batch setComponentEnabledSettings, which takes every change in one request.
	if (SDK_INT >= 33) {
		components.forEach { component ->
			Timber.d("$newStateName <= ${component.flattenToShortString()}")
		}
		setComponentEnabledSettings(
			components
				.map { component ->
					PackageManager.ComponentEnabledSetting(
						component,
						newState,
						flags
					)
				}
		)
	} else {
		components.forEach { component ->
			Timber.d("$newStateName <= ${component.flattenToShortString()}")
		}
		// Older releases change each component by its own call, in list order.
		components.forEach { component ->
			setComponentEnabledSetting(
				component,
				newState,
				flags
			)
		}
	}
}
