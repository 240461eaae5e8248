/*
 * Defines the Wi-Fi manager Binder interface and its server-side dispatcher; a service subclasses
 * Stub and implements the query, toggle, scan, mode and listener-registration methods. onTransact
 * forwards every incoming call to onTransact2. That method checks the interface token, decodes the
 * arguments from data, calls the matching method, and writes writeNoException followed by any
 * result into reply. Exceptions thrown there come back through onTransact, which either rethrows
 * them or records them in the reply. Listener arguments arrive as IBinder objects and are
 * converted with the listener Stubs' asInterface before they are registered.
 */
package sos.control.wifi.manager.aidl;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IWifiManager extends android.os.IInterface
{
  public static final java.lang.String DESCRIPTOR = "sos$control$wifi$manager$aidl$IWifiManager".replace('$', '.');
public boolean isWifiEnabled();
public void setWifiEnabled(boolean enabled);
public boolean canSetWifiEnabled();
public boolean canScan();
public java.util.List<WifiInfoProto> scan();
public java.lang.String getMode();
public boolean canSetMode();
public void setMode(java.lang.String mode);
public void registerListener(sos.control.wifi.manager.aidl.IWifiManagerListener listener) throws android.os.RemoteException;
public void unregisterListener(sos.control.wifi.manager.aidl.IWifiManagerListener listener);
public void registerWifiEnabledListener(sos.control.wifi.manager.aidl.IWifiEnabledListener listener) throws android.os.RemoteException;
public void unregisterWifiEnabledListener(sos.control.wifi.manager.aidl.IWifiEnabledListener listener);
public int getInterfaceVersion();
  public static abstract class Stub extends android.os.Binder implements IWifiManager
  {
    /** Construct the stub at attach it to the interface. */
    public Stub() {
      // Attaching the descriptor makes queryLocalInterface on this stub return the stub itself, so
      // callers in the same process get the object directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    
    @Override public android.os.IBinder asBinder() {
      return this;
    }
    
    @Override public boolean onTransact(int code, final android.os.Parcel data, final android.os.Parcel reply, int flags) throws android.os.RemoteException {
      try {
        return onTransact2(code, data, reply, flags);
      } catch (final Exception e) {
        // The exception propagates when there is no reply parcel to write into, as with one-way
        // calls, or when BinderExceptions gives it a non-zero code; only a code-0 exception with a
        // reply is absorbed here.
        if (reply == null || BinderExceptions.getExceptionCode(e) != 0) {
          throw e;
        }
        // The exception and the reply are handed to CodecUtils.restoreParcelOnError, and returning
        // true reports the transaction as handled.
        CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
        return true;
      }
    }
    
    public boolean onTransact2(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only codes inside the call transaction range must carry this interface's token; codes
      // outside it skip the check and reach super.onTransact through the default branch.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      // The last call transaction code reports the interface version.
      if (code == 16777215) {
        reply.writeNoException();
        reply.writeInt(getInterfaceVersion());
        return true;
      }
      switch (code)
      {
        case 2:
        {
          boolean _result = isWifiEnabled();
          reply.writeNoException();
          reply.writeInt(_result ? 1 : 0);
          break;
        }
        case 3:
        {
          boolean _arg0;
          // Any non-zero int is read as true, which matches the 1/0 encoding used for booleans in
          // replies.
          _arg0 = (0 != data.readInt());
          setWifiEnabled(_arg0);
          reply.writeNoException();
          break;
        }
        case 4:
        {
          boolean _result = canSetWifiEnabled();
          reply.writeNoException();
          reply.writeInt(_result ? 1 : 0);
          break;
        }
        case 5:
        {
          boolean _result = canScan();
          reply.writeNoException();
          reply.writeInt(_result ? 1 : 0);
          break;
        }
        case 6:
        {
          java.util.List<WifiInfoProto> _result = scan();
          reply.writeNoException();
          final int N;
          // The list starts with a length prefix: -1 for a null list, otherwise its size. Each
          // element follows as a 1 marker plus its fields, or a lone 0 for a null element; for
          // example [a, null] writes 2, 1, a's fields, 0.
          if (_result == null) {
            reply.writeInt(-1);
          } else {
            N = _result.size();
            reply.writeInt(N);
            for (int i = 0; i < N; ++i) {
              WifiInfoProto _item = _result.get(i);
              if (_item != null) {
                reply.writeInt(1);
                _item.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
              } else {
                reply.writeInt(0);
              }
            }
          }
          break;
        }
        case 7:
        {
          java.lang.String _result = getMode();
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        case 8:
        {
          boolean _result = canSetMode();
          reply.writeNoException();
          reply.writeInt(_result ? 1 : 0);
          break;
        }
        case 9:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          setMode(_arg0);
          reply.writeNoException();
          break;
        }
        case 10:
        {
          sos.control.wifi.manager.aidl.IWifiManagerListener _arg0;
          // asInterface returns null for a null binder, so the registration methods can receive
          // null.
          _arg0 = sos.control.wifi.manager.aidl.IWifiManagerListener.Stub.asInterface(data.readStrongBinder());
          registerListener(_arg0);
          reply.writeNoException();
          break;
        }
        case 11:
        {
          sos.control.wifi.manager.aidl.IWifiManagerListener _arg0;
          _arg0 = sos.control.wifi.manager.aidl.IWifiManagerListener.Stub.asInterface(data.readStrongBinder());
          unregisterListener(_arg0);
          reply.writeNoException();
          break;
        }
        case 12:
        {
          sos.control.wifi.manager.aidl.IWifiEnabledListener _arg0;
          _arg0 = sos.control.wifi.manager.aidl.IWifiEnabledListener.Stub.asInterface(data.readStrongBinder());
          registerWifiEnabledListener(_arg0);
          reply.writeNoException();
          break;
        }
        case 13:
        {
          sos.control.wifi.manager.aidl.IWifiEnabledListener _arg0;
          _arg0 = sos.control.wifi.manager.aidl.IWifiEnabledListener.Stub.asInterface(data.readStrongBinder());
          unregisterWifiEnabledListener(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true tells Binder that the code was handled and the reply is complete.
      return true;
    }
  }
}
