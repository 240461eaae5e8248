/*
 * Fills the fields of Android objects in the main process using nested Dagger injectors.
 * TDF_SubcomponentImpl injects a TroubleshootingDialogFragment with two things: a
 * DispatchingAndroidInjector whose class-keyed map merges factory providers from
 * MainProcessComponentImpl, from SA_SubcomponentImpl and from itself, and a provider of its view
 * model. SS_SubcomponentImpl injects SosService field by field, mostly from
 * MainProcessComponentImpl providers, and adds its own action factories through cached
 * SwitchingProviders. Each SwitchingProvider chooses what to build from an integer index fixed at
 * construction, so a provider field, its index, the matching when branch and the cast at the call
 * site must all stay in step. TDF_SubcomponentFactory and TR_SubcomponentFactory check the
 * instance type and return a new injector on each call.
 */
package sos.cc.app.main

import android.os.Build

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.internal.MapBuilder
import dagger.internal.Provider
import dagger.internal.SetBuilder
import dagger.internal.SingleCheck

import java.util.Collections

import sos.admin.launcher.DelegatingLauncherActivity
import sos.cc.KioskConnector
import sos.cc.SosService
import sos.cc.TrueTimeService
import sos.cc.action.device.UpdateDeviceInfo
import sos.cc.action.device.battery.NotifyBatteryStatus
import sos.cc.action.device.firmware.NotifyDeviceFirmwareType
import sos.cc.action.device.firmware.NotifyDeviceVersion
import sos.cc.action.device.packages.NotifyInstalledPackages
import sos.cc.action.device.policy.ApplyPolicyFailed
import sos.cc.action.device.resolution.NotifySupportedResolutions
import sos.cc.action.device.storage.NotifyStorageStatus
import sos.cc.action.device.telemetry.UpdateDeviceTelemetryRecord
import sos.cc.action.device.temperature.RecordTemperature
import sos.cc.action.device.time.NotifyCurrentTime
import sos.cc.admin.locktask.LockTaskMode
import sos.cc.admin.locktask.LockTaskModeOverride
import sos.cc.api.DevApiProvider
import sos.cc.api.PublicApiProvider
import sos.cc.dev.DeveloperOptionsDialogFragment
import sos.cc.injection.ApplicationModule_Companion_ApplicationInfoFactory
import sos.cc.injection.AndroidModule_NotificationManagerFactory
import sos.cc.injection.AndroidModule_PowerManagerFactory
import sos.cc.injection.ClockModule_Companion_KotlinTimeClockFactory
import sos.cc.injection.DemoModeModule_Companion_DeviceUidGeneratorFactory
import sos.cc.notifier.battery.BatteryNotifier
import sos.cc.notifier.deviceinfo.DeviceInfoNotifier
import sos.cc.notifier.deviceinfo.android.AndroidSpecsProvider
import sos.cc.notifier.packages.PackagesNotifier
import sos.cc.notifier.screen.ScreenNotifier
import sos.cc.notifier.storage.StorageNotifier
import sos.cc.notifier.temperature.TemperatureNotifier
import sos.cc.notifier.time.TimeNotifier
import sos.cc.service.server.impl.CloudControlService
import sos.cc.timer.TimerReceiver
import sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment
import sos.cc.ui.dangerous.DangerousActionsDialogFragment
import sos.cc.ui.status.StatusActivity
import sos.cc.ui.troubleshooting.AppReinstaller
import sos.cc.ui.troubleshooting.DefaultSocketHandlerProxy
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment
import sos.cc.ui.troubleshooting.TroubleshootingViewModel
import sos.cc.ui.update.local.LocalUpdateDialogFragment
import sos.cc.ui.update.online.OnlineUpdateDialogFragment
import sos.control.pm.tracker.persistent.PersistentPackageTracker
import sos.demo.datastore.SynchronizedDataStoreListDemoMode
import sos.device.Device
import sos.extra.launcher.privileged.PrivilegedLauncherSettings
import sos.info.storage.DefaultStorageInfoProvider
import sos.notifier.policy.PolicyNotifier
import sos.notifier.telemetry.TelemetryNotifier
import sos.platform.action.PlatformAction

/**
 * The private constructor means this class is never instantiated; it only groups the nested
 * injector and factory classes.
 */
public class DaggerMainProcessComponent private constructor() {

    /**
     * Builds a fresh TDF_SubcomponentImpl on every create call, reusing the two parent components
     * it was constructed with.
     */
    internal class TDF_SubcomponentFactory(
        val mainComponent: MainProcessComponentImpl,
        val dialogComponent: SA_SubcomponentImpl,
    ) : AndroidInjector.Factory<Any> {

        /**
         * The cast throws ClassCastException for anything other than a
         * TroubleshootingDialogFragment. The instance is not kept, because inject receives it
         * again.
         */
        override fun create(instance: Any): AndroidInjector<Any> {
            (instance as TroubleshootingDialogFragment).javaClass
            return TDF_SubcomponentImpl(mainComponent, dialogComponent)
        }
    }

    /**
     * Injector for one TroubleshootingDialogFragment. Its four providers are SwitchingProviders
     * that share this instance and both parents, and their indices 0 to 3 select the branches in
     * SwitchingProvider.get.
     */
    internal class TDF_SubcomponentImpl(
        val mainComponent: MainProcessComponentImpl,
        val dialogComponent: SA_SubcomponentImpl,
    ) : AndroidInjector<Any> {
        /**
         * Index 0. This provider is not wrapped in SingleCheck, so each get returns a new
         * LUDF_SubcomponentFactory.
         */
        val localUpdateProvider: Provider<Any> = TDF_SubcomponentImpl.SwitchingProvider(mainComponent, dialogComponent, this, 0)

        /**
         * Index 1. Each get builds a new OUDF_SubcomponentFactory.
         */
        val onlineUpdateProvider: Provider<Any> = TDF_SubcomponentImpl.SwitchingProvider(mainComponent, dialogComponent, this, 1)

        /**
         * Index 2. Each get builds a new MCLDF_SubcomponentFactory.
         */
        val managementProvider: Provider<Any> = TDF_SubcomponentImpl.SwitchingProvider(mainComponent, dialogComponent, this, 2)

        /**
         * Index 3. Each get constructs a new TroubleshootingViewModel, not a shared one.
         */
        val viewModelProvider: Provider<Any> = TDF_SubcomponentImpl.SwitchingProvider(mainComponent, dialogComponent, this, 3)

        /**
         * Sets exactly two fields, the child injector and the view model provider. Nothing is
         * resolved from the three factory providers here, so their factories are only built when
         * the fragment injects a child.
         */
        override fun inject(instance: Any) {
            val troubleshootingDialogFragment = instance as TroubleshootingDialogFragment
            // The 14 keys come from three levels: nine from the main component, two from
            // dialogComponent and three from this subcomponent. The size hint 14 matches the
            // number of put calls. The second argument is an empty string-keyed map, so lookup
            // relies on the class keys alone. Adding a child type here means one more put and a
            // larger hint.
            troubleshootingDialogFragment.injector = DispatchingAndroidInjector<Any>(
                MapBuilder.newMapBuilder<Class<out Any?>?, Provider<AndroidInjector.Factory<out Any?>?>?>(14).put(
                    SosService::class.java, mainComponent.serviceFactoryProvider
                ).put(
                    StatusActivity::class.java, mainComponent.activityFactoryProvider
                ).put(
                    TimerReceiver::class.java, mainComponent.timerReceiverSubcomponentFactoryProvider
                ).put(
                    PublicApiProvider::class.java, mainComponent.publicApiProviderSubcomponentFactoryProvider
                ).put(
                    TrueTimeService::class.java, mainComponent.trueTimeServiceSubcomponentFactoryProvider
                ).put(
                    DevApiProvider::class.java, mainComponent.devApiProviderSubcomponentFactoryProvider
                ).put(
                    DelegatingLauncherActivity::class.java, mainComponent.delegatingLauncherActivitySubcomponentFactoryProvider
                ).put(
                    CloudControlService::class.java, mainComponent.cloudControlServiceSubcomponentFactoryProvider
                ).put(
                    DeveloperOptionsDialogFragment::class.java, mainComponent.developerOptionsDialogFragmentSubcomponentFactoryProvider
                ).put(
                    TroubleshootingDialogFragment::class.java, dialogComponent.dialogFactoryProvider
                ).put(
                    DangerousActionsDialogFragment::class.java, dialogComponent.dangerousActionsDialogFragmentSubcomponentFactoryProvider
                ).put(
                    LocalUpdateDialogFragment::class.java, localUpdateProvider
                ).put(
                    OnlineUpdateDialogFragment::class.java, onlineUpdateProvider
                ).put(
                    ManagementCapabilityListDialogFragment::class.java, managementProvider
                ).build(),
                java.util.Collections.emptyMap<Class<out Any?>?, Provider<AndroidInjector.Factory<out Any?>?>?>(),
            )
            // The fragment receives the provider itself, so every get on it builds a fresh view
            // model from the branch for index 3.
            troubleshootingDialogFragment.viewModelFactory = viewModelProvider
        }

        /**
         * One class serves all four provider fields. providerIndex picks the branch, and the
         * component references let each branch reach bindings at any level.
         */
        class SwitchingProvider<T>(
            val mainComponent: MainProcessComponentImpl,
            val dialogComponent: SA_SubcomponentImpl,

            val subcomponent: TDF_SubcomponentImpl,
            val providerIndex: Int,
        ) : Provider<T> {
            /**
             * Each branch casts a concrete object to T. The compiler can't check that an index
             * matches the type its caller expects, so a wrong pairing only fails later as a
             * ClassCastException at the use site.
             */
            @SuppressWarnings("unchecked")
            override fun get(): T {
                return when (providerIndex) {
                    0 -> {
                        // The factory receives all three levels so that its child subcomponent can
                        // resolve bindings from any of them.
                        LUDF_SubcomponentFactory(mainComponent, dialogComponent, subcomponent) as T
                    }

                    1 -> {
                        OUDF_SubcomponentFactory(mainComponent, dialogComponent, subcomponent) as T
                    }

                    2 -> {
                        MCLDF_SubcomponentFactory(mainComponent, dialogComponent, subcomponent) as T
                    }

                    3 -> {
                        // subcomponent was built with this same mainComponent (see the provider
                        // fields), so this is the same object under a second name. The
                        // AppReinstaller arguments below read from it.
                        val mainComponentImpl = subcomponent.mainComponent
                        // Dependencies come from three sources. Most come from main-component
                        // provider get calls. DefaultSocketHandlerProxy, AppReinstaller and
                        // PrivilegedLauncherSettings are constructed new on every call. The
                        // rotation locker and privileged launcher manager come from main-component
                        // methods. Argument order must match the TroubleshootingViewModel
                        // constructor.
                        TroubleshootingViewModel(
                            DefaultSocketHandlerProxy(mainComponent.socketHandlerProvider.get()),
                            mainComponent.applicationRestarterProvider.get(),
                            mainComponent.deviceRebooterProvider.get(),
                            mainComponent.localUpdateManagerProvider.get(),
                            mainComponent.onlineUpdateManagerProvider.get(),
                            mainComponent.newEthernetRestarter(),
                            mainComponent.devicePolicyProvider.get(),
                            AppReinstaller(
                                ApplicationModule_Companion_ApplicationInfoFactory.applicationInfo(mainComponentImpl.application),
                                mainComponentImpl.packageInstallerProvider.get(),
                                mainComponentImpl.appUpdateAftermathProvider.get(),
                            ),
                            run {
                                // These two dependencies come from methods on the main component
                                // rather than from provider fields.
                                mainComponent.getRotationLocker()
                            },
                            PrivilegedLauncherSettings(mainComponent.privilegedLauncherStoreProvider.get()),
                            run {
                                mainComponent.getPrivilegedLauncherManager()
                            },
                        ) as T
                    }

                    else -> {
                        // Reached only if an index outside 0 to 3 is passed; the fields above use
                        // only 0 to 3.
                        throw AssertionError(providerIndex)
                    }
                }
            }
        }
    }

    /**
     * Injector for SosService. It keeps ten SingleCheck-wrapped factory providers and one uncached
     * provider for startup actions, and all of them draw their dependencies from mainComponent.
     */
    internal class SS_SubcomponentImpl(
        val mainComponent: MainProcessComponentImpl,
    ) : AndroidInjector<Any> {
        /**
         * SingleCheck keeps the first result, so this subcomponent reuses one factory per index.
         * Indices 0 to 9 follow the order of the when branches, for example index 0 gives the
         * NotifyCurrentTime.Factory that is cast when the TimeNotifier is built in inject.
         */
        val timeFactoryProvider: Provider<Any> = SingleCheck.provider(SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 0))

        val storageFactoryProvider: Provider<Any> = SingleCheck.provider(SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 1))

        val batteryFactoryProvider: Provider<Any> = SingleCheck.provider(SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 2))

        val temperatureFactoryProvider: Provider<Any> = SingleCheck.provider(SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 3))

        val resolutionFactoryProvider: Provider<Any> = SingleCheck.provider(SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 4))

        val deviceVersionFactoryProvider: Provider<Any> = SingleCheck.provider(SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 5))

        val firmwareTypeFactoryProvider: Provider<Any> = SingleCheck.provider(SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 6))

        val deviceInfoFactoryProvider: Provider<Any> = SingleCheck.provider(SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 7))

        val telemetryFactoryProvider: Provider<Any> = SingleCheck.provider(SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 8))

        val policyFailedFactoryProvider: Provider<Any> = SingleCheck.provider(SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 9))

        /**
         * Not wrapped in SingleCheck, so each get builds the five-action set again.
         */
        val startupActionsProvider: Provider<Any> = SS_SubcomponentImpl.SwitchingProvider(mainComponent, this, 10)

        /**
         * Assigns each SosService field in sequence. Every notifier that reports status pairs a
         * main-component data source with one of this subcomponent's cached factories, and the
         * cast on each get must match the branch for that index.
         */
        override fun inject(instance: Any) {
            val sosService = instance as SosService
            // Uses a static module call on the application rather than a provider field, so the
            // value is fetched again on every injection.
            sosService.root_wakeLock = AndroidModule_PowerManagerFactory.powerManager(mainComponent.application)
            sosService.environmentManager = mainComponent.environmentManagerProvider.get()
            sosService.socketHandler = mainComponent.socketHandlerProvider.get()
            // A new demo-mode object is created on every injection, combining the adb stream
            // factory with a freshly obtained device UID generator.
            sosService.demoMode = SynchronizedDataStoreListDemoMode(
                mainComponent.adbStreamFactoryProvider.get(),
                DemoModeModule_Companion_DeviceUidGeneratorFactory.deviceUidGenerator(),
            )
            sosService.backupRestart = mainComponent.backupRestartProvider.get()
            // Combines a time observer, the Kotlin time clock and the NTP manager with the cached
            // NotifyCurrentTime factory from index 0.
            sosService.timeNotifier = TimeNotifier(
                mainComponent.timeObserverProvider.get(),
                ClockModule_Companion_KotlinTimeClockFactory.kotlinTimeClock(),
                mainComponent.ntpManagerProvider.get(),
                timeFactoryProvider.get() as NotifyCurrentTime.Factory,
            )
            sosService.screenshotNotifier = mainComponent.screenshotNotifierProvider.get()
            sosService.storageNotifier = StorageNotifier(
                storageFactoryProvider.get() as NotifyStorageStatus.Factory,
                DefaultStorageInfoProvider(mainComponent.volumeManagerProvider.get()),
            )
            sosService.batteryNotifier = BatteryNotifier(
                mainComponent.batteryInfoProviderProvider.get(),
                batteryFactoryProvider.get() as NotifyBatteryStatus.Factory,
            )
            sosService.temperatureNotifier = TemperatureNotifier(
                mainComponent.temperatureSensorProvider.get(),
                temperatureFactoryProvider.get() as RecordTemperature.Factory,
            )
            sosService.screenNotifier = ScreenNotifier(
                mainComponent.screenResolutionReaderProvider.get(),
                resolutionFactoryProvider.get() as NotifySupportedResolutions.Factory,
            )
            // Uses three cached factories (indices 5, 6 and 7) plus an AndroidSpecsProvider built
            // new from the application and framework signature hashes.
            sosService.deviceInfoNotifier = DeviceInfoNotifier(
                mainComponent.identityManagerProvider.get(),
                mainComponent.deviceInfoProvider.get(),
                deviceVersionFactoryProvider.get() as NotifyDeviceVersion.Factory,
                firmwareTypeFactoryProvider.get() as NotifyDeviceFirmwareType.Factory,
                deviceInfoFactoryProvider.get() as UpdateDeviceInfo.Factory,
                AndroidSpecsProvider(
                    mainComponent.applicationSignatureHashProvider.get(),
                    mainComponent.frameworkSignatureHashProvider.get(),
                ),
            )
            // The NotifyInstalledPackages factory is built on the spot and given providers, not
            // resolved values, so it looks up its dependencies only when it calls get.
            sosService.packagesNotifier = PackagesNotifier(
                mainComponent.packageList.get(),
                NotifyInstalledPackages.Factory(mainComponent.commonDependencyProvider, mainComponent.identityManagerProvider),
            )
            // The notifier receives a one-element set holding the metric registry. Index 8 builds
            // its factory from the same registry provider.
            sosService.telemetryNotifier = TelemetryNotifier(
                Collections.singleton(mainComponent.metricRegistryProvider.get()),
                telemetryFactoryProvider.get() as UpdateDeviceTelemetryRecord.Factory,
            )
            // Reads the device policy provider once for the notifier. The assignment to
            // policyManager below calls get again.
            sosService.policyNotifier = PolicyNotifier(
                mainComponent.devicePolicyProvider.get(),
                policyFailedFactoryProvider.get() as ApplyPolicyFailed.Factory,
            )
            sosService.policyManager = mainComponent.devicePolicyProvider.get()
            sosService.packageInstallHelper = mainComponent.packageInstallHelperProvider.get()
            sosService.firmwareUpdateHelper = mainComponent.firmwareUpdateHelper.get()
            sosService.outgoingActionBuffer = mainComponent.commonDependencyProvider.get()
            mainComponent.getNetworkChecker()
            sosService.serviceStatus = mainComponent.newServiceStatusFlow()
            mainComponent.volumeManagerProvider.get()
            sosService.notificationManager = run {
                AndroidModule_NotificationManagerFactory.notificationManager(mainComponent.application)
            }
            // Built new on every injection: lock task mode wraps the device-owner manager, a
            // persistent package tracker and an override, each backed by its own store.
            sosService.lockTaskMode = LockTaskMode(mainComponent.deviceOwnerManagerProvider.get(), PersistentPackageTracker(mainComponent.packageTrackerStoreProvider.get()), LockTaskModeOverride(mainComponent.lockTaskModeOverrideStoreProvider.get()))
            sosService.goodEnoughTime = mainComponent.goodEnoughTime.get()
            val kioskManager = mainComponent.kioskManagerProvider.get()
            // Picks the IR lock implementation that matches the device's brand, if any.
            val irLockManagerProvider = when {
                // Branches are tested in order and the first match wins, so a device that
                // satisfies more than one check gets the earliest manager. The Panasonic check is
                // an exact, case-sensitive comparison of Build.BRAND.
                Build.BRAND == "Panasonic" -> mainComponent.panasonicIrLockManagerProvider
                Device.isPhilips -> mainComponent.philipsIrLockManagerProvider
                Device.isBenq -> mainComponent.benqIrLockManagerProvider
                Device.isXbh -> mainComponent.xbhIrLockManagerProvider
                Device.isUnfXbh -> mainComponent.unfXbhIrLockManagerProvider
                Device.isSharp -> mainComponent.sharpIrLockManagerProvider
                Device.isVestel -> mainComponent.vestelIrLockManagerProvider
                Device.isHisense -> mainComponent.hisenseIrLockManagerProvider
                // Any one of the five Sony Bravia flags selects the same manager.
                Device.isSonyBravia || (Device.isSonyBraviaProfessional || Device.isSonyBraviaCommercial || Device.isSonyBraviaPro || Device.isSonyBraviaSignage) -> mainComponent.sonyBraviaIrLockManagerProvider
                else -> null
            }
            // When no brand matched, KioskConnector receives null. Only the chosen provider's get
            // is called, so no other brand's manager is created.
            sosService.kioskConnector = KioskConnector(
                kioskManager,
                irLockManagerProvider?.get(),
            )
            sosService.deviceAssignment = mainComponent.deviceAssignmentProvider.get()
            sosService.serviceDependencyProvider = mainComponent.serviceDependencyProvider
            sosService.developerOptionsManager = mainComponent.newDeveloperOptionsManager()
            sosService.secretStore = mainComponent.cryptoProvider.get()
            // The service receives the provider, not a set; each get on it rebuilds the five
            // startup actions.
            sosService.startupActions = startupActionsProvider
            sosService.wifiManager = mainComponent.androidWifiManagerProvider.get()
        }

        /**
         * Same index-dispatch scheme as the troubleshooting SwitchingProvider. Indices 0 to 9
         * build action factories and index 10 builds the startup action set.
         */
        class SwitchingProvider<T>(
            val mainComponent: MainProcessComponentImpl,
            val subcomponent: SS_SubcomponentImpl,

            val providerIndex: Int,
        ) : Provider<T> {
            @SuppressWarnings("unchecked")
            override fun get(): T {
                return when (providerIndex) {
                    // Index 0. Like most branches below, it sends through commonDependencyProvider
                    // and logs through provideLoggerProvider. Only the repository or registry
                    // differs from branch to branch.
                    0 -> {
                        NotifyCurrentTime.Factory(
                            timeStatusRepository = mainComponent.accumulatingTimeStatusRepository.get(),
                            timeStatusSender = mainComponent.commonDependencyProvider.get(),
                            logger = mainComponent.provideLoggerProvider.get(),
                            clock = ClockModule_Companion_KotlinTimeClockFactory.kotlinTimeClock(),
                        ) as T
                    }

                    // Index 1, used by the StorageNotifier that inject builds.
                    1 -> {
                        NotifyStorageStatus.Factory(
                            storageRepository = mainComponent.storageRepositoryProvider.get(),
                            statusSender = mainComponent.commonDependencyProvider.get(),
                            logger = mainComponent.provideLoggerProvider.get(),
                        ) as T
                    }

                    // Index 2, used by the BatteryNotifier that inject builds.
                    2 -> {
                        NotifyBatteryStatus.Factory(
                            statusRepository = mainComponent.accumulatingBatteryInfoRepository.get(),
                            statusSender = mainComponent.commonDependencyProvider.get(),
                            logger = mainComponent.provideLoggerProvider.get(),
                        ) as T
                    }

                    // Index 3. The named argument temperatureNotifier here receives the common
                    // sender, not the TemperatureNotifier that inject builds.
                    3 -> {
                        RecordTemperature.Factory(
                            temperatureRepository = mainComponent.temperatureRepositoryProvider.get(),
                            temperatureNotifier = mainComponent.commonDependencyProvider.get(),
                            logger = mainComponent.provideLoggerProvider.get(),
                        ) as T
                    }

                    // Index 4, used by the ScreenNotifier that inject builds.
                    4 -> {
                        NotifySupportedResolutions.Factory(
                            statusRepository = mainComponent.accumulatingSupportedResolutionsRepository.get(),
                            statusNotifier = mainComponent.commonDependencyProvider.get(),
                            logger = mainComponent.provideLoggerProvider.get(),
                        ) as T
                    }

                    // Index 5. It is the first of three factories passed to DeviceInfoNotifier.
                    5 -> {
                        NotifyDeviceVersion.Factory(
                            statusRepository = mainComponent.firmwareStatusRepositoryProvider.get(),
                            statusSender = mainComponent.commonDependencyProvider.get(),
                            logger = mainComponent.provideLoggerProvider.get(),
                        ) as T
                    }

                    6 -> {
                        NotifyDeviceFirmwareType.Factory(
                            statusRepository = mainComponent.firmwareTypeStatusRepositoryProvider.get(),
                            statusSender = mainComponent.commonDependencyProvider.get(),
                            logger = mainComponent.provideLoggerProvider.get(),
                        ) as T
                    }

                    7 -> {
                        UpdateDeviceInfo.Factory(
                            statusRepository = mainComponent.deviceInfoStatusRepositoryProvider.get(),
                            statusSender = mainComponent.commonDependencyProvider.get(),
                            logger = mainComponent.provideLoggerProvider.get(),
                        ) as T
                    }

                    // Index 8. It takes no logger and reads the same registry that inject wraps in
                    // a singleton set for TelemetryNotifier.
                    8 -> {
                        UpdateDeviceTelemetryRecord.Factory(
                            registry = mainComponent.metricRegistryProvider.get(),
                            telemetryNotifier = mainComponent.commonDependencyProvider.get(),
                        ) as T
                    }

                    // Index 9, used by the PolicyNotifier that inject builds.
                    9 -> {
                        ApplyPolicyFailed.Factory(
                            repository = mainComponent.repositoryProvider.get(),
                            statusSender = mainComponent.commonDependencyProvider.get(),
                            logger = mainComponent.provideLoggerProvider.get(),
                        ) as T
                    }

                    // Index 10. The size hint 5 matches the five add calls. The built set is
                    // read-only, and a duplicate action name would collapse into one entry.
                    10 -> {
                        SetBuilder.newSetBuilder<PlatformAction>(5)
                            .add(PlatformAction("Organization.Tag.GetOrganizationTags"))
                            .add(PlatformAction("Location.GetLocation"))
                            .add(PlatformAction("Device.Policy.GetDevicePolicyItems"))
                            .add(PlatformAction("Device.Verification.CheckVerification"))
                            .add(PlatformAction("Device.Plugin.GetAssignedPlugins"))
                            .build() as T
                    }

                    else -> {
                        // Reached only for an index outside 0 to 10; the fields above use only 0
                        // to 10.
                        throw AssertionError(providerIndex)
                    }
                }
            }
        }
    }

    /**
     * Returns a new TR_SubcomponentImpl for each TimerReceiver, bound only to the main component.
     */
    internal class TR_SubcomponentFactory(
        val mainComponent: MainProcessComponentImpl,
    ) : AndroidInjector.Factory<Any> {

        /**
         * The cast throws ClassCastException for anything that isn't a TimerReceiver. The receiver
         * itself is not passed to the injector it returns.
         */
        override fun create(instance: Any): AndroidInjector<Any> {
            (instance as TimerReceiver).javaClass
            return TR_SubcomponentImpl(mainComponent)
        }
    }
}
