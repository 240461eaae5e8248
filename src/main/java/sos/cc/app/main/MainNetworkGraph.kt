package sos.cc.app.main

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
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
import sos.control.ethernet.ipconfig.android.AndroidEthernetIpConfiguration
import sos.control.ethernet.manager.CompositeEthernetManager
import sos.control.ethernet.restart.EthernetRestarter
import sos.control.net.manager.persistent.NetworkSettingsObserver
import sos.control.net.manager.persistent.PreferredNetworkApplier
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
import sos.info.network.android.MarshmallowNetworkInfoProvider
import sos.info.network.android.NetworkInfoExtraMacAddressProvider_Factory

/**
 * The main graph's network managers, written by hand for a display without a vendor's Ethernet or
 * Wi-Fi service: the Ethernet adapter over the kernel's carrier file, Android's Wi-Fi where the
 * device has Wi-Fi, the preferred-network manager over them and the connection troubleshooter.
 * The vendors' Ethernet branches (sos.control.ethernet.cc) join here as they compile.
 */
internal class MainNetworkGraph(private val main: MainProcessComponentImpl) {

	private val context: Context = main.application

	val ethernetManagerProvider: Provider<CompositeEthernetManager> = DoubleCheck.provider(Provider {
		val adapter = BaseEthernetModule_Companion_EthernetAdapterFactory(
			Provider<EthernetCarrier> { BaseEthernetModule_Companion_LinuxEthernetCarrierFactory(Provider<FileReader> { JavaIoFileReader() }).get() },
			BaseEthernetModule_Companion_EthernetAvailableFactory.create(),
			BaseEthernetModule_Companion_FallbackEthernetEnabledFactory.create(),
		).get()
		CompositeEthernetManager(adapter, EthernetRestarter.Unsupported, AndroidEthernetIpConfiguration.Unsupported)
	})

	val wifiManagerProvider: Provider<WifiManager> = DoubleCheck.provider(Provider {
		WifiModule_Companion_WifiManagerFactory.selectWifiManager(context.packageManager, WifiModule_Companion_AndroidWifiManagerFactory(InstanceFactory.create(context) as InstanceFactory<Context>))
	})

	val preferredNetworkManagerProvider: Provider<PreferredNetworkManager> = DoubleCheck.provider(Provider {
		val ethernet = ethernetManagerProvider.get()
		val wifi = wifiManagerProvider.get()
		PreferredNetworkManager(
			PreferredNetworkModule_Companion_DataStoreFactory(InstanceFactory.create(context) as InstanceFactory<Context>).get(),
			NetworkSettingsObserver(ethernet, wifi, context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager),
			PreferredNetworkApplier(ethernet, wifi),
			AndroidTaskList(context, context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager),
		)
	})

	val connectionErrorListenerProvider: Provider<ConnectionErrorListenerImpl> = Provider {
		ConnectionErrorListenerImpl(
			ethernetManagerProvider.get(),
			wifiManagerProvider.get(),
			SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory.create().get(),
			main.developerOptionsManagerProvider.get(),
		)
	}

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
		val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		InfoModule_Companion_NetworkInfoProviderFactory(
			Provider { MarshmallowNetworkInfoProvider(macAddressProvider.get(), connectivity) },
			javax.inject.Provider { throw UnsupportedOperationException("Android before 6.0 is not served.") },
		).get()
	})
}
