/*
 * Builds by hand the objects the child identity manager needs, wired the way the generated
 * factories expect them. Most members are `by lazy` values or DoubleCheck providers, so each brand
 * model, serial-number source, Wi-Fi MAC source and data store is built once, on first use, and
 * then shared; plain Provider lambdas and eth0IdentityManager build anew on each call. Every reach
 * into main, main.deviceGraph and main.networkGraph sits inside a lambda, so those graphs are read
 * only when a value is first asked for. Only emulator is built while the graph is being
 * constructed. childIdentityManager() is the entry point: it passes all the sources to
 * AndroidIdentityManagerImpl in its constructor's order.
 */
package sos.cc.app.main

import sos.cc.app.delegateTo
import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.telephony.TelephonyManager
import androidx.datastore.core.DataStore
import dagger.internal.DelegateFactory
import sos.cc.injection.BrandModelModule_Companion_BrandModelFactory
import sos.cc.injection.NovastarModule_Companion_NovastarSystemSdkFactory
import sos.cc.injection.SerialNumbersModule_Companion_SerialNumbersCacheFactory
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.Model
import sos.id.brandmodel.cache.CachingBrandModel
import sos.id.brandmodel.cache.CachingBrandModel_Factory
import sos.id.brandmodel.cache.CachingBrandModel_Factory_Impl
import sos.id.brandmodel.hisense.HisenseBrandModel_Factory
import sos.id.brandmodel.novastar.NovastarBrandModel_Factory
import sos.id.brandmodel.philips.PhilipsBrandModel_Factory
import sos.id.brandmodel.sharp.SharpBrandModelFactory_Factory
import sos.id.brandmodel.sharp.SharpSicpBrandModel_Factory
import sos.id.brandmodel.vestel.VestelBrandModel_Factory
import sos.id.serial.android.AndroidSerialNumbers_Factory
import sos.id.serial.benq.BenqSerialNumbersFactory
import sos.id.serial.benq.BenqSicpSerialNumbers_Factory
import sos.id.serial.benq.XbhSerialNumbers_Factory
import sos.id.serial.cache.CachingSerialNumbers
import sos.id.serial.hisense.HisenseSerialNumbers
import sos.id.serial.lenovo.LenovoSerialNumbers
import sos.id.serial.novastar.NovastarSerialNumbers
import sos.id.serial.philips.PhilipsSerialNumbersFactory
import sos.id.serial.philips.TpvSerialNumbers_Factory
import sos.id.serial.sharp.SharpSerialNumbersFactory
import sos.id.serial.sharp.SharpSicpSerialNumbers_Factory
import sos.id.serial.vestel.VestelSerialNumbers
import javax.inject.Provider
import sos.cc.injection.DeviceInfoModule_Companion_FirmwareFactory
import sos.cc.injection.DeviceInfoModule_Companion_FirmwareTypeFactory
import sos.device.info.DeviceInfoProvider
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts
import sos.extra.requirements.android.AppOp
import sos.extra.requirements.android.IsDeviceOwner
import sos.extra.requirements.android.Permission
import sos.id.brandmodel.android.AndroidBrandModel
import sos.identity.android.AllwinnerIdentityManager
import sos.identity.android.BrandModelEth0MacIdentityManager
import sos.identity.android.BrandModelEth0MacIdentityManager_Factory
import sos.identity.android.ErosP1IdentityManager
import unnamed.JavaxFunction0Provider
import android.os.Build
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import sos.cc.injection.AndroidModule_WifiManagerFactory
import sos.cc.injection.DeviceInfoModule_Companion_SharedPreferencesForDeviceInfoCacheFactory
import sos.cc.injection.SerialNumbersModule
import sos.cc.injection.WlanMacsModule_Companion_CacheFactory
import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory
import sos.cc.injection.AndroidModule_PackageManagerFactory
import sos.cc.injection.WifiModule_Companion_WifiManagerFactory
import sos.cc.injection.WlanMacsModule_Companion_BaseWlanMacsFactory
import sos.cc.injection.WlanMacsModule_Companion_WlanMacsFactory
import sos.control.wifi.manager.android.AndroidWifiManager
import sos.extra.requirements.android.IsDeviceOwner_Factory
import sos.id.wlanmac.android.HasWifiManager_Factory
import sos.id.wlanmac.android.SetWifiEnabledWlanMacs_Factory
import sos.id.wlanmac.android.SetWifiEnabledWlanMacs_Factory_Impl
import sos.id.wlanmac.android.WifiInfoWlanMacs_Factory
import sos.id.wlanmac.deviceowner.DeviceOwnerWlanMacs_Factory
import sos.extra.cmd.runtime.Cmd
import sos.extra.toolkit.Toolkit
import sos.id.serial.SerialNumbers
import sos.id.wlanmac.NetworkInterfaceWlanMacs
import sos.id.wlanmac.WlanMacs
import sos.id.wlanmac.android.HasWifiManager
import sos.id.wlanmac.android.SetWifiEnabledWlanMacs
import sos.id.wlanmac.cache.CachingWlanMacs
import sos.id.wlanmac.runner.RunnerShellWlanMacs
import sos.identity.android.CompatibilityUtils
import sos.identity.android.CompatibleSerialNumbers
import sos.cc.injection.BrandModelModule
import sos.identity.android.CompatibleBrandModel
import sos.identity.android.SonyBraviaCompatibleIdentityManager
import sos.identity.cc.IdentityModule
import sos.cc.injection.SystemPropertiesModule_Companion_DefaultAndroidSystemPropertiesFactory
import sos.cc.injection.SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory
import sos.cc.injection.SystemPropertiesModule_Companion_SystemPropertiesFactory
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.dm.DmSystemProperties
import sos.extra.sysprops.runner.RunnerSystemProperties
import sos.identity.android.AmlogicIdentityManager
import sos.identity.android.AndroidIdentityManagerImpl
import sos.identity.android.CpuInfoIdentityManager
import sos.identity.android.ChildIdentityManager
import sos.identity.cc.UpdateAwareEmulatorIdentityManager

/**
 * The main graph's device identity, written by hand: AndroidIdentityManagerImpl over the child
 * managers of each brand and chipset. The device information reads the brand, model and serial
 * number as their modules pick them (the vendor's own, else Android's), the firmware of the vendor; the Wi-Fi MAC, the compatible
 * serial numbers and brand model and the system properties are built as their modules build them.
 */
internal class MainIdentityGraph(private val main: MainProcessComponentImpl) {

	/**
	 * Built eagerly, while the graph is constructed; the process marker is passed as a Provider,
	 * so main.safeMainProcessMarkerProvider is read only when that Provider is called, not here.
	 */
	private val emulator = sos.identity.cc.UpdateAwareEmulatorIdentityManager_Factory(dagger.internal.Provider { main.safeMainProcessMarkerProvider.get() }, sos.cc.injection.BuildConfigModule_AllowEmulatorFactory.create()).get()

	/**
	 * The application context; every Android service, factory and data store in this graph is
	 * created from it, directly or through contextFactory.
	 */
	private val context: Context = main.application

	/**
	 * One permission factory on main.assisted, shared by the Android serial numbers, the Wi-Fi
	 * info MAC source and the telephony ID.
	 */
	private val permissionFactory: Permission.Factory = PermissionFactoryImpl(main.assisted)

	/**
	 * Lazy, so the DevicePolicyManager lookup happens only when the Android serial-number factory
	 * first calls its Provider; after that the same instance is reused.
	 */
	private val isDeviceOwner by lazy {
		IsDeviceOwner(context, context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager)
	}

	/**
	 * The system properties the vendors' firmware reads, as SystemPropertiesModule gives them:
	 * Android's, the DM platform's, the runner's, then Android's without the permission check.
	 */
	private val systemProperties: Provider<SystemProperties> = DoubleCheck.provider(Provider {
		// Each candidate is wrapped in lazy so that only the source the module asks for gets
		// constructed; the DM source touches main.platformClientProvider, and the runner source
		// main.deviceGraph, only if its Provider is called.
		val android = lazy { SystemPropertiesModule_Companion_DefaultAndroidSystemPropertiesFactory.create().get() }
		val fallback = lazy { SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory.create().get() }
		val dm = lazy { DmSystemProperties(main.platformClientProvider.get()) }
		val runner = lazy { RunnerSystemProperties(main.deviceGraph.runnerProvider.get()) }
		// The Providers are typed as Any to match the factory's parameters. The DoubleCheck around
		// this block keeps the chosen SystemProperties for the life of the graph, so the Philips
		// brand model and the BenQ, Philips and Vestel firmware all read one instance.
		SystemPropertiesModule_Companion_SystemPropertiesFactory.createSystemProperties(
			Provider<Any> { android.value }, Provider<Any> { fallback.value }, Provider<Any> { dm.value }, Provider<Any> { runner.value },
		)
	})

	/** The system properties for the factories that take them as a DelegateFactory. */
	private val systemPropertiesFactory by lazy { delegateTo<SystemProperties>(systemProperties) }

	/**
	 * Built on main.assisted like permissionFactory; only the Android serial-number factory uses
	 * it.
	 */
	private val appOpFactory: AppOp.Factory = AppOpFactory(main.assisted)

	/**
	 * Kept as a factory, not an instance, because LenovoSerialNumbers and the Philips factory take
	 * the factory itself rather than androidSerialNumbers.
	 */
	private val androidSerialNumbersFactory by lazy {
		AndroidSerialNumbers_Factory(Provider { context }, Provider { permissionFactory }, Provider { appOpFactory }, Provider { isDeviceOwner })
	}

	/**
	 * The one AndroidSerialNumbers the graph shares: it is SerialNumbersModule's Android source
	 * and also the android choice inside compatibleSerialNumbers.
	 */
	private val androidSerialNumbers by lazy { androidSerialNumbersFactory.get() }

	/** The serial kept in serial.json (SerialNumbersModule's cache): one data store for the process. */
	internal val serialNumbersCache by lazy {
		// contextFactory is declared further down, and this initializer can read it only because
		// it is lazy and so runs after construction; the same holds for novastarSdk and
		// brandModel, so none of them may become an eager property placed above contextFactory.
		SerialNumbersModule_Companion_SerialNumbersCacheFactory(contextFactory, DeviceInfoModule_Companion_SharedPreferencesForDeviceInfoCacheFactory(contextFactory)).get()
	}

	/**
	 * One caching factory, given both to SerialNumbersModule and to the BenQ, Philips and Sharp
	 * factories, so every vendor source is wrapped the same way.
	 */
	private val cachingSerialNumbers: CachingSerialNumbers.Factory = CachingSerialNumbersFactoryImpl(main.assisted)

	/**
	 * The serial numbers as SerialNumbersModule picks them: the vendor's own (BenQ's SICP or XBH,
	 * Hisense's, Lenovo's, TPV's, Sharp's SICP, Novastar's), else Android's; made safe and limited
	 * to five seconds.
	 */
	private val serialNumbers: SerialNumbers by lazy {
		// deviceGraph is read once, when serialNumbers is first used; most vendor objects stay
		// behind Providers and are fetched only when that vendor's source is asked for.
		val device = main.deviceGraph
		// The arguments are positional and must keep the module's order: caching factory, Android,
		// BenQ, Hisense, Lenovo, Philips, Sharp, Vestel, Novastar.
		SerialNumbersModule.SerialNumbers(
			cachingSerialNumbers,
			Provider { androidSerialNumbers },
			BenqSerialNumbersFactory(cachingSerialNumbers, BenqSicpSerialNumbers_Factory(device.benqSicp), XbhSerialNumbers_Factory { device.xbhMiddleware }),
			Provider { HisenseSerialNumbers(context) },
			Provider { LenovoSerialNumbers(androidSerialNumbersFactory) },
			PhilipsSerialNumbersFactory(cachingSerialNumbers, TpvSerialNumbers_Factory { device.scalar }, androidSerialNumbersFactory),
			SharpSerialNumbersFactory(cachingSerialNumbers, SharpSicpSerialNumbers_Factory(device.sharpSicp)),
			Provider { VestelSerialNumbers(device.vestelMiddleware.get()) },
			Provider { NovastarSerialNumbers(novastarSdk.get()) },
		)
	}

	/**
	 * This is the factory itself, not an SDK instance. It is shared by serialNumbers, brandModel
	 * and the network graph's Novastar MAC provider.
	 */
	internal val novastarSdk by lazy { NovastarModule_Companion_NovastarSystemSdkFactory(contextFactory) }

	/**
	 * The brand and model as BrandModelModule picks them: Hisense's, Sharp's SICP, Philips',
	 * Vestel's, Sony Bravia's (model variation, then web API), Novastar's, else Android's; the
	 * vendor's kept in brand.json and model.json where the module caches them.
	 */
	@Suppress("UNCHECKED_CAST")
	private val brandModel: BrandModel by lazy {
		// prefs feeds only the model store; the brand store takes contextFactory alone.
		val prefs = DeviceInfoModule_Companion_SharedPreferencesForDeviceInfoCacheFactory(contextFactory)
		// DoubleCheck gives one DataStore per file. DataStore rejects a second active instance on
		// the same file in one process.
		val brandStore = DoubleCheck.provider(dagger.internal.Provider<DataStore<Brand?>> { sos.cc.injection.BrandModelModule_Companion_BrandCacheFactory(contextFactory).get() })
		val modelStore = DoubleCheck.provider(dagger.internal.Provider<DataStore<Model?>> { sos.cc.injection.BrandModelModule_Companion_ModelCacheFactory.provideModelCache(context, prefs) })
		@Suppress("UNCHECKED_CAST")
		val cache = InstanceFactory.create<CachingBrandModel.Factory>(CachingBrandModel_Factory_Impl(CachingBrandModel_Factory(modelStore, brandStore))) as InstanceFactory<CachingBrandModel.Factory>
		// The arguments are positional, in the module's order: cache, Hisense, Sharp, Philips,
		// Vestel, Bravia web API, Bravia model variation, Novastar. The two Bravia factories are
		// cast to Provider<BrandModel> to fit the module's parameters.
		BrandModelModule_Companion_BrandModelFactory(
			cache,
			Provider { HisenseBrandModel_Factory(contextFactory).get() },
			SharpBrandModelFactory_Factory(cache, SharpSicpBrandModel_Factory(main.deviceGraph.sharpSicp)),
			PhilipsBrandModel_Factory(systemPropertiesFactory),
			VestelBrandModel_Factory.create(),
			sos.id.brandmodel.sony.bravia.BraviaWebApiBrandModel_Factory(dagger.internal.Provider { main.deviceGraph.braviaWebApi.get() }) as Provider<BrandModel>,
			sos.id.brandmodel.sony.bravia.BraviaModelVariationBrandModel_Factory(contextFactory, object : sos.cc.injection.AndroidModule_ContentResolverFactory() {
				// Overrides the module's factory so the content resolver comes from this graph's
				// context rather than from an injected Provider.
				override fun get() = provideContentResolver(context)
			}) as Provider<BrandModel>,
			NovastarBrandModel_Factory(novastarSdk),
		).get()
	}

	@Suppress("UNCHECKED_CAST")
	private val deviceInfoProvider: DeviceInfoProvider by lazy {
		// Built once. brandModel and serialNumbers are passed as Providers over the lazy values,
		// so the first read of device information is what constructs them. The firmware candidates
		// follow DeviceInfoModule's positional order: BenQ, BenQ SL2K, Hisense, Philips, Vestel.
		sos.device.info.AndroidDeviceInfoProvider_Factory(
			Provider { brandModel },
			Provider { serialNumbers },
			DeviceInfoModule_Companion_FirmwareFactory(
				sos.device.info.firmware.BenqFirmware_Factory(systemPropertiesFactory) as Provider<sos.device.info.firmware.Firmware>,
				sos.device.info.firmware.BenqSl2kFirmware_Factory(systemPropertiesFactory) as Provider<sos.device.info.firmware.Firmware>,
				sos.device.info.firmware.HisenseFirmware_Factory(contextFactory) as Provider<sos.device.info.firmware.Firmware>,
				sos.device.info.firmware.PhilipsFirmware_Factory(systemPropertiesFactory) as Provider<sos.device.info.firmware.Firmware>,
				sos.device.info.firmware.VestelFirmware_Factory(systemPropertiesFactory) as dagger.internal.Provider<sos.device.info.firmware.Firmware>,
			),
			DeviceInfoModule_Companion_FirmwareTypeFactory.create(),
		).get()
	}

	/**
	 * Every get() returns the same DeviceInfoProvider, built on the first call. The phone, Amlogic
	 * and Elo managers and the Sony Bravia old scheme all read it through here.
	 */
	val deviceInfo = Provider { deviceInfoProvider }

	/**
	 * InstanceFactory hands this one context to every generated factory that takes a
	 * Provider<Context>; the cast only restates the type argument.
	 */
	@Suppress("UNCHECKED_CAST")
	private val contextFactory = InstanceFactory.create(context) as InstanceFactory<Context>

	/**
	 * A getter, so each read builds a new HasWifiManager; the shell MAC source gets one such
	 * instance each time its Provider runs.
	 */
	private val hasWifiManager get() = HasWifiManager(context)

	/**
	 * The Wi-Fi MAC as WlanMacsModule builds it: the sources tried in order (device owner from N,
	 * Wi-Fi info, network interfaces, the shell, the wifi service from Q), each lookup limited to
	 * five seconds, Wi-Fi (WifiModule's pick, the network graph's) enabled for the lookup if needed,
	 * and the first MAC read kept in wlanMac.json (one data store for the process). The shell
	 * sources take the graph's runner.
	 */
	@Suppress("UNCHECKED_CAST")
	val wlanMacs: Provider<WlanMacs> = DoubleCheck.provider(Provider {
		// The runner is looked up on each call of this lambda, that is when a runner-based source
		// is built, not when wlanMacs is.
		val runner = { main.deviceGraph.runnerProvider.get() }
		// hasWifi and dpm are shared by the Wi-Fi info, device-owner and runner-service sources.
		val hasWifi = HasWifiManager_Factory(contextFactory)
		val dpm = AndroidModule_DevicePolicyManagerFactory(contextFactory)
		// The sources follow the module's positional parameters: network interfaces, Wi-Fi info,
		// device owner, runner service, runner shell.
		val base = WlanMacsModule_Companion_BaseWlanMacsFactory(
			Provider { NetworkInterfaceWlanMacs() },
			WifiInfoWlanMacs_Factory(AndroidModule_WifiManagerFactory(contextFactory), hasWifi, InstanceFactory.create(permissionFactory) as InstanceFactory<Permission.Factory>),
			DeviceOwnerWlanMacs_Factory(dpm, hasWifi, IsDeviceOwner_Factory(contextFactory, dpm)),
			sos.id.wlanmac.runner.RunnerServiceWlanMacs_Factory(dagger.internal.Provider { Toolkit(Cmd.Factory(context).create()) },
				delegateTo<Any>(Provider<Any> { runner() }), hasWifi) as Provider<WlanMacs>,
			Provider { RunnerShellWlanMacs(runner(), hasWifiManager) },
		)
		// Supplies the Wi-Fi manager used to enable Wi-Fi for a lookup. The PackageManager comes
		// from this graph's context, and the network graph's manager is cast to
		// AndroidWifiManager, which is the type the factory takes.
		val wifi = WifiModule_Companion_WifiManagerFactory(
			object : AndroidModule_PackageManagerFactory() {
				override fun get() = providePackageManager(context)
			},
			dagger.internal.Provider { main.networkGraph.wifiManagerProvider.get() as AndroidWifiManager },
		)
		// Created once, since DoubleCheck runs this block a single time; the caching factory below
		// closes over it, so every CachingWlanMacs it makes uses this same store.
		val store = WlanMacsModule_Companion_CacheFactory.create(context)
		WlanMacsModule_Companion_WlanMacsFactory(
			base,
			InstanceFactory.create<SetWifiEnabledWlanMacs.Factory>(SetWifiEnabledWlanMacs_Factory_Impl(SetWifiEnabledWlanMacs_Factory(wifi))) as InstanceFactory<SetWifiEnabledWlanMacs.Factory>,
			InstanceFactory.create<CachingWlanMacs.Factory>(object : CachingWlanMacs.Factory {
				// Wraps the source chain the module passes in, given as a function so it isn't
				// built here.
				override fun create(wlanMacsProvider: () -> WlanMacs) = CachingWlanMacs(store, wlanMacsProvider)
			}) as InstanceFactory<CachingWlanMacs.Factory>,
		).get()
	})

	/**
	 * Shared by the compatible serial numbers, the compatible brand model and the Sony Bravia
	 * manager, so all three decide from one instance.
	 */
	private val compatibilityUtils by lazy { CompatibilityUtils(context, main.safeMainProcessMarkerProvider.get()) }

	/**
	 * The compatible serial numbers as SerialNumbersModule builds them: Android's on an update,
	 * else the serial numbers the device information reads.
	 */
	private val compatibleSerialNumbers: Provider<CompatibleSerialNumbers> = DoubleCheck.provider(Provider {
		// Inside create(), the parameter named actual shadows this outer actual; the module's
		// factory receives the outer one and hands it back through that parameter.
		val android = Provider { androidSerialNumbers }
		val actual = Provider<SerialNumbers> { serialNumbers }
		val factory = object : CompatibleSerialNumbers.Factory {
			// serialNumbersCache is behind a Provider, so the serial.json store is built only when
			// CompatibleSerialNumbers calls get on it.
			override fun create(actual: javax.inject.Provider<SerialNumbers>) = CompatibleSerialNumbers(compatibilityUtils, Provider { serialNumbersCache }, android, actual)
		}
		sos.cc.injection.SerialNumbersModule_Companion_CompatibleSerialNumbersFactory(InstanceFactory.create<CompatibleSerialNumbers.Factory>(factory) as InstanceFactory<CompatibleSerialNumbers.Factory>, actual).get()
	})

	/** The brand, the model and the Ethernet MAC, for the displays identified by them. */
	private val eth0IdentityManager = dev.zacsweers.metro.Provider<BrandModelEth0MacIdentityManager> {
		// A metro Provider, not memoized: each call builds a new manager, while the MAC lookup and
		// brandModel stay deferred behind lambdas.
		BrandModelEth0MacIdentityManager_Factory({ main.networkGraph.macAddressProvider.get() }, { brandModel }).get()
	}

	private val phoneIdentityManager by lazy {
		// The permission factory is cast to a wildcard InstanceFactory to fit TelephonyId_Factory;
		// the telephony manager and the device-owner check come from this graph's context.
		val telephonyId = sos.identity.android.requirements.TelephonyId_Factory(contextFactory, sos.cc.injection.AndroidModule_TelephonyManagerFactory(contextFactory),
			InstanceFactory.create(permissionFactory) as InstanceFactory<*>, IsDeviceOwner_Factory(contextFactory, AndroidModule_DevicePolicyManagerFactory(contextFactory)))
		// Takes deviceInfo, the same memoized device information the other managers read.
		sos.identity.android.PhoneIdentityManager_Factory(telephonyId, deviceInfo).get()
	}

	/**
	 * The brand and model as BrandModelModule's compatible brand model gives them: the graph's
	 * brand model on a fresh install, else Android's, kept in compatibleBrand.json and
	 * compatibleModel.json.
	 */
	private val compatibleBrandModel: Provider<CompatibleBrandModel> = DoubleCheck.provider(Provider {
		// Both compatible cache stores are created here, only once, because DoubleCheck runs this
		// block a single time.
		CompatibleBrandModel(
			compatibilityUtils,
			sos.cc.injection.BrandModelModule_Companion_CompatibleBrandCacheFactory(contextFactory).get(),
			sos.cc.injection.BrandModelModule_Companion_CompatibleModelCacheFactory(contextFactory).get(),
			brandModel,
			AndroidBrandModel,
		)
	})

	/** The UID a Sony Bravia keeps in compatibleDeviceUid.json: the old scheme, or brand/model/serial/Wi-Fi MAC on a fresh install. */
	private val sonyBraviaIdentityManager: Provider<SonyBraviaCompatibleIdentityManager> = DoubleCheck.provider(Provider {
		// Fed by three things: the stored-UID data store, the old scheme reading deviceInfo and
		// compatibleBrandModel, and a manager over brand model, serial numbers and the memoized
		// wlanMacs.
		SonyBraviaCompatibleIdentityManager(
			compatibilityUtils,
			IdentityModule.CompatibleIdentityManagerDataStore(context),
			sos.identity.android.SonyBraviaOldIdentityManager_Factory(dagger.internal.Provider { deviceInfo.get() }, compatibleBrandModel),
			sos.identity.android.BrandModelSerialWlanMacIdentityManager_Factory(Provider { brandModel }, Provider { serialNumbers }, wlanMacs),
		)
	})

	/**
	 * Builds a new AndroidIdentityManagerImpl on each call, though its sources are the graph's
	 * shared providers. The arguments are positional and must follow the constructor: device info,
	 * phone, emulator, Amlogic, Rockchip, Elo, BenQ SL1K, Sony Bravia, Hisense WF25E, Eros P1, CPU
	 * info, Allwinner. The Amlogic, Eros P1, CPU info and Allwinner managers are built anew on
	 * each get() of their Provider.
	 */
	fun childIdentityManager(): ChildIdentityManager = AndroidIdentityManagerImpl(
		deviceInfo,
		Provider { phoneIdentityManager },
		Provider { emulator },
		Provider { AmlogicIdentityManager(deviceInfo) },
		sos.identity.android.RockchipIdentityManager_Factory(dagger.internal.Provider { wlanMacs.get() }),
		sos.identity.android.EloIdentityManager_Factory(deviceInfo),
		sos.identity.android.BenqSl1kCompatibleIdentityManager_Factory(dagger.internal.Provider { compatibleSerialNumbers.get() }),
		sonyBraviaIdentityManager,
		sos.identity.android.HisenseWf25eIdentityManager_Factory(dagger.internal.Provider { eth0IdentityManager() }),
		Provider { ErosP1IdentityManager(JavaxFunction0Provider(eth0IdentityManager)) },
		Provider { CpuInfoIdentityManager() },
		Provider { AllwinnerIdentityManager() },
	)
}
