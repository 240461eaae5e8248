/*
 * Implements UnsafePackageInstaller.Factory by holding an UnsafePackageInstaller_Factory as its
 * delegate, with no creation method declared here.
 */
package sos.cc.control.pm.install;

public final class UnsafePackageInstaller_Factory_Impl implements UnsafePackageInstaller.Factory {
  public final UnsafePackageInstaller_Factory delegateFactory;

  public UnsafePackageInstaller_Factory_Impl(UnsafePackageInstaller_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
