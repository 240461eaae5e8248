/*
 * Checks an APK file before installation against the installed copy of its package and against the
 * device. It returns CheckResult.Success with the archive's PackageInfo, or a CheckResult.Failure
 * carrying a Statuses code. checkApk parses the archive, then applies the downgrade, signature,
 * test-only, shared-user and native-ABI checks in that order, stopping at the first failure.
 * compareSignatures feeds the signature and shared-user checks, and the two failure helpers log
 * the reason before building their result. Every failure is logged under the PackageInstallCheck
 * tag.
 */
package sos.control.pm.install.android.check;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import com.android.apksig.apk.ApkUtils;
import com.android.apksig.internal.util.FileChannelDataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Collection;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;

import sos.control.pm.install.Options;
import sos.control.pm.install.Statuses;
import sos.extra.android.build.compat.BuildCompat;
import sos.extra.android.hidden.content.pm.PackageManagerH;
import sos.extra.android.pm.compat.PackageManagerApi;
import sos.extra.android.pm.compat.PackageManagerCompat;

public abstract class PackageInstallCheckKt {
    /**
     * Returns 0 only when both packages have signatures and their signing details match. It
     * returns 1 when neither is signed, -1 when only the first lacks signatures, -2 when only the
     * second does, and -3 on a mismatch. Callers treat every non-zero value as incompatible, so
     * two unsigned packages also fail.
     */
    public static final int compareSignatures(PackageInfo packageInfo, PackageInfo packageInfo2) {
        Signature[] signatures = packageInfo.signatures;
        boolean hasSignatures = signatures != null && signatures.length != 0;
        Signature[] signatures2 = packageInfo2.signatures;
        boolean hasSignatures2 = signatures2 != null && signatures2.length != 0;
        if (!hasSignatures && !hasSignatures2) {
            return 1;
        }
        if (!hasSignatures) {
            return -1;
        }
        if (!hasSignatures2) {
            return -2;
        }
        PackageManagerApi packageManagerCompat = PackageManagerCompat.impl;
        return (packageManagerCompat.getSigningDetails(packageInfo).matches(packageManagerCompat.getSigningDetails(packageInfo2)) ? 0 : -3);
    }

    public static final CheckResult checkApk(PackageManager packageManager, File apkFile, Options options) {
        try {
            // A missing path or a directory fails with no status code, before any parsing.
            if (!apkFile.isFile()) {
                Log.e("PackageInstallCheck", "Failed to parse APK.", new FileNotFoundException(apkFile.toString()));
                return new CheckResult.Failure();
            }
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(apkFile.getPath(), 134217792);
            // A null archive info means the platform could not parse the APK, which is also a
            // failure with no code.
            if (packageArchiveInfo == null) {
                Log.e("PackageInstallCheck", "Failed to parse APK. Did you check minSdkVersion?");
                return new CheckResult.Failure();
            }
            PackageInfo packageInfo = null;
            try {
                // Looks up the installed copy with the same flag value used for the archive.
                packageInfo = packageManager.getPackageInfo(packageArchiveInfo.packageName, 134217792);
            } catch (PackageManager.NameNotFoundException e) {
                // The package is not installed yet.
            }
            if (packageInfo != null) {
                int installedVersionCode = packageInfo.versionCode;
                int newVersionCode = packageArchiveInfo.versionCode;
                // Only a strictly lower new version code fails: installed 5 with new 4 is a
                // downgrade, while 5 with 5 moves on to the signature check.
                if (installedVersionCode > newVersionCode) {
                    String packageName = packageArchiveInfo.packageName;
                    Log.e("PackageInstallCheck", "Failed to install APK.", new IllegalStateException("Downgrade is disallowed for package " + packageName + " (installed version code " + installedVersionCode + ", new version code " + newVersionCode + ")."));
                    return new CheckResult.Failure(Statuses.DOWNGRADE_DISALLOWED);
                } else if (compareSignatures(packageArchiveInfo, packageInfo) != 0) {
                    String packageName = packageArchiveInfo.packageName;
                    Log.e("PackageInstallCheck", "Failed to install APK.", new IllegalStateException("Signature incompatible for package " + packageName + "."));
                    return new CheckResult.Failure(Statuses.SIGNATURE_INCOMPATIBLE);
                }
            }
            // With allowTest off, an APK whose application flags have bit 256 set fails as
            // test-only.
            if (!options.allowTest) {
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                if ((applicationInfo.flags & 256) != 0) {
                    String packageName = packageArchiveInfo.packageName;
                    Log.e("PackageInstallCheck", "Failed to install APK.", new IllegalStateException("Test-only is disallowed for package " + packageName + "."));
                    return new CheckResult.Failure(Statuses.TEST_ONLY_DISALLOWED);
                }
            }
            String sharedUserId = packageArchiveInfo.sharedUserId;
            // Only packages that declare a shared user ID are checked here. An unknown shared user
            // is skipped silently, and any other error, including an empty package list, is only
            // logged as a warning, so neither blocks the install.
            if (sharedUserId != null) {
                try {
                    // The new APK's signatures must match those of the first package already
                    // running under that shared user ID.
                    int uid = PackageManagerH.getUidForSharedUser(packageManager, sharedUserId);
                    String[] packagesForUid = packageManager.getPackagesForUid(uid);
                    if (packagesForUid.length != 0) {
                        PackageInfo sharedUserPackageInfo = packageManager.getPackageInfo(packagesForUid[0], 134217792);
                        if (compareSignatures(packageArchiveInfo, sharedUserPackageInfo) != 0) {
                            return sharedUserFailure(packageArchiveInfo);
                        }
                    } else {
                        throw new NoSuchElementException("Array is empty.");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                } catch (Throwable e) {
                    Log.w("PackageInstallCheck", "Couldn't check shared user ID.", e);
                }
            }
            // Opens the APK read-only as a zip to find its native libraries.
            ZipFile zipFile = new ZipFile(apkFile, 1);
            Collection<String> abis;
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                ConstrainedOnceSequence entrySequence = SequencesKt.b(CollectionsKt.j(entries));
                // Native libraries are stored as lib/<abi>/<name>.so
                FilteringSequence<ZipEntry> libraries = new FilteringSequence<ZipEntry>(entrySequence, true, (ZipEntry entry) -> {
                    String name = entry.getName();
                    return name.startsWith("lib/") && name.endsWith(".so");
                });
                // The ABI is the second path segment, so lib/arm64-v8a/libfoo.so yields arm64-v8a;
                // the resulting names are collected into abis.
                abis = SequencesKt.t(new TransformingSequence<ZipEntry, String>(libraries, (ZipEntry entry) -> entry.getName().split("/")[1]));
            } catch (Throwable e) {
                // Closes the zip with the error attached before rethrowing; the normal path closes
                // it just below.
                CloseableKt.closeFinally(zipFile, e);
                throw e;
            }
            zipFile.close();
            // An APK with no native libraries skips every ABI check and succeeds.
            if (!abis.isEmpty()) {
                // On API 21 and later, apksig reads the APK through a file channel, and its result
                // decides whether each supported bitness is checked separately.
                if (Build.VERSION.SDK_INT >= 21) {
                    RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile, "r");
                    boolean checkEachBitness;
                    try {
                        FileChannel channel = randomAccessFile.getChannel();
                        checkEachBitness = ApkUtils.c(ApkUtils.b(new FileChannelDataSource(channel)));
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(randomAccessFile, e);
                        throw e;
                    }
                    randomAccessFile.close();
                    if (checkEachBitness) {
                        // A bitness the device supports fails when CollectionsKt.G of the APK's
                        // ABIs and that bitness's ABI list is empty; a bitness with no supported
                        // ABIs is skipped.
                        if (!BuildCompat.getSupported32BitAbis().isEmpty() && CollectionsKt.G(abis, BuildCompat.getSupported32BitAbis()).isEmpty()) {
                            return nativeLibraryFailure(packageArchiveInfo, "32 bit");
                        }
                        if (!BuildCompat.getSupported64BitAbis().isEmpty() && CollectionsKt.G(abis, BuildCompat.getSupported64BitAbis()).isEmpty()) {
                            return nativeLibraryFailure(packageArchiveInfo, "64 bit");
                        }
                        // Passing both bitness checks succeeds without the combined check below.
                        return new CheckResult.Success(packageArchiveInfo);
                    }
                }
                // Otherwise, and on older releases, the APK fails when CollectionsKt.G of its ABIs
                // and all supported ABIs is empty.
                if (CollectionsKt.G(abis, BuildCompat.getSupportedAbis()).isEmpty()) {
                    return nativeLibraryFailure(packageArchiveInfo, null);
                }
            }
            return new CheckResult.Success(packageArchiveInfo);
        } catch (Throwable e) {
            // Checked exceptions from the zip or file access leave checkApk unchecked and
            // undeclared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Logs which native library check failed and returns NATIVE_LIBRARIES_INCOMPATIBLE. A bitness
     * of "64 bit" gives "Failure checking 64 bit native libraries for package p.", while null
     * drops both the bitness and its leading space.
     */
    public static final CheckResult.Failure nativeLibraryFailure(PackageInfo packageInfo, String bitness) {
        String packageName = packageInfo.packageName;
        String suffix = "";
        if (bitness != null) {
            suffix = ' ' + bitness;
        }
        String message = "Failure checking" + suffix + " native libraries for package " + packageName + '.';
        Log.e("PackageInstallCheck", "Failed to install APK.", new IllegalStateException(message));
        return new CheckResult.Failure(Statuses.NATIVE_LIBRARIES_INCOMPATIBLE);
    }

    /**
     * Logs the package and its shared user ID as packageName:sharedUserId and returns
     * SHARED_USER_INCOMPATIBLE.
     */
    public static final CheckResult.Failure sharedUserFailure(PackageInfo packageInfo) {
        String packageName = packageInfo.packageName;
        Log.e("PackageInstallCheck", "Failed to install APK.", new IllegalStateException("Shared user incompatible for package " + packageName + ":" + packageInfo.sharedUserId + '.'));
        return new CheckResult.Failure(Statuses.SHARED_USER_INCOMPATIBLE);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
