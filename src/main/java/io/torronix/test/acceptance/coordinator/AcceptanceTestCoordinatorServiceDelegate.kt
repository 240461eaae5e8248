/*
 * binder is created once per delegate, so every caller gets the same Stub object;
 * permissionChecker is kept as a public property.
 */
package io.torronix.test.acceptance.coordinator

import androidx.lifecycle.LifecycleCoroutineScope
import sos.extra.permission.manager.PermissionChecker

/**
 * Hands out the IAcceptanceTestCoordinator binder of the cloud control service. IAcceptanceTestCoordinator declares no call in this
 * version, so the binder answers only the system codes (acceptance test runs).
 */
internal class AcceptanceTestCoordinatorServiceDelegate(
    val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
) {
    /**
     * The Stub adds no transaction handling, leaving every code to Binder.
     */
    val binder: IAcceptanceTestCoordinator = object : IAcceptanceTestCoordinator.Stub() {}
}
