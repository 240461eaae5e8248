/*
 * Binder interface for a remote firmware-update helper. Stub checks the interface token on call
 * transactions. Code 2 reads two strings and calls updateFirmware, and code 3 returns
 * canUpdateFirmware as int 1 or 0. Each handled call writes writeNoException before any result,
 * and other codes go to Binder's default handling.
 */
package sos.control.firmware.update.helper.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFirmwareUpdateHelper extends IInterface {
  boolean canUpdateFirmware();

  void updateFirmware(String targetVersion, String baseUrl);

  /**
   * The transaction codes are the reverse of IFactoryReset: here 2 performs the action and 3
   * queries.
   */
  abstract class Stub extends Binder implements IFirmwareUpdateHelper {
    public Stub() {
      this.attachInterface(this, "sos.control.firmware.update.helper.aidl.IFirmwareUpdateHelper");
    }
    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = "sos.control.firmware.update.helper.aidl.IFirmwareUpdateHelper";
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case 2: {
          String _arg0;
          // Strings are read in the order the caller wrote them, target version first and then
          // base URL. A null written by the caller arrives as null.
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.updateFirmware(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case 3: {
          boolean _result = this.canUpdateFirmware();
          reply.writeNoException();
          reply.writeInt(((int)(_result?1:0)));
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
