/*
 * Validates an APK file before installation and returns a CheckResult. It parses the archive and
 * then checks, in order: downgrades and signer mismatches against an installed copy, test-only
 * packages unless the options allow them, signer mismatches with a shared user, and native
 * libraries built for ABIs the device can't run. Each rejection logs an error and yields a Failure
 * carrying a Statuses code, while passing every check yields Success with the parsed PackageInfo.
 */
package sos.control.pm.install.android.check

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Log
import com.android.apksig.apk.ApkUtils
import com.android.apksig.internal.util.FileChannelDataSource
import java.io.File
import java.io.FileNotFoundException
import java.io.RandomAccessFile
import java.util.zip.ZipFile
import sos.control.pm.install.Options
import sos.control.pm.install.Statuses
import sos.extra.android.build.compat.BuildCompat
import sos.extra.android.hidden.content.pm.getPackageUid

/**
 * The first failing check decides the status, so an APK that is both a downgrade and test-only
 * reports only the downgrade.
 */
internal fun checkPackage(
  pm: PackageManager,
  file: File,
  options: Options
): CheckResult {
  if (!file.isFile) {
    Log.e("PackageInstallCheck", "Failed to parse APK.", FileNotFoundException("$file"))
    return CheckResult.Failure()
  }
  // GET_SIGNATURES is needed so compareSignatures has signer data; a null result means the archive
  // couldn't be parsed, and the log message names minSdkVersion as a likely cause.
  val newPackage = pm.getPackageArchiveInfo(file.path, PackageManager.GET_SIGNATURES)
    ?: run {
      Log.e("PackageInstallCheck", "Failed to parse APK. Did you check minSdkVersion?")
      return CheckResult.Failure()
    }
  // A missing package is treated as a fresh install, so the downgrade and signer checks below are
  // skipped.
  val oldPackage =
    try {
      @Suppress("DEPRECATION")
      pm.getPackageInfo(newPackage.packageName, PackageManager.GET_SIGNATURES)
    }
    catch (e: PackageManager.NameNotFoundException) {
      null
    }
  if (oldPackage != null) {
    // Equal version codes pass, so reinstalling the same version is allowed; installed 12 and new
    // 11 fails.
    if (oldPackage.versionCode > newPackage.versionCode) {
      Log.e("PackageInstallCheck", "Failed to install APK.", IllegalStateException(buildString {
        append("Downgrade is disallowed for package ")
        append(newPackage.packageName)
        append(" (installed version code ")
        append(oldPackage.versionCode)
        append(", new version code ")
        append(newPackage.versionCode)
        append(").")
      }))
      return CheckResult.Failure(Statuses.STATUS_VERSION_DOWNGRADE)
    }
    // Any nonzero result fails, including the case where only one of the two packages is signed.
    if (compareSignatures(newPackage, oldPackage) != 0) {
      Log.e(
        "PackageInstallCheck",
        "Failed to install APK.",
        IllegalStateException("Signature incompatible for package ${newPackage.packageName}.")
      )
      return CheckResult.Failure(Statuses.STATUS_INVALID_APK)
    }
  }
  // This check runs for fresh installs and updates alike.
  if (!options.allowTest && newPackage.applicationInfo!!.flags and 0x100 /*FLAG_TEST_ONLY*/ != 0) {
    Log.e("PackageInstallCheck",
          "Failed to install APK.",
          IllegalStateException("Test-only is disallowed for package ${newPackage.packageName}."))
    return CheckResult.Failure(Statuses.STATUS_TEST_ONLY)
  }
  if (newPackage.sharedUserId != null) {
    // A NameNotFoundException is ignored and any other error is only logged as a warning, so in
    // both cases this check passes.
    try {
      // The signers of the first package already on the shared UID stand for the whole group.
      val uid = pm.getPackageUid(newPackage.sharedUserId)
      val packagesWithSameUser = pm.getPackagesForUid(uid)!!
      @SuppressLint("PackageManagerGetSignatures")
      val existingPackage = pm.getPackageInfo(packagesWithSameUser.first(), PackageManager.GET_SIGNATURES)
      if (compareSignatures(newPackage, existingPackage) != 0) return sharedUserFailure(newPackage)
    }
    catch (e: PackageManager.NameNotFoundException) {
    }
    catch (e: Throwable) {
      Log.w("PackageInstallCheck", "Couldn't check shared user ID.", e)
    }
  }

  // Takes the first path segment under lib/ of each file entry, so lib/arm64-v8a/libfoo.so gives
  // arm64-v8a; duplicates stay in the list, but only set intersections use it.
  val packageAbis =
    ZipFile(file, ZipFile.OPEN_READ).use { zipFile ->
      zipFile.entries()
        .asSequence()
        .filter { !it.isDirectory && it.name.startsWith("lib/") }
        .map { it.name.removePrefix("lib/").substringBefore('/') }
        .toList()
    }
  // APKs with no native libraries skip the ABI check entirely.
  if (packageAbis.isNotEmpty()) {
    // Below API 21 the manifest isn't read and the APK is treated as not multi-arch.
    val isMultiArch =
      Build.VERSION.SDK_INT >= 21 &&
      RandomAccessFile(file, "r").use { f ->
        isMultiArchFromBinaryAndroidManifest(ApkUtils.getAndroidManifest(FileChannelDataSource(f.channel)))
      }

    val supportBitness =
      if (isMultiArch) {
        // A multi-arch APK must cover every bitness the device supports: on a device listing
        // arm64-v8a and armeabi-v7a, an APK shipping only arm64-v8a fails with "32 bit".
        when {
          BuildCompat.supportedAbis32Bit.isNotEmpty()
            && BuildCompat.supportedAbis32Bit.intersect(packageAbis).isEmpty()
          ->
            "32 bit"

          BuildCompat.supportedAbis64Bit.isNotEmpty()
            && BuildCompat.supportedAbis64Bit.intersect(packageAbis).isEmpty()
          ->
            "64 bit"

          else ->
            null
        }
      }
      else {
        // A single-arch APK needs just one overlap with any supported ABI, such as lib/x86/ on a
        // device listing x86_64 and x86.
        if (BuildCompat.supportedAbis.intersect(packageAbis).isEmpty()) {
          return nativeLibrariesFailure(newPackage, null)
        }
        null
      }
    if (supportBitness != null)
      return nativeLibrariesFailure(newPackage, supportBitness)
  }

  return CheckResult.Success(newPackage)
}

/**
 * Returns a PackageManager SIGNATURE_* constant. Signer lists are compared as sorted char strings,
 * so their order doesn't matter but the count of each signer does, and a null or empty array
 * counts as unsigned.
 */
internal fun compareSignatures(package1: PackageInfo, package2: PackageInfo): Int {
  val hasSigning1 = package1.signatures?.takeIf(Array<*>::isNotEmpty) != null
  val hasSigning2 = package2.signatures?.takeIf(Array<*>::isNotEmpty) != null
  if (!hasSigning1 && !hasSigning2)
    return PackageManager.SIGNATURE_NEITHER_SIGNED

  if (!hasSigning1)
    return PackageManager.SIGNATURE_FIRST_NOT_SIGNED

  if (!hasSigning2)
    return PackageManager.SIGNATURE_SECOND_NOT_SIGNED

  val signatureStrings1 = package1.signatures!!.map(Signature::toCharsString).sorted()
  val signatureStrings2 = package2.signatures!!.map(Signature::toCharsString).sorted()
  return when (signatureStrings1 == signatureStrings2) {
    true -> PackageManager.SIGNATURE_MATCH
    false -> PackageManager.SIGNATURE_NO_MATCH
  }
}

/**
 * Builds and logs the CPU ABI failure; a non-null bitness goes into the message, as in "Failure
 * checking 32 bit native libraries for package ...".
 */
internal fun nativeLibrariesFailure(
  existingPackage: PackageInfo,
  supportBitness: String?
): CheckResult.Failure =
  CheckResult
    .Failure(Statuses.STATUS_CPU_ABI_INCOMPATIBLE)
    .also {
      Log.e("PackageInstallCheck",
            "Failed to install APK.",
            IllegalStateException(
              "Failure checking${supportBitness?.let { " $it" } ?: ""} native libraries for package ${existingPackage.packageName}."))
    }

/**
 * Builds and logs the shared-user failure, naming the package and its shared user ID joined by a
 * colon.
 */
internal fun sharedUserFailure(existingPackage: PackageInfo): CheckResult.Failure =
  CheckResult
    .Failure(Statuses.STATUS_SHARED_USER_INCOMPATIBLE)
    .also {
      Log.e("PackageInstallCheck", "Failed to install APK.", IllegalStateException(buildString {
        append("Shared user incompatible for package ")
        append(existingPackage.packageName)
        append(":")
        append(existingPackage.sharedUserId)
        append(".")
      }))
    }
