/*
 * Builds the network side of the main graph by hand: one Ethernet manager, one Wi-Fi manager, the
 * preferred-network manager that observes and applies settings over both, the connection-error
 * listener, and the MAC and network info providers. Everything except
 * connectionErrorListenerProvider is a DoubleCheck provider, built once on first get() and shared;
 * that one is a plain factory. Reads into main.deviceGraph, main.identityGraph.wlanMacs and main's
 * settings and developer options sit in lambdas, so they resolve on first use. macAddressProvider,
 * however, reads main.identityGraph.novastarSdk while this graph is constructed, so the identity
 * graph must already be reachable then.
 */
package sos.cc.app.main

import sos.cc.app.delegateTo
import android.app.ActivityManager
import android.content.Context
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import sos.cc.injection.PreferredNetworkModule_Companion_DataStoreFactory
import sos.cc.injection.SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory
import sos.cc.socket.ConnectionErrorListenerImpl
import sos.control.ethernet.adapter.EthernetCarrier
import sos.control.ethernet.adapter.FileReader
import sos.control.ethernet.adapter.JavaIoFileReader
import sos.control.ethernet.cc.BaseEthernetModule_Companion_EthernetAdapterFactory
import sos.control.ethernet.cc.BaseEthernetModule_Companion_EthernetAvailableFactory
import sos.control.ethernet.cc.BaseEthernetModule_Companion_FallbackEthernetEnabledFactory
import sos.control.ethernet.cc.BaseEthernetModule_Companion_LinuxEthernetCarrierFactory
import sos.control.ethernet.adapter.CompositeEthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabledGetter
import sos.control.ethernet.adapter.EthernetEnabledSetter
import sos.control.ethernet.adapter.android.SettingsEthernetEnabledGetter
import sos.control.ethernet.adapter.sharp.KitkatSharpEthernetEnabledGetter_Factory
import sos.control.ethernet.cc.`CcEthernetModule_Companion_DynamicEthernetEnabled$control_ethernet_cc_releaseFactory`
import sos.control.ethernet.cc.`CcEthernetModule_Companion_DynamicEthernetEnabledDelegates$control_ethernet_cc_releaseFactory`
import sos.control.ethernet.cc.`CcEthernetModule_Companion_DynamicEthernetRestarter$control_ethernet_cc_releaseFactory`
import sos.control.ethernet.cc.CcEthernetModule_Companion_EthernetEnabledFactory
import sos.control.ethernet.cc.CcEthernetModule_Companion_EthernetRestarterFactory
import sos.control.ethernet.cc.DynamicEthernetEnabledFactory_Factory
import sos.control.ethernet.cc.PhilipsEthernetModule_Companion_KitkatTpvEthernetRestarterFactory
import sos.control.ethernet.cc.SharpEthernetModule_Companion_KitkatSharpEthernetEnabledFactory
import sos.extra.settings.SettingsReader
import sos.extra.settings.Settings
import sos.control.ethernet.adapter.tpv.KitkatTpvEthernetEnabled_Factory_Factory
import sos.control.ethernet.cc.CcEthernetModule_Companion_EthernetIpConfigurationFactory
import sos.control.ethernet.ipconfig.EthernetIpConfiguration
import sos.control.ethernet.ipconfig.tpv.TpvEthernetIpConfiguration_Factory_Factory
import sos.extra.cmd.runner.Runner
import sos.control.ethernet.cc.BaseEthernetModule_Companion_EthernetCarrierFactory
import sos.control.ethernet.cc.BaseEthernetModule_Companion_RunnerEthernetCarrierFactory
import sos.control.ethernet.ipconfig.android.AndroidEthernetIpConfiguration
import sos.control.ethernet.manager.CompositeEthernetManager
import sos.control.ethernet.restart.EthernetRestarter
import sos.control.net.manager.persistent.PreferredNetworkManager
import sos.cc.injection.WifiModule_Companion_AndroidWifiManagerFactory
import sos.cc.injection.WifiModule_Companion_WifiManagerFactory
import sos.control.wifi.manager.WifiManager
import sos.extra.task.android.AndroidTaskList
import sos.cc.injection.InfoModule_Companion_NetworkInfoProviderFactory
import sos.info.network.JavaMacAddressProvider
import sos.info.network.MacAddressProvider
import sos.info.network.WlanMacsMacAddressProvider_Factory
import sos.info.network.novastar.NovastarMacAddressProvider_Factory
import sos.cc.injection.AndroidModule_ConnectivityManagerFactory
import sos.cc.injection.InfoModule_Companion_MacAddressProviderFactory
import sos.info.network.NetworkInfoProvider
import sos.info.network.android.NetworkInfoExtraMacAddressProvider_Factory

/**
 * The main graph's network managers, written by hand for a display without a vendor's Ethernet or
 * Wi-Fi service: the Ethernet adapter over the kernel's carrier file (else the runner's `ip`), Android's Wi-Fi where the
 * device has Wi-Fi, the preferred-network manager over them and the connection troubleshooter.
 * Ethernet's enabled check and restarter are CcEthernetModule's picks by brand, Android's own check on other devices.
 */
internal class MainNetworkGraph(private val main: MainProcessComponentImpl) {

	/**
	 * The application context used for every system service and InstanceFactory below.
	 */
	private val context: Context = main.application

	val ethernetManagerProvider: Provider<CompositeEthernetManager> = DoubleCheck.provider(Provider {
		// Delegated, so main.deviceGraph's runner is fetched only when the runner-based carrier
		// check needs it.
		val runner = delegateTo<Runner>(Provider { main.deviceGraph.runnerProvider.get() })
		// One secure-settings reader shared by the Android, XBH, Nougat TPV and Kitkat Sharp
		// getters; each get() asks main.secureSettingsProvider again.
		val secure = Provider<SettingsReader> { main.secureSettingsProvider.get() }
		// Pairs a getter with the Unsupported setter; used for every brand whose enabled state
		// this build reads but does not change.
		val readOnly = { getter: EthernetEnabledGetter -> CompositeEthernetEnabled(getter, EthernetEnabledSetter.Unsupported) }
		// Android's own "ethernet_on" (secure, absent reads enabled) where the hidden Ethernet service isn't there.
		// The Nougat/Oreo TPV, Sharp Nougat and XBH setters stay out of the build: those slots read only.
		val kitkatTpv = KitkatTpvEthernetEnabled_Factory_Factory(InstanceFactory.create(context) as InstanceFactory<Context>, javax.inject.Provider<Settings> { main.secureSettingsProvider.get() })
		// Android's own reading, wrapped read-only and passed as the dynamic factory's second
		// argument.
		val android = Provider<EthernetEnabled> { readOnly(SettingsEthernetEnabledGetter(secure.get(), 1, 1)) }
		// DoubleCheck keeps one EthernetEnabled for the graph, the same instance the Kitkat TPV
		// restarter, the dynamic restarter and the adapter receive. The single kitkatTpv factory
		// serves two slots: the dynamic delegates take it as it is, while the kitkatTpv slot calls
		// create() for its own instance.
		val enabled = DoubleCheck.provider(CcEthernetModule_Companion_EthernetEnabledFactory(
			`CcEthernetModule_Companion_DynamicEthernetEnabled$control_ethernet_cc_releaseFactory`(DynamicEthernetEnabledFactory_Factory(
				`CcEthernetModule_Companion_DynamicEthernetEnabledDelegates$control_ethernet_cc_releaseFactory`(Provider { kitkatTpv.get() }), android)),
			xbhProvider = Provider { readOnly(sos.control.ethernet.adapter.xbh.XbhEthernetEnabledGetter_Factory(secure).get()) },
			kitkatTpvProvider = Provider { kitkatTpv.get().create() },
			nougatTpvProvider = Provider { readOnly(sos.control.ethernet.adapter.tpv.NougatTpvEthernetEnabledGetter_Factory(secure).get()) },
			oreoTpvProvider = Provider {
				// Oreo TPV reads main.deviceGraph's system settings, not the secure ones.
				readOnly(sos.control.ethernet.adapter.tpv.OreoTpvEthernetEnabledGetter_Factory(javax.inject.Provider<SettingsReader> { main.deviceGraph.systemSettingsProvider.get() }).get())
			},
			kitkatSharpProvider = SharpEthernetModule_Companion_KitkatSharpEthernetEnabledFactory(KitkatSharpEthernetEnabledGetter_Factory(secure)),
			nougatSharpProvider = Provider {
				// Nougat Sharp reads main's global settings.
				readOnly(sos.control.ethernet.adapter.sharp.NougatSharpEthernetEnabledGetter_Factory(javax.inject.Provider<SettingsReader> { main.globalSettingsProvider.get() }).get())
			},
			fallbackProvider = Provider<EthernetEnabledGetter> { BaseEthernetModule_Companion_FallbackEthernetEnabledFactory.create().get() },
		))
		// The restarter slots this build doesn't fill share one Unsupported provider.
		val unsupported = Provider<EthernetRestarter> { EthernetRestarter.Unsupported }
		// The slots are positional: only the second (Kitkat TPV) and the last (dynamic) can
		// restart anything, and both are built on the shared enabled state.
		val restarter = CcEthernetModule_Companion_EthernetRestarterFactory(unsupported, PhilipsEthernetModule_Companion_KitkatTpvEthernetRestarterFactory(enabled),
			unsupported, unsupported, unsupported, unsupported, `CcEthernetModule_Companion_DynamicEthernetRestarter$control_ethernet_cc_releaseFactory`(enabled)).get()
		// Combines the carrier check (runner's, plus the kernel file read through
		// JavaIoFileReader), the availability check and the shared enabled state.
		val adapter = BaseEthernetModule_Companion_EthernetAdapterFactory(
			BaseEthernetModule_Companion_EthernetCarrierFactory(BaseEthernetModule_Companion_RunnerEthernetCarrierFactory(runner),
				BaseEthernetModule_Companion_LinuxEthernetCarrierFactory(Provider<FileReader> { JavaIoFileReader() })),
			BaseEthernetModule_Companion_EthernetAvailableFactory.create(),
			enabled,
		).get()
		// Kitkat TPV's IP configuration where it's there; Android's (LollipopEthernetIpConfiguration) stays out of the build.
		val ipConfiguration = CcEthernetModule_Companion_EthernetIpConfigurationFactory(Provider<EthernetIpConfiguration> { AndroidEthernetIpConfiguration.Unsupported },
			TpvEthernetIpConfiguration_Factory_Factory(InstanceFactory.create(context) as InstanceFactory<*>)).get()
		// Each part is built once inside this block, so these Providers only hand back the same
		// ipConfiguration, adapter and restarter.
		sos.control.ethernet.manager.CompositeEthernetManager_Factory(Provider { ipConfiguration }, javax.inject.Provider { adapter }, javax.inject.Provider { restarter }).get()
	})

	val wifiManagerProvider: Provider<WifiManager> = DoubleCheck.provider(Provider {
		// The choice is made once, from the device's PackageManager; the Android candidate is
		// built only if the selection calls its factory.
		WifiModule_Companion_WifiManagerFactory.selectWifiManager(context.packageManager, WifiModule_Companion_AndroidWifiManagerFactory(InstanceFactory.create(context) as InstanceFactory<Context>))
	})

	/** Android's Wi-Fi manager picked as WifiModule picks it: the graph's one, for the factories that take WifiModule's factory. */
	private val wifiManagerFactory = WifiModule_Companion_WifiManagerFactory(
		object : sos.cc.injection.AndroidModule_PackageManagerFactory() {
			// Supplies the module's PackageManager from this context. The cast below expects
			// wifiManagerProvider to hold an AndroidWifiManager.
			override fun get() = providePackageManager(context)
		},
		Provider { wifiManagerProvider.get() as sos.control.wifi.manager.android.AndroidWifiManager },
	)

	/**
	 * Built once. The Ethernet manager is read through lambdas, so it is created only when the
	 * observer or the applier first needs it, and both share wifiManagerFactory.
	 */
	val preferredNetworkManagerProvider: Provider<PreferredNetworkManager> = DoubleCheck.provider(sos.control.net.manager.persistent.PreferredNetworkManager_Factory(
		PreferredNetworkModule_Companion_DataStoreFactory(InstanceFactory.create(context) as InstanceFactory<Context>),
		sos.control.net.manager.persistent.NetworkSettingsObserver_Factory(javax.inject.Provider { ethernetManagerProvider.get() }, wifiManagerFactory,
			AndroidModule_ConnectivityManagerFactory(InstanceFactory.create(context) as InstanceFactory<Context>)),
		sos.control.net.manager.persistent.PreferredNetworkApplier_Factory(javax.inject.Provider { ethernetManagerProvider.get() }, wifiManagerFactory),
		Provider { AndroidTaskList(context, context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager) },
	))

	/**
	 * Not memoized: each get() makes a new listener, but all of them share the memoized Ethernet
	 * manager and the Wi-Fi factory. The developer-options data store is read from main when a
	 * listener is built.
	 */
	val connectionErrorListenerProvider: Provider<ConnectionErrorListenerImpl> = sos.cc.socket.ConnectionErrorListenerImpl_Factory(
		Provider<sos.control.ethernet.manager.EthernetManager> { ethernetManagerProvider.get() },
		wifiManagerFactory,
		delegateTo<Any>(Provider<Any> { SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory.create().get() }),
		sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory { main.developerOptionsManagerProvider.get().dataStore },
	)

	/**
	 * The networks' links and MAC addresses (InfoModule's pick): MACs from Novastar's SDK on its
	 * devices, Java's interfaces, the Wi-Fi MAC and Android's network info. Android before 6.0
	 * isn't served.
	 */
	val macAddressProvider: Provider<MacAddressProvider> = DoubleCheck.provider(InfoModule_Companion_MacAddressProviderFactory(
		javax.inject.Provider { JavaMacAddressProvider() },
		WlanMacsMacAddressProvider_Factory(Provider { main.identityGraph.wlanMacs.get() }),
		NetworkInfoExtraMacAddressProvider_Factory(AndroidModule_ConnectivityManagerFactory(InstanceFactory.create(context) as InstanceFactory<Context>)),
		NovastarMacAddressProvider_Factory(main.identityGraph.novastarSdk),
	))

	val networkInfoProviderProvider: Provider<NetworkInfoProvider> = DoubleCheck.provider(Provider {
		// Both versions take the same memoized macAddressProvider and their own connectivity
		// manager factory; the module picks which one to build.
		InfoModule_Companion_NetworkInfoProviderFactory(
			sos.info.network.android.MarshmallowNetworkInfoProvider_Factory(macAddressProvider, AndroidModule_ConnectivityManagerFactory(InstanceFactory.create(context) as InstanceFactory<Context>)),
			sos.info.network.android.KitkatNetworkInfoProvider_Factory(macAddressProvider, AndroidModule_ConnectivityManagerFactory(InstanceFactory.create(context) as InstanceFactory<Context>)),
		).get()
	})
}
