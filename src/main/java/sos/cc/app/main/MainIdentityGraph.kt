package sos.cc.app.main

import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.telephony.TelephonyManager
import javax.inject.Provider
import sos.cc.injection.DeviceInfoModule_Companion_FirmwareFactory
import sos.cc.injection.DeviceInfoModule_Companion_FirmwareTypeFactory
import sos.device.info.AndroidDeviceInfoProvider
import sos.device.info.DeviceInfoProvider
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts
import sos.extra.requirements.android.AppOp
import sos.extra.requirements.android.IsDeviceOwner
import sos.extra.requirements.android.Permission
import sos.id.brandmodel.BrandModelFactory
import sos.id.brandmodel.android.AndroidBrandModel
import sos.id.serial.android.AndroidSerialNumbers
import sos.identity.android.PhoneIdentityManager
import sos.identity.android.requirements.TelephonyId
import sos.identity.android.AllwinnerIdentityManager
import sos.identity.android.BrandModelEth0MacIdentityManager
import sos.identity.android.BrandModelEth0MacIdentityManager_Factory
import sos.identity.android.ErosP1IdentityManager
import sos.identity.android.HisenseWf25eIdentityManager
import unnamed.JavaxFunction0Provider
import sos.identity.android.AmlogicIdentityManager
import sos.identity.android.AndroidIdentityManagerImpl
import sos.identity.android.CpuInfoIdentityManager
import sos.identity.android.EloIdentityManager
import sos.identity.android.RockchipIdentityManager
import sos.identity.android.ChildIdentityManager
import sos.identity.cc.UpdateAwareEmulatorIdentityManager

/**
 * The main graph's device identity, written by hand: AndroidIdentityManagerImpl over the child
 * managers of each brand and chipset. The device information reads Android's own brand, model,
 * serial number and firmware, and the Ethernet MAC; the vendors' sources, Wi-Fi MACs and compatible serial numbers are
 * not in the main graph yet: the branches that need them fail with UnsupportedOperationException
 * until their parts join; the others work.
 */
internal class MainIdentityGraph(private val main: MainProcessComponentImpl) {

	private val emulator = UpdateAwareEmulatorIdentityManager({ main.safeMainProcessMarkerProvider.get() })

	private val context: Context = main.application

	private val permissionFactory = object : Permission.Factory {
		private val attempts by lazy { BroadcastPermissionGrantAttempts(context) }
		override fun create(permissionName: String) = Permission(context, attempts, permissionName)
	}

	private val isDeviceOwner by lazy {
		IsDeviceOwner(context, context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager)
	}

	private val deviceInfoProvider: DeviceInfoProvider by lazy {
		val appOps = object : AppOp.Factory {
			override fun create() = AppOp(context, context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
		}
		AndroidDeviceInfoProvider(
			BrandModelFactory.deduplicate(AndroidBrandModel),
			AndroidSerialNumbers(context, permissionFactory, appOps, isDeviceOwner),
			DeviceInfoModule_Companion_FirmwareFactory(
				notJoined("BenQ firmware"), notJoined("BenQ SL2K firmware"), notJoined("Hisense firmware"),
				notJoined("Philips firmware"), { throw UnsupportedOperationException("Vestel firmware is not in the main graph yet.") },
			).get(),
			DeviceInfoModule_Companion_FirmwareTypeFactory.create().get(),
		)
	}

	val deviceInfo = Provider { deviceInfoProvider }

	/** The brand, the model and the Ethernet MAC, for the displays identified by them. */
	private val eth0IdentityManager = dev.zacsweers.metro.Provider<BrandModelEth0MacIdentityManager> {
		BrandModelEth0MacIdentityManager_Factory({ main.networkGraph.macAddressProvider.get() }, { BrandModelFactory.deduplicate(AndroidBrandModel) }).get()
	}

	private val phoneIdentityManager by lazy {
		val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
		PhoneIdentityManager(TelephonyId(context, telephonyManager, permissionFactory, isDeviceOwner), deviceInfoProvider)
	}

	fun childIdentityManager(): ChildIdentityManager = AndroidIdentityManagerImpl(
		deviceInfo,
		Provider { phoneIdentityManager },
		Provider { emulator },
		Provider { AmlogicIdentityManager(deviceInfo) },
		Provider { RockchipIdentityManager(notJoined("WlanMacs")) },
		Provider { EloIdentityManager(deviceInfo) },
		notJoined("BenqSl1kCompatibleIdentityManager (compatible serial numbers)"),
		notJoined("SonyBraviaCompatibleIdentityManager"),
		Provider { HisenseWf25eIdentityManager(JavaxFunction0Provider(eth0IdentityManager)) },
		Provider { ErosP1IdentityManager(JavaxFunction0Provider(eth0IdentityManager)) },
		Provider { CpuInfoIdentityManager() },
		Provider { AllwinnerIdentityManager() },
	)

	private fun <T> notJoined(name: String) = Provider<T> { throw UnsupportedOperationException("$name is not in the main graph yet.") }
}
