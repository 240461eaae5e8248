/*
 * Binder interface, with a client proxy, for a remote system service: clients register an
 * INovaSystemCallback and send requests made of two ints and a byte array. asInterface returns the
 * local object when the binder is in this process and implements the interface; otherwise it wraps
 * the binder in a Proxy that packs each call into a parcel. registerCallback blocks for a reply
 * and rethrows remote exceptions, while asyncRequest is sent one-way.
 */
package nova.system.sdk.inter.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INovaSystem extends IInterface {
  public static final String DESCRIPTOR = "nova.system.sdk.inter.core.INovaSystem";

  void asyncRequest(int code, int value, byte[] payload) throws RemoteException;

  void registerCallback(INovaSystemCallback callback) throws RemoteException;

  public static abstract class Stub extends Binder implements INovaSystem {

    public static class Proxy implements INovaSystem {
      public final IBinder binder;

      public Proxy(IBinder remote) {
        this.binder = remote;
      }

      @Override // android.os.IInterface
      public IBinder asBinder() {
        return this.binder;
      }

      @Override // nova.system.sdk.inter.core.INovaSystem
      public void registerCallback(INovaSystemCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // The interface token must be written first, because the receiving side checks it before
          // reading any arguments.
          data.writeInterfaceToken(INovaSystem.DESCRIPTOR);
          data.writeStrongInterface(callback);
          // Transaction code 1 with flag 0 makes this a blocking call that waits for the reply
          // parcel.
          this.binder.transact(1, data, reply, 0);
          // Rethrows any exception the remote side wrote into the reply.
          reply.readException();
        } finally {
          // Both parcels are recycled even when transact throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override // nova.system.sdk.inter.core.INovaSystem
      public void asyncRequest(int code, int value, byte[] payload) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(INovaSystem.DESCRIPTOR);
          data.writeInt(code);
          data.writeInt(value);
          // Arguments must be written in the order the remote side reads them: code, value, then
          // payload.
          data.writeByteArray(payload);
          // One-way call: no reply parcel
          this.binder.transact(3, data, null, 1);
        } finally {
          data.recycle();
        }
      }
    }

    public static INovaSystem asInterface(IBinder binder) {
      // A null binder yields null, not a proxy.
      if (binder == null) {
        return null;
      }
      IInterface localInterface =
          binder.queryLocalInterface(INovaSystem.DESCRIPTOR);
      return (localInterface == null || !(localInterface instanceof INovaSystem))
          ? new Proxy(binder)
          : (INovaSystem) localInterface;
    }
  }
}
