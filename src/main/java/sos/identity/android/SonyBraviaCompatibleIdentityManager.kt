package sos.identity.android

import android.util.Log
import androidx.datastore.core.DataStore
import dev.zacsweers.metro.Inject
import javax.inject.Provider
import sos.device.Device
import sos.identity.DeviceUid
import timber.log.Timber

/**
 * Keeps the device UID in a DataStore. When none is stored yet, it is generated either by the old scheme or, when
 * [CompatibilityUtils] says so, by the brand/model/serial/WLAN MAC scheme.
 */
@Inject
public class SonyBraviaCompatibleIdentityManager(
    public val compatibilityUtils: CompatibilityUtils,
    public val dataStore: DataStore<DeviceUid?>,
    public val oldManagerProvider: Provider<SonyBraviaOldIdentityManager>,
    public val brandModelManagerProvider: Provider<BrandModelSerialWlanMacIdentityManager>,
) : ChildIdentityManager {

    override suspend fun isSupported(): Boolean {
        return Device.isSonyBravia
    }

    override suspend fun deviceUid(): DeviceUid {
        // updateData runs the read and write as one transaction, so concurrent calls cannot both
        // generate a UID, and a stored UID is always returned unchanged.
        return dataStore.updateData {
            val deviceUid = it?.value ?: fetchDeviceUid().value
            // The transform never returns null, so the !! below cannot fail.
            DeviceUid(deviceUid)
        }!!
    }

    private suspend fun fetchDeviceUid(): DeviceUid {
        // Only cleared data selects the brand/model scheme.
        return if (compatibilityUtils.isClearedData()) {
            if (Timber.isLoggable(Log.DEBUG, null)) {
                Timber.log(Log.DEBUG, null, null, "Generating new device UID...")
            }
            brandModelManagerProvider.get().deviceUid()
        } else {
            if (Timber.isLoggable(Log.DEBUG, null)) {
                Timber.log(Log.DEBUG, null, null, "Generating old device UID...")
            }
            oldManagerProvider.get().deviceUid()
        }
    }
}
