/*
 * Concrete ResponseBody that holds the okio source, which ResponseBody's source() and close()
 * reach by casting down to this class.
 */
package io.torronix.sicp;

import okio.RealBufferedSource;

public final class ResponseBody$Companion$create$1 extends ResponseBody {
    public final RealBufferedSource source;

    public ResponseBody$Companion$create$1(RealBufferedSource source) {
        this.source = source;
    }
}
