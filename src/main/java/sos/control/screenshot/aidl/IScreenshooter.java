/*
 * Server side of a Binder interface for a screenshot service. A subclass of Stub implements the
 * methods, and onTransact turns each incoming transaction code into a call on them and writes the
 * result into the reply parcel. onTransact wraps onTransact2, so an exception with code 0 is
 * handed to CodecUtils.restoreParcelOnError and the call is reported as handled. Nullable results
 * go out as an int flag, 1 followed by the object or 0 alone, and the caller must read them in
 * that order.
 */
package sos.control.screenshot.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IScreenshooter extends IInterface {

    /**
     * This interface is top level, so there is no '$' to replace and the descriptor is
     * sos.control.screenshot.aidl.IScreenshooter; both sides must use the same string or
     * enforceInterface rejects the call.
     */
    public static final String DESCRIPTOR = IScreenshooter.class.getName().replace('$', '.');

    public boolean canTakeScreenshot();

    public int getInterfaceVersion();

    public ParcelFileDescriptor streamScreenshot();

    public Bundle streamScreenshotExtra();

    @Deprecated
    public int interfaceVersion();

    public abstract class Stub extends Binder implements IScreenshooter {

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                // The exception is rethrown when there is no reply parcel or when BinderExceptions
                // gives a non-zero code.
                if (reply == null || BinderExceptions.exceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // 1 through 16777215 is Binder's range for user-defined calls (FIRST_CALL_TRANSACTION
            // to LAST_CALL_TRANSACTION); only those calls must carry the token, and system codes
            // skip the check and reach super.onTransact.
            if (1 <= i && i < 16777216) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            // 16777215, the top of that range, answers a version query with getInterfaceVersion.
            if (i == 16777215) {
                parcel2.writeNoException();
                parcel2.writeInt(getInterfaceVersion());
                return true;
            }
            if (i == 2) {

                boolean asBinder = canTakeScreenshot();
                parcel2.writeNoException();
                parcel2.writeInt(asBinder ? 1 : 0);
                return true;
            }
            if (i == 3) {

                ParcelFileDescriptor streamScreenshot = streamScreenshot();
                parcel2.writeNoException();
                // Writes 1 and then the descriptor, or 0 alone for null; flag 1 passed to
                // writeToParcel marks it as a return value.
                if (streamScreenshot != null) {
                    parcel2.writeInt(1);
                    streamScreenshot.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            }
            if (i == 4) {

                Bundle streamScreenshotExtra = streamScreenshotExtra();
                parcel2.writeNoException();
                if (streamScreenshotExtra != null) {
                    parcel2.writeInt(1);
                    streamScreenshotExtra.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            }
            // Code 5 goes on to the deprecated interfaceVersion; any other code gets Binder's
            // default handling.
            if (i != 5) {
                return super.onTransact(i, parcel, parcel2, i2);
            }

            int iInterfaceVersion = interfaceVersion();
            parcel2.writeNoException();
            parcel2.writeInt(iInterfaceVersion);
            return true;
        }
    }
}
