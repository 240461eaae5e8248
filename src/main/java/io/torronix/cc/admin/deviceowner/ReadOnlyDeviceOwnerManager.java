/*
 * Exposes device-owner lock task packages, owner state and permission policy as observable flows
 * only.
 */
package io.torronix.cc.admin.deviceowner;

import kotlinx.coroutines.flow.Flow;

public interface ReadOnlyDeviceOwnerManager {

    Flow observeLockTaskPackages();

    Flow observeDeviceOwnerState();

    Flow observePermissionPolicy();
}
