/*
 * Defines a one-way callback that reports an NTP server string across binder. Stub receives code
 * 2, checks the token and hands the string to onNtpServer without writing any reply. asInterface
 * gives back the local object when the binder belongs to this process and a Proxy otherwise. Proxy
 * writes the token and the string and sends the call without waiting for a reply.
 */
package sos.control.time.ntp.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INtpListener extends IInterface {
  String DESCRIPTOR = "sos$control$time$ntp$aidl$INtpListener"
      .replace('$', '.');

  public abstract void onNtpServer(String server);

  public static abstract class Stub extends Binder implements INtpListener {
    public Stub() {
      this.attachInterface(this, INtpListener.DESCRIPTOR);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Code 2 is the only call handled here. Because the call is one-way, nothing is written to
      // the reply.
      if (code == 2) {
        data.enforceInterface(INtpListener.DESCRIPTOR);
        this.onNtpServer(data.readString());
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    public static INtpListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // A binder from this process returns its own listener, so calls skip parceling. A remote
      // binder is wrapped in a Proxy.
      IInterface iin = obj.queryLocalInterface(INtpListener.DESCRIPTOR);
      if (iin != null && iin instanceof INtpListener) {
        return (INtpListener)iin;
      }
      return new Proxy(obj);
    }

    public static final class Proxy implements INtpListener {
      public final IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public void onNtpServer(String server) {
        try {
          Parcel _data = Parcel.obtain();
          try {
            _data.writeInterfaceToken(INtpListener.DESCRIPTOR);
            _data.writeString(server);
            // FLAG_ONEWAY with a null reply means the call returns without waiting for the
            // receiver. A false result from transact is turned into a RemoteException.
            boolean success = this.remote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
            if (! success) throw new RemoteException("Method onNtpServer is unimplemented.");
          } 
          finally {
            // The parcel is recycled even when transact fails, so it goes back to the pool in
            // every case.
            _data.recycle();
          }
        } catch (Throwable t) {
          // Any failure, including a RemoteException, is rethrown as is, because onNtpServer does
          // not declare checked exceptions.
          throw sneakyThrow(t);
        }
      }

      // Rethrows checked exceptions (RemoteException) without declaring them.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }
  }
}
