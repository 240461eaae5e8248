/*
 * Reads the permitted accessibility services, hands them to the caller's block and writes the
 * block's result back only when it differs, all under accessibilityServicesMutex so concurrent
 * updates cannot drop each other's changes.
 */
package io.torronix.cc.admin.deviceowner.android

import android.annotation.SuppressLint
import android.content.ComponentName
import kotlinx.coroutines.sync.withLock
import timber.log.debug

@SuppressLint("NewApi")
internal suspend fun DeviceOwnerUtils.runAccessibilityServicesUpdate(
	componentName: ComponentName,
	block: suspend (existing: Set<String>?) -> Set<String>?,
): Set<String>? =
	devicePolicyManager().let { devicePolicyManager ->
		accessibilityServicesMutex.withLock {
			devicePolicyManager.getPermittedAccessibilityServices(componentName)?.toSet()
				.let { existingPermittedAccessibilityServices ->
					block(existingPermittedAccessibilityServices)
						.also { permittedAccessibilityServices ->
							if (existingPermittedAccessibilityServices != permittedAccessibilityServices) {
								// Null is compared like any set, so null in and null out skips the
								// write.
								devicePolicyManager.setPermittedAccessibilityServices(
									componentName,
									permittedAccessibilityServices?.toList(),
								)
							}
						}
						.also {
							logger.debug { "Permitted accessibility services updated: $it" }
						}
				}
		}
	}
