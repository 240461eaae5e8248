/*
 * Answers SELinux questions through android.os.SELinux, with fallbacks when those calls fail to
 * link. checkAccess asks isEnforcing first and checks this process's label only when enforcing.
 * isEnforcing falls back to isSELinuxEnabled, which assumes enabled when unavailable.
 */
package sos.extra.selinux;

import android.os.SELinux;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class provides access to the SELinux functions available in the Android framework.
 */
public abstract class SELinuxCompat {

    public synchronized static boolean checkAccess(String tcontext, String tclass, String perm)
    {
        // In permissive or disabled mode, access is reported as allowed without consulting the
        // policy.
        if (!isEnforcing()) {
            return true;
        }
        // Retrieve our selinux label from Android
        String context = SELinux.getContext();
        return SELinux.checkSELinuxAccess(context, tcontext, tclass, perm);
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean isSELinuxEnabled()
    {
        synchronized (SELinuxCompat.class) {
            try {
                return android.os.SELinux.isSELinuxEnabled();
            } catch (LinkageError e) {
                // The method is unavailable; assume SELinux is enabled
            }

            return true;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static synchronized boolean isEnforcing()
    {
        try {
            // The enforce file is read only when the framework reports not enforced; true from
            // either source wins.
            return android.os.SELinux.isSELinuxEnforced() || readEnforceFile();
        } catch (LinkageError | IOException e) {
            // On link or read failure, enabled is treated as enforcing.
            return isSELinuxEnabled();
        }
    }

    public static boolean readEnforceFile() throws IOException
    {
        File f = new File("/sys/fs/selinux/enforce");
        try (InputStream stream = new FileInputStream(f)) {
            // Only the first byte counts: '1' means enforcing; anything else, including -1 from an
            // empty file, means not.
            return stream.read() == '1';
        }
    }
}
