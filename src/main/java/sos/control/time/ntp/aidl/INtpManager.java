/*
 * Serves the INtpManager binder interface on the receiving side. It reads and sets an NTP server
 * string and keeps INtpListener callbacks registered or unregistered. Stub decodes each
 * transaction code, calls the subclass method and writes the result. Listener binders arriving in
 * the data are converted with INtpListener.Stub.asInterface, so a local listener is used directly
 * and a remote one is reached through a Proxy. Exceptions from onTransact2 are encoded into the
 * reply when BinderExceptions gives them code 0 and a reply exists, and are rethrown otherwise.
 */
package sos.control.time.ntp.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface INtpManager extends IInterface {
  String DESCRIPTOR = "sos$control$time$ntp$aidl$INtpManager"
      .replace('$', '.');

  public abstract boolean canSetNtpServers();

  public abstract String getNtpServer();

  public abstract void setNtpServer(String server);

  public abstract void registerListener(INtpListener listener) throws RemoteException;

  public abstract void unregisterListener(INtpListener listener);

  public abstract int getInterfaceVersion();

  public static abstract class Stub extends Binder implements INtpManager {
    public Stub() {
      this.attachInterface(this, INtpManager.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws 
        RemoteException {
      try {
        return this.onTransact2(code, data, reply, flags);
      } 
      catch (Exception e) {
        // This branch applies only with a reply parcel and exception code 0. Any other exception
        // leaves onTransact unchanged.
        if (reply != null && BinderExceptions.getExceptionCode(e) == 0) {
          CodecUtils.restoreParcelOnError(reply, 0, 
              0, reply, e);
          return true;
        }
        throw e;
      }
    }

    public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws 
        RemoteException {
      // User-range codes must start with this interface's token, or enforceInterface rejects the
      // call.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(INtpManager.DESCRIPTOR);
      }
      // interface version query
      if (code == 16777215) {
        reply.writeNoException();
        reply.writeInt(this.getInterfaceVersion());
        return true;
      }
      switch (code) {
        case 2: {
          boolean result = this.canSetNtpServers();
          reply.writeNoException();
          reply.writeInt(result ? 1 : 0);
          return true;
        }
        case 3: {
          // The server string is written as it is returned. If it is null, the caller reads back
          // null.
          String result = this.getNtpServer();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 4: {
          String server = data.readString();
          this.setNtpServer(server);
          reply.writeNoException();
          return true;
        }
        case 5: {
          // A null binder in the data gives a null listener, because asInterface returns null for
          // null. Unregistering in code 6 resolves the binder the same way, so a remote listener
          // arrives as a new Proxy around it.
          INtpListener listener = INtpListener.Stub.asInterface(data.readStrongBinder());
          this.registerListener(listener);
          reply.writeNoException();
          return true;
        }
        case 6: {
          INtpListener listener = INtpListener.Stub.asInterface(data.readStrongBinder());
          this.unregisterListener(listener);
          reply.writeNoException();
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
  }
}
