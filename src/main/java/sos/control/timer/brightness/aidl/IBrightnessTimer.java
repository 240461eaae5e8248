/*
 * Defines the binder interface of a brightness timer service and its server-side Stub. Unlike the
 * action timer, rules are only replaced as a whole list through set or cleared by reset. Clients
 * can read them and register listeners that receive IBrightnessTimerListener callbacks. onTransact
 * wraps onTransact2 so implementation failures can be written into the reply. onTransact2 checks
 * the interface token, unpacks arguments, calls the method and writes the no-exception header
 * before any result.
 */
package sos.control.timer.brightness.aidl;

import android.os.Parcelable;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IBrightnessTimer extends android.os.IInterface {
    String DESCRIPTOR = "sos$control$timer$brightness$aidl$IBrightnessTimer".replace('$', '.');

    void set(BrightnessTimerRulesProto proto);

    void reset();

    void registerListener(IBrightnessTimerListener listener) throws android.os.RemoteException;

    void unregisterListener(IBrightnessTimerListener listener);

    BrightnessTimerRulesProto rules();

    int getInterfaceVersion();

    abstract class Stub extends android.os.Binder implements IBrightnessTimer {

        public android.os.IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface in this process return the Stub
            // itself.
            this.attachInterface(this, IBrightnessTimer.DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                // Exceptions with a BinderExceptions code of 0 go with the reply to
                // CodecUtils.restoreParcelOnError, and the call counts as handled. Others, or any
                // exception when reply is null, are rethrown.
                if (reply != null && BinderExceptions.getExceptionCode(e) == 0) {
                    CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                    return true;
                } else {
                    throw e;
                }
            }
        }

        public boolean onTransact2(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only call-range codes carry an interface token, so system codes skip the check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            if (code == TRANSACTION_getInterfaceVersion) {
                reply.writeNoException();
                reply.writeInt(this.getInterfaceVersion());
                return true;
            } else {
                switch (code) {
                    // Code 6 is FIRST_CALL_TRANSACTION (1) plus 5, equal to TRANSACTION_rules. The
                    // result is written as a 0 flag for null, or as 1 followed by the proto.
                    case 6: {
                        BrightnessTimerRulesProto _result = this.rules();
                        reply.writeNoException();
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        break;
                    }
                    // Case order does not matter; dispatch is by code value alone.
                    case TRANSACTION_unregisterListener: {
                        IBrightnessTimerListener _arg0;
                        _arg0 = IBrightnessTimerListener.Stub.asInterface(data.readStrongBinder());
                        this.unregisterListener(_arg0);
                        reply.writeNoException();
                        break;
                    }
                    case TRANSACTION_registerListener: {
                        IBrightnessTimerListener _arg0;
                        _arg0 = IBrightnessTimerListener.Stub.asInterface(data.readStrongBinder());
                        this.registerListener(_arg0);
                        reply.writeNoException();
                        break;
                    }
                    case TRANSACTION_reset: {
                        this.reset();
                        reply.writeNoException();
                        break;
                    }
                    case TRANSACTION_set: {
                        BrightnessTimerRulesProto _arg0;
                        // A presence flag of 0 means the caller sent null, which is passed on to
                        // set.
                        if (0 != data.readInt()) {
                            _arg0 = (BrightnessTimerRulesProto) BrightnessTimerRulesProto.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.set(_arg0);
                        reply.writeNoException();
                        break;
                    }
                    // Codes not listed fall through to Binder.onTransact.
                    default: {
                        return super.onTransact(code, data, reply, flags);
                    }
                }
                return true;
            }
        }
    }

    /**
     * These numbers differ from IActionTimer's for the same method names, e.g. reset is 3 here, so
     * each proxy must use its own interface's constants.
     */
    int TRANSACTION_set = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

    int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

    int TRANSACTION_registerListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

    int TRANSACTION_unregisterListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

    int TRANSACTION_rules = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

    int TRANSACTION_getInterfaceVersion = 16777215;
}
