/*
 * Names new threads after the RealAdbStream they serve, adding a role suffix chosen by kind: 0
 * listener, 1 service, 2 writer.
 */
package adb.stream.threads;

import java.util.concurrent.ThreadFactory;

import sos.adb.stream.RealAdbStream;

public final class StreamThreadFactory implements ThreadFactory {

    public final RealAdbStream stream;
    public final int kind;

    public StreamThreadFactory(RealAdbStream stream, int kind) {
        this.kind = kind;
        this.stream = stream;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0:
                return new Thread(runnable, stream + ":listener");
            case 1:
                return new Thread(runnable, stream + ":service");
            case 2:
                return new Thread(runnable, stream + ":writer");
            default:
                // Any kind other than 0, 1 or 2, negatives included, lands here and gives a reader
                // name.
                return new Thread(runnable, stream + ":reader");
        }
    }
}
