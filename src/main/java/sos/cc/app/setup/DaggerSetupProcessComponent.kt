/*
 * Builds and holds the object graph for the application's setup process, and constructs each
 * dependency only when something first asks for it. Every dependency has a Provider field that
 * routes get() through SwitchingProvider, which builds the object for its integer id. Fields
 * wrapped in DoubleCheck keep one instance for the component's life. SingleCheck fields cache
 * small factories, and bare SwitchingProviders build a new object on every get. setupProcess()
 * returns a SetupProcess whose Dependencies (an AndroidInjector keyed by class, the shared data
 * marker, a keep-alive client and the device owner manager) are built lazily on first use. For dm,
 * runner, device-policy and vendor implementations, the candidates are handed as providers to
 * module functions that pick among them, and the init block must set the Runner delegate before
 * any get reaches runnerProvider.
 */
package sos.cc.app.setup

import adbconfig.ClientConfig
import adbstream.AdbClientSupplier

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.location.LocationManager

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.MultiProcessDataStoreFactory

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.MapBuilder
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck

import unnamed.ContextFileSupplier

import demomode.DemoDeviceUidFileProducer

import io.torronix.android.app.init.setup.AnyOfJarVerifier
import io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda
import io.torronix.android.app.init.setup.ProbeDeveloperOptionsAgenda
import io.torronix.android.app.init.setup.SignatureJarVerifier
import io.torronix.android.app.init.setup.StorageDirectoryEnumerator
import io.torronix.bsutil.BsUtil
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagerFactory
import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils
import io.torronix.cc.vendor.xbh.middleware.MiddlewareManager
import io.torronix.com.hisense.hotel.HotelSystemManager
import io.torronix.display.open.spec.XmlOpenModuleSpec
import io.torronix.dm.installer.AvailableAppEnumerator
import io.torronix.dm.installer.AvailableAppEnumeratorImpl
import io.torronix.dm.installer.DmInstallerImpl
import io.torronix.dm.installer.InstalledAppEnumeratorImpl
import io.torronix.dm.installer.assets.AssetKnownSignatures
import io.torronix.dm.platform.PlatformClient2
import io.torronix.vendor.philips.settings.PhilipsNetworkAdbSettings
import io.torronix.vendor.philips.settings.PhilipsSettingsModule_MenuSettingsFactory
import io.torronix.vendor.philips.settings.PhilipsSettingsModule_SignageSettingsFactory
import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings
import io.torronix.vendor.philips.settings.SettingsPhilipsNetworkAdbSettings
import io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import kotlinx.serialization.json.Json

import settingsfactory.IntFactory

import signature.PackageSignatureReader

import startup.ContextFileProducer
import startup.OpenSpecJarVerifier

import sos.a11y.manager.SosAccessibilityManager
import sos.adb.AdbClient
import sos.adb.AdbKeyPairProvider
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider
import sos.adb.android.provider.AdbKeyContentProvider
import sos.adb.manager.AdbManager
import sos.adb.manager.AdbSettings
import sos.adb.manager.DefaultAdbManager
import sos.adb.manager.DefaultAdbSettings
import sos.adb.manager.NovastarAdbSettings
import sos.adb.manager.PhilipsAdbManager
import sos.agenda.cc.a11y.EnableSosAccessibilityServiceAgenda
import sos.agenda.cc.adb.AdbTrampolineActivity
import sos.agenda.cc.adb.DynamicAdbAuthenticator
import sos.agenda.cc.adb.EnableSelfAdbAgenda
import sos.agenda.cc.admin.SetDeviceOwnerAgenda
import sos.agenda.cc.dm.DmInstallerInvoker
import sos.agenda.cc.dm.EnsureDmPlatformAccessAgenda
import sos.agenda.cc.dm.InstallBundledAppsAgenda
import sos.agenda.cc.eula.AgreeWithEulaAgenda
import sos.agenda.cc.eula.PreconfirmEulas
import sos.agenda.cc.guard.MarkSetupCompleteAgenda
import sos.agenda.cc.permissions.AllowAppOpsAgenda
import sos.agenda.cc.permissions.EnableLocationAgenda
import sos.agenda.cc.permissions.GrantPermissionsAgenda
import sos.agenda.cc.permissions.GrantPostNotificationPermissionAgenda
import sos.agenda.cc.power.IgnoreBatteryOptimizationsAgenda
import sos.agenda.cc.webview.update.OfflineUpdateWebViewAgenda
import sos.agenda.cc.zenmode.AllowDoNotDisturbAgenda
import sos.agenda.guard.DataMarker
import sos.agenda.guard.FileMarker
import sos.agenda.guard.InteractionGuard
import sos.agenda.vendor.philips.EnablePhilipsSicpActivity
import sos.agenda.vendor.philips.EnablePhilipsSicpAgenda
import sos.agenda.vendor.sharp.SharpMonitorControlSelectActivity
import sos.agenda.vendor.sharp.SharpMonitorControlSelectAgenda
import sos.cc.MyPackageReplacedReceiver
import sos.cc.SosApplication
import sos.cc.SosDataMarker
import sos.cc.admin.AdminExtrasLoaderActivity
import sos.cc.admin.DeviceAdmin
import sos.cc.app.CommonIdentityModule_Companion_AutoVerificationDataStoreFactory
import sos.cc.control.pm.install.android.verifier.UnsafeAndroidPackageInstaller
import sos.cc.demo.DemoDeviceUidStringSerializer
import sos.cc.demo.DemoModeAgenda
import sos.cc.demo.LazyRemoteIdentityManager
import sos.cc.demo.ui.EnableDemoModeActivity
import sos.cc.dev.ccDeveloperOptions
import sos.cc.dm.DmInstallerInvokerImpl
import sos.cc.dm.DmPlatformInstallerActivity
import sos.cc.injection.AdbModule_Companion_InteractiveAdbClientFactory
import sos.cc.injection.AdminModule_Companion_AndroidDeviceOwnerManagerFactory
import sos.cc.injection.AndroidModule_AccessibilityManagerFactory
import sos.cc.injection.AndroidModule_AlarmManagerFactory
import sos.cc.injection.AndroidModule_AppOpsManagerFactory
import sos.cc.injection.AndroidModule_NotificationManagerFactory
import sos.cc.injection.AndroidModule_PackageInstallerFactory
import sos.cc.injection.AndroidModule_PackageManagerFactory
import sos.cc.injection.AndroidModule_PowerManagerFactory
import sos.cc.injection.AndroidModule_StorageManagerFactory
import sos.cc.injection.AppOpsModule_Companion_AndroidAppOpsFactory
import sos.cc.injection.ApplicationModule_Companion_ApplicationInfoFactory
import sos.cc.injection.BaseSicpModule_ProvideUnfXbhMiddlewareManagerFactory
import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory
import sos.cc.injection.ClockModule_Companion_KotlinTimeClockFactory
import sos.cc.injection.DemoModeModule_Companion_DataStoreFactory
import sos.cc.injection.DemoModeModule_Companion_DemoModeStorageFactory
import sos.cc.injection.DemoModeModule_Companion_DeviceUidGeneratorFactory
import sos.cc.injection.DeveloperOptionsModule_Companion_DataStoreFactory
import sos.cc.injection.DmInstallerModule_Companion_PackageInstallerForDmFactory
import sos.cc.injection.DmInstallerModule_Companion_PlatformSignatureSha256Factory
import sos.cc.injection.PackageModule_Companion_AndroidPackageInstallerFactory
import sos.cc.injection.PackageModule_Companion_InteractivePackageInstallerFactory
import sos.cc.injection.PackageModule_Companion_PackagePermissionsFactory
import sos.cc.injection.PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory
import sos.cc.injection.PlatformSocketAuthStorageModule_Companion_DataStoreFactory
import sos.cc.injection.RunnerModule_Companion_RunnerFactory
import sos.cc.injection.SettingsModule_Companion_GlobalSettingsWriterFactory
import sos.cc.injection.SettingsModule_Companion_SecureSettingsWriterFactory
import sos.cc.injection.SharpSicpModule_SharpMiddlewareManagerFactory
import sos.cc.injection.SharpSicpModule_SharpSdkServiceManagerFactory
import sos.cc.injection.SystemPropertiesModule_Companion_SystemPropertiesFactory
import sos.cc.injection.VendorPackageModule_AndroidPackageInstallerFactory
import sos.cc.injection.VendorPackageModule_PackagePermissionsFactory
import sos.cc.injection.VendorSettingsModule_VendorGlobalSettingsFactory
import sos.cc.injection.VendorSettingsModule_VendorSecureSettingsFactory
import sos.cc.injection.WhitelabelAdbModule_AdbManagerFactory
import sos.cc.injection.WhitelabelAdbModule_AdbSettingsFactory
import sos.cc.legal.eula.AndroidEulaManager
import sos.cc.legal.eula.Eula
import sos.cc.legal.eula.EulaManager
import sos.cc.startup.MarkSafeMainProcessAgenda
import sos.cc.ui.legal.eula.EulaActivity
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.cc.ui.update.common.FileAppUpdateAftermath
import sos.control.pm.install.Options
import sos.control.pm.install.OptionsBuilder
import sos.control.pm.install.PackageInstaller
import sos.control.pm.install.android.AndroidPackageInstallerApi21
import sos.control.pm.install.android.interactive.ApiAwareAndroidPackageInstallerFactory
import sos.control.pm.install.android.interactive.LegacyAndroidPackageInstaller
import sos.control.pm.install.android.interactive.ModernAndroidPackageInstaller
import sos.control.pm.install.devicepolicy.DevicePolicyPackageInstaller
import sos.control.pm.install.dm.DmPackageInstaller
import sos.control.pm.install.grantruntimepermissions.AndroidInstallGrantRuntimePermissions
import sos.control.pm.install.helper.AppOpsHelper
import sos.control.pm.install.hisense.HisensePackageInstaller
import sos.control.pm.install.philips.PhilipsPackageInstaller
import sos.control.pm.install.runner.RunnerPackageInstaller
import sos.control.pm.install.sharp.SharpSdkServicePackageInstaller
import sos.control.pm.install.xbh.UnfXbhPackageInstaller
import sos.control.pm.install.xbh.XbhPackageInstaller
import sos.control.pm.permissions.PackagePermissions
import sos.control.pm.permissions.android.AndroidPackagePermissions
import sos.control.pm.permissions.devicepolicy.DeviceOwnerPackagePermissions
import sos.control.pm.permissions.dm.DmPackagePermissions
import sos.control.pm.permissions.runner.RunnerPackagePermissions
import sos.control.pm.permissions.xbh.XbhPackagePermissions
import sos.demo.datastore.SynchronizedDataStoreListDemoMode
import sos.dev.options.loader.DeveloperOptionsLoader
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.dev.options.provider.DeveloperOptionsContentProvider
import sos.extra.adb.manager.self.SelfAdbStreamFactoryManager
import sos.extra.adb.manager.self.SingleSelfAdbStreamFactoryManager
import sos.extra.adb.runner.AdbShell
import sos.extra.android.permission.attempt.PermissionGrantAttempts
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts
import sos.extra.android.permission.ungranted.UngrantedPermissions
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer
import sos.extra.appops.AndroidAppOps
import sos.extra.appops.AppOps
import sos.extra.appops.AppOpsFactory
import sos.extra.appops.dm.DmAppOps
import sos.extra.appops.runner.RunnerAppOps
import sos.extra.cmd.runner.Runner
import sos.extra.deviceidle.DeviceIdle
import sos.extra.deviceidle.DeviceIdleFactory
import sos.extra.deviceidle.dm.DmDeviceIdle
import sos.extra.deviceidle.runner.RunnerDeviceIdle
import sos.extra.keepalive.KeepAliveClient
import sos.extra.launcher.applist.activity.AppEntryPointListActivity
import sos.extra.launcher.applist.activity.partner.PartnerConfigurationManager
import sos.extra.root.RootShell
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.SettingsReader
import sos.extra.settings.SettingsWriter
import sos.extra.settings.SettingsWriterFactory
import sos.extra.settings.android.AndroidSettingsReader
import sos.extra.settings.android.AndroidSettingsWriter
import sos.extra.settings.devicepolicy.DevicePolicyGlobalSettingsWriter
import sos.extra.settings.devicepolicy.DevicePolicySecureSettingsWriter
import sos.extra.settings.dm.DmSettingsWriter
import sos.extra.settings.gsf.DmGooglePartnerSettingsWriter
import sos.extra.settings.gsf.Namespaces
import sos.extra.settings.runner.RunnerSettingsModule_Companion_GlobalSettingsWriterFactory
import sos.extra.settings.runner.RunnerSettingsModule_Companion_SecureSettingsWriterFactory
import sos.extra.settings.xbh.UnfXbhSettingsModule_Companion_GlobalSettingsWriterFactory
import sos.extra.settings.xbh.UnfXbhSettingsModule_Companion_SecureSettingsWriterFactory
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.android.AndroidSystemProperties
import sos.extra.sysprops.android.OptimisticPermissions
import sos.extra.sysprops.android.SelinuxPermissions
import sos.extra.sysprops.dm.DmSystemProperties
import sos.extra.sysprops.runner.RunnerSystemProperties
import sos.extra.temp.shared.SharedTempFiles
import sos.identity.IdentityManager
import sos.info.storage.VolumeManager
import sos.info.storage.android.AndroidVolumeManager
import sos.platform.socket.DataStoreSocketAuthStorage

/**
 * Outer holder for the component implementation. It has no state of its own; all wiring lives in
 * SetupProcessComponentImpl.
 */
class DaggerSetupProcessComponent {

  /**
   * Owns every provider field of the setup graph and is captured by each SwitchingProvider, so the
   * fields must all be initialized before any get() runs. Kotlin runs property initializers and
   * the init block in text order. A field that refers to another field declared later (for example
   * dataMarkerProvider, id 14, depending on socketAuthDataStoreProvider, id 15) is safe only
   * because SwitchingProvider reads component fields inside get(), not at construction.
   */
  internal class SetupProcessComponentImpl(val application: SosApplication) :
      AndroidInjector<SosApplication>, SetupProcessComponent {

    /**
     * The twelve subcomponent factory providers (ids 2 to 13) are unscoped, so each get creates a
     * new factory object. They are registered in the class-keyed map built in case 1, which
     * DispatchingAndroidInjector uses to find the factory for an activity, content provider or
     * receiver class.
     */
    val enablePhilipsSicpActivitySubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 2)

    val sharpMonitorControlSelectActivitySubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 3)

    val dmPlatformInstallerActivitySubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 4)

    val interactiveSetupActivitySubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 5)

    val adbTrampolineActivitySubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 6)

    val eulaActivitySubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 7)

    val enableDemoModeActivitySubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 8)

    val adbKeyContentProviderSubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 9)

    val adminExtrasLoaderActivitySubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 10)

    val appEntryPointListActivitySubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 11)

    val developerOptionsContentProviderSubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 12)

    val myPackageReplacedReceiverSubcomponentFactoryProvider: Provider<AndroidInjector.Factory<*>> =
        SwitchingProvider(this, 13)

    /**
     * Wrapped in DoubleCheck so one DataStore exists for this file per component. androidx
     * DataStore rejects two active instances over the same file in one process. SosDataMarker
     * (case 14) wraps it in DataStoreSocketAuthStorage.
     */
    val socketAuthDataStoreProvider: Provider<DataStore<*>> =
        DoubleCheck.provider(SwitchingProvider<DataStore<*>>(this, 15))

    /**
     * One DataMarker shared by SetupProcess.Dependencies (fetched twice in case 1),
     * KeepAliveClient, MarkSetupCompleteAgenda (109) and InteractionGuard (136). Because
     * DoubleCheck returns the same instance, all of them observe the same marker state.
     */
    val dataMarkerProvider: Provider<DataMarker> =
        DoubleCheck.provider(SwitchingProvider<DataMarker>(this, 14))

    /**
     * Unscoped; every get re-runs the not-null check in case 19 and returns the RootShell object
     * itself. Runner (case 18) receives this provider, not the instance.
     */
    val rootShellProvider: Provider<RootShell> = SwitchingProvider(this, 19)

    /**
     * SingleCheck caches the factory after the first get but may build it more than once under
     * concurrent first access. The factory in case 26 holds only the component reference, so
     * duplicates behave the same.
     */
    val androidSettingsReaderFactoryProvider: Provider<AndroidSettingsReader.Factory> =
        SingleCheck.provider(SwitchingProvider<AndroidSettingsReader.Factory>(this, 26))

    /**
     * Reader for the GLOBAL namespace, created from the cached factory. It becomes the read half
     * of the global CompositeSettings (case 24).
     */
    val androidSettingsProvider: Provider<SettingsReader> =
        DoubleCheck.provider(SwitchingProvider<SettingsReader>(this, 25))

    val androidSettingsWriterFactoryProvider: Provider<AndroidSettingsWriter.Factory> =
        SingleCheck.provider(SwitchingProvider<AndroidSettingsWriter.Factory>(this, 29))

    /**
     * Android GLOBAL writer, one of the candidates offered to the global writer selection in case
     * 27.
     */
    val androidSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 28))

    /**
     * One PlatformClient2 shared by every dm-backed piece: settings writers, system properties,
     * package installer and permissions, app ops, device idle, the partner settings writer and
     * DmInstallerInvokerImpl.
     */
    val platformClientProvider: Provider<PlatformClient2> =
        DoubleCheck.provider(SwitchingProvider<PlatformClient2>(this, 32))

    /**
     * Cached factory; each create makes a DmSettingsWriter over the shared PlatformClient2 for the
     * given namespace string.
     */
    val dmSettingsWriterFactoryProvider: Provider<DmSettingsWriter.Factory> =
        SingleCheck.provider(SwitchingProvider<DmSettingsWriter.Factory>(this, 31))

    /**
     * dm writer for the "global" namespace, a candidate in case 27.
     */
    val dmSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 30))

    /**
     * A DelegateFactory, because building a Runner leads back to Runner. Case 18 gets
     * adbShellProvider, and AdbShell needs SelfAdbStreamFactoryManager (21), then
     * DefaultAdbManager (22). From there DefaultAdbSettings (23) needs CompositeSettings (24), the
     * global writer chain (27) and runnerGlobalSettingsWriterProvider (33), which calls
     * runnerProvider.get(). Other providers capture this placeholder now, and the real provider is
     * plugged in by the init block.
     */
    val runnerProvider: DelegateFactory<Runner> = DelegateFactory()

    /**
     * Runner-backed global settings writer. Building it calls runnerProvider.get(), so it needs
     * the delegate to be set.
     */
    val runnerGlobalSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 33))

    /**
     * Unscoped; each get creates a new ComponentName naming DeviceAdmin in this application. The
     * instances are equal, so holders of different copies still refer to the same admin.
     */
    val componentNameProvider: Provider<ComponentName> = SwitchingProvider(this, 35)

    /**
     * Device-policy GLOBAL writer using DevicePolicyManager and the DeviceAdmin ComponentName.
     */
    val devicePolicyGlobalSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 34))

    /**
     * Writer over the UnfXbh middleware manager. It is offered through the vendor global-settings
     * function inside case 27.
     */
    val unfXbhGlobalSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 36))

    /**
     * Global writer chosen inside SettingsModule from the android, dm, runner and device-policy
     * providers plus the vendor result. Passing providers means a candidate is built only if that
     * module calls its get.
     */
    val globalSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 27))

    /**
     * Global CompositeSettings pairing the GLOBAL reader with the selected global writer.
     * DefaultAdbSettings reads and writes through it.
     */
    val compositeSettingsProvider: Provider<Settings> =
        DoubleCheck.provider(SwitchingProvider<Settings>(this, 24))

    /**
     * Four SystemProperties candidates (ids 37 to 40). Cases 37 and 38 differ only in the
     * permissions object passed to AndroidSystemProperties. Cases 22, 23, 41 and 42 each call the
     * selection function again with all four providers.
     */
    val selinuxSystemPropertiesProvider: Provider<SystemProperties> =
        DoubleCheck.provider(SwitchingProvider<SystemProperties>(this, 37))

    val optimisticSystemPropertiesProvider: Provider<SystemProperties> =
        DoubleCheck.provider(SwitchingProvider<SystemProperties>(this, 38))

    val dmSystemPropertiesProvider: Provider<SystemProperties> =
        DoubleCheck.provider(SwitchingProvider<SystemProperties>(this, 39))

    val runnerSystemPropertiesProvider: Provider<SystemProperties> =
        DoubleCheck.provider(SwitchingProvider<SystemProperties>(this, 40))

    /**
     * Shared DefaultAdbSettings. NovastarAdbSettings (case 41) wraps this same instance rather
     * than building its own.
     */
    val defaultAdbSettingsProvider: Provider<DefaultAdbSettings> =
        DoubleCheck.provider(SwitchingProvider<DefaultAdbSettings>(this, 23))

    val novastarAdbSettingsProvider: Provider<AdbSettings> =
        DoubleCheck.provider(SwitchingProvider<AdbSettings>(this, 41))

    /**
     * Shared DefaultAdbManager. PhilipsAdbManager (case 42) wraps this same instance, so both see
     * one underlying manager.
     */
    val defaultAdbManagerProvider: Provider<DefaultAdbManager> =
        DoubleCheck.provider(SwitchingProvider<DefaultAdbManager>(this, 22))

    val philipsMenuSettingsProvider: Provider<Settings> =
        DoubleCheck.provider(SwitchingProvider<Settings>(this, 45))

    val philipsSignageSettingsProvider: Provider<Settings> =
        DoubleCheck.provider(SwitchingProvider<Settings>(this, 46))

    /**
     * Cached factory whose create takes the CoroutineScope. Case 43 calls it with GlobalScope, so
     * the resulting settings object runs in a scope not tied to any component lifecycle.
     */
    val philipsNetworkAdbSettingsFactoryProvider: Provider<SettingsPhilipsNetworkAdbSettings.Factory> =
        SingleCheck.provider(SwitchingProvider<SettingsPhilipsNetworkAdbSettings.Factory>(this, 44))

    /**
     * One Philips network ADB settings object, consumed by PhilipsAdbManager (case 42).
     */
    val philipsNetworkAdbSettingsProvider: Provider<PhilipsNetworkAdbSettings> =
        DoubleCheck.provider(SwitchingProvider<PhilipsNetworkAdbSettings>(this, 43))

    val philipsAdbManagerProvider: Provider<AdbManager> =
        DoubleCheck.provider(SwitchingProvider<AdbManager>(this, 42))

    /**
     * Cached factory; each create builds an AndroidKeyStoreAdbKeyPairProvider from the
     * application.
     */
    val androidKeyStoreAdbKeyPairProviderFactoryProvider: Provider<AndroidKeyStoreAdbKeyPairProvider.Factory> =
        SingleCheck.provider(SwitchingProvider<AndroidKeyStoreAdbKeyPairProvider.Factory>(this, 50))

    /**
     * One key pair provider, shared by the interactive AdbClient (case 48) and EnableSelfAdbAgenda
     * (108), so both use the same key material.
     */
    val adbKeyPairProvider: Provider<AdbKeyPairProvider> =
        DoubleCheck.provider(SwitchingProvider<AdbKeyPairProvider>(this, 49))

    /**
     * One Control instance, handed both to the DynamicAdbAuthenticator.Factory inside the
     * interactive AdbClient (case 48) and to EnableSelfAdbAgenda (108). What the agenda sets on it
     * is what that authenticator factory holds.
     */
    val dynamicAdbControlProvider: Provider<DynamicAdbAuthenticator.Control> =
        DoubleCheck.provider(SwitchingProvider<DynamicAdbAuthenticator.Control>(this, 51))

    /**
     * Interactive AdbClient built from application info, the shared key pair provider and the
     * dynamic authenticator factory.
     */
    val interactiveAdbClientProvider: Provider<AdbClient> =
        DoubleCheck.provider(SwitchingProvider<AdbClient>(this, 48))

    /**
     * A second AdbClient derived from the interactive one with its client configuration overridden
     * (case 47).
     */
    val configuredAdbClientProvider: Provider<AdbClient> =
        DoubleCheck.provider(SwitchingProvider<AdbClient>(this, 47))

    /**
     * One SelfAdbStreamFactoryManager, used by AdbShell (case 20) and EnableSelfAdbAgenda (108).
     * It sits on the Runner cycle described at runnerProvider.
     */
    val selfAdbStreamFactoryManagerProvider: Provider<SelfAdbStreamFactoryManager> =
        DoubleCheck.provider(SwitchingProvider<SelfAdbStreamFactoryManager>(this, 21))

    /**
     * One AdbShell. Runner receives this provider, so AdbShell is built only when Runner code
     * calls its get.
     */
    val adbShellProvider: Provider<AdbShell> =
        DoubleCheck.provider(SwitchingProvider<AdbShell>(this, 20))

    /**
     * Must run after runnerProvider is initialized and before any provider that reaches
     * runnerProvider.get() is used. Moving it above the runnerProvider declaration would pass null
     * to setDelegate. DelegateFactory throws if get is called before the delegate is set or if the
     * delegate is set twice.
     */
    init {
      DelegateFactory.setDelegate(runnerProvider, DoubleCheck.provider(SwitchingProvider<Runner>(this, 18)))
    }

    /**
     * DeviceOwnerUtils needs DevicePolicyManager, PackageManager and the Runner instance, so its
     * first get triggers the whole Runner chain.
     */
    val deviceOwnerUtilsProvider: Provider<DeviceOwnerUtils> =
        DoubleCheck.provider(SwitchingProvider<DeviceOwnerUtils>(this, 17))

    /**
     * Device owner manager from a module function. It is given providers for the ComponentName and
     * DeviceOwnerUtils, so those are resolved on demand.
     */
    val deviceOwnerManagerProvider: Provider<DeviceOwnerManager> =
        DoubleCheck.provider(SwitchingProvider<DeviceOwnerManager>(this, 16))

    /**
     * Unscoped. Case 0 wraps it in DoubleCheck.lazy, so within one SetupProcess the Dependencies
     * (and its KeepAliveClient) are built at most once, on the first Lazy.get.
     */
    val setupProcessDependenciesProvider: Provider<SetupProcess.Dependencies> = SwitchingProvider(this, 1)

    /**
     * One SetupProcess per component; setupProcess() returns this same instance every time.
     */
    val setupProcessProvider: Provider<SetupProcess> =
        DoubleCheck.provider(SwitchingProvider<SetupProcess>(this, 0))

    /**
     * Cached factory for SICP LAN settings. Case 52 creates the instance with GlobalScope.
     */
    val philipsSicpLanSettingsFactoryProvider: Provider<SettingsPhilipsSicpLanSettings.Factory> =
        SingleCheck.provider(SwitchingProvider<SettingsPhilipsSicpLanSettings.Factory>(this, 53))

    /**
     * Reads the same DoubleCheck-scoped Philips menu and signage settings as the network ADB
     * settings. It is consumed by EnablePhilipsSicpAgenda (135).
     */
    val philipsSicpLanSettingsProvider: Provider<PhilipsSicpLanSettings> =
        DoubleCheck.provider(SwitchingProvider<PhilipsSicpLanSettings>(this, 52))

    /**
     * Unscoped: each get calls the Sharp middleware factory again. SharpMonitorControlSelectAgenda
     * receives the provider, so it decides when and how often that happens.
     */
    val sharpMiddlewareManagerProvider: Provider<MiddlewareManager> = SwitchingProvider(this, 54)

    /**
     * Platform signature digest, computed once from PackageManager. DmInstallerImpl gets the
     * provider, so the digest is computed on first need.
     */
    val platformSignatureSha256Provider: Provider<String> =
        DoubleCheck.provider(SwitchingProvider<String>(this, 56))

    /**
     * One BsUtil. AvailableAppEnumeratorImpl receives the provider rather than the instance.
     */
    val bsUtilProvider: Provider<BsUtil> = DoubleCheck.provider(SwitchingProvider<BsUtil>(this, 58))

    /**
     * One enumerator, given the application, the BsUtil provider and a set of two literal names.
     */
    val availableAppEnumeratorProvider: Provider<AvailableAppEnumerator> =
        DoubleCheck.provider(SwitchingProvider<AvailableAppEnumerator>(this, 57))

    /**
     * Device-policy installer built on AndroidPackageInstallerApi21. It receives the device owner
     * manager as a provider.
     */
    val devicePolicyPackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 61))

    /**
     * Unscoped, so each get returns a new SharedTempFiles.Factory. DmPackageInstaller receives
     * this provider, while the vendor installers fetch an instance when they are built.
     */
    val sharedTempFilesFactoryProvider: Provider<SharedTempFiles.Factory> = SwitchingProvider(this, 63)

    /**
     * dm-backed installer using the shared PlatformClient2 and PackageManager.
     */
    val dmPackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 62))

    /**
     * Runner-backed installer. Building it calls runnerProvider.get().
     */
    val runnerPackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 64))

    /**
     * Cached factory that wraps a given PackageInstaller together with the application. It is
     * passed as an instance into the selection in case 60.
     */
    val unsafeAndroidPackageInstallerFactoryProvider: Provider<UnsafeAndroidPackageInstaller.Factory> =
        SingleCheck.provider(SwitchingProvider<UnsafeAndroidPackageInstaller.Factory>(this, 65))

    /**
     * Unscoped; each get builds a new AndroidPackagePermissions. It is offered only as a provider
     * to the selection in case 67.
     */
    val androidPackagePermissionsProvider: Provider<PackagePermissions> = SwitchingProvider(this, 68)

    val deviceOwnerPackagePermissionsProvider: Provider<PackagePermissions> =
        DoubleCheck.provider(SwitchingProvider<PackagePermissions>(this, 69))

    val dmPackagePermissionsProvider: Provider<PackagePermissions> =
        DoubleCheck.provider(SwitchingProvider<PackagePermissions>(this, 70))

    val runnerPackagePermissionsProvider: Provider<PackagePermissions> =
        DoubleCheck.provider(SwitchingProvider<PackagePermissions>(this, 71))

    /**
     * One BroadcastPermissionGrantAttempts, shared by the PackagePermissions selection (67),
     * GrantPermissionsAgenda (91) and AllowAppOpsAgenda (120).
     */
    val permissionGrantAttemptsProvider: Provider<PermissionGrantAttempts> =
        DoubleCheck.provider(SwitchingProvider<PermissionGrantAttempts>(this, 72))

    /**
     * Unscoped XBH permissions. They reach case 67 through the vendor permissions function.
     */
    val xbhPackagePermissionsProvider: Provider<PackagePermissions> = SwitchingProvider(this, 73)

    /**
     * Chosen inside PackageModule from the android, device-owner, dm and runner providers, the
     * shared grant attempts and the vendor result. It is held by DoubleCheck, so every consumer
     * gets the same choice.
     */
    val packagePermissionsProvider: Provider<PackagePermissions> =
        DoubleCheck.provider(SwitchingProvider<PackagePermissions>(this, 67))

    /**
     * Cached factory. Each create makes an UngrantedPermissions for one package name over the
     * shared PackagePermissions.
     */
    val ungrantedPermissionsFactoryProvider: Provider<UngrantedPermissions.Factory> =
        SingleCheck.provider(SwitchingProvider<UngrantedPermissions.Factory>(this, 74))

    /**
     * Philips installer. It gets its own AndroidInstallGrantRuntimePermissions from
     * createInstallGrantRuntimePermissions.
     */
    val philipsPackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 66))

    val xbhPackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 75))

    val unfXbhPackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 76))

    /**
     * One HotelSystemManager. HisensePackageInstaller receives it as a provider.
     */
    val hotelSystemManagerProvider: Provider<HotelSystemManager> =
        DoubleCheck.provider(SwitchingProvider<HotelSystemManager>(this, 78))

    val hisensePackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 77))

    val sharpSdkServicePackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 79))

    /**
     * Selected installer (case 60), also used by OfflineUpdateWebViewAgenda (122) and offered to
     * the dm installer selection (59).
     */
    val androidPackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 60))

    /**
     * Legacy and modern interactive installers are both DoubleCheck-scoped.
     * ApiAwareAndroidPackageInstallerFactory receives them as providers.
     */
    val legacyAndroidPackageInstallerProvider: Provider<LegacyAndroidPackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<LegacyAndroidPackageInstaller>(this, 81))

    val modernAndroidPackageInstallerProvider: Provider<ModernAndroidPackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<ModernAndroidPackageInstaller>(this, 82))

    /**
     * Interactive installer returned by PackageModule from the API-aware factory (case 80).
     */
    val interactivePackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 80))

    /**
     * Unscoped, so each get builds a new Options with replaceExisting and grantRuntimePermissions
     * both set (case 83).
     */
    val installOptionsProvider: Provider<Options> = SwitchingProvider(this, 83)

    /**
     * Installer used by DmInstallerImpl, chosen in DmInstallerModule from the android and
     * interactive installers, the options provider and the application.
     */
    val dmInstallerPackageInstallerProvider: Provider<PackageInstaller> =
        DoubleCheck.provider(SwitchingProvider<PackageInstaller>(this, 59))

    /**
     * The AndroidAppOps instance is fetched eagerly by case 85, while the dm and runner variants
     * are passed as providers.
     */
    val androidAppOpsProvider: Provider<AndroidAppOps> =
        DoubleCheck.provider(SwitchingProvider<AndroidAppOps>(this, 86))

    val dmAppOpsProvider: Provider<AppOps> = DoubleCheck.provider(SwitchingProvider<AppOps>(this, 87))

    val runnerAppOpsProvider: Provider<AppOps> = DoubleCheck.provider(SwitchingProvider<AppOps>(this, 88))

    /**
     * One AppOps chosen by AppOpsFactory, shared by the helper factory (84), AllowAppOpsAgenda
     * (120) and, through the helper, DmInstallerInvokerImpl.
     */
    val appOpsProvider: Provider<AppOps> = DoubleCheck.provider(SwitchingProvider<AppOps>(this, 85))

    /**
     * Cached factory producing an AppOpsHelper per package name over the shared AppOps.
     */
    val appOpsHelperFactoryProvider: Provider<AppOpsHelper.Factory> =
        SingleCheck.provider(SwitchingProvider<AppOpsHelper.Factory>(this, 84))

    /**
     * One DmInstallerInvoker, shared by EnsureDmPlatformAccessAgenda (89),
     * InstallBundledAppsAgenda (90), EnableSelfAdbAgenda (108) and PreconfirmEulas inside
     * AgreeWithEulaAgenda (110).
     */
    val dmInstallerInvokerProvider: Provider<DmInstallerInvoker> =
        DoubleCheck.provider(SwitchingProvider<DmInstallerInvoker>(this, 55))

    /**
     * Most agenda providers from here on are unscoped: each get builds a new agenda object. The
     * collaborators the agendas receive are mostly DoubleCheck-scoped and therefore shared across
     * agenda instances.
     */
    val ensureDmPlatformAccessAgendaProvider: Provider<EnsureDmPlatformAccessAgenda> =
        SwitchingProvider(this, 89)

    val installBundledAppsAgendaProvider: Provider<InstallBundledAppsAgenda> = SwitchingProvider(this, 90)

    val grantPermissionsAgendaProvider: Provider<GrantPermissionsAgenda> = SwitchingProvider(this, 91)

    /**
     * Unscoped; each get looks up the location system service again. EnableLocationAgenda receives
     * the provider.
     */
    val locationManagerProvider: Provider<LocationManager> = SwitchingProvider(this, 93)

    /**
     * SECURE-namespace reader. Together with the writer chain below, it mirrors the global
     * settings setup.
     */
    val secureSettingsReaderProvider: Provider<SettingsReader> =
        DoubleCheck.provider(SwitchingProvider<SettingsReader>(this, 95))

    val androidSecureSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 97))

    val dmSecureSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 98))

    val runnerSecureSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 99))

    val devicePolicySecureSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 100))

    val unfXbhSecureSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 101))

    /**
     * Secure writer chosen inside SettingsModule from the android, dm, runner and device-policy
     * providers plus the vendor result. It is shared by the secure CompositeSettings and
     * SosAccessibilityManager.
     */
    val secureSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 96))

    /**
     * Secure CompositeSettings used by EnableLocationAgenda (instance) and AllowDoNotDisturbAgenda
     * (provider).
     */
    val compositeSecureSettingsProvider: Provider<Settings> =
        DoubleCheck.provider(SwitchingProvider<Settings>(this, 94))

    /**
     * Reader for the partner namespace taken from the gsf Namespaces object, not the android one
     * used for GLOBAL and SECURE.
     */
    val partnerSettingsReaderProvider: Provider<SettingsReader> =
        DoubleCheck.provider(SwitchingProvider<SettingsReader>(this, 102))

    val dmGooglePartnerSettingsWriterProvider: Provider<DmGooglePartnerSettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<DmGooglePartnerSettingsWriter>(this, 104))

    /**
     * Partner writer built from the DmGooglePartnerSettingsWriter provider. Case 92 pairs it with
     * the partner reader in a fresh CompositeSettings for each agenda instance.
     */
    val partnerSettingsWriterProvider: Provider<SettingsWriter> =
        DoubleCheck.provider(SwitchingProvider<SettingsWriter>(this, 103))

    val enableLocationAgendaProvider: Provider<EnableLocationAgenda> = SwitchingProvider(this, 92)

    val grantPostNotificationPermissionAgendaProvider: Provider<GrantPostNotificationPermissionAgenda> =
        SwitchingProvider(this, 105)

    /**
     * One SosAccessibilityManager, which writes through the shared secure settings writer.
     */
    val sosAccessibilityManagerProvider: Provider<SosAccessibilityManager> =
        DoubleCheck.provider(SwitchingProvider<SosAccessibilityManager>(this, 107))

    val enableSosAccessibilityServiceAgendaProvider: Provider<EnableSosAccessibilityServiceAgenda> =
        SwitchingProvider(this, 106)

    val enableSelfAdbAgendaProvider: Provider<EnableSelfAdbAgenda> = SwitchingProvider(this, 108)

    /**
     * Wraps the shared DataMarker, the same one held by SetupProcess.Dependencies and
     * InteractionGuard.
     */
    val markSetupCompleteAgendaProvider: Provider<MarkSetupCompleteAgenda> = SwitchingProvider(this, 109)

    /**
     * One DataStore for the nullable Eula value. DoubleCheck keeps a single instance per file, as
     * androidx DataStore requires within a process.
     */
    val eulaDataStoreProvider: Provider<DataStore<Eula?>> =
        DoubleCheck.provider(SwitchingProvider<DataStore<Eula?>>(this, 112))

    /**
     * One AndroidEulaManager. Case 110 fetches it twice, so AgreeWithEulaAgenda and
     * PreconfirmEulas share the same manager.
     */
    val eulaManagerProvider: Provider<EulaManager> =
        DoubleCheck.provider(SwitchingProvider<EulaManager>(this, 111))

    /**
     * Cached factory; case 113 creates the VolumeManager with GlobalScope.
     */
    val androidVolumeManagerFactoryProvider: Provider<AndroidVolumeManager.Factory> =
        SingleCheck.provider(SwitchingProvider<AndroidVolumeManager.Factory>(this, 114))

    val volumeManagerProvider: Provider<VolumeManager> =
        DoubleCheck.provider(SwitchingProvider<VolumeManager>(this, 113))

    val agreeWithEulaAgendaProvider: Provider<AgreeWithEulaAgenda> = SwitchingProvider(this, 110)

    /**
     * One LazyRemoteIdentityManager, used by DemoModeAgenda.
     */
    val identityManagerProvider: Provider<IdentityManager> =
        DoubleCheck.provider(SwitchingProvider<IdentityManager>(this, 116))

    val demoModeDataStoreProvider: Provider<DataStore<*>> =
        DoubleCheck.provider(SwitchingProvider<DataStore<*>>(this, 118))

    val demoDeviceUidDataStoreProvider: Provider<DataStore<*>> =
        DoubleCheck.provider(SwitchingProvider<DataStore<*>>(this, 119))

    /**
     * List of demo-mode DataStores built once. SynchronizedDataStoreListDemoMode in case 115
     * operates over this list.
     */
    val demoModeStorageProvider: Provider<List<DataStore<*>>> =
        DoubleCheck.provider(SwitchingProvider<List<DataStore<*>>>(this, 117))

    val demoModeAgendaProvider: Provider<DemoModeAgenda> = SwitchingProvider(this, 115)

    val allowAppOpsAgendaProvider: Provider<AllowAppOpsAgenda> = SwitchingProvider(this, 120)

    /**
     * DoubleCheck-scoped, unlike most other agendas, so repeated gets return the same
     * SetDeviceOwnerAgenda.
     */
    val setDeviceOwnerAgendaProvider: Provider<SetDeviceOwnerAgenda> =
        DoubleCheck.provider(SwitchingProvider<SetDeviceOwnerAgenda>(this, 121))

    val offlineUpdateWebViewAgendaProvider: Provider<OfflineUpdateWebViewAgenda> = SwitchingProvider(this, 122)

    /**
     * Case 123 builds a FileMarker over a Kotlin lazy with LazyThreadSafetyMode.NONE. The file is
     * produced on first access without synchronization, so concurrent first access may run the
     * producer more than once. The provider itself is unscoped.
     */
    val markSafeMainProcessAgendaProvider: Provider<MarkSafeMainProcessAgenda> = SwitchingProvider(this, 123)

    /**
     * One developer-options DataStore. ProbeDeveloperOptionsAgenda and LoadDeveloperOptionsAgenda
     * each wrap it in their own DataStoreDeveloperOptionsManager, so both managers read the same
     * store.
     */
    val developerOptionsDataStoreProvider: Provider<DataStore<*>> =
        DoubleCheck.provider(SwitchingProvider<DataStore<*>>(this, 125))

    val probeDeveloperOptionsAgendaProvider: Provider<ProbeDeveloperOptionsAgenda> = SwitchingProvider(this, 124)

    val openModuleSpecProvider: Provider<XmlOpenModuleSpec> =
        DoubleCheck.provider(SwitchingProvider<XmlOpenModuleSpec>(this, 128))

    /**
     * One jar verifier (case 127), handed to LoadDeveloperOptionsAgenda.
     */
    val jarVerifierProvider: Provider<LoadDeveloperOptionsAgenda.JarVerifier> =
        DoubleCheck.provider(SwitchingProvider<LoadDeveloperOptionsAgenda.JarVerifier>(this, 127))

    val loadDeveloperOptionsAgendaProvider: Provider<LoadDeveloperOptionsAgenda> = SwitchingProvider(this, 126)

    val dmDeviceIdleProvider: Provider<DeviceIdle> = DoubleCheck.provider(SwitchingProvider<DeviceIdle>(this, 131))

    val runnerDeviceIdleProvider: Provider<DeviceIdle> =
        DoubleCheck.provider(SwitchingProvider<DeviceIdle>(this, 132))

    /**
     * DeviceIdle chosen by DeviceIdleFactory from the dm and runner providers.
     * IgnoreBatteryOptimizationsAgenda uses it.
     */
    val deviceIdleProvider: Provider<DeviceIdle> = DoubleCheck.provider(SwitchingProvider<DeviceIdle>(this, 130))

    val ignoreBatteryOptimizationsAgendaProvider: Provider<IgnoreBatteryOptimizationsAgenda> =
        SwitchingProvider(this, 129)

    /**
     * The DND agenda receives providers for the secure CompositeSettings and Runner, so neither is
     * built when the agenda is.
     */
    val allowDoNotDisturbAgendaProvider: Provider<AllowDoNotDisturbAgenda> = SwitchingProvider(this, 133)

    val sharpMonitorControlSelectAgendaProvider: Provider<SharpMonitorControlSelectAgenda> =
        SwitchingProvider(this, 134)

    val enablePhilipsSicpAgendaProvider: Provider<EnablePhilipsSicpAgenda> = SwitchingProvider(this, 135)

    /**
     * One InteractionGuard over the shared DataMarker.
     */
    val interactionGuardProvider: Provider<InteractionGuard> =
        DoubleCheck.provider(SwitchingProvider<InteractionGuard>(this, 136))

    val autoVerificationDataStoreProvider: Provider<DataStore<*>> =
        DoubleCheck.provider(SwitchingProvider<DataStore<*>>(this, 137))

    val partnerConfigurationManagerProvider: Provider<PartnerConfigurationManager> =
        DoubleCheck.provider(SwitchingProvider<PartnerConfigurationManager>(this, 138))

    val fileAppUpdateAftermathProvider: Provider<FileAppUpdateAftermath> =
        DoubleCheck.provider(SwitchingProvider<FileAppUpdateAftermath>(this, 139))

    /**
     * Always returns the DoubleCheck-cached SetupProcess. Its Dependencies stay unbuilt until
     * SetupProcess first reads its Lazy.
     */
    override fun setupProcess(): SetupProcess = setupProcessProvider.get()

    override fun inject(sosApplication: SosApplication) {
      // The application itself has no members to inject.
    }

    /**
     * Builds a new AndroidInstallGrantRuntimePermissions on every call, but over the shared
     * PackagePermissions and UngrantedPermissions.Factory. The Philips, UnfXbh, Hisense and Sharp
     * installers each get their own instance from here.
     */
    fun createInstallGrantRuntimePermissions(): AndroidInstallGrantRuntimePermissions =
        AndroidInstallGrantRuntimePermissions(packagePermissionsProvider.get(), ungrantedPermissionsFactoryProvider.get())

    /**
     * A single Provider class that serves every binding: the id selects which object get()
     * constructs, and the captured component supplies the other providers. Scoping lives in the
     * wrappers around it, so each call to get() builds a new object.
     */
    class SwitchingProvider<T>(
        val setupProcessComponentImpl: SetupProcessComponentImpl,
        val id: Int,
    ) : Provider<T> {

      @Suppress("UNCHECKED_CAST")
      override fun get(): T {
        // Local aliases used by every case. The anonymous factories capture component, not the
        // SwitchingProvider, so their later create calls read the component's current fields.
        val component = setupProcessComponentImpl
        val application = component.application
        // Splits ids into groups of 100 before matching. For example, id 137 gives 137 / 100 = 1
        // and is found in the second when. Id 99 gives 0. Id 140 gives 1 but matches no case and
        // throws AssertionError(140). Id 250 falls to the outer else.
        val instance: Any? = when (id / 100) {
          // Ids 0 to 99.
          0 -> when (id) {
            // sos.cc.app.setup.SetupProcess
            0 -> SetupProcess(DoubleCheck.lazy(component.setupProcessDependenciesProvider))

            // sos.cc.app.setup.SetupProcess.Dependencies
            1 -> {
              // Capacity 12 matches the twelve put calls below. Supporting another injectable
              // Android class means adding a field, a new id case and a put here.
              val builder = MapBuilder.newMapBuilder<Class<*>, Provider<AndroidInjector.Factory<*>>>(12)
              builder.put(EnablePhilipsSicpActivity::class.java, component.enablePhilipsSicpActivitySubcomponentFactoryProvider)
              builder.put(SharpMonitorControlSelectActivity::class.java, component.sharpMonitorControlSelectActivitySubcomponentFactoryProvider)
              builder.put(DmPlatformInstallerActivity::class.java, component.dmPlatformInstallerActivitySubcomponentFactoryProvider)
              builder.put(InteractiveSetupActivity::class.java, component.interactiveSetupActivitySubcomponentFactoryProvider)
              builder.put(AdbTrampolineActivity::class.java, component.adbTrampolineActivitySubcomponentFactoryProvider)
              builder.put(EulaActivity::class.java, component.eulaActivitySubcomponentFactoryProvider)
              builder.put(EnableDemoModeActivity::class.java, component.enableDemoModeActivitySubcomponentFactoryProvider)
              builder.put(AdbKeyContentProvider::class.java, component.adbKeyContentProviderSubcomponentFactoryProvider)
              builder.put(AdminExtrasLoaderActivity::class.java, component.adminExtrasLoaderActivitySubcomponentFactoryProvider)
              builder.put(AppEntryPointListActivity::class.java, component.appEntryPointListActivitySubcomponentFactoryProvider)
              builder.put(DeveloperOptionsContentProvider::class.java, component.developerOptionsContentProviderSubcomponentFactoryProvider)
              builder.put(MyPackageReplacedReceiver::class.java, component.myPackageReplacedReceiverSubcomponentFactoryProvider)
              // The class-keyed map drives dispatch. The second, string-keyed map is empty, so
              // lookup is by class only.
              val injector = DispatchingAndroidInjector_Factory.newInstance<Any>(builder.build(), Collections.emptyMap())
              // Both dataMarkerProvider.get() calls return the DoubleCheck instance, so
              // KeepAliveClient and Dependencies hold the same marker. The device owner manager
              // fetched here triggers DeviceOwnerUtils and therefore the Runner chain.
              SetupProcess.Dependencies(injector, component.dataMarkerProvider.get(), KeepAliveClient(application, component.dataMarkerProvider.get()), component.deviceOwnerManagerProvider.get())
            }

            // Ids 2 to 13 each return a new subcomponent factory bound to this component, matching
            // the fields of the same ids.
            2 -> EPSA_SubcomponentFactory(component)

            3 -> SMCSA_SubcomponentFactory(component)

            4 -> DPIA_SubcomponentFactory(component)

            5 -> ISA_SubcomponentFactory(component)

            6 -> ATA_SubcomponentFactory(component)

            7 -> EA_SubcomponentFactory(component)

            8 -> EDMA_SubcomponentFactory(component)

            9 -> AKCP_SubcomponentFactory(component)

            10 -> AELA_SubcomponentFactory(component)

            11 -> AEPLA_SubcomponentFactory(component)

            12 -> DOCP_SubcomponentFactory(component)

            13 -> MPRR_SubcomponentFactory(component)

            // sos.cc.SosDataMarker
            14 -> SosDataMarker(application, DataStoreSocketAuthStorage(component.socketAuthDataStoreProvider.get()))

            // Builds the socket-auth DataStore from the application. The DoubleCheck field ensures
            // this runs once per component.
            15 -> PlatformSocketAuthStorageModule_Companion_DataStoreFactory.dataStore(application)

            // The factory gets providers, not instances, for the ComponentName and
            // DeviceOwnerUtils, so those are resolved when the factory asks for them.
            16 -> AdminModule_Companion_AndroidDeviceOwnerManagerFactory.androidDeviceOwnerManager(AndroidDeviceOwnerManagerFactory(component.componentNameProvider, component.deviceOwnerUtilsProvider))

            // io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils
            17 -> DeviceOwnerUtils(application, application.getSystemService("device_policy") as DevicePolicyManager, AndroidModule_PackageManagerFactory.packageManager(application), component.runnerProvider.get())

            // sos.extra.cmd.runner.Runner
            18 -> RunnerModule_Companion_RunnerFactory.runner(component.rootShellProvider, component.adbShellProvider)

            // sos.extra.root.RootShell
            19 -> Preconditions.checkNotNullFromProvides(RootShell)

            // sos.extra.adb.runner.AdbShell
            20 -> AdbShell(component.selfAdbStreamFactoryManagerProvider.get())

            // sos.extra.adb.manager.self.SelfAdbStreamFactoryManager
            21 -> SingleSelfAdbStreamFactoryManager(WhitelabelAdbModule_AdbManagerFactory.adbManager(component.defaultAdbManagerProvider, component.philipsAdbManagerProvider), AdbClientSupplier(component.interactiveAdbClientProvider), GlobalScope)

            // sos.adb.manager.DefaultAdbManager
            22 -> DefaultAdbManager(WhitelabelAdbModule_AdbSettingsFactory.adbSettings(component.defaultAdbSettingsProvider, component.novastarAdbSettingsProvider), SystemPropertiesModule_Companion_SystemPropertiesFactory.systemProperties(component.selinuxSystemPropertiesProvider, component.optimisticSystemPropertiesProvider, component.dmSystemPropertiesProvider, component.runnerSystemPropertiesProvider))

            // sos.adb.manager.DefaultAdbSettings
            23 -> DefaultAdbSettings(component.compositeSettingsProvider.get(), SystemPropertiesModule_Companion_SystemPropertiesFactory.systemProperties(component.selinuxSystemPropertiesProvider, component.optimisticSystemPropertiesProvider, component.dmSystemPropertiesProvider, component.runnerSystemPropertiesProvider))

            // sos.extra.settings.CompositeSettings
            24 -> CompositeSettings(component.androidSettingsProvider.get(), component.globalSettingsWriterProvider.get())

            // sos.extra.settings.android.AndroidSettingsReader
            25 -> component.androidSettingsReaderFactoryProvider.get().create(sos.extra.settings.android.Namespaces.GLOBAL)

            // sos.extra.settings.android.AndroidSettingsReader.Factory
            26 -> object : AndroidSettingsReader.Factory {
              // Each create returns a new reader bound to the given namespace. Callers include the
              // GLOBAL (25), SECURE (95) and partner (102) readers and the Philips menu and
              // signage settings.
              override fun create(namespace: String): AndroidSettingsReader =
                  AndroidSettingsReader(component.application, namespace)
            }

            // Picks the global writer inside SettingsModule. The vendor function runs here, during
            // this case, while the other candidates stay unbuilt providers.
            27 -> SettingsModule_Companion_GlobalSettingsWriterFactory.globalSettingsWriter(component.androidSettingsWriterProvider, component.dmSettingsWriterProvider, component.runnerGlobalSettingsWriterProvider, component.devicePolicyGlobalSettingsWriterProvider, VendorSettingsModule_VendorGlobalSettingsFactory.vendorGlobalSettings(component.unfXbhGlobalSettingsWriterProvider))

            // sos.extra.settings.android.AndroidSettingsWriter
            28 -> component.androidSettingsWriterFactoryProvider.get().create(sos.extra.settings.android.Namespaces.GLOBAL)

            // sos.extra.settings.android.AndroidSettingsWriter.Factory
            29 -> object : AndroidSettingsWriter.Factory {
              // Each create returns a new writer for the namespace. It is used for GLOBAL (28),
              // SECURE (97) and the Philips settings.
              override fun create(namespace: String): AndroidSettingsWriter =
                  AndroidSettingsWriter(component.application, namespace)
            }

            // sos.extra.settings.dm.DmSettingsWriter
            30 -> component.dmSettingsWriterFactoryProvider.get().create("global")

            // sos.extra.settings.dm.DmSettingsWriter.Factory
            31 -> object : DmSettingsWriter.Factory {
              // Every writer from this factory shares the one PlatformClient2. Callers pass the
              // literal namespace strings "global" (30) and "secure" (98), not Namespaces
              // constants.
              override fun create(namespace: String): DmSettingsWriter =
                  DmSettingsWriter(component.platformClientProvider.get(), namespace)
            }

            // io.torronix.dm.platform.PlatformClient2
            32 -> PlatformClient2(application)

            // Passes the Runner instance itself, so this get needs the runner delegate to be set.
            33 -> RunnerSettingsModule_Companion_GlobalSettingsWriterFactory.globalSettingsWriter(component.runnerProvider.get())

            // sos.extra.settings.devicepolicy.DevicePolicyGlobalSettingsWriter
            34 -> DevicePolicyGlobalSettingsWriter(application.getSystemService("device_policy") as DevicePolicyManager, component.componentNameProvider.get())

            // android.content.ComponentName
            35 -> ComponentName(application, DeviceAdmin::class.java)

            // Creates a new UnfXbh middleware manager whenever this case runs. The DoubleCheck
            // field limits that to once for the global writer.
            36 -> UnfXbhSettingsModule_Companion_GlobalSettingsWriterFactory.globalSettingsWriter(BaseSicpModule_ProvideUnfXbhMiddlewareManagerFactory.provideUnfXbhMiddlewareManager(application))

            // sos.extra.sysprops.android.AndroidSystemProperties
            37 -> AndroidSystemProperties(SelinuxPermissions)

            // sos.extra.sysprops.android.AndroidSystemProperties
            38 -> AndroidSystemProperties(OptimisticPermissions)

            // sos.extra.sysprops.dm.DmSystemProperties
            39 -> DmSystemProperties(component.platformClientProvider.get())

            // sos.extra.sysprops.runner.RunnerSystemProperties
            40 -> RunnerSystemProperties(component.runnerProvider.get())

            // sos.adb.manager.NovastarAdbSettings
            41 -> NovastarAdbSettings(component.defaultAdbSettingsProvider.get(), SystemPropertiesModule_Companion_SystemPropertiesFactory.systemProperties(component.selinuxSystemPropertiesProvider, component.optimisticSystemPropertiesProvider, component.dmSystemPropertiesProvider, component.runnerSystemPropertiesProvider))

            // sos.adb.manager.PhilipsAdbManager
            42 -> PhilipsAdbManager(component.defaultAdbManagerProvider.get(), component.philipsNetworkAdbSettingsProvider.get(), SystemPropertiesModule_Companion_SystemPropertiesFactory.systemProperties(component.selinuxSystemPropertiesProvider, component.optimisticSystemPropertiesProvider, component.dmSystemPropertiesProvider, component.runnerSystemPropertiesProvider))

            // io.torronix.vendor.philips.settings.PhilipsNetworkAdbSettings
            43 -> component.philipsNetworkAdbSettingsFactoryProvider.get().create(GlobalScope)

            // io.torronix.vendor.philips.settings.SettingsPhilipsNetworkAdbSettings.Factory
            44 -> object : SettingsPhilipsNetworkAdbSettings.Factory {
              // The scope comes from the caller; case 43 passes GlobalScope. The menu and signage
              // settings are the same instances used by the SICP LAN settings.
              override fun create(scope: CoroutineScope): SettingsPhilipsNetworkAdbSettings =
                  SettingsPhilipsNetworkAdbSettings(component.philipsMenuSettingsProvider.get(), component.philipsSignageSettingsProvider.get(), scope)
            }

            // Menu settings built from the application and the cached reader and writer factories,
            // shared with signage through the same factories.
            45 -> PhilipsSettingsModule_MenuSettingsFactory.menuSettings(application, component.androidSettingsReaderFactoryProvider.get(), component.androidSettingsWriterFactoryProvider.get())

            46 -> PhilipsSettingsModule_SignageSettingsFactory.signageSettings(application, component.androidSettingsReaderFactoryProvider.get(), component.androidSettingsWriterFactoryProvider.get())

            // sos.adb.AdbClient
            47 -> {
              // Starts from the shared interactive client, so both AdbClients rest on the same
              // keys and authenticator.
              val builder = AdbClient.Builder(component.interactiveAdbClientProvider.get())
              // Must be set before AdbClient(builder) reads the builder. The value overrides
              // whatever configuration the builder started with.
              builder.clientConfig = ClientConfig(false)
              AdbClient(builder)
            }

            // sos.adb.AdbClient
            48 -> AdbModule_Companion_InteractiveAdbClientFactory.interactiveAdbClient(ApplicationModule_Companion_ApplicationInfoFactory.applicationInfo(application), component.adbKeyPairProvider.get(), DynamicAdbAuthenticator.Factory(component.dynamicAdbControlProvider.get()))

            // sos.adb.android.AndroidKeyStoreAdbKeyPairProvider
            49 -> component.androidKeyStoreAdbKeyPairProviderFactoryProvider.get().create()

            // sos.adb.android.AndroidKeyStoreAdbKeyPairProvider.Factory
            50 -> object : AndroidKeyStoreAdbKeyPairProvider.Factory {
              // Returns a new provider on each create; the DoubleCheck field 49 keeps only the
              // first.
              override fun create(): AndroidKeyStoreAdbKeyPairProvider =
                  AndroidKeyStoreAdbKeyPairProvider(component.application)
            }

            // sos.agenda.cc.adb.DynamicAdbAuthenticator.Control
            51 -> DynamicAdbAuthenticator.Control()

            // io.torronix.vendor.philips.settings.PhilipsSicpLanSettings
            52 -> component.philipsSicpLanSettingsFactoryProvider.get().create(GlobalScope)

            // io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings.Factory
            53 -> object : SettingsPhilipsSicpLanSettings.Factory {
              // Same inputs as the network ADB settings factory. Case 52 passes GlobalScope.
              override fun create(scope: CoroutineScope): SettingsPhilipsSicpLanSettings =
                  SettingsPhilipsSicpLanSettings(component.philipsMenuSettingsProvider.get(), component.philipsSignageSettingsProvider.get(), scope)
            }

            // Called on every get of the unscoped sharpMiddlewareManagerProvider.
            54 -> SharpSicpModule_SharpMiddlewareManagerFactory.sharpMiddlewareManager(application)

            // sos.cc.dm.DmInstallerInvokerImpl
            55 -> DmInstallerInvokerImpl(DmInstallerImpl(component.platformSignatureSha256Provider, InstalledAppEnumeratorImpl(AndroidModule_PackageManagerFactory.packageManager(application)), component.availableAppEnumeratorProvider.get(), component.dmInstallerPackageInstallerProvider, Preconditions.checkNotNullFromProvides(AssetKnownSignatures)), component.packagePermissionsProvider.get(), application, component.platformClientProvider.get(), component.appOpsHelperFactoryProvider.get())

            // Digest derived from PackageManager, run once under the DoubleCheck field.
            56 -> DmInstallerModule_Companion_PlatformSignatureSha256Factory.platformSignatureSha256(AndroidModule_PackageManagerFactory.packageManager(application))

            // io.torronix.dm.installer.AvailableAppEnumeratorImpl
            57 -> AvailableAppEnumeratorImpl(application, component.bsUtilProvider, Preconditions.checkNotNullFromProvides(setOf("kickstarter", "dm/installer")))

            // io.torronix.bsutil.BsUtil
            58 -> BsUtil(application)

            // sos.control.pm.install.PackageInstaller
            59 -> DmInstallerModule_Companion_PackageInstallerForDmFactory.packageInstallerForDm(component.androidPackageInstallerProvider, component.interactivePackageInstallerProvider, component.installOptionsProvider, application)

            // Chooses the Android installer inside PackageModule. The vendor installer is selected
            // first, during this case, from the Philips, XBH, UnfXbh, Hisense and Sharp providers.
            // The unsafe factory is passed as an instance; device-policy, dm and runner stay
            // providers.
            60 -> PackageModule_Companion_AndroidPackageInstallerFactory.androidPackageInstaller(component.devicePolicyPackageInstallerProvider, component.dmPackageInstallerProvider, component.runnerPackageInstallerProvider, component.unsafeAndroidPackageInstallerFactoryProvider.get(), VendorPackageModule_AndroidPackageInstallerFactory.androidPackageInstaller(component.philipsPackageInstallerProvider, component.xbhPackageInstallerProvider, component.unfXbhPackageInstallerProvider, component.hisensePackageInstallerProvider, component.sharpSdkServicePackageInstallerProvider))

            // sos.control.pm.install.devicepolicy.DevicePolicyPackageInstaller
            61 -> DevicePolicyPackageInstaller(AndroidPackageInstallerApi21(AndroidModule_PackageManagerFactory.packageManager(application), application), application, component.deviceOwnerManagerProvider)

            // sos.control.pm.install.dm.DmPackageInstaller
            62 -> DmPackageInstaller(component.platformClientProvider.get(), application, AndroidModule_PackageManagerFactory.packageManager(application), component.sharedTempFilesFactoryProvider)

            // sos.extra.temp.shared.SharedTempFiles.Factory
            63 -> SharedTempFiles.Factory(application)

            // sos.control.pm.install.runner.RunnerPackageInstaller
            64 -> RunnerPackageInstaller(component.runnerProvider.get())

            // sos.cc.control.pm.install.android.verifier.UnsafeAndroidPackageInstaller.Factory
            65 -> object : UnsafeAndroidPackageInstaller.Factory {
              // Wraps the given installer, using the captured component's application.
              override fun create(packageInstaller: PackageInstaller): UnsafeAndroidPackageInstaller =
                  UnsafeAndroidPackageInstaller(component.application, packageInstaller)
            }

            // sos.control.pm.install.philips.PhilipsPackageInstaller
            66 -> PhilipsPackageInstaller(PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory.providePhilipsRemoteControl(application), component.sharedTempFilesFactoryProvider.get(), AndroidModule_PackageManagerFactory.packageManager(application), component.createInstallGrantRuntimePermissions())

            // sos.control.pm.permissions.PackagePermissions
            67 -> PackageModule_Companion_PackagePermissionsFactory.packagePermissions(component.androidPackagePermissionsProvider, component.deviceOwnerPackagePermissionsProvider, component.dmPackagePermissionsProvider, component.runnerPackagePermissionsProvider, component.permissionGrantAttemptsProvider.get(), VendorPackageModule_PackagePermissionsFactory.packagePermissions(component.xbhPackagePermissionsProvider))

            // sos.control.pm.permissions.android.AndroidPackagePermissions
            68 -> AndroidPackagePermissions(AndroidModule_PackageManagerFactory.packageManager(application), application)

            // sos.control.pm.permissions.devicepolicy.DeviceOwnerPackagePermissions
            69 -> DeviceOwnerPackagePermissions(AndroidModule_PackageManagerFactory.packageManager(application), application.getSystemService("device_policy") as DevicePolicyManager, component.componentNameProvider.get())

            // sos.control.pm.permissions.dm.DmPackagePermissions
            70 -> DmPackagePermissions(component.platformClientProvider.get())

            // sos.control.pm.permissions.runner.RunnerPackagePermissions
            71 -> RunnerPackagePermissions(component.runnerProvider.get())

            // sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts
            72 -> BroadcastPermissionGrantAttempts(application)

            // sos.control.pm.permissions.xbh.XbhPackagePermissions
            73 -> XbhPackagePermissions(BaseSicpModule_ProvideXbhMiddlewareManagerFactory.provideXbhMiddlewareManager(application))

            // sos.extra.android.permission.ungranted.UngrantedPermissions.Factory
            74 -> object : UngrantedPermissions.Factory {
              // Reads the shared PackagePermissions at create time, not when the factory is built.
              // The factory can therefore be cached before PackagePermissions is ever constructed.
              override fun create(packageName: String): UngrantedPermissions =
                  UngrantedPermissions(component.packagePermissionsProvider.get(), packageName)
            }

            // sos.control.pm.install.xbh.XbhPackageInstaller
            75 -> XbhPackageInstaller(AndroidModule_PackageManagerFactory.packageManager(application), BaseSicpModule_ProvideXbhMiddlewareManagerFactory.provideXbhMiddlewareManager(application))

            // sos.control.pm.install.xbh.UnfXbhPackageInstaller
            76 -> UnfXbhPackageInstaller(BaseSicpModule_ProvideUnfXbhMiddlewareManagerFactory.provideUnfXbhMiddlewareManager(application), component.sharedTempFilesFactoryProvider.get(), AndroidModule_PackageManagerFactory.packageManager(application), component.createInstallGrantRuntimePermissions())

            // sos.control.pm.install.hisense.HisensePackageInstaller
            77 -> HisensePackageInstaller(application, component.hotelSystemManagerProvider, component.sharedTempFilesFactoryProvider.get(), AndroidModule_PackageManagerFactory.packageManager(application), component.createInstallGrantRuntimePermissions())

            // io.torronix.com.hisense.hotel.HotelSystemManager
            78 -> HotelSystemManager(application)

            // sos.control.pm.install.sharp.SharpSdkServicePackageInstaller
            79 -> SharpSdkServicePackageInstaller(SharpSicpModule_SharpSdkServiceManagerFactory.sharpSdkServiceManager(application), application, AndroidModule_PackageManagerFactory.packageManager(application), component.createInstallGrantRuntimePermissions())

            // The API-aware factory receives the legacy and modern installers as providers, so it
            // builds only the one it asks for.
            80 -> PackageModule_Companion_InteractivePackageInstallerFactory.interactivePackageInstaller(ApiAwareAndroidPackageInstallerFactory(component.legacyAndroidPackageInstallerProvider, component.modernAndroidPackageInstallerProvider))

            // sos.control.pm.install.android.interactive.LegacyAndroidPackageInstaller
            81 -> LegacyAndroidPackageInstaller(application, component.sharedTempFilesFactoryProvider.get())

            // sos.control.pm.install.android.interactive.ModernAndroidPackageInstaller
            82 -> ModernAndroidPackageInstaller(application, AndroidModule_PackageInstallerFactory.packageInstaller(AndroidModule_PackageManagerFactory.packageManager(application)))

            // sos.control.pm.install.Options
            83 -> {
              // New builder per get; the flags below must be set before Options(builder) reads
              // them.
              val builder = OptionsBuilder()
              // replaceExisting is set to true.
              builder.replaceExisting = true
              // grantRuntimePermissions is set to true.
              builder.grantRuntimePermissions = true
              Options(builder)
            }

            // sos.control.pm.install.helper.AppOpsHelper.Factory
            84 -> object : AppOpsHelper.Factory {
              // One helper per package name, all over the same AppOps instance.
              override fun create(packageName: String): AppOpsHelper =
                  AppOpsHelper(component.appOpsProvider.get(), packageName)
            }

            // sos.extra.appops.AppOps
            85 -> AppOpsFactory.create(component.androidAppOpsProvider.get(), component.dmAppOpsProvider, component.runnerAppOpsProvider)

            // sos.extra.appops.AndroidAppOps
            86 -> AppOpsModule_Companion_AndroidAppOpsFactory.androidAppOps(application)

            // sos.extra.appops.dm.DmAppOps
            87 -> DmAppOps(component.platformClientProvider.get(), AndroidModule_AppOpsManagerFactory.appOpsManager(application))

            // sos.extra.appops.runner.RunnerAppOps
            88 -> RunnerAppOps(AndroidModule_AppOpsManagerFactory.appOpsManager(application), component.runnerProvider.get())

            // sos.agenda.cc.dm.EnsureDmPlatformAccessAgenda
            89 -> EnsureDmPlatformAccessAgenda(component.dmInstallerInvokerProvider.get())

            // sos.agenda.cc.dm.InstallBundledAppsAgenda
            90 -> InstallBundledAppsAgenda(component.dmInstallerInvokerProvider.get())

            // sos.agenda.cc.permissions.GrantPermissionsAgenda
            91 -> GrantPermissionsAgenda(application, component.packagePermissionsProvider.get(), component.permissionGrantAttemptsProvider.get(), component.ungrantedPermissionsFactoryProvider.get())

            // sos.agenda.cc.permissions.EnableLocationAgenda
            92 -> EnableLocationAgenda(application, application.getSystemService("device_policy") as DevicePolicyManager, component.locationManagerProvider, component.compositeSecureSettingsProvider.get(), CompositeSettings(component.partnerSettingsReaderProvider.get(), component.partnerSettingsWriterProvider.get()))

            // android.location.LocationManager
            93 -> application.getSystemService("location") as LocationManager

            // sos.extra.settings.CompositeSettings
            94 -> CompositeSettings(component.secureSettingsReaderProvider.get(), component.secureSettingsWriterProvider.get())

            // sos.extra.settings.android.AndroidSettingsReader
            95 -> component.androidSettingsReaderFactoryProvider.get().create(sos.extra.settings.android.Namespaces.SECURE)

            // Secure counterpart of case 27, with the SECURE android writer, the "secure" dm
            // writer, the runner and device-policy secure writers, and the vendor secure writer.
            96 -> SettingsModule_Companion_SecureSettingsWriterFactory.secureSettingsWriter(component.androidSecureSettingsWriterProvider, component.dmSecureSettingsWriterProvider, component.runnerSecureSettingsWriterProvider, component.devicePolicySecureSettingsWriterProvider, VendorSettingsModule_VendorSecureSettingsFactory.vendorSecureSettings(component.unfXbhSecureSettingsWriterProvider))

            // sos.extra.settings.android.AndroidSettingsWriter
            97 -> component.androidSettingsWriterFactoryProvider.get().create(sos.extra.settings.android.Namespaces.SECURE)

            // sos.extra.settings.dm.DmSettingsWriter
            98 -> component.dmSettingsWriterFactoryProvider.get().create("secure")

            // Runner-backed secure writer. Building it calls runnerProvider.get().
            99 -> RunnerSettingsModule_Companion_SecureSettingsWriterFactory.secureSettingsWriter(component.runnerProvider.get())

            else -> throw AssertionError(id)
          }

          // Ids 100 to 139. Any other id in this range throws AssertionError.
          1 -> when (id) {
            // sos.extra.settings.devicepolicy.DevicePolicySecureSettingsWriter
            100 -> DevicePolicySecureSettingsWriter(application.getSystemService("device_policy") as DevicePolicyManager, component.componentNameProvider.get())

            // Creates a new UnfXbh middleware manager for the secure writer, separate from the one
            // built in case 36.
            101 -> UnfXbhSettingsModule_Companion_SecureSettingsWriterFactory.secureSettingsWriter(BaseSicpModule_ProvideUnfXbhMiddlewareManagerFactory.provideUnfXbhMiddlewareManager(application))

            // sos.extra.settings.android.AndroidSettingsReader
            102 -> component.androidSettingsReaderFactoryProvider.get().create(Namespaces.PARTNER)

            // Partner writer built from the DmGooglePartnerSettingsWriter provider and
            // IntFactory(0).
            103 -> SettingsWriterFactory.create(component.dmGooglePartnerSettingsWriterProvider, IntFactory(0))

            // sos.extra.settings.gsf.DmGooglePartnerSettingsWriter
            104 -> DmGooglePartnerSettingsWriter(AndroidModule_PackageManagerFactory.packageManager(application), component.platformClientProvider.get())

            // sos.agenda.cc.permissions.GrantPostNotificationPermissionAgenda
            105 -> GrantPostNotificationPermissionAgenda(application)

            // sos.agenda.cc.a11y.EnableSosAccessibilityServiceAgenda
            106 -> EnableSosAccessibilityServiceAgenda(component.sosAccessibilityManagerProvider.get())

            // sos.a11y.manager.SosAccessibilityManager
            107 -> SosAccessibilityManager(application, AndroidModule_AccessibilityManagerFactory.accessibilityManager(application), component.secureSettingsWriterProvider.get())

            // sos.agenda.cc.adb.EnableSelfAdbAgenda
            108 -> EnableSelfAdbAgenda(component.selfAdbStreamFactoryManagerProvider.get(), WhitelabelAdbModule_AdbManagerFactory.adbManager(component.defaultAdbManagerProvider, component.philipsAdbManagerProvider), component.dmInstallerInvokerProvider.get(), component.dynamicAdbControlProvider.get(), component.adbKeyPairProvider.get())

            // sos.agenda.cc.guard.MarkSetupCompleteAgenda
            109 -> MarkSetupCompleteAgenda(component.dataMarkerProvider.get())

            // sos.agenda.cc.eula.AgreeWithEulaAgenda
            110 -> AgreeWithEulaAgenda(application, component.eulaManagerProvider.get(), PreconfirmEulas(component.eulaManagerProvider.get(), component.volumeManagerProvider.get(), component.deviceOwnerManagerProvider.get(), component.dmInstallerInvokerProvider.get()))

            // sos.cc.legal.eula.AndroidEulaManager
            111 -> AndroidEulaManager(application.assets, component.eulaDataStoreProvider.get(), ClockModule_Companion_KotlinTimeClockFactory.kotlinTimeClock())

            // androidx.datastore.core.DataStore<sos.cc.legal.eula.Eula>
            112 -> {
              // Uses the default Json configuration for reading and writing the stored EULA value.
              val json: Json = Json
              // Resolves the serializer for nullable Eula, so the store can hold an absent value.
              val serializer: KSerializer<Eula?> = json.serializersModule.serializer()
              // produceFile runs when DataStore first needs the file, not here. Creating a second
              // DataStore over the same file would break androidx DataStore's
              // one-instance-per-file rule, which the DoubleCheck field guards against.
              DataStoreFactory.create(
                  serializer = KotlinJsonSerializer(json, serializer, null),
                  produceFile = { ContextFileSupplier(application, 13)() as java.io.File },
              )
            }

            // sos.info.storage.VolumeManager
            113 -> component.androidVolumeManagerFactoryProvider.get().create(GlobalScope)

            // sos.info.storage.android.AndroidVolumeManager.Factory
            114 -> object : AndroidVolumeManager.Factory {
              // The scope comes from case 113, which passes GlobalScope.
              override fun create(scope: CoroutineScope): AndroidVolumeManager =
                  AndroidVolumeManager(component.application, scope)
            }

            // sos.cc.demo.DemoModeAgenda
            115 -> DemoModeAgenda(component.identityManagerProvider.get(), SynchronizedDataStoreListDemoMode(component.demoModeStorageProvider.get(), DemoModeModule_Companion_DeviceUidGeneratorFactory.deviceUidGenerator()))

            // sos.identity.IdentityManager
            116 -> LazyRemoteIdentityManager(application)

            // The demo-mode DataStore is passed as an instance, while the device UID DataStore
            // stays a provider until the module or its result calls get.
            117 -> DemoModeModule_Companion_DemoModeStorageFactory.demoModeStorage(component.demoModeDataStoreProvider.get(), component.demoDeviceUidDataStoreProvider)

            // Demo-mode DataStore from the module, created once under DoubleCheck.
            118 -> DemoModeModule_Companion_DataStoreFactory.dataStore(application)

            // Uses the multi-process factory, so several processes can open this file through
            // DataStore. The file comes from DemoDeviceUidFileProducer(14).
            119 -> MultiProcessDataStoreFactory.create(
                serializer = DemoDeviceUidStringSerializer,
                produceFile = DemoDeviceUidFileProducer(14),
            )

            // sos.agenda.cc.permissions.AllowAppOpsAgenda
            120 -> AllowAppOpsAgenda(application, AndroidModule_AlarmManagerFactory.alarmManager(application), AndroidModule_AppOpsManagerFactory.appOpsManager(application), component.appOpsProvider.get(), component.permissionGrantAttemptsProvider.get())

            // sos.agenda.cc.admin.SetDeviceOwnerAgenda
            121 -> SetDeviceOwnerAgenda(component.deviceOwnerUtilsProvider.get(), component.componentNameProvider.get())

            // sos.agenda.cc.webview.update.OfflineUpdateWebViewAgenda
            122 -> OfflineUpdateWebViewAgenda(application, AndroidModule_PackageManagerFactory.packageManager(application), AndroidModule_StorageManagerFactory.storageManager(application), component.androidPackageInstallerProvider.get())

            // sos.cc.startup.MarkSafeMainProcessAgenda
            123 -> MarkSafeMainProcessAgenda(FileMarker(lazy(LazyThreadSafetyMode.NONE, ContextFileProducer(application, 5))))

            // io.torronix.android.app.init.setup.ProbeDeveloperOptionsAgenda
            124 -> ProbeDeveloperOptionsAgenda(DataStoreDeveloperOptionsManager(component.developerOptionsDataStoreProvider.get()))

            // Developer-options DataStore, created once and shared by cases 124 and 126.
            125 -> DeveloperOptionsModule_Companion_DataStoreFactory.dataStore(application)

            // io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda
            126 -> LoadDeveloperOptionsAgenda(StorageDirectoryEnumerator(AndroidModule_StorageManagerFactory.storageManager(application)), DeveloperOptionsLoader(DataStoreDeveloperOptionsManager(component.developerOptionsDataStoreProvider.get()), Preconditions.checkNotNullFromProvides(ccDeveloperOptions)), component.jarVerifierProvider.get())

            // io.torronix.android.app.init.setup.AnyOfJarVerifier
            127 -> {
              // Reads signatures through the application's PackageManager for its own package
              // name, rather than through the AndroidModule PackageManager factory used elsewhere.
              val signatureReader = PackageSignatureReader(application.packageManager, 17, application.packageName)
              // Wraps the signature reader as one of the two verifiers.
              val signatureVerifier = SignatureJarVerifier(signatureReader)
              // The list order puts the open-spec verifier before the signature verifier. The
              // open-spec verifier gets the XmlOpenModuleSpec provider, so the spec is built only
              // when it asks.
              AnyOfJarVerifier(
                  listOf<LoadDeveloperOptionsAgenda.JarVerifier>(
                      OpenSpecJarVerifier(component.openModuleSpecProvider),
                      signatureVerifier,
                  ),
              )
            }

            // io.torronix.display.open.spec.XmlOpenModuleSpec
            128 -> XmlOpenModuleSpec(application)

            // sos.agenda.cc.power.IgnoreBatteryOptimizationsAgenda
            129 -> IgnoreBatteryOptimizationsAgenda(application, AndroidModule_PowerManagerFactory.powerManager(application), component.deviceIdleProvider.get())

            // sos.extra.deviceidle.DeviceIdle
            130 -> DeviceIdleFactory.create(component.dmDeviceIdleProvider, component.runnerDeviceIdleProvider)

            // sos.extra.deviceidle.dm.DmDeviceIdle
            131 -> DmDeviceIdle(component.platformClientProvider.get())

            // sos.extra.deviceidle.runner.RunnerDeviceIdle
            132 -> RunnerDeviceIdle(component.runnerProvider.get())

            // sos.agenda.cc.zenmode.AllowDoNotDisturbAgenda
            133 -> AllowDoNotDisturbAgenda(application, AndroidModule_NotificationManagerFactory.notificationManager(application), component.compositeSecureSettingsProvider, component.runnerProvider)

            // sos.agenda.vendor.sharp.SharpMonitorControlSelectAgenda
            134 -> SharpMonitorControlSelectAgenda(component.sharpMiddlewareManagerProvider)

            // sos.agenda.vendor.philips.EnablePhilipsSicpAgenda
            135 -> EnablePhilipsSicpAgenda(component.philipsSicpLanSettingsProvider.get())

            // sos.agenda.guard.InteractionGuard
            136 -> InteractionGuard(application, component.dataMarkerProvider.get())

            // Auto-verification DataStore from the identity module, created once under
            // DoubleCheck.
            137 -> CommonIdentityModule_Companion_AutoVerificationDataStoreFactory.autoVerificationDataStore(application)

            // sos.extra.launcher.applist.activity.partner.PartnerConfigurationManager
            138 -> PartnerConfigurationManager(application)

            // sos.cc.ui.update.common.FileAppUpdateAftermath
            139 -> FileAppUpdateAftermath(ContextFileProducer(application, 4))

            else -> throw AssertionError(id)
          }

          else -> throw AssertionError(id)
        }
        // The cast is unchecked, because T is erased. If a field's type argument and its id
        // disagree (for example SwitchingProvider<DataMarker> given id 15), this line succeeds and
        // the ClassCastException appears where the caller uses the value.
        return instance as T
      }
    }
  }
}
