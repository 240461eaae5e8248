/*
 * Codec contract: report a content length, open an okio Source for reading, and open a Sink sized
 * by a given length.
 */
package io.torronix.sicp.connection;

import okio.Sink;
import okio.Source;

public interface ExchangeCodec {
    long getContentLength();

    Source openSource();
    Sink openSink(long contentLength);
}
