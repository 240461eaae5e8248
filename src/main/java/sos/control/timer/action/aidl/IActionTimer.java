/*
 * Defines the binder interface of an action timer service and the server-side Stub that unpacks
 * incoming transactions into calls on it. Clients set or unset one keyed rule, replace or reset
 * the whole rule set, and read the rules. They can also register listeners that receive
 * IActionTimerListener callbacks. Stub.onTransact wraps onTransact2 so that failures in an
 * implementation can be written into the reply instead of propagating. onTransact2 checks the
 * interface token, reads arguments in the order the caller wrote them, calls the method and writes
 * a no-exception header before any result.
 */
package sos.control.timer.action.aidl;

import android.os.Parcelable;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IActionTimer extends android.os.IInterface {
    String DESCRIPTOR = "sos$control$timer$action$aidl$IActionTimer".replace('$', '.');

    void set(String key, ActionTimerRuleProto proto);

    void replace(ActionTimerRulesProto proto);

    void unset(String key);

    void reset();

    void registerListener(IActionTimerListener listener) throws android.os.RemoteException;

    void unregisterListener(IActionTimerListener listener);

    ActionTimerRulesProto rules();

    int getInterfaceVersion();

    abstract class Stub extends android.os.Binder implements IActionTimer {

        /**
         * The Stub is itself the binder, so local callers get this object back.
         */
        public android.os.IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Attaching the descriptor lets a queryLocalInterface call in the same process find
            // this object directly.
            this.attachInterface(this, IActionTimer.DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                if (reply != null && BinderExceptions.getExceptionCode(e) == 0) {
                    CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                    return true;
                } else {
                    throw e;
                }
            }
        }

        public boolean onTransact2(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = IActionTimer.DESCRIPTOR;
            // Only codes in the call-transaction range carry an interface token; reading one for
            // system codes would misread their data.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // getInterfaceVersion is checked before the switch; its code lies in the call range,
            // so the token check above applies to it too.
            if (code == IActionTimer.TRANSACTION_getInterfaceVersion) {
                reply.writeNoException();
                reply.writeInt(this.getInterfaceVersion());
                return true;
            } else {
                switch (code) {
                    // Code 8 is FIRST_CALL_TRANSACTION (1) plus 7, the same value as
                    // TRANSACTION_rules. A null result is written as 0, otherwise as 1 followed by
                    // the parcelled proto.
                    case 8: {
                        ActionTimerRulesProto _result = this.rules();
                        reply.writeNoException();
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        break;
                    }
                    case TRANSACTION_set: {
                        // The key string is read before the presence flag and proto, matching the
                        // write order; a flag of 0 passes null to set.
                        java.lang.String _arg0 = data.readString();
                        ActionTimerRuleProto _arg1;
                        if (0 != data.readInt()) {
                            _arg1 = (ActionTimerRuleProto) ActionTimerRuleProto.CREATOR.createFromParcel(data);
                        } else {
                            _arg1 = null;
                        }
                        this.set(_arg0, _arg1);
                        reply.writeNoException();
                        break;
                    }
                    case TRANSACTION_replace: {
                        ActionTimerRulesProto _arg0;
                        if (0 != data.readInt()) {
                            _arg0 = (ActionTimerRulesProto) ActionTimerRulesProto.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.replace(_arg0);
                        reply.writeNoException();
                        break;
                    }
                    case TRANSACTION_unset: {
                        java.lang.String _arg0 = data.readString();
                        this.unset(_arg0);
                        reply.writeNoException();
                        break;
                    }
                    case TRANSACTION_reset: {
                        this.reset();
                        reply.writeNoException();
                        break;
                    }
                    case TRANSACTION_registerListener: {
                        IActionTimerListener _arg0;
                        // asInterface returns null for a null binder and a Proxy for a remote one.
                        _arg0 = IActionTimerListener.Stub.asInterface(data.readStrongBinder());
                        this.registerListener(_arg0);
                        reply.writeNoException();
                        break;
                    }
                    case TRANSACTION_unregisterListener: {
                        IActionTimerListener _arg0;
                        _arg0 = IActionTimerListener.Stub.asInterface(data.readStrongBinder());
                        this.unregisterListener(_arg0);
                        reply.writeNoException();
                        break;
                    }
                    // Unknown codes go to Binder.onTransact, which handles the system
                    // transactions.
                    default: {
                        return super.onTransact(code, data, reply, flags);
                    }
                }
                return true;
            }
        }
    }

    /**
     * Codes are FIRST_CALL_TRANSACTION plus an offset, so both sides must share these numbers; set
     * is 2 and rules is 8.
     */
    int TRANSACTION_set = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

    int TRANSACTION_replace = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

    int TRANSACTION_unset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

    int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

    int TRANSACTION_registerListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

    int TRANSACTION_unregisterListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

    int TRANSACTION_rules = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

    int TRANSACTION_getInterfaceVersion = 16777215;
}
