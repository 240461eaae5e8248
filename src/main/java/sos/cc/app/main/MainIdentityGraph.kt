package sos.cc.app.main

import javax.inject.Provider
import sos.device.info.DeviceInfoProvider
import sos.identity.android.AllwinnerIdentityManager
import sos.identity.android.AmlogicIdentityManager
import sos.identity.android.AndroidIdentityManagerImpl
import sos.identity.android.CpuInfoIdentityManager
import sos.identity.android.EloIdentityManager
import sos.identity.android.RockchipIdentityManager
import sos.identity.android.ChildIdentityManager
import sos.identity.cc.UpdateAwareEmulatorIdentityManager

/**
 * The main graph's device identity, written by hand: AndroidIdentityManagerImpl over the child
 * managers of each brand and chipset. The device information, Wi-Fi MACs, serial numbers and
 * telephony identity are not in the main graph yet: the branches that need them fail with
 * UnsupportedOperationException until their parts join; the others work.
 */
internal class MainIdentityGraph(private val main: MainProcessComponentImpl) {

	private val emulator = UpdateAwareEmulatorIdentityManager({ main.safeMainProcessMarkerProvider.get() })

	private val deviceInfo = notJoined<DeviceInfoProvider>("DeviceInfoProvider")

	fun childIdentityManager(): ChildIdentityManager = AndroidIdentityManagerImpl(
		deviceInfo,
		notJoined("PhoneIdentityManager (telephony identity)"),
		Provider { emulator },
		Provider { AmlogicIdentityManager(deviceInfo) },
		Provider { RockchipIdentityManager(notJoined("WlanMacs")) },
		Provider { EloIdentityManager(deviceInfo) },
		notJoined("BenqSl1kCompatibleIdentityManager (compatible serial numbers)"),
		notJoined("SonyBraviaCompatibleIdentityManager"),
		notJoined("HisenseWf25eIdentityManager (brand, model and eth0 MAC)"),
		notJoined("ErosP1IdentityManager (brand, model and eth0 MAC)"),
		Provider { CpuInfoIdentityManager() },
		Provider { AllwinnerIdentityManager() },
	)

	private fun <T> notJoined(name: String) = Provider<T> { throw UnsupportedOperationException("$name is not in the main graph yet.") }
}
