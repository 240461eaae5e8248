/*
 * Binder contract for a PIN service: callers ask whether the device is secure, check, set or read
 * a PIN, and register listeners that hear when a PIN is set. Stub turns each incoming transaction
 * into a call on the abstract methods. For call codes it first checks the interface token, then
 * reads arguments in the order the caller wrote them, invokes the method, and writes a
 * no-exception header followed by any result. Listener arguments arrive as binders and are wrapped
 * through IPinManagerListener.Stub.asInterface before they reach registerListener or
 * unregisterListener.
 */
package sos.control.pin.aidl;

public interface IPinManager extends android.os.IInterface {
    public void registerListener(final sos.control.pin.aidl.IPinManagerListener listener);

    public void unregisterListener(final sos.control.pin.aidl.IPinManagerListener listener);

    public boolean isSecure();

    public boolean canCheckPin();

    public boolean checkPin(final java.lang.String pin);

    public boolean canSetPin(final boolean untrusted);

    public boolean canGetPin();

    public void setPinUntrusted(final java.lang.String newPin);

    public void setPin(final java.lang.String currentPin,
                       final java.lang.String newPin);

    public java.lang.String getPin();

    public int getInterfaceVersion();

    public static abstract class Stub extends android.os.Binder implements sos.control.pin.aidl.IPinManager {
        /**
         * Attaching the descriptor lets queryLocalInterface in the same process hand back this
         * object directly instead of a proxy.
         */
        public Stub() {
            this.attachInterface(this, "sos.control.pin.aidl.IPinManager");
        }

        public android.os.IBinder asBinder() {
            return (android.os.IBinder) this;
        }

        public boolean onTransact(int code,
                                  android.os.Parcel data,
                                  android.os.Parcel reply,
                                  int flags) throws android.os.RemoteException {
            java.lang.String descriptor = "sos.control.pin.aidl.IPinManager";
            // Only codes in the call range are checked for the token; system codes such as
            // INTERFACE_TRANSACTION skip this check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // The descriptor query is answered with the bare descriptor string and no exception
            // header.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                // 16777215 equals IBinder.LAST_CALL_TRANSACTION, so it still passes the token
                // check above; it reports the interface version and returns at once.
                case 16777215: {
                    reply.writeNoException();
                    reply.writeInt(this.getInterfaceVersion());
                    return true;
                }
                // Method codes here run from 2 to 11; any other code, 1 included, falls to the
                // default branch.
                case 2: {
                    java.lang.String _result = this.getPin();
                    reply.writeNoException();
                    reply.writeString(_result);
                    break;
                }
                case 3: {
                    boolean _result = this.canGetPin();
                    reply.writeNoException();
                    // Booleans go over the wire as the int 1 or 0.
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case 4: {
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    // The first string is the current PIN and the second the new one, matching the
                    // order setPin takes them in.
                    _arg1 = data.readString();
                    this.setPin(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }
                case 5: {
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.setPinUntrusted(_arg0);
                    reply.writeNoException();
                    break;
                }
                case 6: {
                    boolean _arg0;
                    // On the reading side any nonzero int counts as true, not only 1.
                    _arg0 = (0 != data.readInt());
                    boolean _result = this.canSetPin(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case 7: {
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.checkPin(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case 8: {
                    boolean _result = this.canCheckPin();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case 9: {
                    boolean _result = this.isSecure();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case 10: {
                    sos.control.pin.aidl.IPinManagerListener _arg0;
                    // A null binder gives a null listener, a binder from this process gives the
                    // local object, and any other binder is wrapped in a new Proxy.
                    _arg0 = sos.control.pin.aidl.IPinManagerListener.Stub.asInterface(data.readStrongBinder());
                    this.registerListener(_arg0);
                    reply.writeNoException();
                    break;
                }
                case 11: {
                    sos.control.pin.aidl.IPinManagerListener _arg0;
                    _arg0 = sos.control.pin.aidl.IPinManagerListener.Stub.asInterface(data.readStrongBinder());
                    // A remote listener arrives here as a new Proxy, not the object that was
                    // passed to registerListener, so the two are not the same reference.
                    this.unregisterListener(_arg0);
                    reply.writeNoException();
                    break;
                }
                default: {
                    // Unlisted codes go to Binder.onTransact, which handles the platform's own
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Reaching this line means one of the cases above handled the call, so the transaction
            // is reported as consumed.
            return true;
        }
    }
}
