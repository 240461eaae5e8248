package sos.control.pm.clear.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface handed out by ICloudControlManager. No caller in this version makes a call on
 * it, so it carries only its descriptor; unknown codes fall through to Binder.
 */
public interface IPackageClearer extends IInterface {

    String DESCRIPTOR = "sos.control.pm.clear.aidl.IPackageClearer";

    abstract class Stub extends Binder implements IPackageClearer {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageClearer asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPackageClearer)
                return (IPackageClearer) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPackageClearer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
