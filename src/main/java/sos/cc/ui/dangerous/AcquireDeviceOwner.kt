/*
 * Offers taking device-owner status for componentName as a dangerous action with no confirmation
 * step.
 */
package sos.cc.ui.dangerous

import android.content.ComponentName
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import io.torronix.cc.R
import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class AcquireDeviceOwner(
    private val utils: DeviceOwnerUtils,
    private val componentName: ComponentName,
) : DangerousAction {

    interface Factory

    override fun getTitleRes(): Int = R.string.action_acquire_device_owner
    override fun getDescriptionRes(): Int = R.string.action_acquire_device_owner

    /**
     * Below API 21 the action is never available. Otherwise each isDeviceOwner emission maps to
     * false when the app is already owner, and to the canAcquireDeviceOwner result when it is not.
     */
    override fun observeAvailability(): Flow<Boolean> = if (SDK_INT >= LOLLIPOP) {
        utils.isDeviceOwner.map { isDeviceOwner ->
            if (isDeviceOwner) false else utils.canAcquireDeviceOwner()
        }
    } else {
        flowOf(false)
    }

    override suspend fun needsConfirmation(): Boolean = false
    override suspend fun perform() {
        utils.acquireDeviceOwner(componentName)
    }
}
