/*
 * Builds the whole dependency graph of the setup process from a single SosApplication and exposes
 * it through Android's injector interface. The constructor turns every binding into a provider and
 * hands providers, never instances, to the providers that need them. No get() runs during
 * construction, so the statement order only has to create each provider before its consumers.
 * Bindings wrapped in DoubleCheck or SingleCheck cache their first result, while bare factories
 * build a fresh object on each get(). A DelegateFactory stands in for the shell runner to close a
 * dependency cycle through global settings and the self ADB chain, and twelve component classes
 * are mapped to injector providers for dispatching.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda_Factory;
import io.torronix.android.app.init.setup.ProbeDeveloperOptionsAgenda_Factory;
import io.torronix.android.app.init.setup.StorageDirectoryEnumerator_Factory;
import io.torronix.bsutil.BsUtil_Factory;
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagerFactory_Factory;
import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils_Factory;
import io.torronix.com.hisense.hotel.HotelSystemManager_Factory;
import io.torronix.dm.installer.AvailableAppEnumeratorImpl_Factory;
import io.torronix.dm.installer.DmInstallerImpl_Factory;
import io.torronix.dm.installer.InstalledAppEnumeratorImpl_Factory;
import io.torronix.dm.platform.PlatformClient2_Factory;
import io.torronix.vendor.philips.settings.PhilipsSettingsModule_MenuSettingsFactory;
import io.torronix.vendor.philips.settings.PhilipsSettingsModule_PhilipsNetworkAdbSettingsFactory;
import io.torronix.vendor.philips.settings.PhilipsSettingsModule_PhilipsSicpLanSettingsFactory;
import io.torronix.vendor.philips.settings.PhilipsSettingsModule_SignageSettingsFactory;
import io.torronix.vendor.philips.settings.SettingsPhilipsNetworkAdbSettings_Factory;
import io.torronix.vendor.philips.settings.SettingsPhilipsNetworkAdbSettings_Factory_Impl;
import io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings_Factory;
import io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings_Factory_Impl;

import sos.a11y.manager.SosAccessibilityManager_Factory;
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider_Factory;
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider_Factory_Impl;
import sos.adb.android.provider.AdbKeyContentProvider;
import sos.adb.manager.AdbManager_Factory;
import sos.adb.manager.DefaultAdbSettings_Factory;
import sos.adb.manager.NovastarAdbSettings_Factory;
import sos.agenda.cc.a11y.EnableSosAccessibilityServiceAgenda_Factory;
import sos.agenda.cc.adb.AdbTrampolineActivity;
import sos.agenda.cc.adb.EnableSelfAdbAgenda_Factory;
import sos.agenda.cc.admin.SetDeviceOwnerAgenda_Factory;
import sos.agenda.cc.dm.EnsureDmPlatformAccessAgenda_Factory;
import sos.agenda.cc.dm.InstallBundledAppsAgenda_Factory;
import sos.agenda.cc.guard.MarkSetupCompleteAgenda_Factory;
import sos.agenda.cc.permissions.AllowAppOpsAgenda_Factory;
import sos.agenda.cc.permissions.EnableLocationAgenda_Factory;
import sos.agenda.cc.permissions.GrantPermissionsAgenda_Factory;
import sos.agenda.cc.permissions.GrantPostNotificationPermissionAgenda_Factory;
import sos.agenda.cc.power.IgnoreBatteryOptimizationsAgenda_Factory;
import sos.agenda.guard.InteractionGuard_Factory;
import sos.agenda.vendor.philips.EnablePhilipsSicpActivity;
import sos.agenda.vendor.philips.EnablePhilipsSicpAgenda_Factory;
import sos.agenda.vendor.sharp.SharpMonitorControlSelectActivity;
import sos.agenda.vendor.sharp.SharpMonitorControlSelectAgenda_Factory;
import sos.cc.MyPackageReplacedReceiver;
import sos.cc.SosApplication;
import sos.cc.SosDataMarker_Factory;
import sos.cc.admin.AdminExtrasLoaderActivity;
import sos.cc.app.CommonIdentityModule_Companion_AutoVerificationDataStoreFactory;
import sos.cc.control.pm.install.AndroidSystemPackageVerifier_Factory;
import sos.cc.control.pm.install.UnsafePackageInstaller_Factory;
import sos.cc.control.pm.install.UnsafePackageInstaller_Factory_Impl;
import sos.cc.demo.DemoModeAgenda_Factory;
import sos.cc.demo.LazyRemoteIdentityManager_Factory;
import sos.cc.demo.ui.EnableDemoModeActivity;
import sos.cc.dm.DisablePackageVerifier_Factory;
import sos.cc.dm.DmInstallerInvokerImpl_Factory;
import sos.cc.dm.DmPlatformInstallerActivity;
import sos.cc.injection.AdbModule_Companion_AdbClientFactory;
import sos.cc.injection.AdbModule_Companion_AdbKeyPairProviderFactory;
import sos.cc.injection.AdbModule_Companion_AdbSocketFactoryFactory;
import sos.cc.injection.AdbModule_Companion_AuthenticatorFactoryFactory;
import sos.cc.injection.AdbModule_Companion_ControlFactory;
import sos.cc.injection.AdbModule_Companion_InteractiveAdbClientFactory;
import sos.cc.injection.AdbModule_Companion_InteractiveAdbSocketFactoryFactory;
import sos.cc.injection.AdbModule_Companion_PlatformAdbSettingsFactory;
import sos.cc.injection.AdbModule_Companion_SelfAdbStreamFactoryManagerFactory;
import sos.cc.injection.AdminModule_Companion_AndroidDeviceOwnerManagerFactory;
import sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory;
import sos.cc.injection.AndroidModule_AccessibilityManagerFactory;
import sos.cc.injection.AndroidModule_AlarmManagerFactory;
import sos.cc.injection.AndroidModule_AppOpsManagerFactory;
import sos.cc.injection.AndroidModule_AssetManagerFactory;
import sos.cc.injection.AndroidModule_ContentResolverFactory;
import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;
import sos.cc.injection.AndroidModule_LocationManagerFactory;
import sos.cc.injection.AndroidModule_PackageInstallerFactory;
import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.cc.injection.AndroidModule_PowerManagerFactory;
import sos.cc.injection.AndroidModule_StorageManagerFactory;
import sos.cc.injection.AppOpsModule_Companion_AppOpsFactory;
import sos.cc.injection.ApplicationModule_Companion_ApplicationInfoFactory;
import sos.cc.injection.ApplicationModule_Companion_PackageNameFactory;
import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory;
import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;
import sos.cc.injection.ClockModule_Companion_ClockFactory;
import sos.cc.injection.ClockModule_Companion_ThreeTenBpClockFactory;
import sos.cc.injection.CommonPowerModule_Companion_DeviceIdleFactory;
import sos.cc.injection.DemoModeModule_Companion_DataStoreFactory;
import sos.cc.injection.DemoModeModule_Companion_DemoModeStorageFactory;
import sos.cc.injection.DemoModeModule_Companion_DeviceUidGeneratorFactory;
import sos.cc.injection.DemoModeModule_Companion_LegacyCoreAppDataStoreFactory;
import sos.cc.injection.DeveloperOptionsModule_Companion_DataStoreFactory;
import sos.cc.injection.DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory;
import sos.cc.injection.DmInstallerModule_Companion_DirectoriesFactory;
import sos.cc.injection.DmInstallerModule_Companion_KnownSignaturesFactory;
import sos.cc.injection.DmInstallerModule_Companion_ProvidePackageInstallerFactory;
import sos.cc.injection.DmInstallerModule_Companion_ProvidePlatformSignatureSha256Factory;
import sos.cc.injection.EulaModule_Companion_DataStoreFactory;
import sos.cc.injection.OpenModule_OpenModuleSpecFactory;
import sos.cc.injection.PackageModule_Companion_InteractivePackageInstallerFactory;
import sos.cc.injection.PackageModule_Companion_OptionsFactory;
import sos.cc.injection.PackageModule_Companion_PackageInstallerFactory;
import sos.cc.injection.PackageModule_Companion_PackagePermissionsFactory;
import sos.cc.injection.PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory;
import sos.cc.injection.RunnerModule_Companion_NewAdbShellFactory;
import sos.cc.injection.RunnerModule_Companion_RunnerFactory;
import sos.cc.injection.SettingsModule_Companion_GlobalSettingsFactory;
import sos.cc.injection.SettingsModule_Companion_GlobalSettingsWriterFactory;
import sos.cc.injection.SettingsModule_Companion_SecureSettingsFactory;
import sos.cc.injection.SettingsModule_Companion_SecureSettingsWriterFactory;
import sos.cc.injection.SettingsModule_Companion_SystemSettingsFactory;
import sos.cc.injection.SettingsModule_Companion_SystemSettingsWriterFactory;
import sos.cc.injection.SharpSicpModule_ProvideSharpHandlerThreadFactory;
import sos.cc.injection.SharpSicpModule_ProvideSharpLooperFactory;
import sos.cc.injection.SharpSicpModule_ProvideSharpSicpFactory;
import sos.cc.injection.StartupModule_Companion_AppUpdateAftermathFactory;
import sos.cc.injection.StartupModule_Companion_InteractiveAgendasFactory;
import sos.cc.injection.StartupModule_Companion_JarVerifierFactory;
import sos.cc.injection.StartupModule_Companion_SafeMainProcessMarkerFactory;
import sos.cc.injection.SystemPropertiesModule_Companion_DefaultAndroidSystemPropertiesFactory;
import sos.cc.injection.SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory;
import sos.cc.injection.SystemPropertiesModule_Companion_SystemPropertiesFactory;
import sos.cc.legal.eula.AndroidEulaManager_Factory;
import sos.cc.startup.AgreeWithEulaAgenda_Factory;
import sos.cc.startup.MarkSafeMainProcessAgenda_Factory;
import sos.cc.ui.legal.eula.EulaActivity;
import sos.cc.ui.provisioning.InteractiveSetupActivity;
import sos.control.pm.install.android.AndroidPackageInstallerApi21_Factory;
import sos.control.pm.install.android.interactive.ApiAwareAndroidPackageInstallerFactory_Factory;
import sos.control.pm.install.android.interactive.LegacyAndroidPackageInstaller_Factory;
import sos.control.pm.install.android.interactive.ModernAndroidPackageInstaller_Factory;
import sos.control.pm.install.devicepolicy.DevicePolicyPackageInstaller_Factory;
import sos.control.pm.install.dm.DmPackageInstaller_Factory;
import sos.control.pm.install.grantruntimepermissions.AndroidInstallGrantRuntimePermissions_Factory;
import sos.control.pm.install.helper.AppOpsHelper_Factory;
import sos.control.pm.install.helper.AppOpsHelper_Factory_Impl;
import sos.control.pm.install.hisense.HisensePackageInstaller_Factory;
import sos.control.pm.install.philips.PhilipsPackageInstaller_Factory;
import sos.control.pm.install.runner.RunnerPackageInstaller_Factory;
import sos.control.pm.install.xbh.XbhPackageInstaller_Factory;
import sos.control.pm.permissions.android.AndroidPackagePermissions_Factory;
import sos.control.pm.permissions.devicepolicy.DeviceOwnerPackagePermissions_Factory;
import sos.control.pm.permissions.dm.DmPackagePermissions_Factory;
import sos.control.pm.permissions.runner.RunnerPackagePermissions_Factory;
import sos.control.pm.permissions.xbh.XbhPackagePermissions_Factory;
import sos.demo.datastore.SynchronizedDataStoreListDemoMode_Factory;
import sos.dev.options.loader.DeveloperOptionsLoader_Factory;
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory;
import sos.dev.options.provider.DeveloperOptionsContentProvider;
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts_Factory;
import sos.extra.android.permission.ungranted.UngrantedPermissions_Factory;
import sos.extra.android.permission.ungranted.UngrantedPermissions_Factory_Impl;
import sos.extra.appops.dm.DmAppOps_Factory;
import sos.extra.appops.runner.RunnerAppOps_Factory;
import sos.extra.deviceidle.dm.DmDeviceIdle_Factory;
import sos.extra.deviceidle.runner.RunnerDeviceIdle_Factory;
import sos.extra.keepalive.KeepAliveClient_Factory;
import sos.extra.launcher.applist.activity.AppEntryPointListActivity;
import sos.extra.launcher.applist.activity.partner.PartnerConfigurationManager_Factory;
import sos.extra.settings.android.AndroidSettingsModule_Companion_GlobalSettingsReaderFactory;
import sos.extra.settings.android.AndroidSettingsModule_Companion_GlobalSettingsWriterFactory;
import sos.extra.settings.android.AndroidSettingsModule_Companion_SecureSettingsReaderFactory;
import sos.extra.settings.android.AndroidSettingsModule_Companion_SecureSettingsWriterFactory;
import sos.extra.settings.android.AndroidSettingsModule_Companion_SystemSettingsReaderFactory;
import sos.extra.settings.android.AndroidSettingsModule_Companion_SystemSettingsWriterFactory;
import sos.extra.settings.android.AndroidSettingsReader_Factory;
import sos.extra.settings.android.AndroidSettingsReader_Factory_Impl;
import sos.extra.settings.android.AndroidSettingsWriter_Factory;
import sos.extra.settings.android.AndroidSettingsWriter_Factory_Impl;
import sos.extra.settings.devicepolicy.DevicePolicyGlobalSettingsWriter_Factory;
import sos.extra.settings.devicepolicy.DevicePolicySecureSettingsWriter_Factory;
import sos.extra.settings.devicepolicy.DevicePolicySystemSettingsWriter_Factory;
import sos.extra.settings.dm.DmSettingsModule_Companion_GlobalSettingsWriterFactory;
import sos.extra.settings.dm.DmSettingsModule_Companion_SecureSettingsWriterFactory;
import sos.extra.settings.dm.DmSettingsModule_Companion_SystemSettingsWriterFactory;
import sos.extra.settings.dm.DmSettingsWriter_Factory;
import sos.extra.settings.dm.DmSettingsWriter_Factory_Impl;
import sos.extra.settings.runner.RunnerSettingsModule_Companion_GlobalSettingsWriterFactory;
import sos.extra.settings.runner.RunnerSettingsModule_Companion_SecureSettingsWriterFactory;
import sos.extra.settings.runner.RunnerSettingsModule_Companion_SystemSettingsWriterFactory;
import sos.extra.sysprops.dm.DmSystemProperties_Factory;
import sos.extra.sysprops.runner.RunnerSystemProperties_Factory;
import sos.extra.temp.shared.SharedTempFiles_Factory_Factory;
import sos.identity.DataStoreAutoVerificationManager_Factory;

/**
 * One instance is the component: every public field below is final and assigned exactly once,
 * during field initialisation or in the constructor, so the wiring cannot change after
 * construction.
 */
final class DaggerSetupProcessComponent$SetupProcessComponentImpl implements AndroidInjector {
   /**
    * Points back at this same instance and is set in the field initializer, before the constructor
    * body starts.
    */
   public final DaggerSetupProcessComponent$SetupProcessComponentImpl component = this;
   /**
    * These twelve injector providers are created in field initializers with this component passed
    * in, so they already exist when the constructor body puts them into the dispatch map. Created
    * after the map, they would reach builder.put as null. Because they receive the component
    * before its constructor finishes, its other fields are still null at that moment.
    */
   public final Provider dmPlatformInstallerActivityInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$1(this);
   public final Provider interactiveSetupActivityInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$2(this);
   public final Provider adbTrampolineActivityInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$3(this);
   public final Provider eulaActivityInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$4(this);
   public final Provider enableDemoModeActivityInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$5(this);
   public final Provider sharpMonitorControlSelectActivityInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$6(this);
   public final Provider enablePhilipsSicpActivityInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$7(this);
   public final Provider adbKeyContentProviderInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$8(this);
   public final Provider adminExtrasLoaderActivityInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$9(this);
   public final Provider appEntryPointListActivityInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$10(this);
   public final Provider developerOptionsContentProviderInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$11(this);
   public final Provider myPackageReplacedReceiverInjector = new DaggerSetupProcessComponent$SetupProcessComponentImpl$12(this);
   /**
    * Built from the class-keyed injector map; a DispatchingAndroidInjector looks up the concrete
    * class of the object it injects there to find the matching injector factory.
    */
   public final DispatchingAndroidInjector_Factory dispatchingAndroidInjectorProvider;
   /**
    * Fixed provider for the SosApplication passed to the constructor; most Android service
    * factories and many services below take it.
    */
   public final Factory applicationProvider;
   /**
    * Shared, cached data marker; the keep-alive client, setup process, setup-complete agenda and
    * interaction guard all receive this one provider.
    */
   public final Provider sosDataMarkerProvider;
   public final KeepAliveClient_Factory keepAliveClientProvider;
   public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider;
   public final AndroidModule_ContentResolverFactory contentResolverProvider;
   public final Factory androidSettingsReaderFactoryProvider;
   public final Provider globalSettingsReaderProvider;
   public final Factory androidSettingsWriterFactoryProvider;
   public final Provider androidGlobalSettingsWriterProvider;
   public final Provider platformClientProvider;
   public final Factory dmSettingsWriterFactoryProvider;
   public final Provider dmGlobalSettingsWriterProvider;
   /**
    * Placeholder for the runner. It is created empty, handed to many providers while still empty,
    * and bound once, after the self ADB chain is built.
    */
   public final DelegateFactory runnerProvider;
   public final Provider runnerGlobalSettingsWriterProvider;
   public final AdminModule_Companion_DeviceOwnerFactory deviceOwnerProvider;
   /**
    * Reader plus combined writer for the global settings namespace, cached. Default ADB settings
    * and the system package verifier read settings through it.
    */
   public final Provider globalSettingsProvider;
   public final Provider defaultAndroidSystemPropertiesProvider;
   public final Provider optimisticAndroidSystemPropertiesProvider;
   public final Provider dmSystemPropertiesProvider;
   /**
    * Consumers are the default ADB settings, the second ADB settings variant and the ADB manager,
    * all of which receive this same factory.
    */
   public final SystemPropertiesModule_Companion_SystemPropertiesFactory systemPropertiesProvider;
   public final Provider defaultAdbSettingsProvider;
   public final AdbModule_Companion_PlatformAdbSettingsFactory platformAdbSettingsProvider;
   public final Provider menuSettingsProvider;
   public final Provider signageSettingsProvider;
   public final Provider systemSettingsReaderProvider;
   public final Provider androidSystemSettingsWriterProvider;
   public final Provider dmSystemSettingsWriterProvider;
   public final Provider runnerSystemSettingsWriterProvider;
   public final Provider adbManagerProvider;
   public final ApplicationModule_Companion_ApplicationInfoFactory applicationInfoProvider;
   public final Provider adbKeyPairProvider;
   public final Provider adbControlProvider;
   public final Provider interactiveAdbClientProvider;
   public final Provider selfAdbStreamFactoryManagerProvider;
   public final Provider androidDeviceOwnerManagerProvider;
   /**
    * Cached SetupProcess built from a dependencies object that bundles the injector dispatcher,
    * data marker, keep-alive client and device owner manager.
    */
   public final Provider setupProcessProvider;
   public final AndroidModule_PackageManagerFactory packageManagerProvider;
   public final Provider platformSignatureSha256Provider;
   public final Provider installedAppEnumeratorProvider;
   public final Provider availableAppEnumeratorProvider;
   public final Provider devicePolicyPackageInstallerProvider;
   public final Provider sharedTempFilesProvider;
   public final Provider dmPackageInstallerProvider;
   public final PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory providePhilipsRemoteControlProvider;
   public final AndroidPackagePermissions_Factory androidPackagePermissionsProvider;
   public final DeviceOwnerPackagePermissions_Factory deviceOwnerPackagePermissionsProvider;
   public final DmPackagePermissions_Factory dmPackagePermissionsProvider;
   public final Provider runnerPackagePermissionsProvider;
   public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory xbhMiddlewareManagerProvider;
   public final Provider xbhPackagePermissionsProvider;
   public final Provider broadcastPermissionGrantAttemptsProvider;
   public final Provider packagePermissionsProvider;
   public final Factory ungrantedPermissionsProvider;
   public final Provider androidInstallGrantRuntimePermissionsProvider;
   public final Provider philipsPackageInstallerProvider;
   public final Provider xbhPackageInstallerProvider;
   public final Provider hisensePackageInstallerProvider;
   public final Provider runnerPackageInstallerProvider;
   public final Provider androidSystemPackageVerifierProvider;
   /**
    * Bare factory: every get() reruns the module method over six cached installers plus the
    * unsafe-installer factory.
    */
   public final PackageModule_Companion_PackageInstallerFactory packageInstallerProvider;
   public final Provider legacyAndroidPackageInstallerProvider;
   public final Provider dmInstallerImplProvider;
   public final DisablePackageVerifier_Factory disablePackageVerifierProvider;
   public final AndroidModule_AppOpsManagerFactory provideAppOpsManagerProvider;
   public final Provider dmAppOpsProvider;
   public final Provider appOpsProvider;
   public final Provider dmInstallerInvokerImplProvider;
   public final EnsureDmPlatformAccessAgenda_Factory ensureDmPlatformAccessAgendaProvider;
   public final InstallBundledAppsAgenda_Factory installBundledAppsAgendaProvider;
   public final GrantPermissionsAgenda_Factory grantPermissionsAgendaProvider;
   public final AndroidModule_LocationManagerFactory locationManagerProvider;
   public final Provider secureSettingsReader;
   public final Provider androidSecureSettingsWriterProvider;
   public final Provider dmSecureSettingsWriterProvider;
   public final Provider runnerSecureSettingsWriterProvider;
   public final Provider combinedSecureSettingsWriterProvider;
   public final EnableLocationAgenda_Factory enableLocationAgendaProvider;
   public final GrantPostNotificationPermissionAgenda_Factory grantPostNotificationPermissionAgendaProvider;
   public final EnableSosAccessibilityServiceAgenda_Factory enableSosAccessibilityServiceAgendaProvider;
   public final EnableSelfAdbAgenda_Factory enableSelfAdbAgendaProvider;
   public final MarkSetupCompleteAgenda_Factory markSetupCompleteAgendaProvider;
   public final AndroidModule_AssetManagerFactory assetManagerProvider;
   public final Provider eulaDataStore;
   public final Provider androidEulaManager;
   public final AgreeWithEulaAgenda_Factory agreeWithEulaAgendaProvider;
   public final Provider lazyRemoteIdentityManager;
   public final Provider demoModeDataStore;
   public final SynchronizedDataStoreListDemoMode_Factory synchronizedDataStoreListDemoModeProvider;
   public final DemoModeAgenda_Factory demoModeAgendaProvider;
   public final AndroidModule_AlarmManagerFactory alarmManagerProvider;
   public final AllowAppOpsAgenda_Factory allowAppOpsAgendaProvider;
   public final SetDeviceOwnerAgenda_Factory setDeviceOwnerAgendaProvider;
   public final MarkSafeMainProcessAgenda_Factory markSafeMainProcessAgendaProvider;
   public final Provider sharpSicpProvider;
   public final SharpMonitorControlSelectAgenda_Factory sharpMonitorControlSelectAgendaProvider;
   public final Provider philipsSicpLanSettingsProvider;
   public final EnablePhilipsSicpAgenda_Factory enablePhilipsSicpAgendaProvider;
   public final Provider developerOptionsDataStoreProvider;
   public final ProbeDeveloperOptionsAgenda_Factory probeDeveloperOptionsAgendaProvider;
   public final StorageDirectoryEnumerator_Factory storageDirectoryEnumeratorProvider;
   public final DeveloperOptionsLoader_Factory developerOptionsLoaderProvider;
   public final LoadDeveloperOptionsAgenda_Factory loadDeveloperOptionsAgendaProvider;
   public final AndroidModule_PowerManagerFactory powerManager;
   public final Provider dmDeviceIdle;
   /**
    * Bare factory over eighteen agenda providers; each get() runs the module method again.
    */
   public final StartupModule_Companion_InteractiveAgendasFactory interactiveAgendasProvider;
   public final Provider interactionGuardProvider;
   public final DataStoreAutoVerificationManager_Factory autoVerificationManagerProvider;
   public final Provider partnerConfigurationManagerProvider;
   public final Provider appUpdateAftermathProvider;

   /**
    * Wires the graph in dependency order: a provider must exist before it is passed to a
    * consumer's factory, with the runner as the one exception, going through a delegate. A null
    * sosApplicationArg fails with a NullPointerException at the InstanceFactory.create call.
    */
   public DaggerSetupProcessComponent$SetupProcessComponentImpl(SosApplication sosApplicationArg) {
      // Presized for the twelve entries put below, one for each class that can be dispatched to an
      // injector.
      MapProviderFactory.Builder builder = MapProviderFactory.builder(12);
      builder.put(DmPlatformInstallerActivity.class, this.dmPlatformInstallerActivityInjector);
      builder.put(InteractiveSetupActivity.class, this.interactiveSetupActivityInjector);
      builder.put(AdbTrampolineActivity.class, this.adbTrampolineActivityInjector);
      builder.put(EulaActivity.class, this.eulaActivityInjector);
      builder.put(EnableDemoModeActivity.class, this.enableDemoModeActivityInjector);
      builder.put(SharpMonitorControlSelectActivity.class, this.sharpMonitorControlSelectActivityInjector);
      builder.put(EnablePhilipsSicpActivity.class, this.enablePhilipsSicpActivityInjector);
      builder.put(AdbKeyContentProvider.class, this.adbKeyContentProviderInjector);
      builder.put(AdminExtrasLoaderActivity.class, this.adminExtrasLoaderActivityInjector);
      builder.put(AppEntryPointListActivity.class, this.appEntryPointListActivityInjector);
      builder.put(DeveloperOptionsContentProvider.class, this.developerOptionsContentProviderInjector);
      builder.put(MyPackageReplacedReceiver.class, this.myPackageReplacedReceiverInjector);
      // The built map holds injector providers, not injectors, so no injector is created until an
      // object of one of these classes is dispatched.
      MapProviderFactory injectorFactories = builder.build();
      // The second argument is the string-keyed injector map, passed empty. Lookup therefore
      // relies only on the twelve class keys, and an object of any other class finds no injector
      // here.
      this.dispatchingAndroidInjectorProvider = new DispatchingAndroidInjector_Factory<>(injectorFactories,
         MapFactory.emptyMapProvider());
      // InstanceFactory rejects null and returns the same application object on every get(); every
      // context-dependent factory below takes this provider.
      this.applicationProvider = InstanceFactory.create(sosApplicationArg);
      // DoubleCheck builds the marker under a lock on the first get() and returns that instance
      // afterwards, so all four consumers share one marker.
      this.sosDataMarkerProvider = DoubleCheck.provider(new SosDataMarker_Factory(this.applicationProvider));
      // Left unscoped: each get() builds a new keep-alive client, though every one of them is
      // built from the single cached marker.
      this.keepAliveClientProvider = new KeepAliveClient_Factory(this.applicationProvider, this.sosDataMarkerProvider);
      // The Android system-service factories in this constructor are unscoped. They rerun their
      // module method on every get() and cache nothing themselves.
      this.devicePolicyManagerProvider = new AndroidModule_DevicePolicyManagerFactory(this.applicationProvider);
      this.contentResolverProvider = new AndroidModule_ContentResolverFactory(this.applicationProvider);
      // Assisted-injection pair: the generated factory holds the injected content resolver, and
      // its _Impl wrapper implements the factory interface that module methods receive, with the
      // caller supplying the assisted arguments on each call. The same shape recurs for the
      // Android and dm settings writers, network ADB settings, the key pair provider, ungranted
      // permissions, the unsafe installer, the app-ops helper and SICP LAN settings.
      AndroidSettingsReader_Factory androidSettingsReaderFactory = new AndroidSettingsReader_Factory(
         this.contentResolverProvider);
      // Wrapped once in InstanceFactory, so every consumer shares one factory object; the global,
      // system and secure readers and the menu and signage settings all build through it.
      this.androidSettingsReaderFactoryProvider = InstanceFactory.create(
         new AndroidSettingsReader_Factory_Impl(androidSettingsReaderFactory));
      // SingleCheck caches the reader after the first get() but takes no lock, so callers racing
      // on the first get() may receive different instances. Every SingleCheck binding below
      // behaves this way; a binding that must be unique needs DoubleCheck.
      this.globalSettingsReaderProvider = SingleCheck.provider(
         new AndroidSettingsModule_Companion_GlobalSettingsReaderFactory(this.androidSettingsReaderFactoryProvider));
      // The writer factory needs the application as well as the content resolver that the reader
      // uses.
      AndroidSettingsWriter_Factory androidSettingsWriterFactory = new AndroidSettingsWriter_Factory(
         this.applicationProvider, this.contentResolverProvider);
      this.androidSettingsWriterFactoryProvider = InstanceFactory.create(
         new AndroidSettingsWriter_Factory_Impl(androidSettingsWriterFactory));
      this.androidGlobalSettingsWriterProvider = SingleCheck.provider(
         new AndroidSettingsModule_Companion_GlobalSettingsWriterFactory(this.androidSettingsWriterFactoryProvider));
      // Kept local because only the platform client needs the package name; it is unscoped and
      // reruns its module method on each get().
      ApplicationModule_Companion_PackageNameFactory packageNameProvider = new ApplicationModule_Companion_PackageNameFactory(
         this.applicationProvider);
      // One cached platform client is shared by the dm settings writer factory, dm system
      // properties, dm package installer, dm package permissions, dm app ops, dm device idle and
      // the installer invoker.
      this.platformClientProvider = DoubleCheck.provider(
         new PlatformClient2_Factory(this.contentResolverProvider, packageNameProvider));
      // Wrapped the same way as the Android writer factory; the global, system and secure dm
      // writers are all built through this one factory object.
      DmSettingsWriter_Factory dmSettingsWriterFactory = new DmSettingsWriter_Factory(this.platformClientProvider);
      this.dmSettingsWriterFactoryProvider = InstanceFactory.create(new DmSettingsWriter_Factory_Impl(dmSettingsWriterFactory));
      this.dmGlobalSettingsWriterProvider = SingleCheck.provider(
         new DmSettingsModule_Companion_GlobalSettingsWriterFactory(this.dmSettingsWriterFactoryProvider));
      // The runner is bound later, once the self ADB stream chain it depends on exists.
      this.runnerProvider = new DelegateFactory<>();
      // Wraps the still-empty runner delegate. Wiring it now works because DoubleCheck only stores
      // the factory; a get() at this point would throw IllegalStateException from the unbound
      // delegate.
      this.runnerGlobalSettingsWriterProvider = DoubleCheck.provider(
         new RunnerSettingsModule_Companion_GlobalSettingsWriterFactory(this.runnerProvider));
      // Unscoped device-owner binding, rebuilt per get(). It feeds the three device-policy
      // settings writers, the device owner manager factory, device-owner permissions and the
      // set-device-owner agenda.
      this.deviceOwnerProvider = new AdminModule_Companion_DeviceOwnerFactory(this.applicationProvider);
      Provider devicePolicyGlobalSettingsWriterProvider = SingleCheck.provider(
         new DevicePolicyGlobalSettingsWriter_Factory(this.devicePolicyManagerProvider, this.deviceOwnerProvider));
      // Each settings namespace gets the same four writer backends in the same order: plain
      // Android, dm, runner and device policy. The module method decides how they combine, and the
      // combined writer then joins the reader to form the settings object.
      Provider combinedGlobalSettingsWriterProvider = SingleCheck.provider(
         new SettingsModule_Companion_GlobalSettingsWriterFactory(this.androidGlobalSettingsWriterProvider,
            this.dmGlobalSettingsWriterProvider, this.runnerGlobalSettingsWriterProvider,
            devicePolicyGlobalSettingsWriterProvider));
      // Global settings sit on a dependency cycle: default ADB settings read them, and their
      // runner writer needs the runner, which itself is built from the ADB chain that starts with
      // those settings.
      this.globalSettingsProvider = SingleCheck.provider(
         new SettingsModule_Companion_GlobalSettingsFactory(combinedGlobalSettingsWriterProvider,
            this.globalSettingsReaderProvider));
      // Two parameterless property sources obtained through static create(); DoubleCheck keeps one
      // of each.
      this.defaultAndroidSystemPropertiesProvider = DoubleCheck.provider(
         SystemPropertiesModule_Companion_DefaultAndroidSystemPropertiesFactory.create());
      this.optimisticAndroidSystemPropertiesProvider = DoubleCheck.provider(
         SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory.create());
      this.dmSystemPropertiesProvider = SingleCheck.provider(new DmSystemProperties_Factory(this.platformClientProvider));
      // Kept local because only the combined system properties take the runner-backed source.
      Provider runnerSystemPropertiesProvider = DoubleCheck.provider(new RunnerSystemProperties_Factory(this.runnerProvider));
      // Each get() reruns the module method, but its four sources (default, optimistic, dm and
      // runner) are cached, so no backend is rebuilt.
      this.systemPropertiesProvider = new SystemPropertiesModule_Companion_SystemPropertiesFactory(
         this.defaultAndroidSystemPropertiesProvider, this.optimisticAndroidSystemPropertiesProvider,
         this.dmSystemPropertiesProvider, runnerSystemPropertiesProvider);
      // Cached default ADB settings built on global settings and system properties; the second ADB
      // settings variant wraps it, and platformAdbSettingsProvider receives both.
      this.defaultAdbSettingsProvider = DoubleCheck.provider(
         new DefaultAdbSettings_Factory(this.globalSettingsProvider, this.systemPropertiesProvider));
      Provider novastarAdbSettingsProvider = DoubleCheck.provider(
         new NovastarAdbSettings_Factory(this.defaultAdbSettingsProvider, this.systemPropertiesProvider));
      // Unscoped: every get() calls the module method with both cached candidates, and the module
      // method decides which one is returned.
      this.platformAdbSettingsProvider = new AdbModule_Companion_PlatformAdbSettingsFactory(novastarAdbSettingsProvider,
         this.defaultAdbSettingsProvider);
      // Menu and signage settings get the shared reader and writer factories plus the application;
      // the signage settings are reused later for SICP LAN settings.
      this.menuSettingsProvider = DoubleCheck.provider(new PhilipsSettingsModule_MenuSettingsFactory(
         this.applicationProvider, this.androidSettingsReaderFactoryProvider, this.androidSettingsWriterFactoryProvider));
      this.signageSettingsProvider = DoubleCheck.provider(new PhilipsSettingsModule_SignageSettingsFactory(
         this.applicationProvider, this.androidSettingsReaderFactoryProvider, this.androidSettingsWriterFactoryProvider));
      // The system namespace repeats the global pattern: a cached reader, four cached writers, a
      // combined writer and a settings object.
      this.systemSettingsReaderProvider = SingleCheck.provider(
         new AndroidSettingsModule_Companion_SystemSettingsReaderFactory(this.androidSettingsReaderFactoryProvider));
      this.androidSystemSettingsWriterProvider = SingleCheck.provider(
         new AndroidSettingsModule_Companion_SystemSettingsWriterFactory(this.androidSettingsWriterFactoryProvider));
      this.dmSystemSettingsWriterProvider = SingleCheck.provider(
         new DmSettingsModule_Companion_SystemSettingsWriterFactory(this.dmSettingsWriterFactoryProvider));
      this.runnerSystemSettingsWriterProvider = DoubleCheck.provider(
         new RunnerSettingsModule_Companion_SystemSettingsWriterFactory(this.runnerProvider));
      Provider devicePolicySystemSettingsWriterProvider = SingleCheck.provider(
         new DevicePolicySystemSettingsWriter_Factory(this.devicePolicyManagerProvider, this.deviceOwnerProvider));
      Provider combinedSystemSettingsWriterProvider = SingleCheck.provider(
         new SettingsModule_Companion_SystemSettingsWriterFactory(this.androidSystemSettingsWriterProvider,
            this.dmSystemSettingsWriterProvider, this.runnerSystemSettingsWriterProvider,
            devicePolicySystemSettingsWriterProvider));
      // Kept local, since only the network ADB settings factory below consumes the system settings
      // object.
      Provider systemSettingsProvider = SingleCheck.provider(
         new SettingsModule_Companion_SystemSettingsFactory(combinedSystemSettingsWriterProvider,
            this.systemSettingsReaderProvider));
      SettingsPhilipsNetworkAdbSettings_Factory networkAdbSettingsFactory = new SettingsPhilipsNetworkAdbSettings_Factory(
         systemSettingsProvider, this.menuSettingsProvider, this.signageSettingsProvider);
      Factory networkAdbSettingsFactoryProvider = InstanceFactory.create(
         new SettingsPhilipsNetworkAdbSettings_Factory_Impl(networkAdbSettingsFactory));
      // The module method receives the assisted factory and builds the network ADB settings
      // through it; DoubleCheck keeps one result for the ADB manager.
      Provider philipsNetworkAdbSettingsProvider = DoubleCheck.provider(
         new PhilipsSettingsModule_PhilipsNetworkAdbSettingsFactory(networkAdbSettingsFactoryProvider));
      // The ADB manager combines platform ADB settings, network ADB settings and system
      // properties. It roots the self ADB chain and is also handed to the enable-self-ADB agenda.
      this.adbManagerProvider = DoubleCheck.provider(new AdbManager_Factory(this.platformAdbSettingsProvider,
         philipsNetworkAdbSettingsProvider, this.systemPropertiesProvider));
      this.applicationInfoProvider = new ApplicationModule_Companion_ApplicationInfoFactory(this.applicationProvider);
      // The key pair provider comes through an assisted factory as well. DoubleCheck keeps a
      // single key pair provider, so the interactive client and the enable-self-ADB agenda use the
      // same one.
      AndroidKeyStoreAdbKeyPairProvider_Factory keyStoreKeyPairFactory = new AndroidKeyStoreAdbKeyPairProvider_Factory(
         this.applicationProvider);
      Factory keyStoreKeyPairFactoryProvider = InstanceFactory.create(
         new AndroidKeyStoreAdbKeyPairProvider_Factory_Impl(keyStoreKeyPairFactory));
      this.adbKeyPairProvider = DoubleCheck.provider(
         new AdbModule_Companion_AdbKeyPairProviderFactory(keyStoreKeyPairFactoryProvider));
      // Parameterless control object, cached; the authenticator factory and the enable-self-ADB
      // agenda both receive it.
      this.adbControlProvider = DoubleCheck.provider(AdbModule_Companion_ControlFactory.create());
      // Unscoped and kept local: only the interactive client consumes it.
      AdbModule_Companion_AuthenticatorFactoryFactory adbAuthenticatorFactory = new AdbModule_Companion_AuthenticatorFactoryFactory(
         this.adbControlProvider);
      // The interactive client is the base of the client chain. The plain client in the next step
      // is derived from it, so both socket factories rest on one cached interactive client.
      this.interactiveAdbClientProvider = DoubleCheck.provider(new AdbModule_Companion_InteractiveAdbClientFactory(
         this.applicationInfoProvider, this.adbKeyPairProvider, adbAuthenticatorFactory));
      Provider adbClientProvider = DoubleCheck.provider(
         new AdbModule_Companion_AdbClientFactory(this.interactiveAdbClientProvider));
      AdbModule_Companion_AdbSocketFactoryFactory adbSocketFactoryProvider = new AdbModule_Companion_AdbSocketFactoryFactory(
         adbClientProvider);
      AdbModule_Companion_InteractiveAdbSocketFactoryFactory interactiveAdbSocketFactoryProvider = new AdbModule_Companion_InteractiveAdbSocketFactoryFactory(
         this.interactiveAdbClientProvider);
      // Combines the ADB manager with the plain and interactive socket factories. It is cached
      // because both the shell provider and the enable-self-ADB agenda draw from it.
      this.selfAdbStreamFactoryManagerProvider = DoubleCheck.provider(
         new AdbModule_Companion_SelfAdbStreamFactoryManagerFactory(this.adbManagerProvider, adbSocketFactoryProvider,
            interactiveAdbSocketFactoryProvider));
      // Shell provider that the runner is built from; the next statement closes the cycle.
      Provider newAdbShellProvider = DoubleCheck.provider(
         new RunnerModule_Companion_NewAdbShellFactory(this.selfAdbStreamFactoryManagerProvider));
      // Binds the delegate created earlier. The cycle runs from the runner through the shell,
      // stream manager, ADB manager, platform and default ADB settings, global settings, combined
      // writer and runner writer, and back to the runner. setDelegate may run only once; a second
      // call throws IllegalStateException.
      DelegateFactory.setDelegate(this.runnerProvider,
         DoubleCheck.provider(new RunnerModule_Companion_RunnerFactory(newAdbShellProvider)));
      // First consumer wired after the delegate is bound. It still takes the delegate rather than
      // the inner provider, so every runner user goes through the same path.
      Provider deviceOwnerUtilsProvider = DoubleCheck.provider(
         new DeviceOwnerUtils_Factory(this.applicationProvider, this.devicePolicyManagerProvider, this.runnerProvider));
      AndroidDeviceOwnerManagerFactory_Factory deviceOwnerManagerFactory = new AndroidDeviceOwnerManagerFactory_Factory(
         deviceOwnerUtilsProvider, this.deviceOwnerProvider);
      // Cached device owner manager, shared by the setup process dependencies and the
      // device-policy package installer.
      this.androidDeviceOwnerManagerProvider = DoubleCheck.provider(
         new AdminModule_Companion_AndroidDeviceOwnerManagerFactory(deviceOwnerManagerFactory));
      // Bundles four providers for SetupProcess. The dispatcher factory is unscoped, so each get()
      // builds a new dispatcher over the same injector map.
      SetupProcess_Dependencies_Factory setupProcessDependencies = new SetupProcess_Dependencies_Factory(
         this.dispatchingAndroidInjectorProvider, this.sosDataMarkerProvider, this.keepAliveClientProvider,
         this.androidDeviceOwnerManagerProvider);
      this.setupProcessProvider = DoubleCheck.provider(new SetupProcess_Factory(setupProcessDependencies));
      this.packageManagerProvider = new AndroidModule_PackageManagerFactory(this.applicationProvider);
      // Digest computed through the package manager and cached; the dm installer implementation
      // receives it.
      this.platformSignatureSha256Provider = DoubleCheck.provider(
         new DmInstallerModule_Companion_ProvidePlatformSignatureSha256Factory(this.packageManagerProvider));
      // The installed and available app enumerators both feed the dm installer implementation; the
      // available one also takes BsUtil and the module's directory binding.
      this.installedAppEnumeratorProvider = SingleCheck.provider(
         new InstalledAppEnumeratorImpl_Factory(this.packageManagerProvider));
      Provider bsUtilProvider = DoubleCheck.provider(new BsUtil_Factory(this.applicationProvider));
      DmInstallerModule_Companion_DirectoriesFactory directoriesProvider = DmInstallerModule_Companion_DirectoriesFactory.create();
      this.availableAppEnumeratorProvider = SingleCheck.provider(
         new AvailableAppEnumeratorImpl_Factory(this.applicationProvider, bsUtilProvider, directoriesProvider));
      // Kept local because only the device-policy installer consumes it.
      Provider androidPackageInstallerApi21Provider = SingleCheck.provider(
         new AndroidPackageInstallerApi21_Factory(this.applicationProvider, this.packageManagerProvider));
      this.devicePolicyPackageInstallerProvider = SingleCheck.provider(new DevicePolicyPackageInstaller_Factory(
         this.applicationProvider, androidPackageInstallerApi21Provider, this.androidDeviceOwnerManagerProvider));
      // One shared temp-file helper serves dmPackageInstallerProvider,
      // philipsPackageInstallerProvider, hisensePackageInstallerProvider and
      // legacyAndroidPackageInstallerProvider.
      this.sharedTempFilesProvider = SingleCheck.provider(new SharedTempFiles_Factory_Factory(this.applicationProvider));
      this.dmPackageInstallerProvider = SingleCheck.provider(new DmPackageInstaller_Factory(this.platformClientProvider,
         this.applicationProvider, this.packageManagerProvider, this.sharedTempFilesProvider));
      // Unscoped; only philipsPackageInstallerProvider consumes it.
      this.providePhilipsRemoteControlProvider = new PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory(
         this.applicationProvider);
      // Permission backends: the Android, device-owner and dm ones are unscoped, the runner one
      // uses DoubleCheck and the xbh one SingleCheck. Together with the broadcast grant attempts
      // they form the six backends combined in packagePermissionsProvider.
      this.androidPackagePermissionsProvider = new AndroidPackagePermissions_Factory(this.applicationProvider,
         this.packageManagerProvider);
      this.deviceOwnerPackagePermissionsProvider = new DeviceOwnerPackagePermissions_Factory(this.packageManagerProvider,
         this.devicePolicyManagerProvider, this.deviceOwnerProvider);
      this.dmPackagePermissionsProvider = new DmPackagePermissions_Factory(this.platformClientProvider);
      this.runnerPackagePermissionsProvider = DoubleCheck.provider(new RunnerPackagePermissions_Factory(this.runnerProvider));
      this.xbhMiddlewareManagerProvider = new BaseSicpModule_ProvideXbhMiddlewareManagerFactory(this.applicationProvider);
      this.xbhPackagePermissionsProvider = SingleCheck.provider(
         new XbhPackagePermissions_Factory(this.xbhMiddlewareManagerProvider));
      this.broadcastPermissionGrantAttemptsProvider = DoubleCheck.provider(
         new BroadcastPermissionGrantAttempts_Factory(this.applicationProvider));
      // Seven inputs: the application and six backends. The cached result is shared by
      // runtime-permission granting, the installer invoker and the grant-permissions agenda.
      this.packagePermissionsProvider = SingleCheck.provider(new PackageModule_Companion_PackagePermissionsFactory(
         this.applicationProvider, this.androidPackagePermissionsProvider, this.deviceOwnerPackagePermissionsProvider,
         this.dmPackagePermissionsProvider, this.runnerPackagePermissionsProvider, this.xbhPackagePermissionsProvider,
         this.broadcastPermissionGrantAttemptsProvider));
      // Assisted factory over the package manager; the runtime-permission granter and the
      // grant-permissions agenda receive the same factory object.
      UngrantedPermissions_Factory ungrantedPermissionsFactory = new UngrantedPermissions_Factory(this.packageManagerProvider);
      this.ungrantedPermissionsProvider = InstanceFactory.create(
         new UngrantedPermissions_Factory_Impl(ungrantedPermissionsFactory));
      // Shared by philipsPackageInstallerProvider and hisensePackageInstallerProvider.
      this.androidInstallGrantRuntimePermissionsProvider = SingleCheck.provider(
         new AndroidInstallGrantRuntimePermissions_Factory(this.ungrantedPermissionsProvider,
            this.packagePermissionsProvider));
      this.philipsPackageInstallerProvider = SingleCheck.provider(new PhilipsPackageInstaller_Factory(
         this.providePhilipsRemoteControlProvider, this.sharedTempFilesProvider, this.packageManagerProvider,
         this.androidInstallGrantRuntimePermissionsProvider));
      this.xbhPackageInstallerProvider = SingleCheck.provider(
         new XbhPackageInstaller_Factory(this.packageManagerProvider, this.xbhMiddlewareManagerProvider));
      // Kept local because only the hisense installer needs it.
      Provider hotelSystemManagerProvider = DoubleCheck.provider(new HotelSystemManager_Factory(this.applicationProvider));
      this.hisensePackageInstallerProvider = SingleCheck.provider(new HisensePackageInstaller_Factory(
         this.applicationProvider, hotelSystemManagerProvider, this.sharedTempFilesProvider, this.packageManagerProvider,
         this.androidInstallGrantRuntimePermissionsProvider));
      this.runnerPackageInstallerProvider = SingleCheck.provider(new RunnerPackageInstaller_Factory(this.runnerProvider));
      // Reads global settings; it backs both the unsafe-installer factory and
      // disablePackageVerifierProvider.
      this.androidSystemPackageVerifierProvider = SingleCheck.provider(
         new AndroidSystemPackageVerifier_Factory(this.globalSettingsProvider));
      UnsafePackageInstaller_Factory unsafePackageInstallerFactory = new UnsafePackageInstaller_Factory(
         this.androidSystemPackageVerifierProvider);
      Factory unsafePackageInstallerFactoryProvider = InstanceFactory.create(
         new UnsafePackageInstaller_Factory_Impl(unsafePackageInstallerFactory));
      // The module method combines the six installer providers and the unsafe-installer factory,
      // and it runs again on each get().
      this.packageInstallerProvider = new PackageModule_Companion_PackageInstallerFactory(
         this.devicePolicyPackageInstallerProvider, this.dmPackageInstallerProvider, this.philipsPackageInstallerProvider,
         this.xbhPackageInstallerProvider, this.hisensePackageInstallerProvider, this.runnerPackageInstallerProvider,
         unsafePackageInstallerFactoryProvider);
      // Legacy and modern installers are both built, and the api-aware factory receives both of
      // them.
      this.legacyAndroidPackageInstallerProvider = SingleCheck.provider(
         new LegacyAndroidPackageInstaller_Factory(this.applicationProvider, this.sharedTempFilesProvider));
      AndroidModule_PackageInstallerFactory androidPackageInstallerProvider = new AndroidModule_PackageInstallerFactory(
         this.packageManagerProvider);
      Provider modernAndroidPackageInstallerProvider = SingleCheck.provider(
         new ModernAndroidPackageInstaller_Factory(this.applicationProvider, androidPackageInstallerProvider));
      Provider apiAwareAndroidPackageInstallerProvider = SingleCheck.provider(
         new ApiAwareAndroidPackageInstallerFactory_Factory(modernAndroidPackageInstallerProvider,
            this.legacyAndroidPackageInstallerProvider));
      // Built from the api-aware factory; it reaches the dm installer as the interactive candidate
      // beside packageInstallerProvider.
      Provider interactivePackageInstallerProvider = SingleCheck.provider(
         new PackageModule_Companion_InteractivePackageInstallerFactory(apiAwareAndroidPackageInstallerProvider));
      PackageModule_Companion_OptionsFactory optionsProvider = PackageModule_Companion_OptionsFactory.create();
      // Cached installer for the dm installer implementation, given the unscoped non-interactive
      // binding, the interactive one, options and the application.
      Provider providePackageInstallerProvider = DoubleCheck.provider(
         new DmInstallerModule_Companion_ProvidePackageInstallerFactory(this.packageInstallerProvider,
            interactivePackageInstallerProvider, optionsProvider, this.applicationProvider));
      // Known signatures, like the options above, come from a static create() factory with no
      // inputs.
      DmInstallerModule_Companion_KnownSignaturesFactory knownSignaturesProvider = DmInstallerModule_Companion_KnownSignaturesFactory.create();
      // The dm installer implementation joins the platform signature, both app enumerators, the
      // package installer and the known signatures.
      this.dmInstallerImplProvider = SingleCheck.provider(new DmInstallerImpl_Factory(this.platformSignatureSha256Provider,
         this.installedAppEnumeratorProvider, this.availableAppEnumeratorProvider, providePackageInstallerProvider,
         knownSignaturesProvider));
      // Unscoped wrapper around the cached verifier; only the installer invoker uses it.
      this.disablePackageVerifierProvider = new DisablePackageVerifier_Factory(this.androidSystemPackageVerifierProvider);
      this.provideAppOpsManagerProvider = new AndroidModule_AppOpsManagerFactory(this.applicationProvider);
      // App ops resolve through two backends, dm and runner, combined by the module; the combined
      // binding feeds the app-ops helper and the allow-app-ops agenda.
      this.dmAppOpsProvider = SingleCheck.provider(
         new DmAppOps_Factory(this.platformClientProvider, this.provideAppOpsManagerProvider));
      Provider runnerAppOpsProvider = DoubleCheck.provider(
         new RunnerAppOps_Factory(this.provideAppOpsManagerProvider, this.runnerProvider));
      this.appOpsProvider = SingleCheck.provider(
         new AppOpsModule_Companion_AppOpsFactory(runnerAppOpsProvider, this.dmAppOpsProvider));
      // The app-ops helper is another assisted factory, so the invoker receives the factory rather
      // than a helper.
      AppOpsHelper_Factory appOpsHelperFactory = new AppOpsHelper_Factory(this.packageManagerProvider, this.appOpsProvider);
      Factory appOpsHelperFactoryProvider = InstanceFactory.create(new AppOpsHelper_Factory_Impl(appOpsHelperFactory));
      // The invoker brings together the installer, permissions, platform client, verifier switch
      // and app-ops helper factory. DoubleCheck keeps one invoker because three agendas share it:
      // platform access, bundled apps and self ADB.
      this.dmInstallerInvokerImplProvider = DoubleCheck.provider(new DmInstallerInvokerImpl_Factory(
         this.dmInstallerImplProvider, this.packagePermissionsProvider, this.applicationProvider,
         this.platformClientProvider, this.disablePackageVerifierProvider, appOpsHelperFactoryProvider));
      // Agenda factories are unscoped: each get() returns a new agenda built on the shared
      // services.
      this.ensureDmPlatformAccessAgendaProvider = new EnsureDmPlatformAccessAgenda_Factory(
         this.dmInstallerInvokerImplProvider);
      this.installBundledAppsAgendaProvider = new InstallBundledAppsAgenda_Factory(this.dmInstallerInvokerImplProvider);
      this.grantPermissionsAgendaProvider = new GrantPermissionsAgenda_Factory(this.applicationProvider,
         this.packagePermissionsProvider, this.broadcastPermissionGrantAttemptsProvider,
         this.ungrantedPermissionsProvider);
      this.locationManagerProvider = new AndroidModule_LocationManagerFactory(this.applicationProvider);
      // The secure namespace follows the same pattern of a reader plus four writers.
      this.secureSettingsReader = SingleCheck.provider(
         new AndroidSettingsModule_Companion_SecureSettingsReaderFactory(this.androidSettingsReaderFactoryProvider));
      this.androidSecureSettingsWriterProvider = SingleCheck.provider(
         new AndroidSettingsModule_Companion_SecureSettingsWriterFactory(this.androidSettingsWriterFactoryProvider));
      this.dmSecureSettingsWriterProvider = SingleCheck.provider(
         new DmSettingsModule_Companion_SecureSettingsWriterFactory(this.dmSettingsWriterFactoryProvider));
      this.runnerSecureSettingsWriterProvider = DoubleCheck.provider(
         new RunnerSettingsModule_Companion_SecureSettingsWriterFactory(this.runnerProvider));
      Provider devicePolicySecureSettingsWriterProvider = SingleCheck.provider(
         new DevicePolicySecureSettingsWriter_Factory(this.devicePolicyManagerProvider, this.deviceOwnerProvider));
      // Kept as a field, unlike the global and system combined writers, because the accessibility
      // manager writes through it directly, besides the secure settings object.
      this.combinedSecureSettingsWriterProvider = SingleCheck.provider(
         new SettingsModule_Companion_SecureSettingsWriterFactory(this.androidSecureSettingsWriterProvider,
            this.dmSecureSettingsWriterProvider, this.runnerSecureSettingsWriterProvider,
            devicePolicySecureSettingsWriterProvider));
      Provider secureSettingsProvider = SingleCheck.provider(
         new SettingsModule_Companion_SecureSettingsFactory(this.combinedSecureSettingsWriterProvider,
            this.secureSettingsReader));
      // The location agenda takes device policy, the location manager and the secure settings
      // object.
      this.enableLocationAgendaProvider = new EnableLocationAgenda_Factory(this.applicationProvider,
         this.devicePolicyManagerProvider, this.locationManagerProvider, secureSettingsProvider);
      this.grantPostNotificationPermissionAgendaProvider = new GrantPostNotificationPermissionAgenda_Factory(
         this.applicationProvider);
      AndroidModule_AccessibilityManagerFactory accessibilityManagerProvider = new AndroidModule_AccessibilityManagerFactory(
         this.applicationProvider);
      // Local and SingleCheck; only the accessibility agenda consumes it.
      Provider sosAccessibilityManagerProvider = SingleCheck.provider(new SosAccessibilityManager_Factory(
         this.applicationProvider, accessibilityManagerProvider, this.combinedSecureSettingsWriterProvider));
      this.enableSosAccessibilityServiceAgendaProvider = new EnableSosAccessibilityServiceAgenda_Factory(
         sosAccessibilityManagerProvider);
      // Takes five providers (stream manager, ADB manager, installer invoker, control and key
      // pair), each the same cached instance used elsewhere in the graph.
      this.enableSelfAdbAgendaProvider = new EnableSelfAdbAgenda_Factory(this.selfAdbStreamFactoryManagerProvider,
         this.adbManagerProvider, this.dmInstallerInvokerImplProvider, this.adbControlProvider, this.adbKeyPairProvider);
      this.markSetupCompleteAgendaProvider = new MarkSetupCompleteAgenda_Factory(this.sosDataMarkerProvider);
      this.assetManagerProvider = new AndroidModule_AssetManagerFactory(this.applicationProvider);
      // The EULA store is cached, and the EULA manager combines it with assets and a clock.
      this.eulaDataStore = DoubleCheck.provider(new EulaModule_Companion_DataStoreFactory(this.applicationProvider));
      // The clock factories are unscoped: the ThreeTen clock is rebuilt from the base clock on
      // each get().
      ClockModule_Companion_ClockFactory clockProvider = ClockModule_Companion_ClockFactory.create();
      ClockModule_Companion_ThreeTenBpClockFactory threeTenBpClockProvider = new ClockModule_Companion_ThreeTenBpClockFactory(
         clockProvider);
      this.androidEulaManager = SingleCheck.provider(
         new AndroidEulaManager_Factory(this.assetManagerProvider, this.eulaDataStore, threeTenBpClockProvider));
      this.agreeWithEulaAgendaProvider = new AgreeWithEulaAgenda_Factory(this.applicationProvider, this.androidEulaManager);
      // Cached remote identity manager, consumed only by the demo-mode agenda.
      this.lazyRemoteIdentityManager = DoubleCheck.provider(new LazyRemoteIdentityManager_Factory(this.applicationProvider));
      this.demoModeDataStore = DoubleCheck.provider(new DemoModeModule_Companion_DataStoreFactory(this.applicationProvider));
      // Demo storage joins a legacy store with the demo store; device UIDs come from a static
      // generator binding.
      Provider legacyCoreAppDataStoreProvider = DoubleCheck.provider(
         DemoModeModule_Companion_LegacyCoreAppDataStoreFactory.create());
      Provider demoModeStorageProvider = DoubleCheck.provider(
         new DemoModeModule_Companion_DemoModeStorageFactory(legacyCoreAppDataStoreProvider, this.demoModeDataStore));
      DemoModeModule_Companion_DeviceUidGeneratorFactory deviceUidGeneratorProvider = DemoModeModule_Companion_DeviceUidGeneratorFactory.create();
      // Unscoped: each get() makes a new synchronized demo-mode list over the cached storage.
      this.synchronizedDataStoreListDemoModeProvider = new SynchronizedDataStoreListDemoMode_Factory(
         demoModeStorageProvider, deviceUidGeneratorProvider);
      this.demoModeAgendaProvider = new DemoModeAgenda_Factory(this.lazyRemoteIdentityManager,
         this.synchronizedDataStoreListDemoModeProvider);
      this.alarmManagerProvider = new AndroidModule_AlarmManagerFactory(this.applicationProvider);
      // Shares the broadcast grant attempts with the permissions binding and the grant-permissions
      // agenda.
      this.allowAppOpsAgendaProvider = new AllowAppOpsAgenda_Factory(this.applicationProvider, this.alarmManagerProvider,
         this.provideAppOpsManagerProvider, this.appOpsProvider, this.broadcastPermissionGrantAttemptsProvider);
      // Receives the runner delegate, so this agenda depends on the self ADB chain bound above.
      this.setDeviceOwnerAgendaProvider = new SetDeviceOwnerAgenda_Factory(this.applicationProvider,
         this.devicePolicyManagerProvider, this.deviceOwnerProvider, this.runnerProvider);
      // The marker factory is unscoped and local to its agenda.
      StartupModule_Companion_SafeMainProcessMarkerFactory safeMainProcessMarkerProvider = new StartupModule_Companion_SafeMainProcessMarkerFactory(
         this.applicationProvider);
      this.markSafeMainProcessAgendaProvider = new MarkSafeMainProcessAgenda_Factory(safeMainProcessMarkerProvider);
      // The handler thread is cached, so the unscoped looper factory always derives its looper
      // from one thread.
      Provider sharpHandlerThreadProvider = DoubleCheck.provider(SharpSicpModule_ProvideSharpHandlerThreadFactory.create());
      SharpSicpModule_ProvideSharpLooperFactory sharpLooperProvider = new SharpSicpModule_ProvideSharpLooperFactory(
         sharpHandlerThreadProvider);
      // Cached; built from the application and the looper.
      this.sharpSicpProvider = DoubleCheck.provider(
         new SharpSicpModule_ProvideSharpSicpFactory(this.applicationProvider, sharpLooperProvider));
      this.sharpMonitorControlSelectAgendaProvider = new SharpMonitorControlSelectAgenda_Factory(this.sharpSicpProvider);
      // Unscoped and used only by the SICP LAN settings, which also reuse the cached signage
      // settings.
      BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider = new BaseSicpModule_ProvideScalarManagerFactory(
         this.applicationProvider);
      SettingsPhilipsSicpLanSettings_Factory sicpLanSettingsFactory = new SettingsPhilipsSicpLanSettings_Factory(
         this.signageSettingsProvider, scalarManagerProvider);
      Factory sicpLanSettingsFactoryProvider = InstanceFactory.create(
         new SettingsPhilipsSicpLanSettings_Factory_Impl(sicpLanSettingsFactory));
      this.philipsSicpLanSettingsProvider = DoubleCheck.provider(
         new PhilipsSettingsModule_PhilipsSicpLanSettingsFactory(sicpLanSettingsFactoryProvider));
      this.enablePhilipsSicpAgendaProvider = new EnablePhilipsSicpAgenda_Factory(this.philipsSicpLanSettingsProvider);
      // The developer-options store is cached; the unscoped manager over it is shared by the probe
      // agenda and the loader.
      this.developerOptionsDataStoreProvider = DoubleCheck.provider(
         new DeveloperOptionsModule_Companion_DataStoreFactory(this.applicationProvider));
      DataStoreDeveloperOptionsManager_Factory developerOptionsManagerProvider = new DataStoreDeveloperOptionsManager_Factory(
         this.developerOptionsDataStoreProvider);
      this.probeDeveloperOptionsAgendaProvider = new ProbeDeveloperOptionsAgenda_Factory(developerOptionsManagerProvider);
      AndroidModule_StorageManagerFactory storageManagerProvider = new AndroidModule_StorageManagerFactory(
         this.applicationProvider);
      this.storageDirectoryEnumeratorProvider = new StorageDirectoryEnumerator_Factory(storageManagerProvider);
      DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory knownDeveloperOptionsProvider = DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory.create();
      this.developerOptionsLoaderProvider = new DeveloperOptionsLoader_Factory(developerOptionsManagerProvider,
         knownDeveloperOptionsProvider);
      // The jar verifier needs the open module spec; both are cached and serve only the
      // load-developer-options agenda.
      Provider openModuleSpecProvider = DoubleCheck.provider(new OpenModule_OpenModuleSpecFactory(this.applicationProvider));
      Provider jarVerifierProvider = DoubleCheck.provider(
         new StartupModule_Companion_JarVerifierFactory(this.applicationProvider, openModuleSpecProvider));
      this.loadDeveloperOptionsAgendaProvider = new LoadDeveloperOptionsAgenda_Factory(
         this.storageDirectoryEnumeratorProvider, this.developerOptionsLoaderProvider, jarVerifierProvider);
      this.powerManager = new AndroidModule_PowerManagerFactory(this.applicationProvider);
      // Device idle follows the two-backend pattern used for app ops, and the combined binding
      // goes to the battery-optimization agenda.
      this.dmDeviceIdle = SingleCheck.provider(new DmDeviceIdle_Factory(this.platformClientProvider));
      Provider runnerDeviceIdleProvider = DoubleCheck.provider(new RunnerDeviceIdle_Factory(this.runnerProvider));
      Provider deviceIdleProvider = DoubleCheck.provider(
         new CommonPowerModule_Companion_DeviceIdleFactory(runnerDeviceIdleProvider, this.dmDeviceIdle));
      // Kept local, unlike the other agendas, because only the interactive agendas binding takes
      // it.
      IgnoreBatteryOptimizationsAgenda_Factory ignoreBatteryOptimizationsAgendaProvider = new IgnoreBatteryOptimizationsAgenda_Factory(
         this.applicationProvider, this.powerManager, deviceIdleProvider);
      // Eighteen agenda providers are passed in this order; the module method decides what it does
      // with them.
      this.interactiveAgendasProvider = new StartupModule_Companion_InteractiveAgendasFactory(
         this.ensureDmPlatformAccessAgendaProvider, this.installBundledAppsAgendaProvider,
         this.grantPermissionsAgendaProvider, this.enableLocationAgendaProvider,
         this.grantPostNotificationPermissionAgendaProvider, this.enableSosAccessibilityServiceAgendaProvider,
         this.enableSelfAdbAgendaProvider, this.markSetupCompleteAgendaProvider, this.agreeWithEulaAgendaProvider,
         this.demoModeAgendaProvider, this.allowAppOpsAgendaProvider, this.setDeviceOwnerAgendaProvider,
         this.markSafeMainProcessAgendaProvider, this.sharpMonitorControlSelectAgendaProvider,
         this.enablePhilipsSicpAgendaProvider, this.probeDeveloperOptionsAgendaProvider,
         this.loadDeveloperOptionsAgendaProvider, ignoreBatteryOptimizationsAgendaProvider);
      // The remaining bindings are leaf services built from the application, a cached store or the
      // data marker.
      this.interactionGuardProvider = DoubleCheck.provider(
         new InteractionGuard_Factory(this.applicationProvider, this.sosDataMarkerProvider));
      Provider autoVerificationDataStoreProvider = DoubleCheck.provider(
         new CommonIdentityModule_Companion_AutoVerificationDataStoreFactory(this.applicationProvider));
      // Unscoped manager over a cached store.
      this.autoVerificationManagerProvider = new DataStoreAutoVerificationManager_Factory(autoVerificationDataStoreProvider);
      this.partnerConfigurationManagerProvider = DoubleCheck.provider(
         new PartnerConfigurationManager_Factory(this.applicationProvider));
      this.appUpdateAftermathProvider = DoubleCheck.provider(
         new StartupModule_Companion_AppUpdateAftermathFactory(this.applicationProvider));
   }

   /**
    * Injection entry point for the application object itself.
    */
   @Override
   public final void inject(Object instance) {
      // The cast throws ClassCastException for any instance that is not a SosApplication.
      SosApplication application = (SosApplication) instance;
   }
}
