/*
 * Binder interface through which another process queries remote-desktop support, starts it with an
 * access key and device id, or stops it; Stub decodes each incoming transaction, calls the
 * matching method and writes the outcome to the reply Parcel.
 */
package sos.control.remotedesktop.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteDesktopManager extends IInterface  {

  boolean isSupported();

  void start(String accessKey, long deviceId);

  void stop();

  abstract class Stub extends Binder implements IRemoteDesktopManager {

    public Stub() {
      attachInterface(this, "sos.control.remotedesktop.aidl.IRemoteDesktopManager");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Only user call codes carry the interface token, so system codes such as
      // INTERFACE_TRANSACTION skip the check.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface("sos.control.remotedesktop.aidl.IRemoteDesktopManager");
      }
      switch (code) {
        case IBinder.INTERFACE_TRANSACTION:
          reply.writeString("sos.control.remotedesktop.aidl.IRemoteDesktopManager");
          return true;
        case 2: {
          int supported = isSupported() ? 1 : 0;
          reply.writeNoException();
          reply.writeInt(supported);
          return true;
        }
        case 3:
          // Arguments are read in the order the caller wrote them: string first, then long.
          start(data.readString(), data.readLong());
          reply.writeNoException();
          return true;
        case 4:
          stop();
          reply.writeNoException();
          return true;
        default:
          // Unknown codes fall through to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
