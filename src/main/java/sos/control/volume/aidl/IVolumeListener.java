/*
 * Binder interface that delivers one float volume value to a listener. asInterface returns the
 * object itself when the binder has a same-process implementation under this descriptor; otherwise
 * it wraps the binder in Proxy, which marshals each onVolume call into a one-way transaction.
 */
package sos.control.volume.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVolumeListener extends IInterface {
    void onVolume(float volume);

    public abstract class Stub extends Binder implements IVolumeListener {
        public static IVolumeListener asInterface(IBinder obj)
        {
            // A null binder maps to a null listener rather than a Proxy.
            if ((obj==null)) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached under this
            // descriptor.
            IInterface iin = obj.queryLocalInterface("sos.control.volume.aidl.IVolumeListener");
            if (((iin!=null)&&(iin instanceof IVolumeListener))) {
                return ((IVolumeListener)iin);
            }
            return new IVolumeListener.Stub.Proxy(obj);
        }
        public static class Proxy implements IVolumeListener
        {
            public final IBinder mRemote;
            public Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            @Override public IBinder asBinder()
            {
                return mRemote;
            }
            @Override public void onVolume(float volume)
            {
                try {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("sos.control.volume.aidl.IVolumeListener");
                        _data.writeFloat(volume);
                        // With FLAG_ONEWAY and no reply parcel, transact returns without waiting
                        // for the receiver, so nothing is read back.
                        mRemote.transact(Stub.TRANSACTION_onVolume, _data, null, Binder.FLAG_ONEWAY);
                    }
                    finally {
                        // Recycled in finally so the pooled parcel is returned even when transact
                        // throws.
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    // A RemoteException therefore reaches the caller even though onVolume declares
                    // no exceptions.
                    throw sneakyThrow(e);
                }
            }
            // Rethrows the binder's checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
            {
                // The cast to T is erased at runtime, so the original throwable is thrown as is;
                // the RuntimeException return type only lets callers write throw.
                throw (T) thrown;
            }
        }
        /**
         * The receiving side must dispatch on this same code, FIRST_CALL_TRANSACTION + 1.
         */
        static final int TRANSACTION_onVolume = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }
}
