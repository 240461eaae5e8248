/*
 * Keeps a list of installed packages, re-read whenever the system reports a package being added,
 * removed or replaced. One emission at start is merged with filtered package broadcasts received
 * on BackgroundThread's handler. Each trigger runs a full query on the IO dispatcher, hashing
 * every package's APK concurrently and turning application flags into PackageFlag sets.
 */
package sos.info.packages.android

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_PACKAGE_ADDED
import android.content.Intent.ACTION_PACKAGE_REMOVED
import android.content.Intent.ACTION_PACKAGE_REPLACED
import android.content.Intent.EXTRA_REPLACING
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import dev.zacsweers.metro.Inject

import java.util.EnumSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

import sos.extra.broadcastreceiver.ktx.broadcasts
import sos.extra.kotlinx.coroutines.merge
import sos.info.packages.InstalledPackage
import sos.info.packages.PackageFlag
import sos.info.packages.PackageList
import sos.info.packages.android.checksum.ApkChecksum

class AndroidPackageList @Inject constructor(
  context: Context,
  private val packageManager: PackageManager,
  private val checksum: ApkChecksum,
) : PackageList {

  private val ioScheduler = Dispatchers.IO

  override fun getInstalledPackagesFlow(): Flow<List<InstalledPackage>> = packagesFlow

  private val packagesFlow: Flow<List<InstalledPackage>> = merge(
    // Emit once up front, then again on every relevant package change.
    { emit(true) },
    context.broadcasts(packageChangeFilter, BackgroundThread.handler)
      .map { intent: Intent ->
        when (intent.action) {
          // During an update the platform sends REMOVED and ADDED with EXTRA_REPLACING true, then
          // REPLACED, so skipping the replacing ones gives one rescan per update instead of three.
          ACTION_PACKAGE_ADDED, ACTION_PACKAGE_REMOVED -> !intent.getBooleanExtra(EXTRA_REPLACING, false)
          ACTION_PACKAGE_REPLACED -> true
          else -> false
        }
      }
      .filter { it },
  )
    .map { installedPackages() }

  private suspend fun installedPackages(): List<InstalledPackage> {
    return withContext(ioScheduler) {
      val packages = packageManager.getInstalledPackages(0)
      // Every hash job starts before any is awaited, so APKs are hashed in parallel; associateWith
      // keeps the order from getInstalledPackages.
      val deferred = packages.associateWith { pkg -> async { checksum.sha256(pkg) } }

      deferred.map { (pkg, checksum) ->
        val name = pkg.packageName
        val versionCode = pkg.versionCodeCompat
        val versionName = pkg.versionName
        val apkChecksum = checksum.await()
        // Collects each PackageFlag whose mask bit is set, e.g. FLAG_SYSTEM plus
        // FLAG_UPDATED_SYSTEM_APP yields {SYSTEM, UPDATED_SYSTEM_APP}.
        val flags = PackageFlag.values().fold(EnumSet.noneOf(PackageFlag::class.java)) { acc, flag ->
          if (pkg.applicationInfo!!.flags and flag.mask != 0) acc += flag
          acc
        }

        InstalledPackage(
          name,
          versionCode,
          versionName,
          apkChecksum,
          flags,
        )

      }

    }
  }

  /**
   * From P on, longVersionCode also carries versionCodeMajor in its upper 32 bits; older releases
   * only have the int versionCode.
   */
  @Suppress("DEPRECATION")
  private val PackageInfo.versionCodeCompat: Long get() = if (SDK_INT >= Build.VERSION_CODES.P) longVersionCode else versionCode.toLong()

  private val PackageFlag.mask: Int
    get() = when (this) {
      PackageFlag.SYSTEM -> ApplicationInfo.FLAG_SYSTEM
      PackageFlag.DEBUGGABLE -> ApplicationInfo.FLAG_DEBUGGABLE
      PackageFlag.UPDATED_SYSTEM_APP -> ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
      PackageFlag.TEST_ONLY -> ApplicationInfo.FLAG_TEST_ONLY
      PackageFlag.EXTERNAL_STORAGE -> ApplicationInfo.FLAG_EXTERNAL_STORAGE
    }

  companion object {
    private val packageChangeFilter = IntentFilter()
      .apply {
        // Package broadcasts carry a package: data URI, and a filter with no data scheme would not
        // match them.
        addDataScheme("package")
        addAction(ACTION_PACKAGE_REMOVED)
        addAction(ACTION_PACKAGE_ADDED)
        addAction(ACTION_PACKAGE_REPLACED)
      }
  }
}
