/*
 * Supplies socket configuration through Kotlin suspend-style calls: one looks up a SocketConfig by
 * string, and the other yields a TimeMarkClock.
 */
package sos.platform.socket.config;

import kotlin.coroutines.Continuation;

import sos.extra.clock.TimeMarkClock;

public interface SocketConfigProvider {
    Object provide(String str, Continuation<? super SocketConfig> continuation);

    Object observeConfiguration(Continuation<? super TimeMarkClock> continuation);
}
