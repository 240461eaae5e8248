/*
 * Binder interface for querying and changing the screen resolution from another process. Its
 * operations list supported resolutions, read the current one, check whether it can be set, set
 * it, and register or unregister change listeners. Stub receives each transaction, dispatches by
 * code to the abstract methods, and writes the result into the reply parcel after a no-exception
 * header. Nullable parcelables are prefixed with a 1 or 0 marker, and lists with their size or -1
 * for null. The calling side must use the same codes and layout.
 */
package sos.control.screen.resolution.aidl;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IScreenResolution extends android.os.IInterface
{
   abstract static class Stub extends android.os.Binder implements IScreenResolution
  {
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Registers this object as the local implementation for DESCRIPTOR, so queryLocalInterface
      // in the same process returns it directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      // Exceptions that escape dispatch are rethrown when there is no reply parcel or
      // BinderExceptions gives them a nonzero code. Otherwise they are handed to
      // CodecUtils.restoreParcelOnError together with the reply, and the transaction counts as
      // handled.
      try {
        return onTransact2(code, data, reply, flags);
      } catch (java.lang.Exception e) {
        if (reply == null || BinderExceptions.getExceptionCode(e) != 0) {
          throw e;
        }
        CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
        return true;
      }
    }
    public boolean onTransact2(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // The interface token is checked only for codes in the user call range. System codes below
      // it reach the default branch without that check.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      // The last call code is reserved for the version query. It is answered before the switch, so
      // no method code may use it.
      if (code == android.os.IBinder.LAST_CALL_TRANSACTION) {
        reply.writeNoException();
        reply.writeInt(this.getInterfaceVersion());
        return true;
      }
      switch (code)
      {
        case TRANSACTION_getSupportedResolutions:
        {
          java.util.List<sos.control.screen.resolution.aidl.ResolutionProto> _result = this.getSupportedResolutions();
          reply.writeNoException();
          // A null list is encoded as size -1. Otherwise each element follows the size, prefixed
          // by its own null marker.
          if (_result == null) {
            reply.writeInt(-1);
            break;
          }
          int _size = _result.size();
          reply.writeInt(_size);
          for (int _i = 0; _i < _size; _i++) {
            sos.control.screen.resolution.aidl.ResolutionProto _item = _result.get(_i);
            if (_item != null) {
              reply.writeInt(1);
              _item.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
              reply.writeInt(0);
            }
          }
          break;
        }
        case TRANSACTION_getResolution:
        {
          sos.control.screen.resolution.aidl.ResolutionProto _result = this.getResolution();
          reply.writeNoException();
          if (_result != null) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          break;
        }
        case TRANSACTION_canSetResolution:
        {
          boolean _result = this.canSetResolution();
          reply.writeNoException();
          reply.writeInt(_result ? 1 : 0);
          break;
        }
        case TRANSACTION_setResolution:
        {
          sos.control.screen.resolution.aidl.ResolutionProto _arg0;
          // Reads back the same 1 or 0 marker the caller wrote. A 0 marker delivers null to
          // setResolution.
          _arg0 = (data.readInt() != 0) ? (sos.control.screen.resolution.aidl.ResolutionProto) sos.control.screen.resolution.aidl.ResolutionProto.CREATOR.createFromParcel(data) : null;
          this.setResolution(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_registerListener:
        {
          sos.control.screen.resolution.aidl.IScreenResolutionListener _arg0;
          // Gives the local listener object when the binder lives in this process, and a Proxy
          // otherwise. A null binder yields a null listener.
          _arg0 = sos.control.screen.resolution.aidl.IScreenResolutionListener.Stub.asInterface(data.readStrongBinder());
          this.registerListener(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unregisterListener:
        {
          sos.control.screen.resolution.aidl.IScreenResolutionListener _arg0;
          _arg0 = sos.control.screen.resolution.aidl.IScreenResolutionListener.Stub.asInterface(data.readStrongBinder());
          this.unregisterListener(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Unknown codes fall through to Binder.onTransact, which handles the standard system
          // transactions and rejects the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
  }
  static final java.lang.String DESCRIPTOR = "sos.control.screen.resolution.aidl.IScreenResolution";
  public java.util.List<sos.control.screen.resolution.aidl.ResolutionProto> getSupportedResolutions();
  public sos.control.screen.resolution.aidl.ResolutionProto getResolution();
  public boolean canSetResolution();
  public void setResolution(sos.control.screen.resolution.aidl.ResolutionProto resolution);
  /**
   * The only method here that declares RemoteException. An implementation may throw it, and
   * onTransact then either rethrows it or writes it to the reply.
   */
  public void registerListener(sos.control.screen.resolution.aidl.IScreenResolutionListener listener) throws android.os.RemoteException;
  public void unregisterListener(sos.control.screen.resolution.aidl.IScreenResolutionListener listener);

  /**
   * Method codes start at FIRST_CALL_TRANSACTION + 1. Changing these numbers breaks compatibility
   * with existing callers.
   */
  static final int TRANSACTION_getSupportedResolutions = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
  static final int TRANSACTION_getResolution = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
  static final int TRANSACTION_canSetResolution = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
  static final int TRANSACTION_setResolution = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
  static final int TRANSACTION_registerListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
  static final int TRANSACTION_unregisterListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;

  /**
   * Returned to callers that send the last call transaction code.
   */
  public int getInterfaceVersion();
}
