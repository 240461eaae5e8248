/*
 * Serves the IAutoTimeManager binder interface on the receiving side. A subclass supplies the
 * queries and setters for automatic time and zone, and Stub decodes each transaction code, calls
 * the matching method and writes any result to the reply. Errors from onTransact2 go through the
 * same wrapper as the other binder stubs, so an exception that BinderExceptions gives code 0 is
 * encoded into the reply rather than thrown.
 */
package sos.control.time.auto.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IAutoTimeManager extends IInterface {
  /**
   * Callers must write this exact dotted token before any user-range call, or enforceInterface
   * rejects it.
   */
  String DESCRIPTOR = "sos$control$time$auto$aidl$IAutoTimeManager"
      .replace('$', '.');

  public abstract boolean canSetAutoTimeEnabled();

  public abstract boolean canSetAutoZoneEnabled();

  public abstract boolean isAutoTimeEnabled();

  public abstract boolean isAutoZoneEnabled();

  public abstract void setAutoTimeEnabled(boolean autoTime);

  public abstract void setAutoZoneEnabled(boolean autoZone);

  public abstract int getInterfaceVersion();

  public static abstract class Stub extends Binder implements IAutoTimeManager {
    public Stub() {
      this.attachInterface(this, IAutoTimeManager.DESCRIPTOR);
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
        // The exception is encoded into the reply and the call reported as handled only when a
        // reply exists and the exception's code is 0. In every other case the original exception
        // is rethrown.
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
      // Only codes in the user call range must carry the token. Codes outside it reach
      // super.onTransact through the default branch.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(IAutoTimeManager.DESCRIPTOR);
      }
      // interface version query
      if (code == 16777215) {
        reply.writeNoException();
        reply.writeInt(this.getInterfaceVersion());
        return true;
      }
      // Codes here run from 2 to 7, listed out of numeric order: 2 and 3 read the auto time and
      // zone flags, 4 and 5 ask whether they can be set, and 6 and 7 set them. Code 1 has no case
      // and reaches super.onTransact.
      switch (code) {
        case 4: {
          boolean result = this.canSetAutoTimeEnabled();
          reply.writeNoException();
          reply.writeInt(result ? 1 : 0);
          return true;
        }
        case 5: {
          boolean result = this.canSetAutoZoneEnabled();
          reply.writeNoException();
          reply.writeInt(result ? 1 : 0);
          return true;
        }
        case 2: {
          boolean result = this.isAutoTimeEnabled();
          reply.writeNoException();
          reply.writeInt(result ? 1 : 0);
          return true;
        }
        case 3: {
          boolean result = this.isAutoZoneEnabled();
          reply.writeNoException();
          reply.writeInt(result ? 1 : 0);
          return true;
        }
        case 6: {
          // The flag arrives as an int, and any nonzero value counts as true. For example, 2
          // enables auto time just as 1 does.
          boolean enabled = data.readInt() != 0;
          this.setAutoTimeEnabled(enabled);
          reply.writeNoException();
          return true;
        }
        case 7: {
          boolean enabled = data.readInt() != 0;
          this.setAutoZoneEnabled(enabled);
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
