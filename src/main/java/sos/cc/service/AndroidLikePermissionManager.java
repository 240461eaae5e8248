package sos.cc.service;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;

import java.util.Arrays;
import java.util.List;

import okio.ByteString;

import sos.cc.app.WalledServicePermissionManager;
import sos.extra.permission.manager.PermissionChecker;
import sos.extra.permission.manager.PermissionManager;

/**
 * App specific implementation of {@link PermissionManager}.
 *
 * <p>A bound service's caller is granted when its uid is allowed already, or when it owns
 * io.torronix.display and that package's signing certificate digest is allowed.
 */
public abstract class AndroidLikePermissionManager implements PermissionManager, PermissionChecker {

    @Override
    public final PermissionChecker.Result checkPermission(String permission) {
        int callingUid = Binder.getCallingUid();
        // Only the walled service manager carries the allowed uids and signatures.
        WalledServicePermissionManager manager = (WalledServicePermissionManager) this;
        List<Integer> allowedUids = manager.getAllowedUids();
        if (allowedUids.contains(callingUid)) {
            return PermissionChecker.Result.GRANTED;
        }
        PackageManager packageManager = manager.getPackageManager();
        String[] packagesForUid = packageManager.getPackagesForUid(callingUid);
        // This is null for a uid that has no known packages.
        if (packagesForUid == null || !Arrays.asList(packagesForUid).contains("io.torronix.display")) {
            return PermissionChecker.Result.DENIED;
        }
        try {
            Signature[] signatures = packageManager.getPackageInfo("io.torronix.display", PackageManager.GET_SIGNATURES).signatures;
            byte[] bytes = signatures[0].toByteArray();
            // SHA-256 of the caller's signing certificate, compared to the allowed list.
            String digest = ByteString.of(bytes, 0, bytes.length).sha256().hex();
            if (!manager.getAllowedFrontendSignatures().contains(digest)) {
                return PermissionChecker.Result.DENIED;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchanged without being declared.
            throw AndroidLikePermissionManager.<RuntimeException>sneakyThrow(e);
        }
        // A granted uid skips the package and digest checks on later calls.
        allowedUids.add(callingUid);
        return PermissionChecker.Result.GRANTED;
    }

    @Override
    public final int getUid() {
        // The Binder caller's uid, or this process's own uid outside a Binder call.
        return Binder.getCallingUid();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
