/*
 * Defines the binder protocol for the frontend manager service: take over, tune system and set
 * home activity, each with an options variant. Stub.onTransact wraps onTransact2, which checks the
 * interface token, answers the version query, and maps codes 1 to 6 to the six methods. Each
 * method's reply carries only the no-exception header. Exceptions are routed exactly as in the USB
 * permission interface: BinderExceptions code 0 goes to CodecUtils and the call counts as handled,
 * and anything else is rethrown.
 */
package sos.frontend.manager.aidl;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IFrontendManager extends IInterface {
    String DESCRIPTOR = "sos$frontend$manager$aidl$IFrontendManager".replace('$', '.');

    public static abstract class _Parcel {
        public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
            // The leading int flags presence. It is consumed even when the value is null, so later
            // reads stay aligned. For example, a flag of 0 yields null and leaves the parcel at
            // the next field.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IFrontendManager {

        @Override // android.os.IBinder
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(transactionCode, data, reply, flags);
            } catch (Exception e) {
                if (reply == null || BinderExceptions.getExceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Calls in the user range must carry DESCRIPTOR as their interface token.
            // enforceInterface rejects any other token.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Transaction reserved for getInterfaceVersion
            if (code == 16777215) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }
            // Codes in the table: 1 takeOver, 2 tuneSystem, 3 setHomeActivity, 4
            // takeOverWithOptions, 5 tuneSystemWithOptions, 6 setHomeActivityWithOptions.
            switch (code) {
                case 1:
                    takeOver(data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    tuneSystem(data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    setHomeActivity((ComponentName) _Parcel.readNullableParcelable(data, ComponentName.CREATOR));
                    reply.writeNoException();
                    return true;
                case 4:
                    takeOverWithOptions(data.readString(), (Bundle) _Parcel.readNullableParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                case 5:
                    tuneSystemWithOptions(data.readString(), (Bundle) _Parcel.readNullableParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                case 6:
                    // The component is read before the bundle, so clients must write them in that
                    // order.
                    setHomeActivityWithOptions((ComponentName) _Parcel.readNullableParcelable(data, ComponentName.CREATOR), (Bundle) _Parcel.readNullableParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes get Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
    }

    int getInterfaceVersion();

    void setHomeActivity(ComponentName componentName);

    void setHomeActivityWithOptions(ComponentName componentName, Bundle bundle);

    void takeOver(String packageName);

    void takeOverWithOptions(String packageName, Bundle bundle);

    void tuneSystem(String packageName);

    void tuneSystemWithOptions(String packageName, Bundle bundle);
}
