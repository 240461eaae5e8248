/*
 * Binder interface for a remote factory-reset service. Stub checks the interface token on call
 * transactions, then sends code 2 to canWipeData and code 3 to wipeData. Each handled call writes
 * writeNoException first, and booleans go into the reply as int 1 or 0. Any other code goes to
 * Binder's default handling.
 */
package sos.control.firmware.reset.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFactoryReset extends IInterface {
  boolean canWipeData();

  void wipeData();

  abstract class Stub extends Binder implements IFactoryReset {
    public Stub() {
      this.attachInterface(this, "sos.control.firmware.reset.aidl.IFactoryReset");
    }
    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = "sos.control.firmware.reset.aidl.IFactoryReset";
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        // A parcel whose token is not this descriptor is rejected here, before any method runs.
        data.enforceInterface(descriptor);
      }
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case 2: {
          boolean _result = this.canWipeData();
          reply.writeNoException();
          // A true result is written as 1 and false as 0, so the reading side must decode an int.
          reply.writeInt(((int)(_result?1:0)));
          return true;
        }
        case 3: {
          this.wipeData();
          reply.writeNoException();
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
