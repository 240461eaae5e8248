/*
 * Defines the Binder interface for reading the environment and registering change listeners, with
 * a Stub that dispatches incoming transactions. onTransact hands off to onTransact2, which checks
 * the interface token. It then maps code 1 to getEnvironment, 2 to registerListener, 3 to
 * unregisterListener and the last call code to getInterfaceVersion. Other codes fall back to
 * Binder's own handling.
 */
package sos.environment.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IEnvironmentManager extends IInterface {
    public static final String DESCRIPTOR = "sos$environment$aidl$IEnvironmentManager".replace('$', '.');

    int getInterfaceVersion();

    Bundle getEnvironment();

    void registerListener(IEnvironmentListener listener) throws RemoteException;

    void unregisterListener(IEnvironmentListener listener);

    public static abstract class Stub extends Binder implements IEnvironmentManager {
        public Stub() {
            attachInterface(this, IEnvironmentManager.DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception unexpected) {
                // An exception for which BinderExceptions reports code 0 is written into the
                // reply, and the transaction reports success. Any other exception, or one raised
                // with no reply parcel, is rethrown to Binder.
                if (reply != null && BinderExceptions.exceptionCode(unexpected) == 0) {
                    CodecUtils.restoreParcelOnError(reply, 0, 0, reply, unexpected);
                    return true;
                }
                throw unexpected;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes 1 through 16777215 must carry the interface token; codes above that
            // range skip the check.
            if (1 <= code && code < 16777216) {
                data.enforceInterface(IEnvironmentManager.DESCRIPTOR);
            }
            // 16777215 is the last call code, and here it is reserved for reporting the interface
            // version.
            if (code == 16777215) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    unregisterListener(IEnvironmentListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                registerListener(IEnvironmentListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            Bundle result = getEnvironment();
            reply.writeNoException();
            // A leading 1 or 0 tells the reader whether a Bundle follows, so a null result still
            // gives a readable reply. Flag 1 marks the Bundle as a return value.
            if (result != null) {
                reply.writeInt(1);
                result.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
    }
}
