/*
 * Creates threads whose names depend on kind: kinds 0, 1 and 2 name the thread after the
 * RealAdbSocket target plus a listener, service or reader suffix, while any other kind uses target
 * itself as the name.
 */
package adb.socket.threads;

import java.util.concurrent.ThreadFactory;

import sos.adb.socket.RealAdbSocket;

public final class SocketThreadFactory implements ThreadFactory {

    /**
     * For kinds 0 to 2 target must be a RealAdbSocket, and for any other kind a String, or the
     * cast in newThread throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public SocketThreadFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0:
                return new Thread(runnable, (RealAdbSocket) target + ":listener");
            case 1:
                return new Thread(runnable, (RealAdbSocket) target + ":service");
            case 2:
                return new Thread(runnable, (RealAdbSocket) target + ":reader");
            default:
                Thread t =  new Thread(runnable, (String) target);
                // Only this branch changes priority; the socket-named threads keep the priority
                // inherited from the creating thread.
                t.setPriority(Thread.MAX_PRIORITY);
                return t;
        }
    }
}
