/*
 * Supplies PackageDownloader2 by wrapping the ResumableOkHttpPackageDownloader from the provider
 * in a ParallelPackageDownloader. Each get call builds a new wrapper around whatever instance the
 * provider returns.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider

import sos.control.pm.download.PackageDownloader2
import sos.control.pm.download.ParallelPackageDownloader
import sos.control.pm.download.ResumableOkHttpPackageDownloader

class PackageModule_Companion_PackageDownloader2Factory(downloaderProvider:
    Provider<ResumableOkHttpPackageDownloader>) : Factory<PackageDownloader2> {
  val downloaderProvider: Provider<ResumableOkHttpPackageDownloader> = downloaderProvider

  override fun get(): PackageDownloader2 {
    val downloader = downloaderProvider.get()
    return ParallelPackageDownloader(downloader)
  }
}
