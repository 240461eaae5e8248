/*
 * Reads an install session's size through reflection from the sizeBytes field, which is looked up
 * once when the class loads.
 */
package io.torronix.vendor.philips.rc.internal.pm;

import android.content.pm.PackageInstaller;

import java.lang.reflect.Field;

final class SessionInfoApi21 implements SessionInfoDelegate {

    public static final SessionInfoApi21 instance = new SessionInfoApi21();
    public static final Field sizeBytesField;

    @Override
    public long getSize(PackageInstaller.SessionInfo info) {
        try {
            return sizeBytesField.getLong(info);
        } catch (Throwable thr) {
            // sneakyThrow rethrows any failure unchanged, so callers see the original exception
            // rather than a wrapper.
            throw sneakyThrow(thr);
        }
    }

    static {
        try {
            // If the lookup fails, the throw escapes the static initializer and the class cannot
            // initialize.
            sizeBytesField = PackageInstaller.SessionInfo.class.getDeclaredField("sizeBytes");
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    private SessionInfoApi21() {}

    // Rethrows the given throwable unchanged, bypassing checked exception declarations.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
