/*
 * Keeps the device's lock task package list in step with installed packages and per-package
 * overrides while the device owner state is true. The owner state drives a flatMapLatest, so each
 * new state cancels the previous inner combine. Every emission of installed names or of the
 * override map recomputes the list. Each result replaces the lock task packages and is added to
 * the permitted accessibility services.
 */
package sos.cc.admin.locktask

import androidx.lifecycle.LifecycleCoroutineScope
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sos.control.pm.tracker.persistent.PersistentPackageTracker

class LockTaskMode(
    private val deviceOwnerManager: DeviceOwnerManager,
    private val packageTracker: PersistentPackageTracker,
    private val lockTaskOverride: LockTaskModeOverride,
) {
    /**
     * Collection runs in the given scope until that scope is cancelled, and calling this twice
     * starts two independent collectors.
     */
    fun ensureLockTaskPackages(scope: LifecycleCoroutineScope) {
        // Lock task packages can only be set while this app is the device owner.
        @Suppress("UNCHECKED_CAST")
        (deviceOwnerManager.observeDeviceOwnerState() as Flow<Boolean>)
            .flatMapLatest { isLockTaskEnabled ->
                if (isLockTaskEnabled) {
                    combine(
                        packageTracker.installedPackageNames,
                        @Suppress("UNCHECKED_CAST")
                        (lockTaskOverride.dataStore.data as Flow<Map<String, Boolean>>),
                    ) { allInstalledAppsSet, lockTaskPackages ->
                        if (lockTaskPackages.isEmpty())
                            allInstalledAppsSet
                        else {
                            // Overrides add or remove single packages from the installed ones.
                            allInstalledAppsSet.toMutableSet().apply {
                                // Example: installed {a, b} with overrides {b=false, c=true}
                                // yields [a, c], and removing a package that is not installed
                                // leaves the set unchanged.
                                for ((packageName, isAvailable) in lockTaskPackages) {
                                    if (isAvailable) {
                                        add(packageName)
                                    } else {
                                        remove(packageName)
                                    }
                                }
                            }.toList()
                        }
                    }
                } else {
                    // This emits nothing, so lists set while the device owner state was true are
                    // left as they were rather than cleared.
                    emptyFlow()
                }
            }
            .onEach { packages ->
                deviceOwnerManager.updateLockTaskPackages { packages.toSet() }
                // The packages are appended to the permitted list.
                deviceOwnerManager.updatePermittedAccessibilityServices { it.plus(packages) }
            }
            .launchIn(scope)
    }
}
