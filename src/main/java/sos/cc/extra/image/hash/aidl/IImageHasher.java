package sos.cc.extra.image.hash.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * One image hasher, sent by name inside IImageHasherManager's hasher maps. No caller in this
 * version makes a call on it, so it carries only its descriptor; unknown codes fall through to
 * Binder.
 */
public interface IImageHasher extends IInterface {

    String DESCRIPTOR = "sos.cc.extra.image.hash.aidl.IImageHasher";

    abstract class Stub extends Binder implements IImageHasher {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IImageHasher asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IImageHasher)
                return (IImageHasher) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IImageHasher {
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
