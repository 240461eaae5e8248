/*
 * Serves the ITimeManager binder interface on the receiving side. A subclass supplies the time and
 * zone methods, and Stub maps each incoming transaction code to one of them and writes the outcome
 * to the reply parcel. onTransact wraps onTransact2 so that some exceptions are turned into a
 * handled reply instead of leaving the binder thread.
 */
package sos.control.time.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface ITimeManager extends IInterface {
  /**
   * The dotted name is the interface token, so callers must write the same string or
   * enforceInterface rejects the call.
   */
  String DESCRIPTOR = "sos$control$time$aidl$ITimeManager"
      .replace('$', '.');

  public abstract boolean canSetZone();

  public abstract void setZone(String zone);

  public abstract boolean canSetTime();

  public abstract void setTime(long timeNow);

  public abstract int getInterfaceVersion();

  public static abstract class Stub extends Binder implements ITimeManager {
    public Stub() {
      this.attachInterface(this, ITimeManager.DESCRIPTOR);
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
        // An exception becomes reply data through CodecUtils, and counts as handled, only when
        // there is a reply parcel and BinderExceptions gives it code 0. Any other exception
        // propagates unchanged.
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
      // Only codes in the user call range must carry the token. Other codes fall through to the
      // default branch.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(ITimeManager.DESCRIPTOR);
      }
      // interface version query
      if (code == 16777215) {
        reply.writeNoException();
        reply.writeInt(this.getInterfaceVersion());
        return true;
      }
      // These codes are the wire contract with the caller and do not follow declaration order: 1
      // is canSetTime, 2 canSetZone, 3 setTime and 4 setZone. Booleans are sent back as int 1 or
      // 0.
      switch (code) {
        case 1: {
          boolean result = this.canSetTime();
          reply.writeNoException();
          reply.writeInt(result ? 1 : 0);
          return true;
        }
        case 2: {
          boolean result = this.canSetZone();
          reply.writeNoException();
          reply.writeInt(result ? 1 : 0);
          return true;
        }
        case 3: {
          long time = data.readLong();
          this.setTime(time);
          reply.writeNoException();
          return true;
        }
        case 4: {
          String zone = data.readString();
          this.setZone(zone);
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
