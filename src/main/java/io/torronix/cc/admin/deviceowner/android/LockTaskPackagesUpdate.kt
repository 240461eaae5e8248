/*
 * Reads the lock task packages through DevicePolicyManagerH, lets the caller's block build a new
 * set and writes it back only if it changed. lockTaskPackagesMutex is held across the read, the
 * block and the write, so concurrent updates cannot overwrite each other.
 */
package io.torronix.cc.admin.deviceowner.android

import android.annotation.SuppressLint
import android.content.ComponentName
import kotlinx.coroutines.sync.withLock
import sos.extra.android.hidden.app.admin.DevicePolicyManagerH
import timber.log.debug

@SuppressLint("NewApi")
internal suspend fun DeviceOwnerUtils.runLockTaskPackagesUpdate(
	componentName: ComponentName,
	block: suspend (existing: Set<String>) -> Set<String>,
): Set<String> =
	devicePolicyManager().let { devicePolicyManager ->
		lockTaskPackagesMutex.withLock {
			DevicePolicyManagerH.getLockTaskPackages(
				devicePolicyManager,
				componentName,
			)
				.toSet()
				.let { existingLockTaskEnabledPackages ->
					block(existingLockTaskEnabledPackages)
						.also { lockTaskEnabledPackages ->
							if (existingLockTaskEnabledPackages != lockTaskEnabledPackages) {
								// Set equality ignores order, so a reordered result causes no
								// write.
								devicePolicyManager.setLockTaskPackages(
									componentName,
									lockTaskEnabledPackages.toTypedArray(),
								)
							}
						}
						.also {
							logger.debug { "Lock task packages updated: $it" }
						}
				}
		}
	}
