/*
 * Defines a Binder interface for writing a settings key and value and for asking whether one,
 * several or any keys may be written. Stub is the receiving side: onTransact2 checks the interface
 * token, reads the arguments for the transaction code from data, calls the matching method and
 * writes a no-exception header plus any result into reply. onTransact wraps that dispatch and
 * decides whether an exception is rethrown or turned into a handled reply.
 */
package sos.extra.settings.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

/**
 * Writer interface to access system, global or secure settings
 */
public interface ISettingsWriter extends IInterface {
    /**
     * Writes a setting key and value.
     *
     * @param key   The name of the setting
     * @param value The value of the setting
     */
    void put(String key, String value);

    /**
     * Returns true if any setting can be written
     */
    boolean canWriteAny();

    /**
     * Returns true if the given setting can be written
     */
    boolean canWriteOne(String key);

    /**
     * Returns true if all given settings can be written
     */
    boolean canWriteAll(String[] key);

    abstract class Stub extends Binder implements ISettingsWriter {

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it without a Binder round trip.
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
                // Rethrows when there is no reply parcel, as for a one-way call, or when
                // BinderExceptions reports a nonzero code; other exceptions go to
                // CodecUtils.restoreParcelOnError with reply, and returning true marks the
                // transaction as handled.
                if (reply == null || BinderExceptions.getExceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            {
                // All call transactions carry the interface token
                if ((code >= 1 && code <= 16777215)) {
                    // Codes 1 to 16777215 are the user call range; enforceInterface must come
                    // before any read so that a caller with the wrong token is stopped with a
                    // SecurityException before its arguments are decoded.
                    data.enforceInterface(DESCRIPTOR);
                }

                // getInterfaceVersion
                if ((code == 16777215)) {
                    reply.writeNoException();
                    reply.writeInt(getInterfaceVersion());
                    return true;
                }
                // put
                if (code == 2) {
                    String _arg0 = ((String) data.readString());
                    String _arg1 = ((String) data.readString());
                    this.put(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // canWriteAny
                if (code == 3) {
                    boolean _result = this.canWriteAny();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false, so the reading side
                    // must decode them the same way.
                    reply.writeInt(((int) (_result == true ? 1 : 0)));
                    return true;
                }
                // canWriteOne
                if (code == 4) {
                    String _arg0 = ((String) data.readString());
                    boolean _result = this.canWriteOne(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((int) (_result == true ? 1 : 0)));
                    return true;
                }
                // canWriteAll
                if (code == 5) {
                    String[] _arg0 = (String[]) data.createStringArray();
                    boolean _result = this.canWriteAll(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((int) (_result == true ? 1 : 0)));
                    return true;
                }
            }
            // Codes not matched above, including 1, fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    int getInterfaceVersion();
    /**
     * Replacing each '$' with '.' gives "sos.extra.settings.aidl.ISettingsWriter", the token that
     * enforceInterface compares against.
     */
    String DESCRIPTOR = "sos$extra$settings$aidl$ISettingsWriter".replace('$', '.');
}
