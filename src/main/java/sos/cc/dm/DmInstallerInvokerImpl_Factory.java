/*
 * Dagger factory that assembles a DmInstallerInvokerImpl from seven dependencies. The constructor
 * only stores the providers and factories it is given, and nothing is resolved until get() runs.
 * Each get() then resolves six of them and builds a fresh invoker, while the silent installer is
 * passed on still wrapped in its provider.
 */
package sos.cc.dm;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import io.torronix.dm.installer.DmInstaller;
import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

import sos.control.pm.install.PackageInstaller;
import sos.control.pm.install.helper.AppOpsHelper;
import sos.control.pm.permissions.PackagePermissions;

public final class DmInstallerInvokerImpl_Factory implements Factory<DmInstallerInvokerImpl> {
  public final Provider<DmInstaller> installerProvider;

  public final Provider<PackagePermissions> permissionsProvider;

  /**
   * Context and the AppOps helper factory come from InstanceFactory, which hands back one fixed
   * instance on every call instead of building a new one.
   */
  public final InstanceFactory<Context> contextProvider;

  public final Provider<PlatformClient2> clientProvider;

  /**
   * Typed as the concrete factory instead of Provider, so each get() here builds a new
   * DisablePackageVerifier.
   */
  public final DisablePackageVerifier_Factory verifierProvider;

  public final InstanceFactory<AppOpsHelper.Factory> appOpsFactoryProvider;

  /** The silent installer, handed on as a provider: the invoker asks it only when needed. */
  public final Provider<PackageInstaller> silentInstallerProvider;

  public DmInstallerInvokerImpl_Factory(Provider<DmInstaller> installerProvider,
      Provider<PackagePermissions> permissionsProvider, InstanceFactory<Context> context,
      Provider<PlatformClient2> clientProvider, DisablePackageVerifier_Factory verifierProvider,
      InstanceFactory<AppOpsHelper.Factory> appOpsFactoryProvider,
      Provider<PackageInstaller> silentInstallerProvider) {
    this.installerProvider = installerProvider;
    this.permissionsProvider = permissionsProvider;
    this.contextProvider = context;
    this.clientProvider = clientProvider;
    this.verifierProvider = verifierProvider;
    this.appOpsFactoryProvider = appOpsFactoryProvider;
    this.silentInstallerProvider = silentInstallerProvider;
  }

  @Override
  public final DmInstallerInvokerImpl get() {
    // Argument order must match the DmInstallerInvokerImpl constructor, and the last argument is
    // the only one not resolved with get().
    return new DmInstallerInvokerImpl(installerProvider.get(), permissionsProvider.get(), contextProvider.get(), clientProvider.get(), verifierProvider.get(), appOpsFactoryProvider.get(), silentInstallerProvider);
  }
}
