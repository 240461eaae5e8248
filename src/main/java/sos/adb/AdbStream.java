package sos.adb;

import java.util.List;

import sos.adb.stream.RealAdbStream;

public interface AdbStream {
    /**
     * Opens a stream to a destination string; getStreams returns a raw, untyped List.
     */
    interface Factory {
        RealAdbStream open(String destination, AdbStreamListener listener);
        List getStreams();
    }
}
