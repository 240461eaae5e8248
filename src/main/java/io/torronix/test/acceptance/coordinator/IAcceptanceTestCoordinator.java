/*
 * Stub attaches the descriptor so asInterface can tell an object in the same process from a remote
 * binder; a remote binder is wrapped in Proxy, which only hands back the raw binder.
 */
package io.torronix.test.acceptance.coordinator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface handed out by ICloudControlManager. No caller in this version makes a call on
 * it, so it carries only its descriptor; unknown codes fall through to Binder.
 */
public interface IAcceptanceTestCoordinator extends IInterface {

    /**
     * Both ends must use this exact string, since queryLocalInterface matches on it.
     */
    String DESCRIPTOR = "io.torronix.test.acceptance.coordinator.IAcceptanceTestCoordinator";

    abstract class Stub extends Binder implements IAcceptanceTestCoordinator {

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the local object when the binder is in this process, and
         * otherwise a new Proxy on every call.
         */
        public static IAcceptanceTestCoordinator asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAcceptanceTestCoordinator)
                return (IAcceptanceTestCoordinator) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAcceptanceTestCoordinator {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The remote binder, not the Proxy.
                return remote;
            }
        }
    }
}
