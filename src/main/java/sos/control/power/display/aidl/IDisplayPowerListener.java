/*
 * Binder callback that reports display power state as a boolean. asInterface returns null for a
 * null binder, the local object when the binder implements this interface in-process, and
 * otherwise a Proxy that forwards calls as one-way transactions.
 */
package sos.control.power.display.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDisplayPowerListener extends IInterface {
  void onDisplayPower(boolean z) throws RemoteException;

  String DESCRIPTOR = "sos$control$power$display$aidl$IDisplayPowerListener".replace('$', '.');

  public abstract static class Stub extends Binder implements IDisplayPowerListener {
    public static IDisplayPowerListener asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }

      IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      if (queryLocalInterface != null && queryLocalInterface instanceof IDisplayPowerListener) {
        return (IDisplayPowerListener) queryLocalInterface;
      }

      return new Proxy(iBinder);
    }

    public static final class Proxy implements IDisplayPowerListener {
      public final IBinder remote;

      public Proxy(IBinder iBinder) {
        this.remote = iBinder;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public void onDisplayPower(boolean z) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
          obtain.writeInterfaceToken(Stub.DESCRIPTOR);
          obtain.writeInt(z ? 1 : 0);
          // Sent one-way with no reply parcel, so the call returns without waiting for the
          // listener. A false return from transact means code 2 was not handled and is raised as a
          // RemoteException. The finally block recycles the parcel on every path.
          if (this.remote.transact(2, obtain, null, FLAG_ONEWAY)) {
            return;
          }

          throw new RemoteException("Method onDisplayPower is unimplemented.");
        } finally {
          obtain.recycle();
        }
      }
    }
  }
}
