/*
 * Callbacks for a stream's readiness, incoming data, remote close, local close and failure; every
 * callback except onReady may throw IOException, and onData may also throw InterruptedException.
 */
package sos.adb;

import java.io.IOException;

import okio.ByteString;

/**
 * A listener for {@link AdbStream} events.
 */
public interface AdbStreamListener {
    void onReady(AdbStream stream);

    void onClosed(AdbStream stream) throws IOException;

    void onData(AdbStream stream, ByteString data) throws IOException, InterruptedException;

    void onRemoteClose(AdbStream stream) throws IOException;

    void onFailure(AdbStream stream, Throwable t) throws IOException;
}
