package io.torronix.cc.admin.deviceowner.android

import android.app.admin.DevicePolicyManager
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.TransportCompatHelper

internal suspend fun CoroutineScope.releaseDeviceOwnerApi21(
    manager: DevicePolicyManager,
    utils: DeviceOwnerUtils,
    app: String
) {
    // Throws unless a device-owner component is found.
    val adminComponent = utils.deviceOwnerComponent()
        ?: TransportCompatHelper.throwSecurity("clearDeviceOwner can only be called by the device owner")
    coroutineScope {
        // Waits until the package is no longer reported as device owner.
        launch { utils.observeDeviceOwnerApp(app).first { !it } }
        manager.clearDeviceOwnerApp(app)
    }
    // Waits until the admin component has left the active admins.
    launch {
        utils.activeAdmins.first { !it.contains(adminComponent) }
    }
    // Only below N is the admin removed here.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        manager.removeActiveAdmin(adminComponent)
    }
}
