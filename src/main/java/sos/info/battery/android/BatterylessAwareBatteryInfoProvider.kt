package sos.info.battery.android

import dagger.internal.Provider
import kotlinx.coroutines.flow.Flow
import sos.extra.android.hidden.os.SystemPropertiesH
import sos.info.battery.Battery
import sos.info.battery.BatteryInfoFetcher
import sos.info.battery.BatteryInfoProvider
import sos.info.battery.NoBatteryInfoProvider

class BatterylessAwareBatteryInfoProvider(
    provider: Provider<BatteryInfoProvider>
) : BatteryInfoProvider {

    /**
     * This is resolved once, on first use, and the properties are not read again. provider.get()
     * runs only when no property check below marks the device as batteryless.
     */
    private val delegate: BatteryInfoProvider by lazy {
        if (SystemPropertiesH.getIntProperty("ro.boot.fake_battery") != 0) {
            // some devices have fake battery info - this will make it absent
            NoBatteryInfoProvider
        } else if (SystemPropertiesH.getProperty("ro.factory.without_battery") == "true") {
            NoBatteryInfoProvider
        } else if (SystemPropertiesH.getProperty("ro.factory.without_battery") == "false") {
            provider.get()
        } else if (SystemPropertiesH.getProperty("hw.nobattery") == "true") {
            NoBatteryInfoProvider
        } else {
            provider.get()
        }
    }

    override suspend fun getBatteryInfo() = BatteryInfoFetcher.fetchBatteryInfo(this)

    override val batteryInfoFlow: Flow<Battery> get() = delegate.batteryInfoFlow
}
