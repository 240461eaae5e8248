package sos.adb;

import java.util.List;

import okio.ByteString;

import sos.adb.stream.RealAdbStream;

public interface AdbStream {
    /**
     * Queues data for the remote side; false once the stream is not open (yet) or closed.
     */
    boolean write(ByteString data);

    /**
     * Opens a stream to a destination string; getStreams returns a raw, untyped List.
     */
    interface Factory {
        RealAdbStream open(String destination, AdbStreamListener listener);
        List getStreams();
    }
}
