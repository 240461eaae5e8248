package sos.identity.android;

import kotlin.coroutines.Continuation;

import sos.identity.UnsupportedDeviceException;

/**
 * Both lookups are suspending: each takes a Continuation and may return a suspension marker
 * instead of the string.
 */
public interface ChildIdentityManager {
    /**
     * Lookup the device identification. Throws an [UnsupportedDeviceException]
     * if the device is not supported.
     */
    Object lookupDeviceIdentity(Continuation<? super String> $completion) throws UnsupportedDeviceException;

    /**
     * Lookup the device identification.
     */
    Object lookupFallbackIdentity(Continuation<? super String> $completion);
}
