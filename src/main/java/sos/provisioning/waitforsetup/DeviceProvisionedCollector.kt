package sos.provisioning.waitforsetup

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.flow.FlowCollector

class DeviceProvisionedCollector<T: Uri?>(
    private val collector: FlowCollector<Boolean>,
    private val resolver: ContentResolver,

    ) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // With a default of 0, a missing setting counts as not provisioned instead of throwing
        // Settings.SettingNotFoundException.
        collector.emit(Settings.Global.getInt(resolver, Settings.Global.DEVICE_PROVISIONED, 0) == 1)
    }
}
