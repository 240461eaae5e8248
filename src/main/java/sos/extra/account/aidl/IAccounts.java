/*
 * Follows the usual AIDL shape. Stub is the local binder object, Proxy wraps a remote binder, and
 * asInterface chooses between them by the descriptor. No call codes are defined, so neither side
 * sends or handles any transaction of its own.
 */
package sos.extra.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface handed out by ICloudControlManager. No caller in this version makes a call on
 * it, so it carries only its descriptor; unknown codes fall through to Binder.
 */
public interface IAccounts extends IInterface {

    String DESCRIPTOR = "sos.extra.account.aidl.IAccounts";

    abstract class Stub extends Binder implements IAccounts {

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the stub
            // itself, which asInterface relies on within one process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccounts asInterface(IBinder binder) {
            // A null binder gives a null interface rather than a Proxy.
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccounts)
                return (IAccounts) local;
            // Otherwise the binder belongs to another process and is wrapped in a Proxy that only
            // holds it.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAccounts {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The Proxy's binder is the remote one, so passing the interface on sends the
                // original binder.
                return remote;
            }
        }
    }
}
