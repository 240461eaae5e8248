/*
 * Wraps an AndroidDeviceOwnerManager so both update results always include lockTaskPackages, while
 * all other calls go straight to the delegate.
 */
package io.torronix.cc.admin.deviceowner.android

/**
 * Forces lockTaskPackages into every lock task update and into the accessibility allowlist.
 */
internal class WithLockTaskPackages(
	private val delegate: AndroidDeviceOwnerManager,
	private val lockTaskPackages: Set<String>,
) : AndroidDeviceOwnerManager by delegate {

	/**
	 * The packages are added after the block runs, so a block cannot remove them: {a} from the
	 * block with lockTaskPackages {b} writes {a, b}.
	 */
	override suspend fun updateLockTaskPackages(block: suspend (existing: Set<String>) -> Set<String>) =
		delegate.updateLockTaskPackages { existing ->
			block(existing) + lockTaskPackages
		}

	override suspend fun updatePermittedAccessibilityServices(block: suspend (existing: Set<String>) -> Set<String>) =
		delegate.updatePermittedAccessibilityServices { existing ->
			block(existing).let { it + lockTaskPackages }
		}

}
