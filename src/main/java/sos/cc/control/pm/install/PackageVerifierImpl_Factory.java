/*
 * Builds a new PackageVerifierImpl on every get call, asking both providers afresh for a
 * PackageManager and a FileSha256.
 */
package sos.cc.control.pm.install;

import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.info.packages.android.checksum.FileSha256;

public final class PackageVerifierImpl_Factory implements Factory<PackageVerifierImpl> {
  /**
   * Typed as the concrete AndroidModule_PackageManagerFactory rather than a Provider interface, so
   * only that factory can be passed in.
   */
  public final AndroidModule_PackageManagerFactory packageManagerProvider;

  public final Provider shaProvider;

  public PackageVerifierImpl_Factory(
      AndroidModule_PackageManagerFactory packageManagerProvider,
      Provider shaProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.shaProvider = shaProvider;
  }

  @Override
  public final PackageVerifierImpl get() {
    // The PackageManager is fetched before the FileSha256, following argument order.
    return new PackageVerifierImpl(
        (PackageManager) packageManagerProvider.get(), (FileSha256) shaProvider.get());
  }
}
