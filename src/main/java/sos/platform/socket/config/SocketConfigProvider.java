package sos.platform.socket.config;

import kotlin.coroutines.Continuation;

import sos.cc.SosService$registerNotifiers$$inlined$map$1$2$1;

/**
 * Supplies the socket configuration, either fetched once for a given key or observed over time.
 */
public interface SocketConfigProvider {
    Object fetchConfiguration(String str, Continuation continuation);

    Object observeConfiguration(SosService$registerNotifiers$$inlined$map$1$2$1 continuation);
}
