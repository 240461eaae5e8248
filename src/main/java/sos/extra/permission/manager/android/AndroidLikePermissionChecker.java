/*
 * Decides a permission check by the identity of the Binder caller. A uid passes if an earlier call
 * already granted it, or if it owns the expected package and that package's signing certificate
 * digest is in the trusted list. Each uid that passes is cached, so the package lookup and hashing
 * run once per uid.
 */
package sos.extra.permission.manager.android;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.collections.ArraysKt;

import okio.ByteString;

import sos.cc.app.WalledServicePermissionChecker;
import sos.extra.permission.manager.PermissionChecker;

/**
 * A caller is granted only if its uid owns io.torronix.display and that package's signature
 * digest is in trustedSignatures.
 */
public abstract class AndroidLikePermissionChecker implements PermissionChecker {
    @Override
    public final PermissionChecker.Result checkPermission(String permission) {
        try {
            Binder.getCallingPid();
            int callingUid = Binder.getCallingUid();
            WalledServicePermissionChecker checker = (WalledServicePermissionChecker) this;
            Integer uid = callingUid;
            CopyOnWriteArraySet grantedUids = checker.grantedUids;
            // A cached uid returns at once, without any PackageManager call or hashing.
            if (grantedUids.contains(uid)) {
                return PermissionChecker.Result.GRANTED;
            }
            PackageManager packageManager = checker.packageManager;
            String[] packagesForUid = packageManager.getPackagesForUid(callingUid);
            // PackageManager returns null for a uid with no packages, and such a caller is denied.
            if (packagesForUid == null) {
                return PermissionChecker.Result.DENIED;
            }
            if (!ArraysKt.h(packagesForUid, "io.torronix.display")) {
                return PermissionChecker.Result.DENIED;
            }
            // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for signatures to be
            // filled in. The info is looked up by package name, not by uid.
            Signature[] signatures = packageManager.getPackageInfo("io.torronix.display", 64).signatures;
            byte[] bytes = ((Signature) ArraysKt.y(signatures)).toByteArray();
            // SHA-256 of the caller's signing certificate, compared to the trusted list.
            String digest = ByteString.Companion.d(0, bytes.length, bytes).d("SHA-256").f();
            if (!((List) checker.trustedSignatures.getValue()).contains(digest)) {
                return PermissionChecker.Result.DENIED;
            }
            // This line is reached only after every check has passed. Adding a uid that is already
            // in the set has no effect, so concurrent callers can race here.
            grantedUids.add(callingUid);
            return PermissionChecker.Result.GRANTED;
        } catch (Throwable thrown) {
            // Checked exceptions, such as NameNotFoundException from getPackageInfo, propagate
            // unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int getUid() {
        // The result depends on the incoming Binder call the current thread is serving.
        return Binder.getCallingUid();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
