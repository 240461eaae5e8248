/*
 * Exposes and closes a buffered okio source. Both methods cast this to
 * ResponseBody$Companion$create$1 to reach the source, so they work only on that subclass.
 */
package io.torronix.sicp;

import java.io.Closeable;

import okio.RealBufferedSource;

public abstract class ResponseBody implements Closeable {
    public static final Companion Companion = new Companion();

    public final okio.BufferedSource source() {
        return ((ResponseBody$Companion$create$1) this).source;
    }

    @Override
    public final void close() {
        RealBufferedSource source = ((ResponseBody$Companion$create$1) this).source;
        try {
            source.close();
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ignore) {
            // Checked exceptions on close are ignored.
        }
    }

    public final static class Companion {
        private Companion() {
        }
    }
}
