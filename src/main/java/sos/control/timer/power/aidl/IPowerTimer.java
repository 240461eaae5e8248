/*
 * Declares the binder interface for setting, replacing, clearing and reading indexed power timer
 * rules, plus the server-side Stub that unpacks each incoming parcel and calls the matching method
 * on its subclass. A call parcel holds the interface token and then the arguments in declaration
 * order. Each nullable rule parcelable is preceded by an int presence flag. The Stub reads the
 * arguments in that order and writes a no-exception header into the reply before any result.
 * Listener arguments arrive as binders and are wrapped back into IPowerTimerListener objects.
 */
package sos.control.timer.power.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IPowerTimer extends IInterface {
    /**
     * Replacing every dollar sign with a dot yields sos.control.timer.power.aidl.IPowerTimer;
     * clients and Stub must carry the same token or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "sos$control$timer$power$aidl$IPowerTimer".replace('$', '.');

    void set(int index, PowerTimerRuleProto rule);

    void replace(PowerTimerRulesProto rules);

    void unset(int index);

    void reset();

    void registerListener(IPowerTimerListener listener) throws RemoteException;

    void unregisterListener(IPowerTimerListener listener);

    PowerTimerRulesProto rules();

    int getInterfaceVersion();

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IPowerTimer {

        /**
         * Codes run in method order starting one past FIRST_CALL_TRANSACTION; callers must use the
         * same numbers, and none may reach LAST_CALL_TRANSACTION, which is kept for the version
         * query.
         */
        private static final int TRANSACTION_set = FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_replace = FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_unset = FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_reset = FIRST_CALL_TRANSACTION + 4;
        private static final int TRANSACTION_registerListener = FIRST_CALL_TRANSACTION + 5;
        private static final int TRANSACTION_unregisterListener = FIRST_CALL_TRANSACTION + 6;
        private static final int TRANSACTION_rules = FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object, so callers
            // in the same process get it directly instead of a proxy.
            this.attachInterface(this, IPowerTimer.DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return handleTransaction(code, data, reply, flags);
            }
            catch (Exception e) {
                // A null reply leaves nowhere to record the error, and an exception with a nonzero
                // exceptionCode propagates to Binder; any other exception goes into the reply
                // through restoreParcelOnError, and the call counts as handled.
                if (reply == null || BinderExceptions.exceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Binder's own system codes lie outside this range and carry no token, so only user
            // calls are checked; enforceInterface throws when the token differs from DESCRIPTOR.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IPowerTimer.DESCRIPTOR);
            }
            // The last call transaction code queries the interface version.
            if (code == LAST_CALL_TRANSACTION) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }
            switch (code) {
                case TRANSACTION_set: {
                    // Reads must follow the client's write order: the index first, then a flag
                    // where 0 means a null rule and any other value means a parcelled rule
                    // follows.
                    int _arg0 = data.readInt();
                    PowerTimerRuleProto _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = PowerTimerRuleProto.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.set(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_replace: {
                    PowerTimerRulesProto _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = PowerTimerRulesProto.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.replace(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unset: {
                    int _arg0 = data.readInt();
                    this.unset(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset: {
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerListener: {
                    IPowerTimerListener _arg0;
                    // A null binder yields a null listener, and a binder from this process yields
                    // the local object rather than a proxy.
                    _arg0 = IPowerTimerListener.Stub.asInterface(data.readStrongBinder());
                    this.registerListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterListener: {
                    IPowerTimerListener _arg0;
                    _arg0 = IPowerTimerListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_rules: {
                    // The no-exception header comes before the result so the caller can check for
                    // an error first; a null result goes out as flag 0 with no body.
                    PowerTimerRulesProto _result = this.rules();
                    reply.writeNoException();
                    if ((null != _result)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which answers its own system transactions and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
