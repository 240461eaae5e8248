/*
 * Binder interface through which another process can be asked for its interface version, whether
 * it can stop packages, and to stop one package by name. Stub is the service side: onTransact
 * passes each call to dispatchTransaction, which checks the interface token, runs the matching
 * method and writes a no-exception header followed by the result as the int 1 or 0. An exception
 * is rethrown when there is no reply parcel or BinderExceptions flags it, and is otherwise written
 * into the reply through CodecUtils.
 */
package sos.control.pm.stop.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IPackageStopper extends IInterface {

    /**
     * Resolves to "sos.control.pm.stop.aidl.IPackageStopper"; enforceInterface compares against
     * it, so both sides must use the same value.
     */
    String DESCRIPTOR = "sos$control$pm$stop$aidl$IPackageStopper".replace('$', '.');

    int getInterfaceVersion();

    boolean canStopPackage();

    boolean stopPackage(String packageName);

    abstract class Stub extends Binder implements IPackageStopper {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int transactionCode, Parcel data, Parcel reply, int binderFlags) throws RemoteException {
            try {
                return dispatchTransaction(transactionCode, data, reply, binderFlags);
            } catch (Exception e) {
                // A null reply means the caller expects no answer, so the exception can only be
                // rethrown.
                if (reply == null || (BinderExceptions.rethrowFlag(e) != 0))
                    throw e;

                CodecUtils.restoreParcelOnError(
                        reply,
                        0,
                        0,
                        reply,
                        e
                );
                return true;
            }
        }

        public boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply, int binderFlags) throws RemoteException {
            String DESCRIPTOR = IPackageStopper.DESCRIPTOR;
            // Codes 1 to 0xFFFFFF are the range Binder leaves for user calls; only these need the
            // token check, and system codes outside it go to Binder.onTransact unchecked.
            if (transactionCode >= 1 && transactionCode <= 0xFFFFFF /* 16777215 */)
                data.enforceInterface(DESCRIPTOR);

            // The highest user code is used for the version query, so it answers before any method
            // code is tried.
            if (transactionCode == 0xFFFFFF /* 16777215 */) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }

            // Code 2 is canStopPackage and code 3 is stopPackage; code 1 has no branch and goes to
            // Binder.onTransact.
            if (transactionCode == 2) {
                boolean r = canStopPackage();

                reply.writeNoException();
                reply.writeInt(r ? 1 : 0);
            }
            else if (transactionCode == 3) {
                // The package name is the only argument in the parcel and is passed to stopPackage
                // as read.
                String pack = data.readString();

                boolean r = stopPackage(pack);

                reply.writeNoException();
                reply.writeInt(r ? 1 : 0);
            }
            else {
                return super.onTransact(transactionCode, data, reply, binderFlags);
            }

            return true;
        }
    }
}
