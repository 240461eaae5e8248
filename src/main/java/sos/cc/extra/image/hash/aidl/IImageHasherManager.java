package sos.cc.extra.image.hash.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder interface handed out by ICloudControlManager. No caller in this version makes a call on
 * it, so it carries only its descriptor; unknown codes fall through to Binder.
 */
public interface IImageHasherManager extends IInterface {

    String DESCRIPTOR = "sos.cc.extra.image.hash.aidl.IImageHasherManager";

    abstract class Stub extends Binder implements IImageHasherManager {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IImageHasherManager asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IImageHasherManager)
                return (IImageHasherManager) local;
            return new Proxy(binder);
        }

        /** Writes one (name, hasher) pair of a hasher map: the name, then the hasher binder. */
        public static void writeEntry(Parcel parcel, String name, IImageHasher hasher) {
            parcel.writeString(name);
            parcel.writeStrongInterface(hasher);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IImageHasherManager {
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
