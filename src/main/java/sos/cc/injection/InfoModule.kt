/*
 * Supplies injection bindings for battery info, charging-time tracking, MAC address lookup and
 * network info. Each binding picks an implementation from the API level or a fixed device check.
 * Most alternatives arrive as providers, and only the chosen branch's provider is invoked, so
 * unused implementations are not requested.
 */
package sos.cc.injection

import android.content.Context
import android.os.Build.BRAND
import android.os.Build.DEVICE
import android.os.Build.MANUFACTURER
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES

import dev.zacsweers.metro.Named
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.Provides

import javax.inject.Provider as JavaxProvider

import sos.device.Device
import sos.info.battery.BatteryInfoProvider
import sos.info.battery.NoBatteryInfoProvider
import sos.info.battery.android.BatterylessAwareBatteryInfoProvider
import sos.info.battery.android.ChargingTimeTracker
import sos.info.battery.android.AndroidBatteryInfoProvider
import sos.info.network.JavaMacAddressProvider
import sos.info.network.MacAddressProvider
import sos.info.network.MergingMacAddressProvider
import sos.info.network.NetworkInfoProvider
import sos.info.network.WlanMacsMacAddressProvider
import sos.info.network.android.KitkatNetworkInfoProvider
import sos.info.network.android.MarshmallowNetworkInfoProvider
import sos.info.network.android.NetIfMacAddressProvider
import sos.info.network.android.NetworkInfoExtraMacAddressProvider

internal interface InfoModule {

	companion object {

		@Provides
		fun batteryInfoProvider(
			context: Context,
			@Named("default") batteryInfoProviderNonNull: JavaxProvider<BatteryInfoProvider>,
		): BatteryInfoProvider =
			//battery handling
			if (noBatteryDevice)
				NoBatteryInfoProvider
			else if (context.getSystemService(Context.BATTERY_SERVICE) == null)
				NoBatteryInfoProvider
			else
				batteryInfoProviderNonNull.get()

		/**
		 * The Android provider is fetched only when BatterylessAwareBatteryInfoProvider invokes
		 * the lambda, not when this binding is built.
		 */
		@Provides
		@Named("default")
		fun defaultBatteryInfoProvider(
			batteryInfoProviderNonNull: JavaxProvider<AndroidBatteryInfoProvider>,
		): BatteryInfoProvider =
			BatterylessAwareBatteryInfoProvider { batteryInfoProviderNonNull.get() }

		/**
		 * Computed once when the companion is initialized; since && binds tighter than ||, the
		 * last clause requires both manufacturer "amlogic" and device "p200_2G".
		 */
		val noBatteryDevice =
			Device.isMbxBrand || Device.isTvBox || Device.isSharpPnModel
				|| BRAND == "Panasonic" || MANUFACTURER == "amlogic" && DEVICE == "p200_2G"

		@Provides
		fun chargingTimeTracker(
			legacyChargingTimeTracker: JavaxProvider<ChargingTimeTracker>,
			marshmallowChargingTimeTracker: Provider<ChargingTimeTracker>,
		): ChargingTimeTracker =
			if (VERSION_CODES.M <= SDK_INT)
				/**
				 * Both parameters have the same type, so which tracker each yields is decided by
				 * the graph's bindings; only the one chosen for API 23 and newer, or older, is
				 * invoked.
				 */
				marshmallowChargingTimeTracker()
			else
				legacyChargingTimeTracker.get()

		@Provides
		fun macAddressProvider(
			javaMacAddressProvider: JavaMacAddressProvider,
			wlanMacsMacAddressProvider: WlanMacsMacAddressProvider,
			networkInfoExtraMacAddressProvider: Provider<NetworkInfoExtraMacAddressProvider>,
			netIfMacAddressProvider: JavaxProvider<NetIfMacAddressProvider>,
			whitelabelMacAddressProviders: List<@JvmSuppressWildcards MacAddressProvider>,
		): MacAddressProvider =
			MergingMacAddressProvider(
				buildList {
					// List order places whitelabel-supplied providers ahead of the built-in ones.
					addAll(whitelabelMacAddressProviders)
					add(javaMacAddressProvider)
					add(wlanMacsMacAddressProvider)
					// These two are added only on API 21 and newer, so on older versions their
					// providers are never invoked.
					if (VERSION_CODES.LOLLIPOP <= SDK_INT) {
						add(networkInfoExtraMacAddressProvider())
						add(netIfMacAddressProvider.get())
					}
				}
			)

		@Provides
		fun networkInfoProvider(
			kitkatNetworkInfoProvider: JavaxProvider<KitkatNetworkInfoProvider>,
			marshmallowNetworkInfoProvider: JavaxProvider<MarshmallowNetworkInfoProvider>
		): NetworkInfoProvider =
			when {
				// API 23 and newer uses the Marshmallow provider; every lower level falls back to
				// the KitKat one.
				VERSION_CODES.M <= SDK_INT -> marshmallowNetworkInfoProvider.get()
				else -> kitkatNetworkInfoProvider.get()
			}

	}

}
