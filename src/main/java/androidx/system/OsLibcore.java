/*
 * Implements Os by asking Libcore's os binding for an error message.
 */
package androidx.system;

import libcore.io.Libcore;

final class OsLibcore implements Os {
    public OsLibcore() {
    }

    @Override
    public final String getErrorString() {
        // The error number is always zero, not the thread's current errno.
        return Libcore.os.strerror(0);
    }
}
