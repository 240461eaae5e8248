/*
 * Wraps one Socket, exposes it directly next to two Lazy values tied to this wrapper, and closes
 * the socket on close().
 */
package sos.control.input.runner;

import java.io.Closeable;
import java.net.Socket;

import kotlin.Lazy;
import kotlin.LazyKt;

import lazyinit.SocketLazyInitializer;

public final class ObjectSocket implements Closeable {

    public final Socket socket;

    public final Lazy firstLazy;

    public final Lazy secondLazy;

    public ObjectSocket(Socket socket) {
        this.socket = socket;
        // Both initializers get this wrapper and differ only by their selector, 0 here and 1
        // below.
        firstLazy = LazyKt.b(new SocketLazyInitializer(this, 0));
        secondLazy = LazyKt.b(new SocketLazyInitializer(this, 1));
    }

    @Override
    public final void close() {
        try {
            this.socket.close();
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so any Throwable, checked IOException included, escapes
            // unchanged though close() declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the original exception unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
