package sos.info.network;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Lists the device's network interfaces: each one the MAC provider names, with its link.
 */
public interface NetworkInfoProvider {

    /** Suspending call: the interfaces arrive through the continuation. */
    Object getNetworkInterfaces(Continuation<? super List<Nic>> continuation);
}
