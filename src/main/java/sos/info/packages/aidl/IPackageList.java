/*
 * Declares a binder interface for reading a package list and for registering or unregistering
 * change listeners, plus a Stub that a service subclasses to answer incoming calls. Each call
 * enters onTransact, which hands it to onTransact2. That method checks the interface token,
 * dispatches on the transaction code to the abstract methods, and writes a status followed by any
 * result into the reply parcel. A failure during dispatch is handed to
 * CodecUtils.restoreParcelOnError and counted as handled only when a reply exists and
 * BinderExceptions reports code zero; otherwise it propagates.
 */
package sos.info.packages.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IPackageList extends IInterface {
    /**
     * The '$' to '.' replacement yields the dotted interface name, which is the token callers
     * write and onTransact2 enforces, so both sides must use the same string.
     */
    public static final String DESCRIPTOR = "sos$info$packages$aidl$IPackageList".replace('$', '.');

    public boolean canGetPackages();

    public int getInterfaceVersion();

    public Bundle getPackages();

    public void registerListener(IPackageListListener listener) throws RemoteException;

    public void unregisterListener(IPackageListListener listener);

    public static abstract class Stub extends Binder implements IPackageList {
        /**
         * The version code is the top of the range enforced in onTransact2, so it also requires
         * the token; method codes start at 2, and code 1 has no case and falls through to the
         * default.
         */
        static final int TRANSACTION_GET_VERSION = 0x00ffffff;
        static final int TRANSACTION_canGetPackages = 0x00000002;
        static final int TRANSACTION_getPackages = 0x00000003;
        static final int TRANSACTION_registerListener = 0x00000004;
        static final int TRANSACTION_unregisterListener = 0x00000005;

        public Stub() {
            this.attachInterface(this, IPackageList.DESCRIPTOR);
        }

        @Override public IBinder asBinder() {
            return this;
        }

        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                // Any other exception is rethrown unchanged to the binder layer.
                if (reply != null && BinderExceptions.getExceptionCode(e) == 0) {
                    CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                    return true;
                }
                throw e;
            }
        }

        @SuppressWarnings({"SwitchIntDef", "ConstantConditions"})
        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = IPackageList.DESCRIPTOR;
            // Codes 1 through 0x00ffffff must carry a matching interface token or enforceInterface
            // throws; codes outside that range skip the check and reach super.onTransact through
            // the default case.
            if (code >= 1 && code <= 0x00ffffff) {
                data.enforceInterface(descriptor);
            }
            if (code == TRANSACTION_GET_VERSION) {
                reply.writeNoException();
                // The version reply is a no-exception status followed by one int.
                reply.writeInt(this.getInterfaceVersion());
                return true;
            }
            switch (code) {
                case TRANSACTION_canGetPackages: {
                    boolean _result = this.canGetPackages();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(((_result) ? (1) : (0)));
                    break;
                }
                case TRANSACTION_getPackages: {
                    Bundle _result = this.getPackages();
                    reply.writeNoException();
                    // A leading marker of 1 or 0 tells the reader whether Bundle contents follow,
                    // so a null result sends only the 0.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                }
                case TRANSACTION_registerListener: {
                    IPackageListListener _arg0;
                    // asInterface gives null for a null binder, the local object when it lives in
                    // this process, and otherwise a Proxy.
                    _arg0 = IPackageListListener.Stub.asInterface(data.readStrongBinder());
                    this.registerListener(_arg0);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_unregisterListener: {
                    IPackageListListener _arg0;
                    _arg0 = IPackageListListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterListener(_arg0);
                    reply.writeNoException();
                    break;
                }
                default: {
                    // Unknown codes are left to Binder's own handling, which may return false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }
    }
}
