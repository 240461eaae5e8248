/*
 * Wires the object graph for the app's setup process and performs member injection for twelve
 * Android entry classes. The constructor takes the SosApplication and builds providers in
 * dependency order, storing the shared ones in public final fields. They cover settings readers
 * and writers, ADB clients and managers, a shell runner, package installers and permission
 * helpers, app ops, EULA, demo mode and developer options state. The one circular dependency,
 * between the self-ADB stream factory manager and the ADB manager, is broken by a DelegateFactory
 * that is filled in as the constructor's last step. Each of the twelve nested subcomponents has a
 * FactoryImpl, and these factories are keyed by class in a map given to
 * MetroDispatchingAndroidInjector inside SetupProcess; when a subcomponent's inject runs, it reads
 * the outer fields and assigns dependencies or view-model factories to its activity, receiver or
 * content provider.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;
import dagger.internal.MapProviderFactory;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.DelegateFactory;
import dev.zacsweers.metro.internal.DoubleCheck;
import dev.zacsweers.metro.internal.InstanceFactory;
import dev.zacsweers.metro.interop.dagger.internal.DaggerInteropDoubleCheck;
import dev.zacsweers.metro.interop.dagger.internal.InternalDaggerInteropKt;
import dev.zacsweers.metro.interop.jakarta.JakartaInteropKt;
import dev.zacsweers.metro.interop.javax.JavaxInteropKt;

import io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda;
import io.torronix.android.app.init.setup.ProbeDeveloperOptionsAgenda;
import io.torronix.android.app.init.setup.StorageDirectoryEnumerator;
import io.torronix.bsutil.BsUtil_Factory;
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagerFactory;
import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils;
import io.torronix.cc.vendor.sharp.middleware.SharpMiddlewareManager;
import io.torronix.cc.vendor.xbh.runner.XbhReverseShellClient;
import io.torronix.com.hisense.hotel.HotelSystemManager;
import io.torronix.dm.installer.AvailableAppEnumeratorImpl;
import io.torronix.dm.installer.DmInstallerImpl;
import io.torronix.dm.installer.InstalledAppEnumeratorImpl;
import io.torronix.dm.platform.PlatformClient;
import io.torronix.dm.platform.PlatformClient_Factory;
import io.torronix.vendor.philips.settings.PhilipsSettingsModule$MenuSettingsMetroFactory;
import io.torronix.vendor.philips.settings.PhilipsSettingsModule$PhilipsNetworkAdbSettingsMetroFactory;
import io.torronix.vendor.philips.settings.PhilipsSettingsModule$PhilipsSicpLanSettingsMetroFactory;
import io.torronix.vendor.philips.settings.PhilipsSettingsModule$SignageSettingsMetroFactory;
import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings;
import io.torronix.vendor.philips.settings.SettingsPhilipsNetworkAdbSettings;
import io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings;

import java.util.List;

import kotlin.jvm.internal.Reflection;

import sos.a11y.manager.SosAccessibilityManager;
import sos.adb.AdbKeyPairProvider;
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider;
import sos.adb.android.provider.AdbKeyContentProvider;
import sos.adb.manager.DefaultAdbManager;
import sos.adb.manager.DefaultAdbSettings;
import sos.adb.manager.NovastarAdbSettings;
import sos.adb.manager.PhilipsAdbManager;
import sos.agenda.cc.a11y.EnableSosAccessibilityServiceAgenda;
import sos.agenda.cc.adb.AdbTrampolineActivity;
import sos.agenda.cc.adb.AdbTrampolineViewModel;
import sos.agenda.cc.adb.EnableSelfAdbAgenda;
import sos.agenda.cc.admin.SetDeviceOwnerAgenda;
import sos.agenda.cc.dm.EnsureDmPlatformAccessAgenda;
import sos.agenda.cc.dm.InstallBundledAppsAgenda;
import sos.agenda.cc.eula.AgreeWithEulaAgenda;
import sos.agenda.cc.eula.PreconfirmEulas;
import sos.agenda.cc.guard.MarkSetupCompleteAgenda;
import sos.agenda.cc.permissions.AllowAppOpsAgenda;
import sos.agenda.cc.permissions.EnableLocationAgenda;
import sos.agenda.cc.permissions.GrantPermissionsAgenda;
import sos.agenda.cc.permissions.GrantPostNotificationPermissionAgenda;
import sos.agenda.cc.power.IgnoreBatteryOptimizationsAgenda;
import sos.agenda.cc.webview.update.OfflineUpdateWebViewAgenda;
import sos.agenda.cc.zenmode.AllowDoNotDisturbAgenda;
import sos.agenda.guard.InteractionGuard;
import sos.agenda.vendor.philips.EnablePhilipsSicpActivity;
import sos.agenda.vendor.philips.EnablePhilipsSicpAgenda;
import sos.agenda.vendor.sharp.SharpMonitorControlSelectActivity;
import sos.agenda.vendor.sharp.SharpMonitorControlSelectAgenda;
import sos.cc.MyPackageReplacedReceiver;
import sos.cc.SosApplication;
import sos.cc.SosDataMarker;
import sos.cc.admin.AdminExtrasLoaderActivity;
import sos.cc.admin.AdminExtrasLoaderViewModel;
import sos.cc.app.CommonIdentityModule$Companion$AutoVerificationDataStoreMetroFactory;
import sos.cc.control.pm.install.android.verifier.AndroidSystemPackageVerifier;
import sos.cc.control.pm.install.android.verifier.UnsafeAndroidPackageInstaller;
import sos.cc.demo.DemoModeAgenda;
import sos.cc.demo.LazyRemoteIdentityManager;
import sos.cc.demo.ui.EnableDemoModeActivity;
import sos.cc.demo.ui.EnableDemoModeViewModel;
import sos.cc.dev.CcDeveloperOptionsKt;
import sos.cc.dm.DmInstallerInvokerImpl;
import sos.cc.dm.DmPlatformInstallerActivity;
import sos.cc.dm.DmPlatformInstallerViewModel;
import sos.cc.injection.AdminModule;
import sos.cc.injection.AndroidModule;
import sos.cc.injection.AppOpsModule$Companion$AndroidAppOpsMetroFactory;
import sos.cc.injection.AppOpsModule$Companion$AppOpsMetroFactory;
import sos.cc.injection.ApplicationModule;
import sos.cc.injection.BaseSicpModule$ProvideScalarManagerMetroFactory;
import sos.cc.injection.BaseSicpModule$ProvideUnfXbhMiddlewareManagerMetroFactory;
import sos.cc.injection.BaseSicpModule$ProvideXbhMiddlewareManagerMetroFactory;
import sos.cc.injection.CmdModule$Companion$CmdMetroFactory;
import sos.cc.injection.CommonPowerModule$Companion$DeviceIdleMetroFactory;
import sos.cc.injection.DemoModeModule;
import sos.cc.injection.DeveloperOptionsModule;
import sos.cc.injection.DmInstallerModule$Companion$PackageInstallerForDmMetroFactory;
import sos.cc.injection.DmInstallerModule$Companion$PlatformSignatureSha256MetroFactory;
import sos.cc.injection.EulaModule$Companion$DataStoreMetroFactory;
import sos.cc.injection.OpenModule$OpenModuleSpecMetroFactory;
import sos.cc.injection.PackageModule$Companion;
import sos.cc.injection.PhilipsRemoteControlModule$ProvidePhilipsRemoteControlMetroFactory;
import sos.cc.injection.PlatformSocketAuthStorageModule$Companion$DataStoreMetroFactory;
import sos.cc.injection.RunnerModule$Companion$NewAdbShellMetroFactory;
import sos.cc.injection.RunnerModule$Companion$RunnerMetroFactory;
import sos.cc.injection.SettingsModule$Companion$GlobalSettingsMetroFactory;
import sos.cc.injection.SettingsModule$Companion$GlobalSettingsWriterMetroFactory;
import sos.cc.injection.SettingsModule$Companion$SecureSettingsMetroFactory;
import sos.cc.injection.SettingsModule$Companion$SecureSettingsWriterMetroFactory;
import sos.cc.injection.SharpSicpModule;
import sos.cc.injection.StartupModule$Companion$AppUpdateAftermathMetroFactory;
import sos.cc.injection.StartupModule$Companion$InteractiveAgendasMetroFactory;
import sos.cc.injection.StartupModule$Companion$JarVerifierMetroFactory;
import sos.cc.injection.StartupModule$Companion$SafeMainProcessMarkerMetroFactory;
import sos.cc.injection.StorageModule$Companion$ReadWriteVolumeManagerMetroFactory;
import sos.cc.injection.SystemPropertiesModule$Companion$DefaultAndroidSystemPropertiesMetroFactory;
import sos.cc.injection.SystemPropertiesModule$Companion$OptimisticAndroidSystemPropertiesMetroFactory;
import sos.cc.injection.SystemPropertiesModule$Companion$SystemPropertiesMetroFactory;
import sos.cc.injection.VendorPackageModule$AndroidPackageInstallerMetroFactory;
import sos.cc.injection.VendorSettingsModule$VendorGlobalSettingsMetroFactory;
import sos.cc.injection.VendorSettingsModule$VendorSecureSettingsMetroFactory;
import sos.cc.injection.VendorStartupModule$InteractiveAgendasMetroFactory;
import sos.cc.injection.WhitelabelAdbModule$AdbManagerMetroFactory;
import sos.cc.injection.WhitelabelAdbModule$AdbSettingsMetroFactory;
import sos.cc.injection.WhitelabelRunnerModule$RunnerMetroFactory;
import sos.cc.legal.eula.AndroidEulaManager;
import sos.cc.startup.MarkSafeMainProcessAgenda;
import sos.cc.ui.legal.eula.EulaActivity;
import sos.cc.ui.legal.eula.EulaViewModel;
import sos.cc.ui.provisioning.InteractiveSetupActivity;
import sos.cc.ui.provisioning.SetupViewModel;
import sos.cc.ui.update.common.AppUpdateAftermath;
import sos.control.pm.install.android.AndroidPackageInstallerApi21;
import sos.control.pm.install.android.interactive.ApiAwareAndroidPackageInstallerFactory;
import sos.control.pm.install.android.interactive.LegacyAndroidPackageInstaller;
import sos.control.pm.install.android.interactive.ModernAndroidPackageInstaller;
import sos.control.pm.install.devicepolicy.DevicePolicyPackageInstaller;
import sos.control.pm.install.dm.DmPackageInstaller;
import sos.control.pm.install.grantruntimepermissions.AndroidInstallGrantRuntimePermissions;
import sos.control.pm.install.helper.AppOpsHelper;
import sos.control.pm.install.hisense.HisensePackageInstaller;
import sos.control.pm.install.philips.PhilipsPackageInstaller;
import sos.control.pm.install.runner.RunnerPackageInstaller;
import sos.control.pm.install.sharp.SharpSdkServicePackageInstaller;
import sos.control.pm.install.xbh.UnfXbhPackageInstaller;
import sos.control.pm.install.xbh.XbhPackageInstaller;
import sos.control.pm.permissions.android.AndroidPackagePermissions;
import sos.control.pm.permissions.devicepolicy.DeviceOwnerPackagePermissions;
import sos.control.pm.permissions.dm.DmPackagePermissions;
import sos.control.pm.permissions.runner.RunnerPackagePermissions;
import sos.demo.datastore.SynchronizedDataStoreListDemoMode;
import sos.dev.options.loader.DeveloperOptionsLoader;
import sos.dev.options.manager.DeveloperOptionsManager;
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager;
import sos.dev.options.provider.DeveloperOptionsContentProvider;
import sos.extra.adb.manager.self.dagger.DefaultAdbModule$Companion$AdbClientMetroFactory;
import sos.extra.adb.manager.self.dagger.DefaultAdbModule$Companion$AdbKeyPairProviderMetroFactory;
import sos.extra.adb.manager.self.dagger.DefaultAdbModule$Companion$AdbSocketFactoryMetroFactory;
import sos.extra.adb.manager.self.dagger.DefaultAdbModule$Companion$AuthenticatorFactoryMetroFactory;
import sos.extra.adb.manager.self.dagger.DefaultAdbModule$Companion$ControlMetroFactory;
import sos.extra.adb.manager.self.dagger.DefaultAdbModule$Companion$InteractiveAdbClientMetroFactory;
import sos.extra.adb.manager.self.dagger.DefaultAdbModule$Companion$InteractiveAdbSocketFactoryMetroFactory;
import sos.extra.adb.manager.self.dagger.DefaultAdbModule$Companion$SelfAdbStreamFactoryManagerMetroFactory;
import sos.extra.android.permission.attempt.PermissionGrantAttempts;
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts;
import sos.extra.android.permission.ungranted.UngrantedPermissions;
import sos.extra.appops.dm.DmAppOps;
import sos.extra.appops.runner.RunnerAppOps;
import sos.extra.cmd.runtime.Cmd;
import sos.extra.deviceidle.dm.DmDeviceIdle;
import sos.extra.deviceidle.runner.RunnerDeviceIdle;
import sos.extra.keepalive.KeepAliveClient;
import sos.extra.launcher.applist.activity.AndroidAppEntryPointsProvider;
import sos.extra.launcher.applist.activity.AppEntryPointListActivity;
import sos.extra.launcher.applist.activity.AppEntryPointListViewModel;
import sos.extra.launcher.applist.activity.partner.PartnerConfigurationManager;
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector;
import sos.extra.settings.android.AndroidSettingsModule;
import sos.extra.settings.android.AndroidSettingsReader;
import sos.extra.settings.android.AndroidSettingsWriter;
import sos.extra.settings.devicepolicy.DevicePolicyGlobalSettingsWriter;
import sos.extra.settings.devicepolicy.DevicePolicySecureSettingsWriter;
import sos.extra.settings.dm.DmSettingsModule;
import sos.extra.settings.dm.DmSettingsWriter;
import sos.extra.settings.gsf.DmGooglePartnerSettingsWriter;
import sos.extra.settings.gsf.GsfSettingsModule$Companion$GooglePartnerSettingsMetroFactory;
import sos.extra.settings.gsf.GsfSettingsModule$Companion$GooglePartnerSettingsReaderMetroFactory;
import sos.extra.settings.gsf.GsfSettingsModule$Companion$GooglePartnerSettingsWriterMetroFactory;
import sos.extra.settings.runner.RunnerSettingsModule;
import sos.extra.settings.xbh.UnfXbhSettingsModule;
import sos.extra.sysprops.dm.DmSystemProperties;
import sos.extra.sysprops.runner.RunnerSystemProperties;
import sos.extra.temp.shared.SharedTempFiles;
import sos.extra.toolkit.Toolkit;
import sos.identity.DataStoreAutoVerificationManager;
import sos.identity.loader.AutoVerificationLoader;
import sos.info.storage.android.ReadWriteAndroidVolumeManager;
import sos.platform.socket.DataStoreSocketAuthStorage;

import unnamed.DaggerFunction0Provider;
import unnamed.JavaxFunction0Provider;

/**
 * The component works mainly through its fields, not through its own inject method. Every field is
 * public and final, is assigned exactly once in the constructor, and is read directly by the
 * nested subcomponents through their outerComponent reference. Fields typed Provider hold values
 * produced through DoubleCheck. Fields typed as a concrete MetroFactory or InstanceFactory hold
 * plain factories that other factories take as inputs. To add a dependency, declare a field here
 * and assign it in the constructor after everything it consumes.
 */
public final class SetupProcessComponent$Impl implements AndroidInjector {
  /**
   * The single constructor argument and the root of the graph. The constructor wraps it in a new
   * InstanceFactory for each factory that needs it, and SubcomponentImpl2, SubcomponentImpl8 and
   * SubcomponentImpl12 read it again at injection time to build their own system-service
   * factories.
   */
  public final SosApplication application;
  /**
   * Shared by AndroidSettingsReader.MetroFactory and AndroidSettingsWriter.MetroFactory, so the
   * reading and writing paths for Android settings resolve the content resolver through this one
   * factory object.
   */
  public final AndroidModule.ContentResolverMetroFactory contentResolverFactory;
  /**
   * Holds one AndroidSettingsReader.Factory.Impl as a fixed instance. The secure and global
   * settings readers, the Philips menu and signage settings, and the Google partner settings
   * reader are all built from this same object rather than each making their own reader factory.
   */
  public final InstanceFactory settingsReaderFactory;
  public final Provider secureSettingsReader;
  public final BaseSicpModule$ProvideUnfXbhMiddlewareManagerMetroFactory unfXbhMiddlewareManagerFactory;
  public final Provider unfXbhSecureSettingsWriter;
  /**
   * The writer counterpart of settingsReaderFactory: one AndroidSettingsWriter.Factory.Impl,
   * reused by the Android secure and global settings writers and by the Philips menu and signage
   * settings.
   */
  public final InstanceFactory settingsWriterFactory;
  public final Provider androidSecureSettingsWriter;
  /**
   * Client for the DM platform, and one of the most widely shared providers. The DM settings
   * writer, DM system properties, the DM Google partner settings writer, DM package permissions,
   * the DM package installer, DM app ops, DM device idle, the DM installer invoker and
   * DmPlatformInstallerActivity all take it. It therefore has to be assigned before any of them is
   * built.
   */
  public final Provider platformClient;
  public final InstanceFactory dmSettingsWriterFactory;
  public final Provider dmSecureSettingsWriter;
  public final BaseSicpModule$ProvideXbhMiddlewareManagerMetroFactory xbhMiddlewareManagerFactory;
  public final Provider xbhReverseShellClient;
  public final Provider adbKeyPairProvider;
  public final Provider adbControl;
  public final Provider adbAuthenticatorFactory;
  public final Provider interactiveAdbClient;
  public final Provider adbClient;
  public final Provider globalSettingsReader;
  public final Provider unfXbhGlobalSettingsWriter;
  public final Provider androidGlobalSettingsWriter;
  public final Provider dmGlobalSettingsWriter;
  /**
   * A plain factory, not passed through DoubleCheck, that supplies the device owner value from the
   * application. The device policy global and secure settings writers,
   * AndroidDeviceOwnerManagerFactory, SetDeviceOwnerAgenda and DeviceOwnerPackagePermissions each
   * receive this same factory object.
   */
  public final AdminModule.Companion.DeviceOwnerMetroFactory deviceOwner;
  public final AndroidModule.DevicePolicyManagerMetroFactory devicePolicyManager;
  public final Provider devicePolicyGlobalSettingsWriter;
  public final AndroidModule.PackageManagerMetroFactory packageManager;
  public final Provider defaultAndroidSystemProperties;
  public final Provider optimisticAndroidSystemProperties;
  public final Provider dmSystemProperties;
  public final Provider philipsMenuSettings;
  public final Provider philipsSignageSettings;
  public final Provider philipsNetworkAdbSettings;
  /**
   * Typed as DelegateFactory rather than Provider so that the constructor can hand it to the
   * self-ADB stream factory manager before the ADB manager it forwards to has been built.
   */
  public final DelegateFactory adbManagerDelegate;
  public final Provider selfAdbStreamFactoryManager;
  /**
   * Shell command runner built from the new ADB shell and from the whitelabel runner over
   * XbhReverseShellClient. Runner-backed settings writers, runner system properties,
   * DeviceOwnerUtils, runner package permissions, the runner package installer, runner app ops,
   * runner device idle and AllowDoNotDisturbAgenda all depend on it, so they are built after it.
   */
  public final Provider runner;
  public final Provider globalSettings;
  /**
   * System-properties factory merged from four inputs: the default and optimistic Android readers,
   * the DM-backed reader and the runner-backed reader. DefaultAdbSettings, NovastarAdbSettings,
   * DefaultAdbManager and PhilipsAdbManager all read system properties through this one factory.
   */
  public final SystemPropertiesModule$Companion$SystemPropertiesMetroFactory systemPropertiesFactory;
  public final Provider defaultAdbSettings;
  public final Provider defaultAdbManager;
  public final Provider philipsAdbManager;
  public final Provider runnerSecureSettingsWriter;
  public final Provider secureSettingsWriter;
  public final Provider secureSettings;
  public final Provider googlePartnerSettingsReader;
  public final Provider googlePartnerSettingsWriter;
  public final Provider permissionGrantAttempts;
  public final Provider readWriteVolumeManager;
  public final Provider autoVerificationDataStore;
  public final Provider jarVerifier;
  public final Provider deviceOwnerUtils;
  public final Provider androidDeviceOwnerManagerFactoryProvider;
  public final Provider philipsSicpLanSettings;
  public final Provider legacyCoreAppDataStore;
  public final Provider demoModeStorage;
  public final Provider sosAccessibilityManager;
  /**
   * The subcomponent factory providers are not numbered after the subcomponents they hold. This
   * one holds SubcomponentImpl6. Provider 2 holds SubcomponentImpl3, 3 holds 11, 4 holds 12, 5
   * holds 10, 6 holds 7, 7 holds 8, 8 holds SubcomponentImpl, 9 holds 2, 10 holds 5, 11 holds 9,
   * and 12 holds 4. Check the map registrations in the constructor before renaming or moving one.
   */
  public final InstanceFactory subcomponentFactoryProvider;
  public final InstanceFactory subcomponentFactoryProvider2;
  public final Provider setDeviceOwnerAgenda;
  public final Provider sosDataMarker;
  public final Provider interactionGuard;
  public final InstanceFactory subcomponentFactoryProvider3;
  public final InstanceFactory subcomponentFactoryProvider4;
  public final InstanceFactory subcomponentFactoryProvider5;
  public final InstanceFactory subcomponentFactoryProvider6;
  public final InstanceFactory subcomponentFactoryProvider7;
  public final InstanceFactory subcomponentFactoryProvider8;
  public final InstanceFactory subcomponentFactoryProvider9;
  public final InstanceFactory subcomponentFactoryProvider10;
  public final InstanceFactory subcomponentFactoryProvider11;
  public final InstanceFactory subcomponentFactoryProvider12;
  /**
   * Provider for SetupProcess. Its dependencies bundle the dispatching Android injector factory,
   * the data marker, a keep-alive client and the Android device owner manager factory.
   */
  public final Provider setupProcessComponentFactoryProvider;
  public final Provider lazyRemoteIdentityManager;
  public final Provider platformSignatureSha256;
  public final Provider availableAppEnumerator;
  /**
   * Plain factory for shared temporary files. The legacy Android installer and the Hisense,
   * Philips, UNF XBH and DM package installers all receive this one object.
   */
  public final SharedTempFiles.Factory.MetroFactory sharedTempFilesFactory;
  public final Provider legacyAndroidPackageInstaller;
  public final Provider interactivePackageInstaller;
  public final Provider hotelSystemManager;
  public final Provider deviceOwnerPackagePermissions;
  public final Provider dmPackagePermissions;
  public final Provider runnerPackagePermissions;
  public final Provider packagePermissions;
  /**
   * Plain factory, not wrapped, that pairs packagePermissions with an UngrantedPermissions factory
   * instance. The Hisense, Philips, Sharp SDK service and UNF XBH installers all receive this same
   * object, so it must be assigned before any of them.
   */
  public final AndroidInstallGrantRuntimePermissions.MetroFactory installGrantRuntimePermissions;
  public final Provider hisensePackageInstaller;
  public final Provider philipsPackageInstaller;
  public final Provider sharpSdkServicePackageInstaller;
  public final Provider unfXbhPackageInstaller;
  public final Provider xbhPackageInstaller;
  public final Provider devicePolicyPackageInstaller;
  public final Provider dmPackageInstaller;
  public final Provider androidPackageInstaller;
  public final Provider packageInstallerForDm;
  public final Provider androidAppOps;
  public final AndroidModule.AppOpsManagerMetroFactory appOpsManager;
  public final Provider dmAppOps;
  public final Provider appOps;
  public final Provider dmInstallerInvoker;
  public final Provider eulaDataStore;
  public final Provider androidEulaManager;
  public final Provider appUpdateAftermath;
  public final Provider developerOptionsManager;
  public final Provider dmDeviceIdle;
  public final Provider devicePowerIdle;
  public final Provider partnerConfigurationManager;

  /**
   * Construction order is dependency order. Each factory receives its inputs as already-built
   * objects. If a block is moved above a field it reads, a simple-name read of a blank final field
   * does not compile, and a read through this yields null. The ADB manager is the only dependency
   * reached before it exists, through adbManagerDelegate. The constructor only creates factories
   * and wrappers and never calls invoke on a provider. The dependent objects themselves are
   * produced later, when a subcomponent or SetupProcess asks for them.
   */
  public SetupProcessComponent$Impl(SosApplication application) {
    this.application = application;
    if (application == null) {
      application = null;
    }
    AndroidModule.ContentResolverMetroFactory.Companion companion = AndroidModule.ContentResolverMetroFactory.Companion;
    InstanceFactory factory = new InstanceFactory<>(application);
    // The bare getClass() calls on companions and inputs dereference each value. A null value
    // therefore throws NullPointerException at this point, not later inside a factory. The same
    // pattern recurs throughout the constructor and in every subcomponent.
    companion.getClass();
    contentResolverFactory = new AndroidModule.ContentResolverMetroFactory(factory);
    AndroidSettingsReader.Factory.Impl.Companion companion1 = AndroidSettingsReader.Factory.Impl.Companion;
    AndroidSettingsReader.MetroFactory.Companion.getClass();
    AndroidSettingsReader.MetroFactory factory1 = new AndroidSettingsReader.MetroFactory(contentResolverFactory);
    companion1.getClass();
    AndroidSettingsReader.Factory.Impl impl = new AndroidSettingsReader.Factory.Impl(factory1);
    // Wrapping the Factory.Impl in an InstanceFactory makes that factory object itself the
    // injected value. Every settings source built from settingsReaderFactory therefore receives
    // this single Factory.Impl.
    this.settingsReaderFactory = new InstanceFactory<>(impl);
    ((AndroidSettingsModule.Companion.SecureSettingsReaderMetroFactory) null).Companion.getClass();
    // Secure settings reader derived from the shared reader factory. The global reader further
    // down has the same shape, using GlobalSettingsReaderMetroFactory over the same
    // settingsReaderFactory.
    this.secureSettingsReader = DoubleCheck.Companion.a(
        new AndroidSettingsModule.Companion.SecureSettingsReaderMetroFactory(this.settingsReaderFactory));
    BaseSicpModule$ProvideUnfXbhMiddlewareManagerMetroFactory.Companion companion2 =
        BaseSicpModule$ProvideUnfXbhMiddlewareManagerMetroFactory.Companion;
    InstanceFactory factory2 = new InstanceFactory<>(application);
    companion2.getClass();
    // Plain factory for the UNF XBH middleware manager. It feeds the UNF XBH secure and global
    // settings writers and, much later, UnfXbhPackageInstaller.
    this.unfXbhMiddlewareManagerFactory = new BaseSicpModule$ProvideUnfXbhMiddlewareManagerMetroFactory(factory2);
    ((UnfXbhSettingsModule.Companion.SecureSettingsWriterMetroFactory) null).Companion.getClass();
    this.unfXbhSecureSettingsWriter = DoubleCheck.Companion.a(
        new UnfXbhSettingsModule.Companion.SecureSettingsWriterMetroFactory(this.unfXbhMiddlewareManagerFactory));
    AndroidSettingsWriter.Factory.Impl.Companion companion3 = AndroidSettingsWriter.Factory.Impl.Companion;
    AndroidSettingsWriter.MetroFactory.Companion companion4 = AndroidSettingsWriter.MetroFactory.Companion;
    InstanceFactory factory3 = new InstanceFactory<>(application);
    companion4.getClass();
    AndroidSettingsWriter.MetroFactory factory4 = new AndroidSettingsWriter.MetroFactory(contentResolverFactory, factory3);
    companion3.getClass();
    AndroidSettingsWriter.Factory.Impl impl1 = new AndroidSettingsWriter.Factory.Impl(factory4);
    // Android secure writer, the first of the five secure writers that SettingsModule's
    // SecureSettingsWriterMetroFactory merges further down.
    this.settingsWriterFactory = new InstanceFactory<>(impl1);
    ((AndroidSettingsModule.Companion.SecureSettingsWriterMetroFactory) null).Companion.getClass();
    this.androidSecureSettingsWriter = DoubleCheck.Companion.a(
        new AndroidSettingsModule.Companion.SecureSettingsWriterMetroFactory(this.settingsWriterFactory));
    InstanceFactory factory5 = new InstanceFactory<>(application);
    DaggerFunction0Provider contextProvider = new DaggerFunction0Provider(factory5);
    // PlatformClient is made by PlatformClient_Factory, which takes a DaggerFunction0Provider
    // around the application rather than a Metro factory. It passes through the Jakarta interop
    // helper and DoubleCheck so the result can be stored as a Metro Provider. BsUtil further down
    // is built the same way.
    this.platformClient = DoubleCheck.Companion.a(JakartaInteropKt.a(new PlatformClient_Factory(contextProvider)));
    DmSettingsWriter.Factory.Impl.Companion companion5 = DmSettingsWriter.Factory.Impl.Companion;
    DmSettingsWriter.MetroFactory.Companion.getClass();
    DmSettingsWriter.MetroFactory factory6 = new DmSettingsWriter.MetroFactory(this.platformClient);
    companion5.getClass();
    DmSettingsWriter.Factory.Impl impl2 = new DmSettingsWriter.Factory.Impl(factory6);
    // DmSettingsWriter factory holding platformClient. Both DM settings writers, secure and
    // global, are derived from it, which is why platformClient is assigned first.
    this.dmSettingsWriterFactory = new InstanceFactory<>(impl2);
    ((DmSettingsModule.Companion.SecureSettingsWriterMetroFactory) null).Companion.getClass();
    this.dmSecureSettingsWriter = DoubleCheck.Companion.a(
        new DmSettingsModule.Companion.SecureSettingsWriterMetroFactory(this.dmSettingsWriterFactory));
    BaseSicpModule$ProvideXbhMiddlewareManagerMetroFactory.Companion companion6 =
        BaseSicpModule$ProvideXbhMiddlewareManagerMetroFactory.Companion;
    InstanceFactory factory7 = new InstanceFactory<>(application);
    companion6.getClass();
    // Plain factory for the XBH middleware manager. XbhReverseShellClient takes it here, and
    // XbhPackageInstaller takes it further down.
    this.xbhMiddlewareManagerFactory = new BaseSicpModule$ProvideXbhMiddlewareManagerMetroFactory(factory7);
    CmdModule$Companion$CmdMetroFactory.Companion companion7 = CmdModule$Companion$CmdMetroFactory.Companion;
    Cmd.Factory.MetroFactory.Companion companion8 = Cmd.Factory.MetroFactory.Companion;
    InstanceFactory factory8 = new InstanceFactory<>(application);
    companion8.getClass();
    Cmd.Factory.MetroFactory factory9 = new Cmd.Factory.MetroFactory(factory8);
    companion7.getClass();
    // Local provider for Cmd, built through Cmd.Factory and CmdModule. Toolkit on the next step is
    // its only consumer, and it is not kept as a field.
    Provider provider = DoubleCheck.Companion.a(new CmdModule$Companion$CmdMetroFactory(factory9));
    Toolkit.MetroFactory.Companion.getClass();
    // Toolkit built on Cmd. It is another local whose only use is as an input to
    // XbhReverseShellClient.
    Provider provider1 = DoubleCheck.Companion.a(new Toolkit.MetroFactory(provider));
    XbhReverseShellClient.MetroFactory.Companion companion9 = XbhReverseShellClient.MetroFactory.Companion;
    BaseSicpModule$ProvideXbhMiddlewareManagerMetroFactory xbhMiddlewareManager1 = this.xbhMiddlewareManagerFactory;
    InstanceFactory factory10 = new InstanceFactory<>(application);
    companion9.getClass();
    xbhMiddlewareManager1.getClass();
    // XbhReverseShellClient takes the XBH middleware manager, the Toolkit and the application. It
    // later backs WhitelabelRunnerModule's runner factory, so the runner depends on the whole XBH
    // middleware chain built above.
    this.xbhReverseShellClient = DoubleCheck.Companion.a(
        new XbhReverseShellClient.MetroFactory(xbhMiddlewareManager1, provider1, factory10));
    DefaultAdbModule$Companion$AdbKeyPairProviderMetroFactory.Companion companion10 =
        DefaultAdbModule$Companion$AdbKeyPairProviderMetroFactory.Companion;
    AndroidKeyStoreAdbKeyPairProvider.Factory.Impl.Companion companion11 = AndroidKeyStoreAdbKeyPairProvider.Factory.Impl.Companion;
    AndroidKeyStoreAdbKeyPairProvider.MetroFactory.Companion companion12 = AndroidKeyStoreAdbKeyPairProvider.MetroFactory.Companion;
    InstanceFactory factory11 = new InstanceFactory<>(application);
    companion12.getClass();
    AndroidKeyStoreAdbKeyPairProvider.MetroFactory factory12 = new AndroidKeyStoreAdbKeyPairProvider.MetroFactory(factory11);
    companion11.getClass();
    AndroidKeyStoreAdbKeyPairProvider.Factory.Impl impl3 = new AndroidKeyStoreAdbKeyPairProvider.Factory.Impl(factory12);
    InstanceFactory factory13 = new InstanceFactory<>(impl3);
    companion10.getClass();
    // ADB key pair provider. An AndroidKeyStoreAdbKeyPairProvider.Factory.Impl is wrapped as an
    // instance and turned into the provider by DefaultAdbModule. The interactive ADB client,
    // AdbKeyContentProvider, the ADB trampoline view model and EnableSelfAdbAgenda all use this
    // same provider.
    this.adbKeyPairProvider = DoubleCheck.Companion.a(new DefaultAdbModule$Companion$AdbKeyPairProviderMetroFactory(factory13));
    // ADB control has no inputs, so its factory is the INSTANCE object. It feeds the authenticator
    // factory here and, inside the subcomponents, EnableSelfAdbAgenda and AdbTrampolineViewModel.
    adbControl = DoubleCheck.Companion.a(DefaultAdbModule$Companion$ControlMetroFactory.INSTANCE);
    DefaultAdbModule$Companion$AuthenticatorFactoryMetroFactory.Companion.getClass();
    this.adbAuthenticatorFactory = DoubleCheck.Companion.a(new DefaultAdbModule$Companion$AuthenticatorFactoryMetroFactory(adbControl));
    DefaultAdbModule$Companion$InteractiveAdbClientMetroFactory.Companion companion13 =
        DefaultAdbModule$Companion$InteractiveAdbClientMetroFactory.Companion;
    ApplicationModule.Companion.ApplicationInfoMetroFactory.Companion_2 innerCompanion =
        ((ApplicationModule.Companion.ApplicationInfoMetroFactory) null).Companion;
    InstanceFactory factory14 = new InstanceFactory<>(application);
    innerCompanion.getClass();
    ApplicationModule.Companion.ApplicationInfoMetroFactory factory15 = new ApplicationModule.Companion.ApplicationInfoMetroFactory(factory14);
    Provider adbKeyPairProvider1 = this.adbKeyPairProvider;
    Provider adbAuthenticatorFactory1 = this.adbAuthenticatorFactory;
    companion13.getClass();
    adbKeyPairProvider1.getClass();
    adbAuthenticatorFactory1.getClass();
    // Interactive ADB client built from the app's ApplicationInfo (through a new
    // ApplicationInfoMetroFactory), the key pair provider and the authenticator factory. The
    // non-interactive ADB client and the interactive socket factory are both derived from it, so
    // it must come before them.
    this.interactiveAdbClient = DoubleCheck.Companion.a(new DefaultAdbModule$Companion$InteractiveAdbClientMetroFactory(factory15,
        adbKeyPairProvider1, adbAuthenticatorFactory1));
    DefaultAdbModule$Companion$AdbClientMetroFactory.Companion.getClass();
    // Non-interactive ADB client derived from the interactive one. In the constructor its only
    // consumer is the AdbSocketFactory given to the self-ADB stream factory manager.
    this.adbClient = DoubleCheck.Companion.a(new DefaultAdbModule$Companion$AdbClientMetroFactory(this.interactiveAdbClient));
    AndroidSettingsModule.Companion.GlobalSettingsReaderMetroFactory.Companion_2 innerCompanion1 =
        ((AndroidSettingsModule.Companion.GlobalSettingsReaderMetroFactory) null).Companion;
    InstanceFactory settingsReaderFactory1 = this.settingsReaderFactory;
    innerCompanion1.getClass();
    settingsReaderFactory1.getClass();
    // Global settings reader, sharing settingsReaderFactory with the secure reader. globalSettings
    // later pairs it with the merged global writer.
    this.globalSettingsReader = DoubleCheck.Companion.a(
        new AndroidSettingsModule.Companion.GlobalSettingsReaderMetroFactory(settingsReaderFactory1));
    UnfXbhSettingsModule.Companion.GlobalSettingsWriterMetroFactory.Companion_2 innerCompanion2 =
        ((UnfXbhSettingsModule.Companion.GlobalSettingsWriterMetroFactory) null).Companion;
    BaseSicpModule$ProvideUnfXbhMiddlewareManagerMetroFactory unfXbhMiddlewareManager1 = this.unfXbhMiddlewareManagerFactory;
    innerCompanion2.getClass();
    unfXbhMiddlewareManager1.getClass();
    // The global writers are built in the same source order as their secure counterparts: UNF XBH,
    // Android, DM, then device policy. The runner-backed writer is added once the runner exists.
    // SettingsModule then merges five of them into one writer.
    this.unfXbhGlobalSettingsWriter = DoubleCheck.Companion.a(
        new UnfXbhSettingsModule.Companion.GlobalSettingsWriterMetroFactory(unfXbhMiddlewareManager1));
    AndroidSettingsModule.Companion.GlobalSettingsWriterMetroFactory.Companion_2 innerCompanion3 =
        ((AndroidSettingsModule.Companion.GlobalSettingsWriterMetroFactory) null).Companion;
    InstanceFactory settingsWriterFactory1 = this.settingsWriterFactory;
    innerCompanion3.getClass();
    settingsWriterFactory1.getClass();
    this.androidGlobalSettingsWriter = DoubleCheck.Companion.a(
        new AndroidSettingsModule.Companion.GlobalSettingsWriterMetroFactory(settingsWriterFactory1));
    DmSettingsModule.Companion.GlobalSettingsWriterMetroFactory.Companion_2 innerCompanion4 =
        ((DmSettingsModule.Companion.GlobalSettingsWriterMetroFactory) null).Companion;
    InstanceFactory dmSettingsWriterFactory1 = this.dmSettingsWriterFactory;
    innerCompanion4.getClass();
    dmSettingsWriterFactory1.getClass();
    this.dmGlobalSettingsWriter = DoubleCheck.Companion.a(
        new DmSettingsModule.Companion.GlobalSettingsWriterMetroFactory(dmSettingsWriterFactory1));
    AdminModule.Companion.DeviceOwnerMetroFactory.Companion_2 innerCompanion5 = AdminModule.Companion.DeviceOwnerMetroFactory.Companion;
    InstanceFactory factory16 = new InstanceFactory<>(application);
    innerCompanion5.getClass();
    this.deviceOwner = new AdminModule.Companion.DeviceOwnerMetroFactory(factory16);
    AndroidModule.DevicePolicyManagerMetroFactory.Companion companion14 = AndroidModule.DevicePolicyManagerMetroFactory.Companion;
    InstanceFactory factory17 = new InstanceFactory<>(application);
    companion14.getClass();
    // Plain DevicePolicyManager factory. The device policy global and secure writers,
    // DeviceOwnerUtils, DeviceOwnerPackagePermissions and the developer options manager all take
    // this one object. SubcomponentImpl2 builds a separate one for EnableLocationAgenda.
    this.devicePolicyManager = new AndroidModule.DevicePolicyManagerMetroFactory(factory17);
    DevicePolicyGlobalSettingsWriter.MetroFactory.Companion companion15 = DevicePolicyGlobalSettingsWriter.MetroFactory.Companion;
    AdminModule.Companion.DeviceOwnerMetroFactory deviceOwner1 = this.deviceOwner;
    companion15.getClass();
    deviceOwner1.getClass();
    // Device policy global writer, taking both the device policy manager factory and the device
    // owner factory. It fills the fourth slot of the merged global writer.
    this.devicePolicyGlobalSettingsWriter = DoubleCheck.Companion.a(
        new DevicePolicyGlobalSettingsWriter.MetroFactory(this.devicePolicyManager, deviceOwner1));
    AndroidModule.PackageManagerMetroFactory.Companion companion16 = AndroidModule.PackageManagerMetroFactory.Companion;
    InstanceFactory factory18 = new InstanceFactory<>(application);
    companion16.getClass();
    // PackageManager factory shared by most package-facing objects below. These include
    // DefaultAdbSettings, the DM Google partner writer, DeviceOwnerUtils, the platform signature,
    // the installers, package permissions, UngrantedPermissions, the installed-app enumerator and
    // AppOpsHelper. The subcomponents build their own PackageManager factories instead of reading
    // this field.
    this.packageManager = new AndroidModule.PackageManagerMetroFactory(factory18);
    // The default and optimistic Android system property readers take no inputs and come from
    // INSTANCE factories. Both go only into systemPropertiesFactory.
    defaultAndroidSystemProperties = DoubleCheck.Companion.a(
        SystemPropertiesModule$Companion$DefaultAndroidSystemPropertiesMetroFactory.INSTANCE);
    optimisticAndroidSystemProperties = DoubleCheck.Companion.a(
        SystemPropertiesModule$Companion$OptimisticAndroidSystemPropertiesMetroFactory.INSTANCE);
    DmSystemProperties.MetroFactory.Companion companion17 = DmSystemProperties.MetroFactory.Companion;
    Provider platformClient1 = this.platformClient;
    companion17.getClass();
    platformClient1.getClass();
    dmSystemProperties = DoubleCheck.Companion.a(new DmSystemProperties.MetroFactory(platformClient1));
    PhilipsSettingsModule$MenuSettingsMetroFactory.Companion companion18 = PhilipsSettingsModule$MenuSettingsMetroFactory.Companion;
    InstanceFactory factory19 = new InstanceFactory<>(application);
    InstanceFactory settingsReaderFactory2 = this.settingsReaderFactory;
    InstanceFactory settingsWriterFactory2 = this.settingsWriterFactory;
    companion18.getClass();
    settingsReaderFactory2.getClass();
    settingsWriterFactory2.getClass();
    // The Philips menu and signage settings each take the shared reader and writer factories plus
    // the application. Both then feed the Philips network ADB settings, and the signage settings
    // also feed the SICP LAN settings further down.
    philipsMenuSettings = DoubleCheck.Companion.a(
        new PhilipsSettingsModule$MenuSettingsMetroFactory(settingsReaderFactory2, settingsWriterFactory2, factory19));
    PhilipsSettingsModule$SignageSettingsMetroFactory.Companion companion19 = PhilipsSettingsModule$SignageSettingsMetroFactory.Companion;
    InstanceFactory factory20 = new InstanceFactory<>(application);
    InstanceFactory settingsReaderFactory3 = this.settingsReaderFactory;
    InstanceFactory settingsWriterFactory3 = this.settingsWriterFactory;
    companion19.getClass();
    settingsReaderFactory3.getClass();
    settingsWriterFactory3.getClass();
    philipsSignageSettings = DoubleCheck.Companion.a(
        new PhilipsSettingsModule$SignageSettingsMetroFactory(settingsReaderFactory3, settingsWriterFactory3, factory20));
    PhilipsSettingsModule$PhilipsNetworkAdbSettingsMetroFactory.Companion companion20 =
        PhilipsSettingsModule$PhilipsNetworkAdbSettingsMetroFactory.Companion;
    SettingsPhilipsNetworkAdbSettings.Factory.Impl.Companion companion21 = SettingsPhilipsNetworkAdbSettings.Factory.Impl.Companion;
    SettingsPhilipsNetworkAdbSettings.MetroFactory.Companion companion22 = SettingsPhilipsNetworkAdbSettings.MetroFactory.Companion;
    Provider provider2 = philipsMenuSettings;
    companion22.getClass();
    provider2.getClass();
    SettingsPhilipsNetworkAdbSettings.MetroFactory factory21 = new SettingsPhilipsNetworkAdbSettings.MetroFactory(provider2,
        philipsSignageSettings);
    companion21.getClass();
    SettingsPhilipsNetworkAdbSettings.Factory.Impl impl4 = new SettingsPhilipsNetworkAdbSettings.Factory.Impl(factory21);
    InstanceFactory factory22 = new InstanceFactory<>(impl4);
    companion20.getClass();
    // Philips network ADB settings, built through SettingsPhilipsNetworkAdbSettings.Factory.Impl
    // wrapped as an instance. PhilipsAdbManager is its consumer in this component.
    philipsNetworkAdbSettings = DoubleCheck.Companion.a(new PhilipsSettingsModule$PhilipsNetworkAdbSettingsMetroFactory(factory22));
    // Stands in for the ADB manager, which itself depends on what is built from here on;
    // the delegate is set at the end of the constructor.
    adbManagerDelegate = new DelegateFactory<>();
    DefaultAdbModule$Companion$SelfAdbStreamFactoryManagerMetroFactory.Companion companion23 =
        DefaultAdbModule$Companion$SelfAdbStreamFactoryManagerMetroFactory.Companion;
    DefaultAdbModule$Companion$AdbSocketFactoryMetroFactory.Companion companion24 =
        DefaultAdbModule$Companion$AdbSocketFactoryMetroFactory.Companion;
    Provider adbClient1 = this.adbClient;
    companion24.getClass();
    adbClient1.getClass();
    DefaultAdbModule$Companion$AdbSocketFactoryMetroFactory factory23 = new DefaultAdbModule$Companion$AdbSocketFactoryMetroFactory(adbClient1);
    DefaultAdbModule$Companion$InteractiveAdbSocketFactoryMetroFactory.Companion companion25 =
        DefaultAdbModule$Companion$InteractiveAdbSocketFactoryMetroFactory.Companion;
    Provider interactiveAdbClient1 = this.interactiveAdbClient;
    companion25.getClass();
    interactiveAdbClient1.getClass();
    DefaultAdbModule$Companion$InteractiveAdbSocketFactoryMetroFactory factory24 =
        new DefaultAdbModule$Companion$InteractiveAdbSocketFactoryMetroFactory(interactiveAdbClient1);
    companion23.getClass();
    // The stream factory manager receives adbManagerDelegate because the ADB manager depends,
    // through several links, on this object. The chain runs: stream factory manager, new ADB
    // shell, runner, runner global writer, merged global writer, globalSettings,
    // DefaultAdbSettings, whitelabel AdbSettings, DefaultAdbManager, PhilipsAdbManager. The two
    // socket factories come from the plain and the interactive ADB clients.
    selfAdbStreamFactoryManager = DoubleCheck.Companion.a(
        new DefaultAdbModule$Companion$SelfAdbStreamFactoryManagerMetroFactory(adbManagerDelegate, factory23, factory24));
    RunnerModule$Companion$NewAdbShellMetroFactory.Companion.getClass();
    // New ADB shell built on the self-ADB stream factory manager. It is kept local, and the runner
    // is its only consumer.
    Provider provider3 = DoubleCheck.Companion.a(new RunnerModule$Companion$NewAdbShellMetroFactory(selfAdbStreamFactoryManager));
    RunnerModule$Companion$RunnerMetroFactory.Companion companion26 = RunnerModule$Companion$RunnerMetroFactory.Companion_3;
    WhitelabelRunnerModule$RunnerMetroFactory.Companion companion27 = WhitelabelRunnerModule$RunnerMetroFactory.Companion;
    Provider xbhReverseShellClient1 = this.xbhReverseShellClient;
    companion27.getClass();
    xbhReverseShellClient1.getClass();
    WhitelabelRunnerModule$RunnerMetroFactory factory25 = new WhitelabelRunnerModule$RunnerMetroFactory(xbhReverseShellClient1);
    companion26.getClass();
    // The runner takes the ADB shell provider and the whitelabel runner factory over
    // XbhReverseShellClient. From here on, anything that touches the runner is part of the cycle
    // that is closed at the end of the constructor.
    runner = DoubleCheck.Companion.a(new RunnerModule$Companion$RunnerMetroFactory(provider3, factory25));
    ((RunnerSettingsModule.Companion.GlobalSettingsWriterMetroFactory) null).Companion.getClass();
    // The runner global writer is kept in a local, unlike the runner secure writer, which is
    // stored as a field. Its only use is the third slot of the merged global writer.
    Provider provider4 = DoubleCheck.Companion.a(new RunnerSettingsModule.Companion.GlobalSettingsWriterMetroFactory(runner));
    SettingsModule$Companion$GlobalSettingsWriterMetroFactory.Companion companion28 =
        SettingsModule$Companion$GlobalSettingsWriterMetroFactory.Companion;
    Provider androidGlobalSettingsWriter1 = this.androidGlobalSettingsWriter;
    Provider dmGlobalSettingsWriter1 = this.dmGlobalSettingsWriter;
    Provider devicePolicyGlobalSettingsWriter1 = this.devicePolicyGlobalSettingsWriter;
    VendorSettingsModule$VendorGlobalSettingsMetroFactory.Companion companion29 =
        VendorSettingsModule$VendorGlobalSettingsMetroFactory.Companion;
    Provider unfXbhGlobalSettingsWriter1 = this.unfXbhGlobalSettingsWriter;
    companion29.getClass();
    unfXbhGlobalSettingsWriter1.getClass();
    VendorSettingsModule$VendorGlobalSettingsMetroFactory factory26 =
        new VendorSettingsModule$VendorGlobalSettingsMetroFactory(unfXbhGlobalSettingsWriter1);
    companion28.getClass();
    androidGlobalSettingsWriter1.getClass();
    dmGlobalSettingsWriter1.getClass();
    devicePolicyGlobalSettingsWriter1.getClass();
    // Merged global writer. The argument positions (Android, DM, runner, device policy, vendor UNF
    // XBH) must follow the parameter order of SettingsModule's GlobalSettingsWriterMetroFactory.
    // The vendor slot is a VendorGlobalSettingsMetroFactory wrapping the UNF XBH writer, not the
    // UNF XBH writer itself.
    Provider provider5 = DoubleCheck.Companion.a(new SettingsModule$Companion$GlobalSettingsWriterMetroFactory(
        androidGlobalSettingsWriter1, dmGlobalSettingsWriter1, provider4, devicePolicyGlobalSettingsWriter1, factory26));
    SettingsModule$Companion$GlobalSettingsMetroFactory.Companion companion30 = SettingsModule$Companion$GlobalSettingsMetroFactory.Companion;
    Provider globalSettingsReader1 = this.globalSettingsReader;
    companion30.getClass();
    globalSettingsReader1.getClass();
    // globalSettings pairs the global reader with the merged writer. DefaultAdbSettings and
    // AndroidSystemPackageVerifier read it.
    globalSettings = DoubleCheck.Companion.a(new SettingsModule$Companion$GlobalSettingsMetroFactory(globalSettingsReader1, provider5));
    RunnerSystemProperties.MetroFactory.Companion companion31 = RunnerSystemProperties.MetroFactory.Companion;
    Provider provider6 = runner;
    companion31.getClass();
    provider6.getClass();
    // Runner-backed system properties, held in a local and passed only into
    // systemPropertiesFactory as its fourth input.
    Provider provider7 = DoubleCheck.Companion.a(new RunnerSystemProperties.MetroFactory(provider6));
    SystemPropertiesModule$Companion$SystemPropertiesMetroFactory.Companion.getClass();
    // Inputs to the merged system properties in order: default Android, optimistic Android, DM,
    // runner. Every ADB settings and manager factory below reads this one field.
    systemPropertiesFactory = ((SystemPropertiesModule$Companion$SystemPropertiesMetroFactory.Companion) null).create(
        defaultAndroidSystemProperties, optimisticAndroidSystemProperties, dmSystemProperties, provider7);
    DefaultAdbSettings.MetroFactory.Companion companion32 = DefaultAdbSettings.MetroFactory.Companion;
    Provider provider8 = globalSettings;
    AndroidModule.PackageManagerMetroFactory packageManager1 = this.packageManager;
    companion32.getClass();
    provider8.getClass();
    packageManager1.getClass();
    // DefaultAdbSettings reads globalSettings, the merged system properties and the package
    // manager. NovastarAdbSettings and the whitelabel AdbSettings factory are both layered on it.
    defaultAdbSettings = DoubleCheck.Companion.a(new DefaultAdbSettings.MetroFactory(provider8, systemPropertiesFactory, packageManager1));
    NovastarAdbSettings.MetroFactory.Companion companion33 = NovastarAdbSettings.MetroFactory.Companion;
    SystemPropertiesModule$Companion$SystemPropertiesMetroFactory factory27 = systemPropertiesFactory;
    companion33.getClass();
    factory27.getClass();
    // Novastar ADB settings wrap the default settings and the system properties. The result is
    // kept local for the whitelabel settings factory.
    Provider provider9 = DoubleCheck.Companion.a(new NovastarAdbSettings.MetroFactory(defaultAdbSettings, factory27));
    DefaultAdbManager.MetroFactory.Companion companion34 = DefaultAdbManager.MetroFactory.Companion;
    WhitelabelAdbModule$AdbSettingsMetroFactory.Companion companion35 = WhitelabelAdbModule$AdbSettingsMetroFactory.Companion;
    Provider provider10 = defaultAdbSettings;
    companion35.getClass();
    provider10.getClass();
    // Whitelabel AdbSettings factory receiving both the default and the Novastar settings. It is
    // not wrapped and goes straight into DefaultAdbManager.
    WhitelabelAdbModule$AdbSettingsMetroFactory factory28 = new WhitelabelAdbModule$AdbSettingsMetroFactory(provider10,
        provider9);
    SystemPropertiesModule$Companion$SystemPropertiesMetroFactory factory29 = systemPropertiesFactory;
    companion34.getClass();
    factory29.getClass();
    // Default ADB manager built from the whitelabel settings and the system properties.
    // PhilipsAdbManager takes it as its first input, and the whitelabel ADB manager factory at the
    // end of the constructor takes both managers.
    defaultAdbManager = DoubleCheck.Companion.a(new DefaultAdbManager.MetroFactory(factory28, factory29));
    PhilipsAdbManager.MetroFactory.Companion companion36 = PhilipsAdbManager.MetroFactory.Companion;
    Provider provider11 = philipsNetworkAdbSettings;
    SystemPropertiesModule$Companion$SystemPropertiesMetroFactory factory30 = systemPropertiesFactory;
    companion36.getClass();
    provider11.getClass();
    factory30.getClass();
    // Philips ADB manager built from the default manager, the Philips network ADB settings and the
    // system properties. It is the second input of every whitelabel ADB manager factory in this
    // component.
    philipsAdbManager = DoubleCheck.Companion.a(new PhilipsAdbManager.MetroFactory(defaultAdbManager, provider11, factory30));
    RunnerSettingsModule.Companion.SecureSettingsWriterMetroFactory.Companion_2 innerCompanion6 =
        ((RunnerSettingsModule.Companion.SecureSettingsWriterMetroFactory) null).Companion;
    Provider provider12 = runner;
    innerCompanion6.getClass();
    provider12.getClass();
    // Runner secure writer, built on the runner like its global counterpart, and used as the third
    // slot of the merged secure writer.
    runnerSecureSettingsWriter = DoubleCheck.Companion.a(new RunnerSettingsModule.Companion.SecureSettingsWriterMetroFactory(provider12));
    DevicePolicySecureSettingsWriter.MetroFactory.Companion companion37 = DevicePolicySecureSettingsWriter.MetroFactory.Companion;
    AndroidModule.DevicePolicyManagerMetroFactory devicePolicyManager1 = this.devicePolicyManager;
    AdminModule.Companion.DeviceOwnerMetroFactory deviceOwner2 = this.deviceOwner;
    companion37.getClass();
    devicePolicyManager1.getClass();
    deviceOwner2.getClass();
    // Device policy secure writer, kept local. It fills the fourth slot of the merged secure
    // writer.
    Provider provider13 = DoubleCheck.Companion.a(new DevicePolicySecureSettingsWriter.MetroFactory(devicePolicyManager1, deviceOwner2));
    SettingsModule$Companion$SecureSettingsWriterMetroFactory.Companion companion38 =
        SettingsModule$Companion$SecureSettingsWriterMetroFactory.Companion;
    Provider androidSecureSettingsWriter1 = this.androidSecureSettingsWriter;
    Provider dmSecureSettingsWriter1 = this.dmSecureSettingsWriter;
    Provider provider14 = runnerSecureSettingsWriter;
    VendorSettingsModule$VendorSecureSettingsMetroFactory.Companion companion39 =
        VendorSettingsModule$VendorSecureSettingsMetroFactory.Companion;
    Provider unfXbhSecureSettingsWriter1 = this.unfXbhSecureSettingsWriter;
    companion39.getClass();
    unfXbhSecureSettingsWriter1.getClass();
    VendorSettingsModule$VendorSecureSettingsMetroFactory factory31 =
        new VendorSettingsModule$VendorSecureSettingsMetroFactory(unfXbhSecureSettingsWriter1);
    companion38.getClass();
    androidSecureSettingsWriter1.getClass();
    dmSecureSettingsWriter1.getClass();
    provider14.getClass();
    // Merged secure writer with the same five-slot order as the global one: Android, DM, runner,
    // device policy, and vendor UNF XBH wrapped by VendorSecureSettingsMetroFactory.
    // secureSettings and SosAccessibilityManager both take it, so it has to stay above them.
    secureSettingsWriter = DoubleCheck.Companion.a(new SettingsModule$Companion$SecureSettingsWriterMetroFactory(
        androidSecureSettingsWriter1, dmSecureSettingsWriter1, provider14, provider13, factory31));
    SettingsModule$Companion$SecureSettingsMetroFactory.Companion companion40 = SettingsModule$Companion$SecureSettingsMetroFactory.Companion;
    Provider secureSettingsReader1 = this.secureSettingsReader;
    companion40.getClass();
    secureSettingsReader1.getClass();
    // secureSettings pairs the secure reader with the merged secure writer. EnableLocationAgenda
    // and AllowDoNotDisturbAgenda read it inside SubcomponentImpl2.
    secureSettings = DoubleCheck.Companion.a(new SettingsModule$Companion$SecureSettingsMetroFactory(secureSettingsReader1,
        secureSettingsWriter));
    GsfSettingsModule$Companion$GooglePartnerSettingsReaderMetroFactory.Companion companion41 =
        GsfSettingsModule$Companion$GooglePartnerSettingsReaderMetroFactory.Companion;
    InstanceFactory settingsReaderFactory4 = this.settingsReaderFactory;
    companion41.getClass();
    settingsReaderFactory4.getClass();
    // The Google partner settings reader comes from the shared settings reader factory. The writer
    // is DM-based, built from the package manager and platformClient, then wrapped by
    // GsfSettingsModule. SubcomponentImpl2 combines reader and writer into GooglePartnerSettings
    // for EnableLocationAgenda.
    googlePartnerSettingsReader = DoubleCheck.Companion.a(
        new GsfSettingsModule$Companion$GooglePartnerSettingsReaderMetroFactory(settingsReaderFactory4));
    DmGooglePartnerSettingsWriter.MetroFactory.Companion companion42 = DmGooglePartnerSettingsWriter.MetroFactory.Companion;
    AndroidModule.PackageManagerMetroFactory packageManager2 = this.packageManager;
    Provider platformClient2 = this.platformClient;
    companion42.getClass();
    packageManager2.getClass();
    platformClient2.getClass();
    Provider provider15 = DoubleCheck.Companion.a(new DmGooglePartnerSettingsWriter.MetroFactory(packageManager2, platformClient2));
    GsfSettingsModule$Companion$GooglePartnerSettingsWriterMetroFactory.Companion.getClass();
    googlePartnerSettingsWriter = DoubleCheck.Companion.a(new GsfSettingsModule$Companion$GooglePartnerSettingsWriterMetroFactory(provider15));
    BroadcastPermissionGrantAttempts.MetroFactory.Companion companion43 = BroadcastPermissionGrantAttempts.MetroFactory.Companion;
    InstanceFactory factory32 = new InstanceFactory<>(application);
    companion43.getClass();
    // BroadcastPermissionGrantAttempts over the application, stored as the PermissionGrantAttempts
    // provider. The volume manager, package permissions, GrantPermissionsAgenda, AllowAppOpsAgenda
    // and DmPlatformInstallerActivity all share it.
    permissionGrantAttempts = DoubleCheck.Companion.a(new BroadcastPermissionGrantAttempts.MetroFactory(factory32));
    StorageModule$Companion$ReadWriteVolumeManagerMetroFactory.Companion companion44 =
        StorageModule$Companion$ReadWriteVolumeManagerMetroFactory.Companion;
    ReadWriteAndroidVolumeManager.Factory.Impl.Companion companion45 = ReadWriteAndroidVolumeManager.Factory.Impl.Companion;
    ReadWriteAndroidVolumeManager.MetroFactory.Companion companion46 = ReadWriteAndroidVolumeManager.MetroFactory.Companion;
    InstanceFactory factory33 = new InstanceFactory<>(application);
    AndroidModule.StorageManagerMetroFactory.Companion companion47 = AndroidModule.StorageManagerMetroFactory.Companion;
    InstanceFactory factory34 = new InstanceFactory<>(application);
    companion47.getClass();
    AndroidModule.StorageManagerMetroFactory factory35 = new AndroidModule.StorageManagerMetroFactory(factory34);
    Provider provider16 = permissionGrantAttempts;
    companion46.getClass();
    provider16.getClass();
    ReadWriteAndroidVolumeManager.MetroFactory factory36 = new ReadWriteAndroidVolumeManager.MetroFactory(factory33,
        factory35, provider16);
    companion45.getClass();
    ReadWriteAndroidVolumeManager.Factory.Impl impl5 = new ReadWriteAndroidVolumeManager.Factory.Impl(factory36);
    InstanceFactory factory37 = new InstanceFactory<>(impl5);
    companion44.getClass();
    // Read-write volume manager. It is a ReadWriteAndroidVolumeManager.Factory.Impl, built over
    // the application, a StorageManager factory and the permission grant attempts, wrapped as an
    // instance for StorageModule. PreconfirmEulas is its consumer in this component.
    readWriteVolumeManager = DoubleCheck.Companion.a(new StorageModule$Companion$ReadWriteVolumeManagerMetroFactory(factory37));
    CommonIdentityModule$Companion$AutoVerificationDataStoreMetroFactory.Companion companion48 =
        CommonIdentityModule$Companion$AutoVerificationDataStoreMetroFactory.Companion;
    InstanceFactory factory38 = new InstanceFactory<>(application);
    companion48.getClass();
    // Auto verification DataStore. Inside this component it is read only by SubcomponentImpl7, for
    // DataStoreAutoVerificationManager.
    autoVerificationDataStore = DoubleCheck.Companion.a(new CommonIdentityModule$Companion$AutoVerificationDataStoreMetroFactory(factory38));
    OpenModule$OpenModuleSpecMetroFactory.Companion companion49 = OpenModule$OpenModuleSpecMetroFactory.Companion;
    InstanceFactory factory39 = new InstanceFactory<>(application);
    companion49.getClass();
    Provider provider17 = DoubleCheck.Companion.a(new OpenModule$OpenModuleSpecMetroFactory(factory39));
    StartupModule$Companion$JarVerifierMetroFactory.Companion companion50 = StartupModule$Companion$JarVerifierMetroFactory.Companion;
    InstanceFactory factory40 = new InstanceFactory<>(application);
    companion50.getClass();
    // JarVerifier, built from the OpenModule spec and the application. LoadDeveloperOptionsAgenda
    // in SubcomponentImpl2 receives it.
    jarVerifier = DoubleCheck.Companion.a(new StartupModule$Companion$JarVerifierMetroFactory(provider17, factory40));
    DeviceOwnerUtils.MetroFactory.Companion companion51 = DeviceOwnerUtils.MetroFactory.Companion;
    InstanceFactory factory41 = new InstanceFactory<>(application);
    AndroidModule.DevicePolicyManagerMetroFactory devicePolicyManager2 = this.devicePolicyManager;
    AndroidModule.PackageManagerMetroFactory packageManager3 = this.packageManager;
    Provider provider18 = runner;
    companion51.getClass();
    devicePolicyManager2.getClass();
    packageManager3.getClass();
    provider18.getClass();
    // DeviceOwnerUtils needs the runner as well as the device policy and package managers. It
    // therefore cannot move above the runner, and anything built on it inherits the ADB cycle.
    deviceOwnerUtils = DoubleCheck.Companion.a(new DeviceOwnerUtils.MetroFactory(devicePolicyManager2, packageManager3,
        provider18, factory41));
    AdminModule.Companion.AndroidDeviceOwnerManagerMetroFactory.Companion_2 innerCompanion7 =
        AdminModule.Companion.AndroidDeviceOwnerManagerMetroFactory.Companion;
    AndroidDeviceOwnerManagerFactory.MetroFactory.Companion companion52 = AndroidDeviceOwnerManagerFactory.MetroFactory.Companion;
    AdminModule.Companion.DeviceOwnerMetroFactory deviceOwner3 = this.deviceOwner;
    companion52.getClass();
    deviceOwner3.getClass();
    AndroidDeviceOwnerManagerFactory.MetroFactory factory42 = new AndroidDeviceOwnerManagerFactory.MetroFactory(deviceOwnerUtils,
        deviceOwner3);
    innerCompanion7.getClass();
    // AdminModule wraps AndroidDeviceOwnerManagerFactory, built from DeviceOwnerUtils and the
    // device owner factory. Its users include the SetupProcess dependencies,
    // DevicePolicyPackageInstaller, PreconfirmEulas and the deviceOwnerManager field of
    // InteractiveSetupActivity.
    androidDeviceOwnerManagerFactoryProvider = DoubleCheck.Companion.a(
        new AdminModule.Companion.AndroidDeviceOwnerManagerMetroFactory(factory42));
    PhilipsSettingsModule$PhilipsSicpLanSettingsMetroFactory.Companion companion53 =
        PhilipsSettingsModule$PhilipsSicpLanSettingsMetroFactory.Companion;
    SettingsPhilipsSicpLanSettings.Factory.Impl.Companion companion54 = SettingsPhilipsSicpLanSettings.Factory.Impl.Companion;
    SettingsPhilipsSicpLanSettings.MetroFactory.Companion companion55 = SettingsPhilipsSicpLanSettings.MetroFactory.Companion;
    Provider provider19 = philipsSignageSettings;
    BaseSicpModule$ProvideScalarManagerMetroFactory.Companion companion56 = BaseSicpModule$ProvideScalarManagerMetroFactory.Companion;
    InstanceFactory factory43 = new InstanceFactory<>(application);
    companion56.getClass();
    BaseSicpModule$ProvideScalarManagerMetroFactory factory44 = new BaseSicpModule$ProvideScalarManagerMetroFactory(factory43);
    companion55.getClass();
    provider19.getClass();
    SettingsPhilipsSicpLanSettings.MetroFactory factory45 = new SettingsPhilipsSicpLanSettings.MetroFactory(provider19,
        factory44);
    companion54.getClass();
    SettingsPhilipsSicpLanSettings.Factory.Impl impl6 = new SettingsPhilipsSicpLanSettings.Factory.Impl(factory45);
    InstanceFactory factory46 = new InstanceFactory<>(impl6);
    companion53.getClass();
    // SICP LAN settings, built from the Philips signage settings and a scalar manager factory.
    // EnablePhilipsSicpActivity reads them, and so does EnablePhilipsSicpAgenda among the
    // interactive agendas.
    philipsSicpLanSettings = DoubleCheck.Companion.a(new PhilipsSettingsModule$PhilipsSicpLanSettingsMetroFactory(factory46));
    this.legacyCoreAppDataStore = DoubleCheck.Companion.a(DemoModeModule.Companion.LegacyCoreAppDataStoreMetroFactory.INSTANCE);
    DemoModeModule.Companion.DataStoreMetroFactory.Companion_2 innerCompanion8 = DemoModeModule.Companion.DataStoreMetroFactory.Companion;
    InstanceFactory factory47 = new InstanceFactory<>(application);
    innerCompanion8.getClass();
    Provider provider20 = DoubleCheck.Companion.a(new DemoModeModule.Companion.DataStoreMetroFactory(factory47));
    DemoModeModule.Companion.DemoModeStorageMetroFactory.Companion_2 innerCompanion9 =
        DemoModeModule.Companion.DemoModeStorageMetroFactory.Companion;
    Provider legacyCoreAppDataStore1 = this.legacyCoreAppDataStore;
    innerCompanion9.getClass();
    legacyCoreAppDataStore1.getClass();
    // Demo mode storage joins a DataStore made from the application with the legacy core app
    // DataStore. SynchronizedDataStoreListDemoMode wraps it both for DemoModeAgenda and for
    // EnableDemoModeViewModel.
    demoModeStorage = DoubleCheck.Companion.a(new DemoModeModule.Companion.DemoModeStorageMetroFactory(provider20,
        legacyCoreAppDataStore1));
    SosAccessibilityManager.MetroFactory.Companion companion57 = SosAccessibilityManager.MetroFactory.Companion;
    InstanceFactory factory48 = new InstanceFactory<>(application);
    AndroidModule.AccessibilityManagerMetroFactory.Companion companion58 = AndroidModule.AccessibilityManagerMetroFactory.Companion;
    InstanceFactory factory49 = new InstanceFactory<>(application);
    companion58.getClass();
    AndroidModule.AccessibilityManagerMetroFactory factory50 = new AndroidModule.AccessibilityManagerMetroFactory(factory49);
    Provider provider21 = secureSettingsWriter;
    companion57.getClass();
    provider21.getClass();
    // Accessibility manager built from the application, an AccessibilityManager factory and the
    // merged secure writer. EnableSosAccessibilityServiceAgenda takes it.
    sosAccessibilityManager = DoubleCheck.Companion.a(new SosAccessibilityManager.MetroFactory(factory48, factory50, provider21));
    // Each FactoryImpl only stores the reference to this, and no component field is read until a
    // subcomponent's inject runs after construction. These assignments only have to come before
    // the map registrations that read the subcomponent factory providers.
    SubcomponentImpl6.FactoryImpl impl7 = new SubcomponentImpl6.FactoryImpl(this);
    subcomponentFactoryProvider = new InstanceFactory<>(impl7);
    SubcomponentImpl3.FactoryImpl impl8 = new SubcomponentImpl3.FactoryImpl(this);
    subcomponentFactoryProvider2 = new InstanceFactory<>(impl8);
    SetDeviceOwnerAgenda.MetroFactory.Companion companion59 = SetDeviceOwnerAgenda.MetroFactory.Companion;
    Provider provider22 = deviceOwnerUtils;
    AdminModule.Companion.DeviceOwnerMetroFactory deviceOwner4 = this.deviceOwner;
    companion59.getClass();
    provider22.getClass();
    deviceOwner4.getClass();
    // SetDeviceOwnerAgenda is built here as a provider field, while the other setup agendas are
    // created as factories inside SubcomponentImpl2. It is passed as the twelfth argument of the
    // interactive agendas factory.
    setDeviceOwnerAgenda = DoubleCheck.Companion.a(new SetDeviceOwnerAgenda.MetroFactory(provider22, deviceOwner4));
    PlatformSocketAuthStorageModule$Companion$DataStoreMetroFactory.Companion companion60 =
        PlatformSocketAuthStorageModule$Companion$DataStoreMetroFactory.Companion;
    InstanceFactory factory51 = new InstanceFactory<>(application);
    companion60.getClass();
    Provider provider23 = DoubleCheck.Companion.a(new PlatformSocketAuthStorageModule$Companion$DataStoreMetroFactory(factory51));
    SosDataMarker.MetroFactory.Companion companion61 = SosDataMarker.MetroFactory.Companion;
    InstanceFactory factory52 = new InstanceFactory<>(application);
    DataStoreSocketAuthStorage.MetroFactory.Companion.getClass();
    DataStoreSocketAuthStorage.MetroFactory factory53 = new DataStoreSocketAuthStorage.MetroFactory(provider23);
    companion61.getClass();
    // SosDataMarker combines the application with DataStoreSocketAuthStorage over its own platform
    // socket auth DataStore. The interaction guard, keep-alive client, SetupProcess dependencies,
    // MarkSetupCompleteAgenda and InteractiveSetupActivity read it.
    this.sosDataMarker = DoubleCheck.Companion.a(new SosDataMarker.MetroFactory(factory52, factory53));
    InteractionGuard.MetroFactory.Companion companion62 = InteractionGuard.MetroFactory.Companion;
    InstanceFactory factory54 = new InstanceFactory<>(application);
    companion62.getClass();
    // The interaction guard takes the data marker and the application, so it must follow
    // sosDataMarker.
    interactionGuard = DoubleCheck.Companion.a(new InteractionGuard.MetroFactory(this.sosDataMarker, factory54));
    SubcomponentImpl11.FactoryImpl impl9 = new SubcomponentImpl11.FactoryImpl(this);
    subcomponentFactoryProvider3 = new InstanceFactory<>(impl9);
    SubcomponentImpl12.FactoryImpl impl10 = new SubcomponentImpl12.FactoryImpl(this);
    subcomponentFactoryProvider4 = new InstanceFactory<>(impl10);
    SubcomponentImpl10.FactoryImpl impl11 = new SubcomponentImpl10.FactoryImpl(this);
    subcomponentFactoryProvider5 = new InstanceFactory<>(impl11);
    SubcomponentImpl7.FactoryImpl impl12 = new SubcomponentImpl7.FactoryImpl(this);
    subcomponentFactoryProvider6 = new InstanceFactory<>(impl12);
    SubcomponentImpl8.FactoryImpl impl13 = new SubcomponentImpl8.FactoryImpl(this);
    subcomponentFactoryProvider7 = new InstanceFactory<>(impl13);
    SubcomponentImpl.FactoryImpl impl14 = new SubcomponentImpl.FactoryImpl(this);
    subcomponentFactoryProvider8 = new InstanceFactory<>(impl14);
    SubcomponentImpl2.FactoryImpl impl15 = new SubcomponentImpl2.FactoryImpl(this);
    subcomponentFactoryProvider9 = new InstanceFactory<>(impl15);
    SubcomponentImpl5.FactoryImpl impl16 = new SubcomponentImpl5.FactoryImpl(this);
    subcomponentFactoryProvider10 = new InstanceFactory<>(impl16);
    SubcomponentImpl9.FactoryImpl impl17 = new SubcomponentImpl9.FactoryImpl(this);
    subcomponentFactoryProvider11 = new InstanceFactory<>(impl17);
    SubcomponentImpl4.FactoryImpl impl18 = new SubcomponentImpl4.FactoryImpl(this);
    subcomponentFactoryProvider12 = new InstanceFactory<>(impl18);
    SetupProcess.MetroFactory.Companion companion63 = SetupProcess.MetroFactory.Companion_3;
    SetupProcess.Dependencies.MetroFactory.Companion companion64 = SetupProcess.Dependencies.MetroFactory.Companion;
    MetroDispatchingAndroidInjector.MetroFactory.Companion companion65 = MetroDispatchingAndroidInjector.MetroFactory.Companion;
    // Maps each injectable Android class to the factory of its subcomponent.
    MapProviderFactory.Builder builder = new MapProviderFactory.Builder<>(12);
    // Provider numbers do not follow subcomponent numbers; the subcomponentFactoryProvider field
    // lists the full pairing. For example, EnablePhilipsSicpActivity is served by provider 3,
    // which holds SubcomponentImpl11. The builder is sized for twelve entries, and twelve
    // registrations follow.
    builder.b(Reflection.getOrCreateKotlinClass(EnablePhilipsSicpActivity.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider3));
    builder.b(Reflection.getOrCreateKotlinClass(AppEntryPointListActivity.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider7));
    builder.b(Reflection.getOrCreateKotlinClass(DmPlatformInstallerActivity.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider8));
    builder.b(Reflection.getOrCreateKotlinClass(InteractiveSetupActivity.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider9));
    builder.b(Reflection.getOrCreateKotlinClass(SharpMonitorControlSelectActivity.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider4));
    builder.b(Reflection.getOrCreateKotlinClass(EnableDemoModeActivity.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider10));
    builder.b(Reflection.getOrCreateKotlinClass(MyPackageReplacedReceiver.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider5));
    builder.b(Reflection.getOrCreateKotlinClass(AdbTrampolineActivity.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider2));
    builder.b(Reflection.getOrCreateKotlinClass(DeveloperOptionsContentProvider.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider11));
    builder.b(Reflection.getOrCreateKotlinClass(EulaActivity.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider12));
    builder.b(Reflection.getOrCreateKotlinClass(AdbKeyContentProvider.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider));
    builder.b(Reflection.getOrCreateKotlinClass(AdminExtrasLoaderActivity.class), InternalDaggerInteropKt.a(subcomponentFactoryProvider6));
    // The second map is built with size zero and no entries, and it goes into the second slot of
    // the dispatching injector factory. No classes are registered there.
    Provider provider24 = JakartaInteropKt.a(builder.a());
    Provider provider25 = JakartaInteropKt.a(new MapProviderFactory.Builder<>(0).a());
    companion65.getClass();
    // Dispatching injector factory built from the class-keyed map and the empty map. It is the
    // first input of SetupProcess.Dependencies.
    MetroDispatchingAndroidInjector.MetroFactory factory55 = new MetroDispatchingAndroidInjector.MetroFactory<>(provider24,
        provider25);
    Provider sosDataMarker1 = this.sosDataMarker;
    KeepAliveClient.MetroFactory.Companion companion66 = KeepAliveClient.MetroFactory.Companion;
    InstanceFactory factory56 = new InstanceFactory<>(application);
    companion66.getClass();
    sosDataMarker1.getClass();
    // Keep-alive client built from the data marker and the application, passed straight into the
    // SetupProcess dependencies.
    KeepAliveClient.MetroFactory factory57 = new KeepAliveClient.MetroFactory(sosDataMarker1, factory56);
    Provider provider26 = androidDeviceOwnerManagerFactoryProvider;
    companion64.getClass();
    provider26.getClass();
    // SetupProcess.Dependencies takes, in this order, the injector factory, the data marker, the
    // keep-alive client and the Android device owner manager factory.
    SetupProcess.Dependencies.MetroFactory factory58 = new SetupProcess.Dependencies.MetroFactory(factory55, sosDataMarker1,
        factory57, provider26);
    companion63.getClass();
    setupProcessComponentFactoryProvider = DoubleCheck.Companion.a(new SetupProcess.MetroFactory(factory58));
    LazyRemoteIdentityManager.MetroFactory.Companion companion67 = LazyRemoteIdentityManager.MetroFactory.Companion;
    InstanceFactory factory59 = new InstanceFactory<>(application);
    companion67.getClass();
    // Lazy remote identity manager over the application. DemoModeAgenda and
    // EnableDemoModeViewModel both take it.
    lazyRemoteIdentityManager = DoubleCheck.Companion.a(new LazyRemoteIdentityManager.MetroFactory(factory59));
    DmInstallerModule$Companion$PlatformSignatureSha256MetroFactory.Companion companion68 =
        DmInstallerModule$Companion$PlatformSignatureSha256MetroFactory.Companion_3;
    AndroidModule.PackageManagerMetroFactory packageManager4 = this.packageManager;
    companion68.getClass();
    packageManager4.getClass();
    // Platform signature (named for SHA-256) derived from the package manager. It is the first
    // input of DmInstallerImpl.
    this.platformSignatureSha256 = DoubleCheck.Companion.a(new DmInstallerModule$Companion$PlatformSignatureSha256MetroFactory(packageManager4));
    InstanceFactory factory60 = new InstanceFactory<>(application);
    DaggerFunction0Provider contextProvider1 = new DaggerFunction0Provider(factory60);
    // BsUtil is built the same way as PlatformClient, from a Dagger-style factory over a
    // DaggerFunction0Provider. It is kept local, and AvailableAppEnumeratorImpl is its only
    // consumer.
    Provider provider27 = DoubleCheck.Companion.a(JakartaInteropKt.a(new BsUtil_Factory(contextProvider1)));
    AvailableAppEnumeratorImpl.MetroFactory.Companion companion69 = AvailableAppEnumeratorImpl.MetroFactory.Companion_3;
    InstanceFactory factory61 = new InstanceFactory<>(application);
    companion69.getClass();
    this.availableAppEnumerator = DoubleCheck.Companion.a(new AvailableAppEnumeratorImpl.MetroFactory(provider27, factory61));
    SharedTempFiles.Factory.MetroFactory.Companion companion70 = SharedTempFiles.Factory.MetroFactory.Companion;
    InstanceFactory factory62 = new InstanceFactory<>(application);
    companion70.getClass();
    this.sharedTempFilesFactory = new SharedTempFiles.Factory.MetroFactory(factory62);
    LegacyAndroidPackageInstaller.MetroFactory.Companion companion71 = LegacyAndroidPackageInstaller.MetroFactory.Companion;
    InstanceFactory factory63 = new InstanceFactory<>(application);
    companion71.getClass();
    this.legacyAndroidPackageInstaller = DoubleCheck.Companion.a(
        new LegacyAndroidPackageInstaller.MetroFactory(this.sharedTempFilesFactory, factory63));
    ModernAndroidPackageInstaller.MetroFactory.Companion companion72 = ModernAndroidPackageInstaller.MetroFactory.Companion;
    InstanceFactory factory64 = new InstanceFactory<>(application);
    AndroidModule.PackageInstallerMetroFactory.Companion companion73 = AndroidModule.PackageInstallerMetroFactory.Companion;
    AndroidModule.PackageManagerMetroFactory packageManager5 = this.packageManager;
    companion73.getClass();
    packageManager5.getClass();
    AndroidModule.PackageInstallerMetroFactory factory65 = new AndroidModule.PackageInstallerMetroFactory(packageManager5);
    companion72.getClass();
    Provider provider28 = DoubleCheck.Companion.a(new ModernAndroidPackageInstaller.MetroFactory(factory64,
        factory65));
    PackageModule$Companion.InteractivePackageInstallerMetroFactory.Companion companion74 =
        PackageModule$Companion.InteractivePackageInstallerMetroFactory.Companion_3;
    ApiAwareAndroidPackageInstallerFactory.MetroFactory.Companion companion75 = ApiAwareAndroidPackageInstallerFactory.MetroFactory.Companion;
    Provider legacyAndroidPackageInstaller1 = this.legacyAndroidPackageInstaller;
    companion75.getClass();
    legacyAndroidPackageInstaller1.getClass();
    // ApiAwareAndroidPackageInstallerFactory receives both installers. The legacy one is built
    // over shared temp files and the application, the modern one over the application and a
    // PackageInstaller factory derived from the package manager. packageInstallerForDm takes the
    // resulting interactive installer as its second input.
    ApiAwareAndroidPackageInstallerFactory.MetroFactory factory66 = new ApiAwareAndroidPackageInstallerFactory.MetroFactory(
        legacyAndroidPackageInstaller1, provider28);
    companion74.getClass();
    this.interactivePackageInstaller = DoubleCheck.Companion.a(new PackageModule$Companion.InteractivePackageInstallerMetroFactory(factory66));
    // Hotel system manager, made through the companion's create method with an InstanceFactory
    // built inline. HisensePackageInstaller is its consumer.
    this.hotelSystemManager = DoubleCheck.Companion.a(HotelSystemManager.MetroFactory.Companion.create(new InstanceFactory<>(application)));
    DeviceOwnerPackagePermissions.MetroFactory.Companion companion76 = DeviceOwnerPackagePermissions.MetroFactory.Companion;
    AndroidModule.PackageManagerMetroFactory packageManager6 = this.packageManager;
    AndroidModule.DevicePolicyManagerMetroFactory devicePolicyManager3 = this.devicePolicyManager;
    AdminModule.Companion.DeviceOwnerMetroFactory deviceOwner5 = this.deviceOwner;
    companion76.getClass();
    packageManager6.getClass();
    devicePolicyManager3.getClass();
    deviceOwner5.getClass();
    deviceOwnerPackagePermissions = DoubleCheck.Companion.a(
        new DeviceOwnerPackagePermissions.MetroFactory(packageManager6, devicePolicyManager3, deviceOwner5));
    DmPackagePermissions.MetroFactory.Companion companion77 = DmPackagePermissions.MetroFactory.Companion;
    Provider platformClient3 = this.platformClient;
    companion77.getClass();
    platformClient3.getClass();
    dmPackagePermissions = DoubleCheck.Companion.a(new DmPackagePermissions.MetroFactory(platformClient3));
    RunnerPackagePermissions.MetroFactory.Companion companion78 = RunnerPackagePermissions.MetroFactory.Companion;
    Provider provider29 = runner;
    companion78.getClass();
    provider29.getClass();
    runnerPackagePermissions = DoubleCheck.Companion.a(new RunnerPackagePermissions.MetroFactory(provider29));
    PackageModule$Companion.PackagePermissionsMetroFactory.Companion companion79 =
        PackageModule$Companion.PackagePermissionsMetroFactory.Companion_3;
    AndroidPackagePermissions.MetroFactory.Companion companion80 = AndroidPackagePermissions.MetroFactory.Companion;
    InstanceFactory factory67 = new InstanceFactory<>(application);
    AndroidModule.PackageManagerMetroFactory packageManager7 = this.packageManager;
    companion80.getClass();
    packageManager7.getClass();
    AndroidPackagePermissions.MetroFactory factory68 = new AndroidPackagePermissions.MetroFactory(packageManager7, factory67);
    Provider provider30 = deviceOwnerPackagePermissions;
    Provider provider31 = dmPackagePermissions;
    Provider provider32 = runnerPackagePermissions;
    Provider provider33 = permissionGrantAttempts;
    companion79.getClass();
    provider30.getClass();
    provider31.getClass();
    provider32.getClass();
    provider33.getClass();
    // Package permissions merge five inputs: an Android implementation over the package manager
    // and application, the device-owner, DM and runner implementations, and the permission grant
    // attempts. AndroidInstallGrantRuntimePermissions, DmInstallerInvokerImpl and
    // GrantPermissionsAgenda depend on it.
    packagePermissions = DoubleCheck.Companion.a(new PackageModule$Companion.PackagePermissionsMetroFactory(factory68, provider30,
        provider31, provider32, provider33));
    AndroidInstallGrantRuntimePermissions.MetroFactory.Companion companion81 = AndroidInstallGrantRuntimePermissions.MetroFactory.Companion;
    UngrantedPermissions.Factory.Impl.Companion companion82 = UngrantedPermissions.Factory.Impl.Companion;
    UngrantedPermissions.MetroFactory.Companion companion83 = UngrantedPermissions.MetroFactory.Companion;
    AndroidModule.PackageManagerMetroFactory packageManager8 = this.packageManager;
    companion83.getClass();
    packageManager8.getClass();
    // UngrantedPermissions factory over the outer package manager. SubcomponentImpl2 builds its
    // own copy from its own PackageManager factory for GrantPermissionsAgenda.
    UngrantedPermissions.MetroFactory factory69 = new UngrantedPermissions.MetroFactory(packageManager8);
    companion82.getClass();
    UngrantedPermissions.Factory.Impl impl19 = new UngrantedPermissions.Factory.Impl(factory69);
    InstanceFactory factory70 = new InstanceFactory<>(impl19);
    companion81.getClass();
    installGrantRuntimePermissions = new AndroidInstallGrantRuntimePermissions.MetroFactory(packagePermissions, factory70);
    HisensePackageInstaller.MetroFactory.Companion companion84 = HisensePackageInstaller.MetroFactory.Companion;
    InstanceFactory factory71 = new InstanceFactory<>(application);
    Provider hotelSystemManager1 = this.hotelSystemManager;
    SharedTempFiles.Factory.MetroFactory sharedTempFiles1 = this.sharedTempFilesFactory;
    AndroidModule.PackageManagerMetroFactory packageManager9 = this.packageManager;
    companion84.getClass();
    hotelSystemManager1.getClass();
    sharedTempFiles1.getClass();
    packageManager9.getClass();
    // Each vendor installer pairs a vendor channel with common helpers. Four of them take
    // installGrantRuntimePermissions and three take sharedTempFilesFactory, so both fields must
    // already be assigned. The Hisense one also takes the hotel system manager and the
    // application.
    hisensePackageInstaller = DoubleCheck.Companion.a(new HisensePackageInstaller.MetroFactory(factory71, hotelSystemManager1,
        sharedTempFiles1, packageManager9, installGrantRuntimePermissions));
    PhilipsPackageInstaller.MetroFactory.Companion companion85 = PhilipsPackageInstaller.MetroFactory.Companion;
    PhilipsRemoteControlModule$ProvidePhilipsRemoteControlMetroFactory.Companion companion86 =
        PhilipsRemoteControlModule$ProvidePhilipsRemoteControlMetroFactory.Companion_3;
    InstanceFactory factory72 = new InstanceFactory<>(application);
    companion86.getClass();
    PhilipsRemoteControlModule$ProvidePhilipsRemoteControlMetroFactory factory73 =
        new PhilipsRemoteControlModule$ProvidePhilipsRemoteControlMetroFactory(factory72);
    SharedTempFiles.Factory.MetroFactory sharedTempFiles2 = this.sharedTempFilesFactory;
    AndroidModule.PackageManagerMetroFactory packageManager10 = this.packageManager;
    AndroidInstallGrantRuntimePermissions.MetroFactory factory74 = installGrantRuntimePermissions;
    companion85.getClass();
    sharedTempFiles2.getClass();
    packageManager10.getClass();
    factory74.getClass();
    // The Philips installer reaches the device through a Philips remote control factory built here
    // over the application.
    philipsPackageInstaller = DoubleCheck.Companion.a(new PhilipsPackageInstaller.MetroFactory(factory73, sharedTempFiles2,
        packageManager10, factory74));
    SharpSdkServicePackageInstaller.MetroFactory.Companion companion87 = SharpSdkServicePackageInstaller.MetroFactory.Companion;
    SharpSicpModule.SharpSdkServiceManagerMetroFactory.Companion companion88 = SharpSicpModule.SharpSdkServiceManagerMetroFactory.Companion;
    InstanceFactory factory75 = new InstanceFactory<>(application);
    companion88.getClass();
    SharpSicpModule.SharpSdkServiceManagerMetroFactory factory76 = new SharpSicpModule.SharpSdkServiceManagerMetroFactory(factory75);
    InstanceFactory factory77 = new InstanceFactory<>(application);
    AndroidModule.PackageManagerMetroFactory packageManager11 = this.packageManager;
    AndroidInstallGrantRuntimePermissions.MetroFactory factory78 = installGrantRuntimePermissions;
    companion87.getClass();
    packageManager11.getClass();
    factory78.getClass();
    // The Sharp installer uses a SharpSdkServiceManager factory made here. This is not the
    // SharpMiddlewareManager that SubcomponentImpl12 gives to its activity.
    sharpSdkServicePackageInstaller = DoubleCheck.Companion.a(new SharpSdkServicePackageInstaller.MetroFactory(factory76,
        packageManager11, factory78, factory77));
    UnfXbhPackageInstaller.MetroFactory.Companion companion89 = UnfXbhPackageInstaller.MetroFactory.Companion;
    BaseSicpModule$ProvideUnfXbhMiddlewareManagerMetroFactory unfXbhMiddlewareManager2 = this.unfXbhMiddlewareManagerFactory;
    SharedTempFiles.Factory.MetroFactory sharedTempFiles3 = this.sharedTempFilesFactory;
    AndroidModule.PackageManagerMetroFactory packageManager12 = this.packageManager;
    AndroidInstallGrantRuntimePermissions.MetroFactory factory79 = installGrantRuntimePermissions;
    companion89.getClass();
    unfXbhMiddlewareManager2.getClass();
    sharedTempFiles3.getClass();
    packageManager12.getClass();
    factory79.getClass();
    unfXbhPackageInstaller = DoubleCheck.Companion.a(new UnfXbhPackageInstaller.MetroFactory(unfXbhMiddlewareManager2,
        sharedTempFiles3, packageManager12, factory79));
    XbhPackageInstaller.MetroFactory.Companion companion90 = XbhPackageInstaller.MetroFactory.Companion;
    AndroidModule.PackageManagerMetroFactory packageManager13 = this.packageManager;
    BaseSicpModule$ProvideXbhMiddlewareManagerMetroFactory xbhMiddlewareManager2 = this.xbhMiddlewareManagerFactory;
    companion90.getClass();
    packageManager13.getClass();
    xbhMiddlewareManager2.getClass();
    // The XBH installer needs only the package manager and the XBH middleware factory, without
    // temp files or runtime-permission granting.
    xbhPackageInstaller = DoubleCheck.Companion.a(new XbhPackageInstaller.MetroFactory(packageManager13, xbhMiddlewareManager2));
    DevicePolicyPackageInstaller.MetroFactory.Companion companion91 = DevicePolicyPackageInstaller.MetroFactory.Companion;
    AndroidPackageInstallerApi21.MetroFactory.Companion companion92 = AndroidPackageInstallerApi21.MetroFactory.Companion;
    InstanceFactory factory80 = new InstanceFactory<>(application);
    AndroidModule.PackageManagerMetroFactory packageManager14 = this.packageManager;
    companion92.getClass();
    packageManager14.getClass();
    AndroidPackageInstallerApi21.MetroFactory factory81 = new AndroidPackageInstallerApi21.MetroFactory(packageManager14,
        factory80);
    InstanceFactory factory82 = new InstanceFactory<>(application);
    Provider provider34 = androidDeviceOwnerManagerFactoryProvider;
    companion91.getClass();
    provider34.getClass();
    // The device policy installer builds on an AndroidPackageInstallerApi21 factory, the
    // application and the Android device owner manager factory.
    devicePolicyPackageInstaller = DoubleCheck.Companion.a(new DevicePolicyPackageInstaller.MetroFactory(factory81, factory82,
        provider34));
    DmPackageInstaller.MetroFactory.Companion companion93 = DmPackageInstaller.MetroFactory.Companion;
    Provider platformClient4 = this.platformClient;
    InstanceFactory factory83 = new InstanceFactory<>(application);
    AndroidModule.PackageManagerMetroFactory packageManager15 = this.packageManager;
    SharedTempFiles.Factory.MetroFactory sharedTempFiles4 = this.sharedTempFilesFactory;
    companion93.getClass();
    platformClient4.getClass();
    packageManager15.getClass();
    sharedTempFiles4.getClass();
    // DM installer built from platformClient, the package manager, shared temp files and the
    // application. It fills the second slot of the merged Android installer.
    dmPackageInstaller = DoubleCheck.Companion.a(new DmPackageInstaller.MetroFactory(platformClient4, packageManager15,
        sharedTempFiles4, factory83));
    RunnerPackageInstaller.MetroFactory.Companion companion94 = RunnerPackageInstaller.MetroFactory.Companion;
    Provider provider35 = runner;
    companion94.getClass();
    provider35.getClass();
    // Runner installer, kept local. It fills the third slot of the merged Android installer.
    Provider provider36 = DoubleCheck.Companion.a(new RunnerPackageInstaller.MetroFactory(provider35));
    PackageModule$Companion.AndroidPackageInstallerMetroFactory.Companion companion95 =
        PackageModule$Companion.AndroidPackageInstallerMetroFactory.Companion_3;
    Provider provider37 = devicePolicyPackageInstaller;
    Provider provider38 = dmPackageInstaller;
    UnsafeAndroidPackageInstaller.Factory.Impl.Companion companion96 = UnsafeAndroidPackageInstaller.Factory.Impl.Companion;
    UnsafeAndroidPackageInstaller.MetroFactory.Companion companion97 = UnsafeAndroidPackageInstaller.MetroFactory.Companion;
    AndroidSystemPackageVerifier.MetroFactory.Companion companion98 = AndroidSystemPackageVerifier.MetroFactory.Companion;
    Provider provider39 = globalSettings;
    companion98.getClass();
    provider39.getClass();
    AndroidSystemPackageVerifier.MetroFactory factory84 = new AndroidSystemPackageVerifier.MetroFactory(provider39);
    companion97.getClass();
    UnsafeAndroidPackageInstaller.MetroFactory factory85 = new UnsafeAndroidPackageInstaller.MetroFactory(factory84);
    companion96.getClass();
    UnsafeAndroidPackageInstaller.Factory.Impl impl20 = new UnsafeAndroidPackageInstaller.Factory.Impl(factory85);
    // UnsafeAndroidPackageInstaller goes through AndroidSystemPackageVerifier, which reads
    // globalSettings. It is then wrapped as a Factory.Impl instance for the fourth slot, so the
    // merged installer receives the factory rather than an installer.
    InstanceFactory factory86 = new InstanceFactory<>(impl20);
    VendorPackageModule$AndroidPackageInstallerMetroFactory.Companion companion99 =
        VendorPackageModule$AndroidPackageInstallerMetroFactory.Companion;
    Provider provider40 = philipsPackageInstaller;
    Provider provider41 = xbhPackageInstaller;
    Provider provider42 = unfXbhPackageInstaller;
    Provider provider43 = hisensePackageInstaller;
    Provider provider44 = sharpSdkServicePackageInstaller;
    companion99.getClass();
    provider40.getClass();
    provider41.getClass();
    provider42.getClass();
    provider43.getClass();
    provider44.getClass();
    // Vendor installers in a fixed order: Philips, XBH, UNF XBH, Hisense, Sharp SDK service. The
    // result becomes the fifth slot of the merged Android installer.
    VendorPackageModule$AndroidPackageInstallerMetroFactory factory87 = new VendorPackageModule$AndroidPackageInstallerMetroFactory(
        provider40, provider41, provider42, provider43, provider44);
    companion95.getClass();
    provider37.getClass();
    provider38.getClass();
    // Merged Android installer with the slots device policy, DM, runner, unsafe, vendor.
    // OfflineUpdateWebViewAgenda and packageInstallerForDm take it.
    androidPackageInstaller = DoubleCheck.Companion.a(new PackageModule$Companion.AndroidPackageInstallerMetroFactory(provider37,
        provider38, provider36, factory86, factory87));
    DmInstallerModule$Companion$PackageInstallerForDmMetroFactory.Companion companion100 =
        DmInstallerModule$Companion$PackageInstallerForDmMetroFactory.Companion;
    Provider interactivePackageInstaller1 = this.interactivePackageInstaller;
    InstanceFactory factory88 = new InstanceFactory<>(application);
    companion100.getClass();
    interactivePackageInstaller1.getClass();
    // Installer for the DM installer, built from the merged installer, the interactive installer,
    // the fixed PackageModule Options INSTANCE and the application.
    packageInstallerForDm = DoubleCheck.Companion.a(new DmInstallerModule$Companion$PackageInstallerForDmMetroFactory(
        androidPackageInstaller, interactivePackageInstaller1, PackageModule$Companion.OptionsMetroFactory.INSTANCE, factory88));
    AppOpsModule$Companion$AndroidAppOpsMetroFactory.Companion companion101 = AppOpsModule$Companion$AndroidAppOpsMetroFactory.Companion;
    InstanceFactory factory89 = new InstanceFactory<>(application);
    companion101.getClass();
    androidAppOps = DoubleCheck.Companion.a(new AppOpsModule$Companion$AndroidAppOpsMetroFactory(factory89));
    AndroidModule.AppOpsManagerMetroFactory.Companion companion102 = AndroidModule.AppOpsManagerMetroFactory.Companion;
    InstanceFactory factory90 = new InstanceFactory<>(application);
    companion102.getClass();
    appOpsManager = new AndroidModule.AppOpsManagerMetroFactory(factory90);
    DmAppOps.MetroFactory.Companion companion103 = DmAppOps.MetroFactory.Companion;
    Provider platformClient5 = this.platformClient;
    companion103.getClass();
    platformClient5.getClass();
    dmAppOps = DoubleCheck.Companion.a(new DmAppOps.MetroFactory(platformClient5, appOpsManager));
    RunnerAppOps.MetroFactory.Companion companion104 = RunnerAppOps.MetroFactory.Companion;
    AndroidModule.AppOpsManagerMetroFactory factory91 = appOpsManager;
    Provider provider45 = runner;
    companion104.getClass();
    factory91.getClass();
    provider45.getClass();
    Provider provider46 = DoubleCheck.Companion.a(new RunnerAppOps.MetroFactory(factory91, provider45));
    AppOpsModule$Companion$AppOpsMetroFactory.Companion companion105 = AppOpsModule$Companion$AppOpsMetroFactory.Companion;
    Provider provider47 = androidAppOps;
    Provider provider48 = dmAppOps;
    companion105.getClass();
    provider47.getClass();
    provider48.getClass();
    // App ops merge the Android, DM and runner implementations. The DM and runner ones share the
    // AppOpsManager factory stored in appOpsManager. AppOpsHelper and AllowAppOpsAgenda read the
    // result.
    appOps = DoubleCheck.Companion.a(new AppOpsModule$Companion$AppOpsMetroFactory(provider47, provider48, provider46));
    DmInstallerInvokerImpl.MetroFactory.Companion companion106 = DmInstallerInvokerImpl.MetroFactory.Companion;
    DmInstallerImpl.MetroFactory.Companion companion107 = DmInstallerImpl.MetroFactory.Companion;
    Provider platformSignature1 = this.platformSignatureSha256;
    InstalledAppEnumeratorImpl.MetroFactory.Companion companion108 = InstalledAppEnumeratorImpl.MetroFactory.Companion;
    AndroidModule.PackageManagerMetroFactory packageManager16 = this.packageManager;
    companion108.getClass();
    packageManager16.getClass();
    InstalledAppEnumeratorImpl.MetroFactory factory92 = new InstalledAppEnumeratorImpl.MetroFactory(packageManager16);
    Provider availableAppEnumerator1 = this.availableAppEnumerator;
    Provider provider49 = packageInstallerForDm;
    companion107.getClass();
    platformSignature1.getClass();
    availableAppEnumerator1.getClass();
    provider49.getClass();
    // DmInstallerImpl combines the platform signature, an installed-app enumerator over the
    // package manager, the available-app enumerator and packageInstallerForDm. It is the first
    // input of the invoker.
    DmInstallerImpl.MetroFactory factory93 = new DmInstallerImpl.MetroFactory(platformSignature1, factory92,
        availableAppEnumerator1, provider49);
    Provider provider50 = packagePermissions;
    InstanceFactory factory94 = new InstanceFactory<>(application);
    Provider platformClient6 = this.platformClient;
    AppOpsHelper.Factory.Impl.Companion companion109 = AppOpsHelper.Factory.Impl.Companion;
    AppOpsHelper.MetroFactory.Companion companion110 = AppOpsHelper.MetroFactory.Companion;
    AndroidModule.PackageManagerMetroFactory packageManager17 = this.packageManager;
    Provider provider51 = appOps;
    companion110.getClass();
    packageManager17.getClass();
    provider51.getClass();
    AppOpsHelper.MetroFactory factory95 = new AppOpsHelper.MetroFactory(packageManager17, provider51);
    companion109.getClass();
    AppOpsHelper.Factory.Impl impl21 = new AppOpsHelper.Factory.Impl(factory95);
    InstanceFactory factory96 = new InstanceFactory<>(impl21);
    companion106.getClass();
    provider50.getClass();
    platformClient6.getClass();
    // DM installer invoker built from the installer, package permissions, the application,
    // platformClient and an AppOpsHelper factory instance. Four setup agendas and
    // DmPlatformInstallerActivity depend on it, so every input above must exist before this step.
    dmInstallerInvoker = DoubleCheck.Companion.a(new DmInstallerInvokerImpl.MetroFactory(factory93, provider50, factory94,
        platformClient6, factory96));
    EulaModule$Companion$DataStoreMetroFactory.Companion companion111 = EulaModule$Companion$DataStoreMetroFactory.Companion;
    InstanceFactory factory97 = new InstanceFactory<>(application);
    companion111.getClass();
    eulaDataStore = DoubleCheck.Companion.a(new EulaModule$Companion$DataStoreMetroFactory(factory97));
    AndroidEulaManager.MetroFactory.Companion companion112 = AndroidEulaManager.MetroFactory.Companion;
    AndroidModule.AssetManagerMetroFactory.Companion companion113 = AndroidModule.AssetManagerMetroFactory.Companion;
    InstanceFactory factory98 = new InstanceFactory<>(application);
    companion113.getClass();
    AndroidModule.AssetManagerMetroFactory factory99 = new AndroidModule.AssetManagerMetroFactory(factory98);
    Provider provider52 = eulaDataStore;
    companion112.getClass();
    provider52.getClass();
    // EULA manager built from an AssetManager factory and the EULA DataStore. EulaViewModel,
    // AgreeWithEulaAgenda and PreconfirmEulas use it.
    androidEulaManager = DoubleCheck.Companion.a(new AndroidEulaManager.MetroFactory(factory99, provider52));
    StartupModule$Companion$AppUpdateAftermathMetroFactory.Companion companion114 =
        StartupModule$Companion$AppUpdateAftermathMetroFactory.Companion;
    InstanceFactory factory100 = new InstanceFactory<>(application);
    companion114.getClass();
    // App update aftermath over the application. MyPackageReplacedReceiver receives it.
    appUpdateAftermath = DoubleCheck.Companion.a(new StartupModule$Companion$AppUpdateAftermathMetroFactory(factory100));
    DeveloperOptionsModule.Companion.DataStoreMetroFactory.Companion_2 innerCompanion10 =
        DeveloperOptionsModule.Companion.DataStoreMetroFactory.Companion;
    InstanceFactory factory101 = new InstanceFactory<>(application);
    innerCompanion10.getClass();
    Provider provider53 = DoubleCheck.Companion.a(new DeveloperOptionsModule.Companion.DataStoreMetroFactory(factory101));
    DeveloperOptionsModule.Companion.DeveloperOptionsManagerMetroFactory.Companion_2 innerCompanion11 =
        DeveloperOptionsModule.Companion.DeveloperOptionsManagerMetroFactory.Companion;
    DataStoreDeveloperOptionsManager.MetroFactory.Companion.getClass();
    DataStoreDeveloperOptionsManager.MetroFactory factory102 = new DataStoreDeveloperOptionsManager.MetroFactory(provider53);
    ApplicationModule.Companion.PackageInfoMetroFactory.Companion_2 innerCompanion12 =
        ((ApplicationModule.Companion.PackageInfoMetroFactory) null).Companion;
    InstanceFactory factory103 = new InstanceFactory<>(application);
    innerCompanion12.getClass();
    ApplicationModule.Companion.PackageInfoMetroFactory factory104 = new ApplicationModule.Companion.PackageInfoMetroFactory(factory103);
    AndroidModule.DevicePolicyManagerMetroFactory devicePolicyManager4 = this.devicePolicyManager;
    innerCompanion11.getClass();
    devicePolicyManager4.getClass();
    // Developer options manager built from a DataStore-backed manager, the app's PackageInfo and
    // the device policy manager. The developer options content provider,
    // AdminExtrasLoaderViewModel's loader, ProbeDeveloperOptionsAgenda and the loader in
    // LoadDeveloperOptionsAgenda read it.
    developerOptionsManager = DoubleCheck.Companion.a(new DeveloperOptionsModule.Companion.DeveloperOptionsManagerMetroFactory(
        factory102, factory104, devicePolicyManager4));
    DmDeviceIdle.MetroFactory.Companion companion115 = DmDeviceIdle.MetroFactory.Companion;
    Provider platformClient7 = this.platformClient;
    companion115.getClass();
    platformClient7.getClass();
    dmDeviceIdle = DoubleCheck.Companion.a(new DmDeviceIdle.MetroFactory(platformClient7));
    RunnerDeviceIdle.MetroFactory.Companion companion116 = RunnerDeviceIdle.MetroFactory.Companion;
    Provider provider54 = runner;
    companion116.getClass();
    provider54.getClass();
    Provider provider55 = DoubleCheck.Companion.a(new RunnerDeviceIdle.MetroFactory(provider54));
    CommonPowerModule$Companion$DeviceIdleMetroFactory.Companion companion117 = CommonPowerModule$Companion$DeviceIdleMetroFactory.Companion;
    Provider provider56 = dmDeviceIdle;
    companion117.getClass();
    provider56.getClass();
    // Device idle merges the DM variant with a local runner variant.
    // IgnoreBatteryOptimizationsAgenda reads it.
    devicePowerIdle = DoubleCheck.Companion.a(new CommonPowerModule$Companion$DeviceIdleMetroFactory(provider56, provider55));
    PartnerConfigurationManager.MetroFactory.Companion companion118 = PartnerConfigurationManager.MetroFactory.Companion;
    InstanceFactory factory105 = new InstanceFactory<>(application);
    companion118.getClass();
    // Partner configuration manager over the application. AppEntryPointListActivity receives it
    // through DaggerInteropDoubleCheck.
    partnerConfigurationManager = DoubleCheck.Companion.a(new PartnerConfigurationManager.MetroFactory(factory105));
    // Closes the cycle opened by the ADB manager delegate above.
    WhitelabelAdbModule$AdbManagerMetroFactory.Companion.getClass();
    // The factory given to the delegate is built from defaultAdbManager and philipsAdbManager. It
    // therefore has to stay after both are assigned, and it is kept as the last step so that every
    // object referring to adbManagerDelegate already exists.
    DelegateFactory.Companion.a(adbManagerDelegate,
        ((WhitelabelAdbModule$AdbManagerMetroFactory.Companion) null).create(defaultAdbManager, philipsAdbManager));
  }

  @Override
  public final void inject(Object instance) {
    SosApplication application = (SosApplication) instance;
  }

  /**
   * Injector for DmPlatformInstallerActivity. The activity passed to the constructor is only
   * null-checked and not kept. inject resolves the dependencies from the outer component each time
   * it runs.
   */
  public static final class SubcomponentImpl implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    /**
     * The getClass() call rejects a null activity with NullPointerException before the
     * subcomponent is created.
     */
    public SubcomponentImpl(SetupProcessComponent$Impl outerComponent, DmPlatformInstallerActivity activity) {
      activity.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      DmPlatformInstallerActivity activity = (DmPlatformInstallerActivity) instance;
      DmPlatformInstallerActivity.MetroMembersInjector.Companion companion = DmPlatformInstallerActivity.MetroMembersInjector.Companion;
      SetupProcessComponent$Impl outerComponent = this.outerComponent;
      // The client, the invoker and the grant attempts are resolved with invoke on the outer
      // providers when inject runs, so the activity fields receive objects, not providers.
      PlatformClient client = (PlatformClient) outerComponent.platformClient.invoke();
      companion.getClass();
      activity.getClass();
      client.getClass();
      activity.platformClient = client;
      DmInstallerInvokerImpl impl = (DmInstallerInvokerImpl) outerComponent.dmInstallerInvoker.invoke();
      impl.getClass();
      activity.dmInstallerInvoker = impl;
      PermissionGrantAttempts attempts = (PermissionGrantAttempts) outerComponent.permissionGrantAttempts.invoke();
      attempts.getClass();
      activity.permissionGrantAttempts = attempts;
      DmPlatformInstallerViewModel.MetroFactory.Companion companion1 = DmPlatformInstallerViewModel.MetroFactory.Companion;
      Provider provider = outerComponent.dmInstallerInvoker;
      companion1.getClass();
      provider.getClass();
      DmPlatformInstallerViewModel.MetroFactory factory = new DmPlatformInstallerViewModel.MetroFactory(provider);
      // The view-model factory holds the dmInstallerInvoker provider rather than the invoker
      // instance resolved above.
      activity.viewModelFactory = new JavaxFunction0Provider(factory);
    }

    /**
     * Registered in the class-keyed map under DmPlatformInstallerActivity.
     */
    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        DmPlatformInstallerActivity activity = (DmPlatformInstallerActivity) instance;
        activity.getClass();
        return new SubcomponentImpl(outerComponent, activity);
      }
    }
  }

  /**
   * Injector for InteractiveSetupActivity, the largest subcomponent. It assembles the interactive
   * setup agendas factory into SetupViewModel's factory, and assigns the interaction guard, the
   * device owner manager and the data marker.
   */
  public static final class SubcomponentImpl2 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;
    /**
     * These two factories are built per subcomponent instance from the application. The
     * PackageManager factory feeds UngrantedPermissions and OfflineUpdateWebViewAgenda. The
     * StorageManager factory feeds OfflineUpdateWebViewAgenda and StorageDirectoryEnumerator.
     */
    public final AndroidModule.StorageManagerMetroFactory storageManagerMetroFactory;
    public final AndroidModule.PackageManagerMetroFactory packageManagerMetroFactory;

    public SubcomponentImpl2(SetupProcessComponent$Impl outerComponent, InteractiveSetupActivity activity) {
      activity.getClass();
      this.outerComponent = outerComponent;
      AndroidModule.StorageManagerMetroFactory.Companion companion = AndroidModule.StorageManagerMetroFactory.Companion;
      SosApplication sosApplication = outerComponent.application;
      SosApplication application = sosApplication == null ? null : sosApplication;
      InstanceFactory factory = new InstanceFactory<>(application);
      companion.getClass();
      storageManagerMetroFactory = new AndroidModule.StorageManagerMetroFactory(factory);
      AndroidModule.PackageManagerMetroFactory.Companion companion1 = AndroidModule.PackageManagerMetroFactory.Companion;
      SosApplication application1 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory1 = new InstanceFactory<>(application1);
      companion1.getClass();
      this.packageManagerMetroFactory = new AndroidModule.PackageManagerMetroFactory(factory1);
    }

    @Override
    public final void inject(Object instance) {
      // No agenda is invoked here. Each one reaches the interactive agendas factory as a
      // MetroFactory, or as a provider in the case of SetDeviceOwnerAgenda, and that factory goes
      // into SetupViewModel's factory.
      InteractiveSetupActivity activity = (InteractiveSetupActivity) instance;
      InteractiveSetupActivity.MetroMembersInjector.Companion companion = InteractiveSetupActivity.MetroMembersInjector.Companion;
      SetupViewModel.MetroFactory.Companion companion1 = SetupViewModel.MetroFactory.Companion;
      StartupModule$Companion$InteractiveAgendasMetroFactory.Companion companion2 =
          StartupModule$Companion$InteractiveAgendasMetroFactory.Companion;
      EnsureDmPlatformAccessAgenda.MetroFactory.Companion companion3 = EnsureDmPlatformAccessAgenda.MetroFactory.Companion;
      SetupProcessComponent$Impl outerComponent = this.outerComponent;
      Provider provider = outerComponent.dmInstallerInvoker;
      companion3.getClass();
      provider.getClass();
      // The DM platform access and bundled-apps agendas both wrap the shared dmInstallerInvoker
      // provider.
      EnsureDmPlatformAccessAgenda.MetroFactory factory = new EnsureDmPlatformAccessAgenda.MetroFactory(provider);
      InstallBundledAppsAgenda.MetroFactory.Companion companion4 = InstallBundledAppsAgenda.MetroFactory.Companion;
      Provider provider1 = outerComponent.dmInstallerInvoker;
      companion4.getClass();
      provider1.getClass();
      InstallBundledAppsAgenda.MetroFactory factory1 = new InstallBundledAppsAgenda.MetroFactory(provider1);
      GrantPermissionsAgenda.MetroFactory.Companion companion5 = GrantPermissionsAgenda.MetroFactory.Companion;
      SosApplication sosApplication = outerComponent.application;
      SosApplication application = sosApplication == null ? null : sosApplication;
      InstanceFactory factory2 = new InstanceFactory<>(application);
      Provider provider2 = outerComponent.packagePermissions;
      Provider provider3 = outerComponent.permissionGrantAttempts;
      UngrantedPermissions.Factory.Impl.Companion companion6 = UngrantedPermissions.Factory.Impl.Companion;
      UngrantedPermissions.MetroFactory.Companion.getClass();
      AndroidModule.PackageManagerMetroFactory packageManagerFactory;
      // The assignment inside the argument stores this.packageManagerMetroFactory in a local,
      // which is reused later for OfflineUpdateWebViewAgenda.
      UngrantedPermissions.MetroFactory factory3 = new UngrantedPermissions.MetroFactory(
          packageManagerFactory = this.packageManagerMetroFactory);
      companion6.getClass();
      UngrantedPermissions.Factory.Impl impl = new UngrantedPermissions.Factory.Impl(factory3);
      InstanceFactory factory4 = new InstanceFactory<>(impl);
      companion5.getClass();
      provider2.getClass();
      provider3.getClass();
      // GrantPermissionsAgenda takes package permissions, the grant attempts, an
      // UngrantedPermissions factory instance and the application, in that order.
      GrantPermissionsAgenda.MetroFactory factory5 = new GrantPermissionsAgenda.MetroFactory(provider2, provider3,
          factory4, factory2);
      EnableLocationAgenda.MetroFactory.Companion companion7 = EnableLocationAgenda.MetroFactory.Companion;
      SosApplication application1 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory6 = new InstanceFactory<>(application1);
      AndroidModule.DevicePolicyManagerMetroFactory.Companion companion8 = AndroidModule.DevicePolicyManagerMetroFactory.Companion;
      SosApplication application2 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory7 = new InstanceFactory<>(application2);
      companion8.getClass();
      AndroidModule.DevicePolicyManagerMetroFactory factory8 = new AndroidModule.DevicePolicyManagerMetroFactory(factory7);
      AndroidModule.LocationManagerMetroFactory.Companion companion9 = AndroidModule.LocationManagerMetroFactory.Companion;
      SosApplication application3 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory9 = new InstanceFactory<>(application3);
      companion9.getClass();
      AndroidModule.LocationManagerMetroFactory factory10 = new AndroidModule.LocationManagerMetroFactory(factory9);
      Provider provider4 = outerComponent.secureSettings;
      GsfSettingsModule$Companion$GooglePartnerSettingsMetroFactory.Companion companion10 =
          GsfSettingsModule$Companion$GooglePartnerSettingsMetroFactory.Companion;
      Provider provider5 = outerComponent.googlePartnerSettingsReader;
      Provider provider6 = outerComponent.googlePartnerSettingsWriter;
      companion10.getClass();
      provider5.getClass();
      provider6.getClass();
      GsfSettingsModule$Companion$GooglePartnerSettingsMetroFactory factory11 =
          new GsfSettingsModule$Companion$GooglePartnerSettingsMetroFactory(provider5, provider6);
      companion7.getClass();
      provider4.getClass();
      // EnableLocationAgenda builds its own DevicePolicyManager and LocationManager factories, and
      // combines secureSettings with Google partner settings made from the outer reader and
      // writer.
      EnableLocationAgenda.MetroFactory factory12 = new EnableLocationAgenda.MetroFactory(factory6, factory8,
          factory10, provider4, factory11);
      GrantPostNotificationPermissionAgenda.MetroFactory.Companion companion11 =
          GrantPostNotificationPermissionAgenda.MetroFactory.Companion;
      SosApplication application4 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory13 = new InstanceFactory<>(application4);
      companion11.getClass();
      GrantPostNotificationPermissionAgenda.MetroFactory factory14 = new GrantPostNotificationPermissionAgenda.MetroFactory(factory13);
      EnableSosAccessibilityServiceAgenda.MetroFactory.Companion companion12 = EnableSosAccessibilityServiceAgenda.MetroFactory.Companion;
      Provider accessibilityManager1 = outerComponent.sosAccessibilityManager;
      companion12.getClass();
      accessibilityManager1.getClass();
      EnableSosAccessibilityServiceAgenda.MetroFactory factory15 =
          new EnableSosAccessibilityServiceAgenda.MetroFactory(accessibilityManager1);
      EnableSelfAdbAgenda.MetroFactory.Companion companion13 = EnableSelfAdbAgenda.MetroFactory.Companion;
      Provider provider7 = outerComponent.selfAdbStreamFactoryManager;
      WhitelabelAdbModule$AdbManagerMetroFactory.Companion companion14 = WhitelabelAdbModule$AdbManagerMetroFactory.Companion;
      Provider provider8 = outerComponent.defaultAdbManager;
      Provider provider9 = outerComponent.philipsAdbManager;
      companion14.getClass();
      WhitelabelAdbModule$AdbManagerMetroFactory factory16 = ((WhitelabelAdbModule$AdbManagerMetroFactory.Companion) null)
          .create(provider8, provider9);
      Provider provider10 = outerComponent.dmInstallerInvoker;
      Provider adbControl1 = outerComponent.adbControl;
      Provider adbKeyPairProvider1 = outerComponent.adbKeyPairProvider;
      companion13.getClass();
      provider7.getClass();
      provider10.getClass();
      adbControl1.getClass();
      adbKeyPairProvider1.getClass();
      // EnableSelfAdbAgenda takes, in constructor order, the stream factory manager, the ADB
      // manager factory, the DM installer invoker, ADB control and the key pair provider.
      EnableSelfAdbAgenda.MetroFactory factory17 = new EnableSelfAdbAgenda.MetroFactory(provider7, factory16,
          provider10, adbControl1, adbKeyPairProvider1);
      MarkSetupCompleteAgenda.MetroFactory.Companion companion15 = MarkSetupCompleteAgenda.MetroFactory.Companion;
      Provider sosDataMarker1 = outerComponent.sosDataMarker;
      companion15.getClass();
      sosDataMarker1.getClass();
      MarkSetupCompleteAgenda.MetroFactory factory18 = new MarkSetupCompleteAgenda.MetroFactory(sosDataMarker1);
      AgreeWithEulaAgenda.MetroFactory.Companion companion16 = AgreeWithEulaAgenda.MetroFactory.Companion;
      SosApplication application5 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory19 = new InstanceFactory<>(application5);
      Provider provider11 = outerComponent.androidEulaManager;
      PreconfirmEulas.MetroFactory.Companion companion17 = PreconfirmEulas.MetroFactory.Companion;
      Provider provider12 = outerComponent.readWriteVolumeManager;
      Provider provider13 = outerComponent.androidDeviceOwnerManagerFactoryProvider;
      Provider provider14 = outerComponent.dmInstallerInvoker;
      companion17.getClass();
      provider11.getClass();
      provider12.getClass();
      provider13.getClass();
      provider14.getClass();
      PreconfirmEulas.MetroFactory factory20 = new PreconfirmEulas.MetroFactory(provider11, provider12,
          provider13, provider14);
      companion16.getClass();
      // androidEulaManager reaches AgreeWithEulaAgenda twice: directly, and inside
      // PreconfirmEulas, which also takes the volume manager, the device owner manager factory and
      // the DM installer invoker.
      AgreeWithEulaAgenda.MetroFactory factory21 = new AgreeWithEulaAgenda.MetroFactory(factory19, provider11,
          factory20);
      DemoModeAgenda.MetroFactory.Companion companion18 = DemoModeAgenda.MetroFactory.Companion;
      Provider remoteIdentityManager1 = outerComponent.lazyRemoteIdentityManager;
      SynchronizedDataStoreListDemoMode.MetroFactory.Companion companion19 = SynchronizedDataStoreListDemoMode.MetroFactory.Companion_3;
      Provider demoModeStorage1 = outerComponent.demoModeStorage;
      companion19.getClass();
      demoModeStorage1.getClass();
      SynchronizedDataStoreListDemoMode.MetroFactory factory22 = new SynchronizedDataStoreListDemoMode.MetroFactory(demoModeStorage1);
      companion18.getClass();
      remoteIdentityManager1.getClass();
      // DemoModeAgenda pairs the remote identity manager with SynchronizedDataStoreListDemoMode
      // over demo mode storage. SubcomponentImpl5 builds the same pairing for its view model.
      DemoModeAgenda.MetroFactory factory23 = new DemoModeAgenda.MetroFactory(remoteIdentityManager1, factory22);
      AllowAppOpsAgenda.MetroFactory.Companion companion20 = AllowAppOpsAgenda.MetroFactory.Companion;
      SosApplication application6 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory24 = new InstanceFactory<>(application6);
      AndroidModule.AlarmManagerMetroFactory.Companion companion21 = AndroidModule.AlarmManagerMetroFactory.Companion;
      SosApplication application7 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory25 = new InstanceFactory<>(application7);
      companion21.getClass();
      AndroidModule.AlarmManagerMetroFactory factory26 = new AndroidModule.AlarmManagerMetroFactory(factory25);
      AndroidModule.AppOpsManagerMetroFactory.Companion companion22 = AndroidModule.AppOpsManagerMetroFactory.Companion;
      SosApplication application8 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory27 = new InstanceFactory<>(application8);
      companion22.getClass();
      AndroidModule.AppOpsManagerMetroFactory factory28 = new AndroidModule.AppOpsManagerMetroFactory(factory27);
      Provider provider15 = outerComponent.appOps;
      Provider provider16 = outerComponent.permissionGrantAttempts;
      companion20.getClass();
      provider15.getClass();
      provider16.getClass();
      // AllowAppOpsAgenda takes AlarmManager and AppOpsManager factories built here, along with
      // the outer app ops and grant attempts.
      AllowAppOpsAgenda.MetroFactory factory29 = new AllowAppOpsAgenda.MetroFactory(factory24, factory26,
          factory28, provider15, provider16);
      Provider setDeviceOwnerAgenda1 = outerComponent.setDeviceOwnerAgenda;
      OfflineUpdateWebViewAgenda.MetroFactory.Companion companion23 = OfflineUpdateWebViewAgenda.MetroFactory.Companion;
      SosApplication application9 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory30 = new InstanceFactory<>(application9);
      Provider provider17 = outerComponent.androidPackageInstaller;
      companion23.getClass();
      provider17.getClass();
      AndroidModule.StorageManagerMetroFactory storageManagerFactory;
      OfflineUpdateWebViewAgenda.MetroFactory factory31 = new OfflineUpdateWebViewAgenda.MetroFactory(factory30,
          packageManagerFactory, storageManagerFactory = this.storageManagerMetroFactory, provider17);
      MarkSafeMainProcessAgenda.MetroFactory.Companion companion24 = MarkSafeMainProcessAgenda.MetroFactory.Companion;
      StartupModule$Companion$SafeMainProcessMarkerMetroFactory.Companion companion25 =
          StartupModule$Companion$SafeMainProcessMarkerMetroFactory.Companion;
      SosApplication application10 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory32 = new InstanceFactory<>(application10);
      companion25.getClass();
      StartupModule$Companion$SafeMainProcessMarkerMetroFactory factory33 =
          new StartupModule$Companion$SafeMainProcessMarkerMetroFactory(factory32);
      companion24.getClass();
      // MarkSafeMainProcessAgenda is built over a marker factory made from the application.
      MarkSafeMainProcessAgenda.MetroFactory factory34 = new MarkSafeMainProcessAgenda.MetroFactory(factory33);
      ProbeDeveloperOptionsAgenda.MetroFactory.Companion companion26 = ProbeDeveloperOptionsAgenda.MetroFactory.Companion;
      Provider provider18 = outerComponent.developerOptionsManager;
      companion26.getClass();
      provider18.getClass();
      ProbeDeveloperOptionsAgenda.MetroFactory factory35 = new ProbeDeveloperOptionsAgenda.MetroFactory(provider18);
      LoadDeveloperOptionsAgenda.MetroFactory.Companion companion27 = LoadDeveloperOptionsAgenda.MetroFactory.Companion;
      StorageDirectoryEnumerator.MetroFactory.Companion.getClass();
      StorageDirectoryEnumerator.MetroFactory factory36 = new StorageDirectoryEnumerator.MetroFactory(storageManagerFactory);
      DeveloperOptionsLoader.MetroFactory.Companion companion28 = DeveloperOptionsLoader.MetroFactory.Companion;
      Provider provider19 = outerComponent.developerOptionsManager;
      companion28.getClass();
      provider19.getClass();
      DeveloperOptionsLoader.MetroFactory factory37 = new DeveloperOptionsLoader.MetroFactory(provider19);
      Provider provider20 = outerComponent.jarVerifier;
      companion27.getClass();
      provider20.getClass();
      // Loading developer options takes a storage directory enumerator, a loader over the
      // developer options manager, and the jar verifier. ProbeDeveloperOptionsAgenda above uses
      // the same manager provider.
      LoadDeveloperOptionsAgenda.MetroFactory factory38 = new LoadDeveloperOptionsAgenda.MetroFactory(factory36,
          factory37, provider20);
      IgnoreBatteryOptimizationsAgenda.MetroFactory.Companion companion29 = IgnoreBatteryOptimizationsAgenda.MetroFactory.Companion;
      SosApplication application11 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory39 = new InstanceFactory<>(application11);
      AndroidModule.PowerManagerMetroFactory.Companion companion30 = AndroidModule.PowerManagerMetroFactory.Companion;
      SosApplication application12 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory40 = new InstanceFactory<>(application12);
      companion30.getClass();
      AndroidModule.PowerManagerMetroFactory factory41 = new AndroidModule.PowerManagerMetroFactory(factory40);
      Provider provider21 = outerComponent.devicePowerIdle;
      companion29.getClass();
      provider21.getClass();
      // IgnoreBatteryOptimizationsAgenda takes a PowerManager factory, the merged device idle and
      // the application.
      IgnoreBatteryOptimizationsAgenda.MetroFactory factory42 = new IgnoreBatteryOptimizationsAgenda.MetroFactory(factory41,
          provider21, factory39);
      AllowDoNotDisturbAgenda.MetroFactory.Companion companion31 = AllowDoNotDisturbAgenda.MetroFactory.Companion;
      SosApplication application13 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory43 = new InstanceFactory<>(application13);
      AndroidModule.NotificationManagerMetroFactory.Companion companion32 = AndroidModule.NotificationManagerMetroFactory.Companion;
      SosApplication application14 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory44 = new InstanceFactory<>(application14);
      companion32.getClass();
      AndroidModule.NotificationManagerMetroFactory factory45 = new AndroidModule.NotificationManagerMetroFactory(factory44);
      Provider provider22 = outerComponent.secureSettings;
      Provider provider23 = outerComponent.runner;
      companion31.getClass();
      provider22.getClass();
      provider23.getClass();
      // AllowDoNotDisturbAgenda takes a NotificationManager factory, secureSettings and the
      // runner, so this agenda depends on the ADB cycle.
      AllowDoNotDisturbAgenda.MetroFactory factory46 = new AllowDoNotDisturbAgenda.MetroFactory(factory43,
          factory45, provider22, provider23);
      VendorStartupModule$InteractiveAgendasMetroFactory.Companion companion33 =
          VendorStartupModule$InteractiveAgendasMetroFactory.Companion;
      SharpMonitorControlSelectAgenda.MetroFactory.Companion companion34 = SharpMonitorControlSelectAgenda.MetroFactory.Companion;
      SharpSicpModule.SharpMiddlewareManagerMetroFactory.Companion companion35 = SharpSicpModule.SharpMiddlewareManagerMetroFactory.Companion;
      SosApplication application15 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory47 = new InstanceFactory<>(application15);
      companion35.getClass();
      SharpSicpModule.SharpMiddlewareManagerMetroFactory factory48 = new SharpSicpModule.SharpMiddlewareManagerMetroFactory(factory47);
      companion34.getClass();
      SharpMonitorControlSelectAgenda.MetroFactory factory49 = new SharpMonitorControlSelectAgenda.MetroFactory(factory48);
      EnablePhilipsSicpAgenda.MetroFactory.Companion companion36 = EnablePhilipsSicpAgenda.MetroFactory.Companion;
      Provider provider24 = outerComponent.philipsSicpLanSettings;
      companion36.getClass();
      provider24.getClass();
      EnablePhilipsSicpAgenda.MetroFactory factory50 = new EnablePhilipsSicpAgenda.MetroFactory(provider24);
      companion33.getClass();
      // The vendor agendas, Sharp monitor control selection and Philips SICP enabling, are grouped
      // by VendorStartupModule into the last argument.
      VendorStartupModule$InteractiveAgendasMetroFactory factory51 = new VendorStartupModule$InteractiveAgendasMetroFactory(factory49,
          factory50);
      companion2.getClass();
      setDeviceOwnerAgenda1.getClass();
      // Nineteen inputs whose positions must follow StartupModule's factory. In order: DM access,
      // bundled apps, permissions, location, post notifications, accessibility, self ADB, setup
      // complete, EULA, demo mode, app ops, device owner, WebView update, safe main process, probe
      // developer options, load developer options, battery, do-not-disturb, vendor.
      StartupModule$Companion$InteractiveAgendasMetroFactory factory52 = new StartupModule$Companion$InteractiveAgendasMetroFactory(factory,
          factory1, factory5, factory12, factory14, factory15, factory17, factory18, factory21, factory23,
          factory29, setDeviceOwnerAgenda1, factory31, factory34, factory35, factory38, factory42, factory46, factory51);
      // An empty map, passed as SetupViewModel's second input.
      Provider provider25 = JakartaInteropKt.a(new MapProviderFactory.Builder<>(0).a());
      companion1.getClass();
      SetupViewModel.MetroFactory factory53 = new SetupViewModel.MetroFactory(factory52, provider25);
      JavaxFunction0Provider viewModelFactory = new JavaxFunction0Provider(factory53);
      companion.getClass();
      activity.getClass();
      activity.viewModelFactory = viewModelFactory;
      // The guard is invoked now and stored as an instance. deviceOwnerManager and dataMarker are
      // passed from their providers through the javax interop helper, without being invoked here.
      InteractionGuard guard = (InteractionGuard) outerComponent.interactionGuard.invoke();
      guard.getClass();
      activity.interactionGuard = guard;
      activity.deviceOwnerManager = JavaxInteropKt.a(outerComponent.androidDeviceOwnerManagerFactoryProvider);
      activity.dataMarker = JavaxInteropKt.a(outerComponent.sosDataMarker);
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        InteractiveSetupActivity activity = (InteractiveSetupActivity) instance;
        activity.getClass();
        return new SubcomponentImpl2(outerComponent, activity);
      }
    }
  }

  /**
   * Injector for AdbTrampolineActivity. It assigns a single field, the view-model factory.
   */
  public static final class SubcomponentImpl3 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    public SubcomponentImpl3(SetupProcessComponent$Impl outerComponent, AdbTrampolineActivity activity) {
      activity.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      AdbTrampolineActivity activity = (AdbTrampolineActivity) instance;
      AdbTrampolineActivity.MetroMembersInjector.Companion companion = AdbTrampolineActivity.MetroMembersInjector.Companion;
      AdbTrampolineViewModel.MetroFactory.Companion companion1 = AdbTrampolineViewModel.MetroFactory.Companion;
      SetupProcessComponent$Impl outerComponent = this.outerComponent;
      Provider provider = outerComponent.selfAdbStreamFactoryManager;
      Provider adbKeyPairProvider1 = outerComponent.adbKeyPairProvider;
      WhitelabelAdbModule$AdbManagerMetroFactory.Companion companion2 = WhitelabelAdbModule$AdbManagerMetroFactory.Companion;
      Provider provider1 = outerComponent.defaultAdbManager;
      Provider provider2 = outerComponent.philipsAdbManager;
      companion2.getClass();
      WhitelabelAdbModule$AdbManagerMetroFactory factory = ((WhitelabelAdbModule$AdbManagerMetroFactory.Companion) null)
          .create(provider1, provider2);
      Provider adbControl1 = outerComponent.adbControl;
      companion1.getClass();
      provider.getClass();
      adbKeyPairProvider1.getClass();
      adbControl1.getClass();
      // AdbTrampolineViewModel's factory takes the stream factory manager, the key pair provider,
      // a new whitelabel ADB manager factory and ADB control.
      AdbTrampolineViewModel.MetroFactory factory1 = new AdbTrampolineViewModel.MetroFactory(provider, adbKeyPairProvider1,
          factory, adbControl1);
      JavaxFunction0Provider viewModelFactory = new JavaxFunction0Provider(factory1);
      companion.getClass();
      activity.getClass();
      activity.viewModelFactory = viewModelFactory;
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        AdbTrampolineActivity activity = (AdbTrampolineActivity) instance;
        activity.getClass();
        return new SubcomponentImpl3(outerComponent, activity);
      }
    }
  }

  /**
   * Injector for EulaActivity. Its view-model factory is built over androidEulaManager, the same
   * provider AgreeWithEulaAgenda uses.
   */
  public static final class SubcomponentImpl4 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    public SubcomponentImpl4(SetupProcessComponent$Impl outerComponent, EulaActivity activity) {
      activity.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      EulaActivity activity = (EulaActivity) instance;
      EulaActivity.MetroMembersInjector.Companion companion = EulaActivity.MetroMembersInjector.Companion;
      EulaViewModel.MetroFactory.Companion companion1 = EulaViewModel.MetroFactory.Companion;
      Provider provider = outerComponent.androidEulaManager;
      companion1.getClass();
      provider.getClass();
      EulaViewModel.MetroFactory factory = new EulaViewModel.MetroFactory(provider);
      JavaxFunction0Provider viewModelFactory = new JavaxFunction0Provider(factory);
      companion.getClass();
      activity.getClass();
      activity.viewModelFactory = viewModelFactory;
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        EulaActivity activity = (EulaActivity) instance;
        activity.getClass();
        return new SubcomponentImpl4(outerComponent, activity);
      }
    }
  }

  /**
   * Injector for EnableDemoModeActivity. It builds the same identity and demo mode storage inputs
   * that SubcomponentImpl2 builds for DemoModeAgenda.
   */
  public static final class SubcomponentImpl5 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    public SubcomponentImpl5(SetupProcessComponent$Impl outerComponent, EnableDemoModeActivity activity) {
      activity.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      EnableDemoModeActivity activity = (EnableDemoModeActivity) instance;
      EnableDemoModeActivity.MetroMembersInjector.Companion companion = EnableDemoModeActivity.MetroMembersInjector.Companion;
      EnableDemoModeViewModel.MetroFactory.Companion companion1 = EnableDemoModeViewModel.MetroFactory.Companion;
      SetupProcessComponent$Impl outerComponent = this.outerComponent;
      Provider remoteIdentityManager1 = outerComponent.lazyRemoteIdentityManager;
      SynchronizedDataStoreListDemoMode.MetroFactory.Companion companion2 = SynchronizedDataStoreListDemoMode.MetroFactory.Companion_3;
      Provider demoModeStorage1 = outerComponent.demoModeStorage;
      companion2.getClass();
      demoModeStorage1.getClass();
      SynchronizedDataStoreListDemoMode.MetroFactory factory = new SynchronizedDataStoreListDemoMode.MetroFactory(demoModeStorage1);
      companion1.getClass();
      remoteIdentityManager1.getClass();
      EnableDemoModeViewModel.MetroFactory factory1 = new EnableDemoModeViewModel.MetroFactory(remoteIdentityManager1, factory);
      JavaxFunction0Provider viewModelFactory = new JavaxFunction0Provider(factory1);
      companion.getClass();
      activity.getClass();
      activity.viewModelFactory = viewModelFactory;
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        EnableDemoModeActivity activity = (EnableDemoModeActivity) instance;
        activity.getClass();
        return new SubcomponentImpl5(outerComponent, activity);
      }
    }
  }

  /**
   * Injector for AdbKeyContentProvider. The key pair provider is resolved with invoke on every
   * inject call.
   */
  public static final class SubcomponentImpl6 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    public SubcomponentImpl6(SetupProcessComponent$Impl outerComponent, AdbKeyContentProvider provider) {
      provider.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      AdbKeyContentProvider provider = (AdbKeyContentProvider) instance;
      AdbKeyContentProvider.MetroMembersInjector.Companion companion = AdbKeyContentProvider.MetroMembersInjector.Companion;
      // The resolved key pair provider comes from the same outer provider used by the interactive
      // ADB client and EnableSelfAdbAgenda.
      AdbKeyPairProvider keyPairProvider = (AdbKeyPairProvider) outerComponent.adbKeyPairProvider.invoke();
      companion.getClass();
      provider.getClass();
      keyPairProvider.getClass();
      provider.keyPairProvider = keyPairProvider;
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        AdbKeyContentProvider provider = (AdbKeyContentProvider) instance;
        provider.getClass();
        return new SubcomponentImpl6(outerComponent, provider);
      }
    }
  }

  /**
   * Injector for AdminExtrasLoaderActivity. Its view model combines a DeveloperOptionsLoader
   * factory with an AutoVerificationLoader factory built over the auto verification DataStore.
   */
  public static final class SubcomponentImpl7 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    public SubcomponentImpl7(SetupProcessComponent$Impl outerComponent, AdminExtrasLoaderActivity activity) {
      activity.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      AdminExtrasLoaderActivity activity = (AdminExtrasLoaderActivity) instance;
      AdminExtrasLoaderActivity.MetroMembersInjector.Companion companion = AdminExtrasLoaderActivity.MetroMembersInjector.Companion;
      AdminExtrasLoaderViewModel.MetroFactory.Companion companion1 = AdminExtrasLoaderViewModel.MetroFactory.Companion;
      DeveloperOptionsLoader.MetroFactory.Companion companion2 = DeveloperOptionsLoader.MetroFactory.Companion;
      SetupProcessComponent$Impl outerComponent = this.outerComponent;
      Provider provider = outerComponent.developerOptionsManager;
      companion2.getClass();
      provider.getClass();
      DeveloperOptionsLoader.MetroFactory factory = new DeveloperOptionsLoader.MetroFactory(provider);
      AutoVerificationLoader.MetroFactory.Companion companion3 = AutoVerificationLoader.MetroFactory.Companion;
      DataStoreAutoVerificationManager.MetroFactory.Companion companion4 = DataStoreAutoVerificationManager.MetroFactory.Companion;
      Provider provider1 = outerComponent.autoVerificationDataStore;
      companion4.getClass();
      provider1.getClass();
      DataStoreAutoVerificationManager.MetroFactory factory1 = new DataStoreAutoVerificationManager.MetroFactory(provider1);
      companion3.getClass();
      AutoVerificationLoader.MetroFactory factory2 = new AutoVerificationLoader.MetroFactory(factory1);
      companion1.getClass();
      AdminExtrasLoaderViewModel.MetroFactory factory3 = new AdminExtrasLoaderViewModel.MetroFactory(factory,
          factory2);
      JavaxFunction0Provider viewModelFactory = new JavaxFunction0Provider(factory3);
      companion.getClass();
      activity.getClass();
      // The activity field is named androidInjector, but it receives the view-model factory.
      activity.androidInjector = viewModelFactory;
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        AdminExtrasLoaderActivity activity = (AdminExtrasLoaderActivity) instance;
        activity.getClass();
        return new SubcomponentImpl7(outerComponent, activity);
      }
    }
  }

  /**
   * Injector for AppEntryPointListActivity. It builds its own PackageManager factory rather than
   * reading the outer packageManager field.
   */
  public static final class SubcomponentImpl8 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    public SubcomponentImpl8(SetupProcessComponent$Impl outerComponent, AppEntryPointListActivity activity) {
      activity.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      AppEntryPointListActivity activity = (AppEntryPointListActivity) instance;
      AppEntryPointListActivity.MetroMembersInjector.Companion companion = AppEntryPointListActivity.MetroMembersInjector.Companion;
      AppEntryPointListViewModel.MetroFactory.Companion companion1 = AppEntryPointListViewModel.MetroFactory.Companion;
      AndroidAppEntryPointsProvider.Factory.Impl.Companion companion2 = AndroidAppEntryPointsProvider.Factory.Impl.Companion;
      AndroidAppEntryPointsProvider.MetroFactory.Companion companion3 = AndroidAppEntryPointsProvider.MetroFactory.Companion;
      SetupProcessComponent$Impl outerComponent = this.outerComponent;
      SosApplication sosApplication = outerComponent.application;
      SosApplication application = sosApplication == null ? null : sosApplication;
      InstanceFactory factory = new InstanceFactory<>(application);
      AndroidModule.PackageManagerMetroFactory.Companion companion4 = AndroidModule.PackageManagerMetroFactory.Companion;
      SosApplication application1 = sosApplication == null ? null : sosApplication;
      InstanceFactory factory1 = new InstanceFactory<>(application1);
      companion4.getClass();
      AndroidModule.PackageManagerMetroFactory factory2 = new AndroidModule.PackageManagerMetroFactory(factory1);
      companion3.getClass();
      AndroidAppEntryPointsProvider.MetroFactory factory3 = new AndroidAppEntryPointsProvider.MetroFactory(factory,
          factory2);
      companion2.getClass();
      AndroidAppEntryPointsProvider.Factory.Impl impl = new AndroidAppEntryPointsProvider.Factory.Impl(factory3);
      InstanceFactory factory4 = new InstanceFactory<>(impl);
      companion1.getClass();
      AppEntryPointListViewModel.MetroFactory factory5 = new AppEntryPointListViewModel.MetroFactory(factory4);
      JavaxFunction0Provider viewModelFactory = new JavaxFunction0Provider(factory5);
      companion.getClass();
      activity.getClass();
      // dependency receives the view-model factory. partnerConfigurations is the outer provider
      // passed through DaggerInteropDoubleCheck.
      activity.dependency = viewModelFactory;
      activity.partnerConfigurations = DaggerInteropDoubleCheck.Companion.a(outerComponent.partnerConfigurationManager);
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        AppEntryPointListActivity activity = (AppEntryPointListActivity) instance;
        activity.getClass();
        return new SubcomponentImpl8(outerComponent, activity);
      }
    }
  }

  /**
   * Injector for DeveloperOptionsContentProvider. The manager comes from the outer provider, and
   * the option list is read directly rather than through a provider.
   */
  public static final class SubcomponentImpl9 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    public SubcomponentImpl9(SetupProcessComponent$Impl outerComponent, DeveloperOptionsContentProvider provider) {
      provider.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      DeveloperOptionsContentProvider provider = (DeveloperOptionsContentProvider) instance;
      DeveloperOptionsContentProvider.MetroMembersInjector.Companion companion =
          DeveloperOptionsContentProvider.MetroMembersInjector.Companion;
      DeveloperOptionsManager manager = (DeveloperOptionsManager) this.outerComponent.developerOptionsManager.invoke();
      companion.getClass();
      provider.getClass();
      manager.getClass();
      provider.developerOptionsManager = manager;
      DeveloperOptionsModule.Companion_3.getClass();
      // The static developerOptions list from CcDeveloperOptionsKt is assigned as is. A null list
      // fails the getClass() check before assignment.
      List developerOptions = CcDeveloperOptionsKt.developerOptions;
      developerOptions.getClass();
      provider.developerOptions = developerOptions;
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        DeveloperOptionsContentProvider provider = (DeveloperOptionsContentProvider) instance;
        provider.getClass();
        return new SubcomponentImpl9(outerComponent, provider);
      }
    }
  }

  /**
   * Injector for MyPackageReplacedReceiver. appUpdateAftermath is resolved with invoke on each
   * inject.
   */
  public static final class SubcomponentImpl10 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    public SubcomponentImpl10(SetupProcessComponent$Impl outerComponent, MyPackageReplacedReceiver receiver) {
      receiver.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      MyPackageReplacedReceiver receiver = (MyPackageReplacedReceiver) instance;
      MyPackageReplacedReceiver.MetroMembersInjector.Companion companion = MyPackageReplacedReceiver.MetroMembersInjector.Companion;
      AppUpdateAftermath aftermath = (AppUpdateAftermath) outerComponent.appUpdateAftermath.invoke();
      companion.getClass();
      receiver.getClass();
      aftermath.getClass();
      receiver.appUpdateAftermath = aftermath;
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        MyPackageReplacedReceiver receiver = (MyPackageReplacedReceiver) instance;
        receiver.getClass();
        return new SubcomponentImpl10(outerComponent, receiver);
      }
    }
  }

  /**
   * Injector for EnablePhilipsSicpActivity. The SICP LAN settings are resolved from the outer
   * provider.
   */
  public static final class SubcomponentImpl11 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    public SubcomponentImpl11(SetupProcessComponent$Impl outerComponent, EnablePhilipsSicpActivity activity) {
      activity.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      EnablePhilipsSicpActivity activity = (EnablePhilipsSicpActivity) instance;
      EnablePhilipsSicpActivity.MetroMembersInjector.Companion companion = EnablePhilipsSicpActivity.MetroMembersInjector.Companion;
      PhilipsSicpLanSettings settings = (PhilipsSicpLanSettings) outerComponent.philipsSicpLanSettings.invoke();
      companion.getClass();
      activity.getClass();
      settings.getClass();
      activity.sicpLanSettings = settings;
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        EnablePhilipsSicpActivity activity = (EnablePhilipsSicpActivity) instance;
        activity.getClass();
        return new SubcomponentImpl11(outerComponent, activity);
      }
    }
  }

  /**
   * Injector for SharpMonitorControlSelectActivity. Unlike the other subcomponents, it reads no
   * provider field of the outer component.
   */
  public static final class SubcomponentImpl12 implements AndroidInjector {
    public final SetupProcessComponent$Impl outerComponent;

    public SubcomponentImpl12(SetupProcessComponent$Impl outerComponent, SharpMonitorControlSelectActivity activity) {
      activity.getClass();
      this.outerComponent = outerComponent;
    }

    @Override
    public final void inject(Object instance) {
      SharpMonitorControlSelectActivity activity = (SharpMonitorControlSelectActivity) instance;
      SharpMonitorControlSelectActivity.MetroMembersInjector.Companion companion =
          SharpMonitorControlSelectActivity.MetroMembersInjector.Companion;
      // The middleware manager comes from a direct call to SharpSicpModule.middlewareManager on
      // the application, with no provider in between, and that call runs on each inject.
      SharpMiddlewareManager manager = SharpSicpModule.middlewareManager(outerComponent.application);
      companion.getClass();
      activity.getClass();
      activity.middlewareManager = manager;
    }

    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final SetupProcessComponent$Impl outerComponent;

      public FactoryImpl(SetupProcessComponent$Impl outerComponent) {
        this.outerComponent = outerComponent;
      }

      @Override
      public final AndroidInjector create(Object instance) {
        SharpMonitorControlSelectActivity activity = (SharpMonitorControlSelectActivity) instance;
        activity.getClass();
        return new SubcomponentImpl12(outerComponent, activity);
      }
    }
  }
}
