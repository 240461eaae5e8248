package sos.cc.ui.dangerous

import android.os.Build
import androidx.annotation.StringRes
import io.torronix.cc.R
import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class ReleaseDeviceOwner(private val deviceOwnerUtils: DeviceOwnerUtils) : DangerousAction {

    override suspend fun perform() {
        deviceOwnerUtils.releaseDeviceOwner()
    }

    @StringRes
    override fun getTitleRes(): Int = R.string.action_release_device_owner

    @StringRes
    override fun getDescriptionRes(): Int = R.string.action_release_device_owner

    /**
     * Before Lollipop this is always false. From Lollipop on it follows ownershipFlow and is true
     * only while the app is owner and one of its admin components is active.
     */
    override fun observeAvailability(): Flow<Boolean> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deviceOwnerUtils.isDeviceOwner
                .combine(deviceOwnerUtils.activeAdmins) { owner, admins -> owner && admins.any { it.packageName == deviceOwnerUtils.context.packageName } }
        } else {
            flowOf(false)
        }

    /**
     * Confirmation is asked only when the app is currently the device owner.
     */
    override suspend fun needsConfirmation(): Boolean =
        deviceOwnerUtils.isDeviceOwner.first()
}
