/*
 * Defines a Binder interface with three queries (device identifier, application type and auto
 * verification data) together with both sides of the connection. The serving process extends Stub.
 * Its onTransact checks the interface token, dispatches on the transaction code, and writes a
 * no-exception header before each result. asInterface hands out a Proxy when the binder is not
 * local. Each Proxy call writes the token, sends the matching code and reads the reply in the same
 * order the Stub wrote it. For this reason the codes and the reply layout on both sides must stay
 * in step.
 */
package sos.identity.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface for querying the device identification.
 */
public interface IIdentityManager extends IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements IIdentityManager {
    /**
     * Interface token that Proxy writes and onTransact checks. It is also the answer to a
     * descriptor query. Both sides must use the same string.
     */
    private static final String DESCRIPTOR = "sos.identity.aidl.IIdentityManager";

    /** Construct the stub and attach it to the interface. */
    public Stub() {
      // Registers this object under DESCRIPTOR, so a queryLocalInterface call on this binder in
      // the same process returns it directly instead of a proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IIdentityManager interface, generating a proxy if needed.
     */
    public static IIdentityManager asInterface(IBinder obj) {
      // A null binder maps to a null interface, not to a proxy.
      if (obj == null) {
        return null;
      }
      // In the owning process this finds the Stub itself, so no marshalling is needed. Elsewhere
      // it returns null and a Proxy is built.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof IIdentityManager) {
        return (IIdentityManager) iin;
      }
      return new Stub.Proxy(obj);
    }

    /**
     * The Stub is its own binder.
     */
    @Override public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = DESCRIPTOR;
      // Only user call codes carry an interface token. System codes such as INTERFACE_TRANSACTION
      // arrive without one, so enforcing the token on them would fail.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        // Throws SecurityException if the token at the start of data does not match DESCRIPTOR.
        data.enforceInterface(descriptor);
      }
      if (code == IBinder.INTERFACE_TRANSACTION) {
        reply.writeString(descriptor);
        return true;
      }

      // The cases are literals that match the TRANSACTION_ constants. FIRST_CALL_TRANSACTION is 1,
      // so getDeviceUid is 1 + 1 = 2, getApplicationType is 3 and getAutoVerification is 4.
      switch (code) {
        case 2: {
          String _result = getDeviceUid();
          // The no-exception header must come before the result, because Proxy calls readException
          // before it reads the value.
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case 3: {
          String _result = getApplicationType();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case 4: {
          AutoVerificationProto _result = getAutoVerification();
          reply.writeNoException();
          // A presence flag is written before the parcelable so that Proxy can tell a null result
          // (0) from a value (1).
          if (_result != null) {
            reply.writeInt(1);
            // The flag tells the parcelable that it is being written as a return value.
            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
      }

      // Any other code, including 1, goes to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Client side for a Stub in another process. Each method marshals its call into a transaction
     * on mRemote.
     */
    public static class Proxy implements IIdentityManager {
      /**
       * Binder of the serving side, through which every call is sent.
       */
      public final IBinder mRemote;

      public Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Flags 0 makes this a blocking call that waits for the Stub's reply.
       */
      @Override public String getDeviceUid() throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, so they go back even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String _result;
        try {
          // The token must come first, because the Stub's enforceInterface reads it before
          // anything else.
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getDeviceUid, data, reply, 0);
          // Rethrows any exception the Stub recorded. Otherwise it consumes the header so that the
          // string can be read next.
          reply.readException();
          _result = reply.readString();
        }
        finally {
          reply.recycle();
          data.recycle();
        }
        return _result;
      }

      /**
       * This method declares no checked exception, so a RemoteException from transact is rethrown
       * unwrapped through sneakyThrow.
       */
      @Override public String getApplicationType() {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          String _result;
          try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(Stub.TRANSACTION_getApplicationType, data, reply, 0);
            reply.readException();
            _result = reply.readString();
          }
          finally {
            reply.recycle();
            data.recycle();
          }
          return _result;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }

      @Override public AutoVerificationProto getAutoVerification() {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          AutoVerificationProto _result;
          try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(Stub.TRANSACTION_getAutoVerification, data, reply, 0);
            reply.readException();
            // Reads the presence flag the Stub wrote. 0 means a null result; any other value means
            // a parcelable follows.
            if ((0!=reply.readInt())) {
              // Unmarshals the object from the rest of the reply through the class's CREATOR.
              _result = (AutoVerificationProto) AutoVerificationProto.CREATOR.createFromParcel(reply);
            }
            else {
              _result = null;
            }
          }
          finally {
            reply.recycle();
            data.recycle();
          }
          return _result;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }

      /** Rethrows a checked exception (e.g. a RemoteException) the caller does not declare. */
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
        // unchanged. The RuntimeException return type only lets callers write throw in front of
        // the call.
        throw (T) thrown;
      }
    }

    /**
     * Equals 2 and must match the literal case in onTransact; the next two constants equal 3 and
     * 4.
     */
    static final int TRANSACTION_getDeviceUid = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_getApplicationType = (IBinder.FIRST_CALL_TRANSACTION + 2);

    static final int TRANSACTION_getAutoVerification = (IBinder.FIRST_CALL_TRANSACTION + 3);
  }

  /**
   * Get the device identification.
   */
  public String getDeviceUid() throws RemoteException;

  /**
   * Get the application type in use.
   */
  public String getApplicationType();

  /**
   * Get the auto verification data, if any.
   */
  public AutoVerificationProto getAutoVerification();
}
